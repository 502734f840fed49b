/*
 * Shows the snorkel dive gallery list and positions three overlay views at guide points.
 * onCreateView binds a status view model to the layout and feeds the media list through the shared
 * adapter. It also observes layoutChanges and galleryItems on a shared DivingBaseViewModel.
 * layoutGuides offsets each view by width and half of height, so those fields must hold a real
 * size before guides are applied.
 */
package com.ao.minevel.ui.feature.onDiving.snorkel

import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.diving2.FragmentLayoutListener
import com.ao.minevel.R
import app.ui.common.LoadingFragment
import app.databinding.ItemListBinding
import diving.DivingBaseViewModel
import app.snorkel.GalleryAdapter
import app.snorkel.GalleryObserver
import app.snorkel.GalleryViewModelProvider
import app.snorkel.StatusViewModel

class SnorkleDivingGalleryFragment : LoadingFragment() {
    private lateinit var binding: ItemListBinding
    /**
     * Selector 1 yields the model bound to the layout, while selector 0 yields the shared model
     * observed below.
     */
    private val galleryViewModel = lazy(GalleryViewModelProvider(this, 1))
    val sharedViewModel = lazy(GalleryViewModelProvider(this, 0))
    val adapter = GalleryAdapter(this)
    /**
     * These start at zero. Until they are set, layoutGuides moves the views by the raw guide
     * coordinates.
     */
    var width = 0
    var height = 0

    var upPoint = PointF()
    var setPoint = PointF()
    var downPoint = PointF()

    fun getBinding() = binding
    fun getGalleryViewModel() = galleryViewModel.value as StatusViewModel

    /**
     * Each guide point becomes a translation by subtracting width horizontally and half of height
     * vertically. With width 200 and height 100, a guide at (500, 300) gives translationX 300 and
     * translationY 250. Integer division drops the odd pixel of an odd height.
     */
    fun layoutGuides(g1X1: Float, g1Y1: Float, g2X2: Float, g2Y2: Float, g3X3: Float, g3Y3: Float) {
        getBinding().thumbnail.translationX = g1X1 - width
        getBinding().thumbnail.translationY = g1Y1 - (height / 2).toFloat()

        getBinding().controlPanel.translationX = g2X2 - width
        getBinding().controlPanel.translationY = g2Y2 - (height / 2).toFloat()

        getBinding().container.translationX = g3X3 - width
        getBinding().container.translationY = g3Y3 - (height / 2).toFloat()

        Log.d("-----", "layoutSetGuide, width : $width, height : $height")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Binding is lateinit, so layoutGuides or getBinding called before this line throws.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_snorkle_diving_gallery, container, false)
        getBinding().lifecycleOwner = this
        getBinding().item = getGalleryViewModel()

        getBinding().mediaList.run {
            val defaultItemAnimator = DefaultItemAnimator()
            itemAnimator = defaultItemAnimator
            layoutManager = LinearLayoutManager(activity)
            adapter = this@SnorkleDivingGalleryFragment.adapter
        }

        (sharedViewModel.value as DivingBaseViewModel).run {
            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // and are added afresh on each onCreateView.
            layoutChanges.observe(viewLifecycleOwner, GalleryObserver(this@SnorkleDivingGalleryFragment, 0))
            galleryItems.observe(viewLifecycleOwner, GalleryObserver(this@SnorkleDivingGalleryFragment, 1))
        }

        getBinding().thumbnail.viewTreeObserver.addOnGlobalLayoutListener(
            FragmentLayoutListener(
                this,
                2
            )
        )
        return getBinding().root
    }
}
