/*
 * Hosts the drawer list shown under LogBookMapFragment. It inflates the list layout, exposes the
 * binding so the parent can attach an adapter and decoration, and puts a BottomSheetBehavior with
 * a DrawerSheetCallback on the content layout.
 */
package com.ao.minevel.ui.feature.logbook

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.ListScreenBinding
import app.logbook.DrawerSheetCallback
import app.logbook.LogBookMapViewModel2
import app.logbook.SelectionViewModel

class BottomDrawerFragment : Fragment() {

    /**
     * Only this fragment assigns it, but LogBookMapFragment reads its recyclerView from its own
     * onCreateView, so this view must be inflated by then.
     */
    lateinit var binding: ListScreenBinding
        private set

    var drawerReady = false

    lateinit var viewModel: SelectionViewModel
    lateinit var mContext: Context

    var sheetBehavior: BottomSheetBehavior<View>? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider(this) returns the instance already made in onCreateView, which runs
        // first, so this reassigns the same object.
        viewModel = ViewModelProvider(this).get(SelectionViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.list_screen, container, false)
        viewModel = ViewModelProvider(this).get(SelectionViewModel::class.java)
        val mapviewModel = ViewModelProvider(this).get(LogBookMapViewModel2::class.java)

        binding.lifecycleOwner = this

        // The cast throws unless this fragment is a child of LogBookMapFragment.
        val map = (parentFragment as LogBookMapFragment)

        // from() throws unless contentLayout carries a BottomSheetBehavior inside a
        // CoordinatorLayout.
        sheetBehavior = BottomSheetBehavior.from(binding.contentLayout)
        sheetBehavior?.setBottomSheetCallback(DrawerSheetCallback(this))

        return binding.root
    }
}
