/*
 * Shows logbook entries as clustered markers on a Google map, with a BottomDrawerFragment listing
 * the same entries below. onCreateView subscribes LogbookChangeObservers to the shared filters,
 * the log source and this fragment's update signal. It also requests the map asynchronously and
 * gives the drawer's RecyclerView a LogBookMapLoader over viewModel.currentLogs. Once onMapReady
 * has built the ClusterManager, updateMarkers picks the list for a dive type, and updateLogs
 * refills currentLogs in sorted order and posts updates. The markers are then re-clustered and the
 * camera moved to the first entry, while mapState decides whether a redraw happens and remembers
 * the last type drawn.
 */
package com.ao.minevel.ui.feature.logbook

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.logbook.map.LogbookClusterItem
import app.logbook.map.LogbookClusterRenderer
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import app.databinding.BaseItemBinding
import app.ui.renewmain.DiveType
import app.logbook.BottomSpacingDecoration2
import app.logbook.LogBookMapLoader
import app.logbook.LogBookMapViewModel2
import app.logbook.LogbookChangeObserver
import app.logbook.LogbookViewModel
import logbook.MapSession
import app.camera.SortComparator

class LogBookMapFragment : BottomSheetDialogFragment(),
    OnMapReadyCallback,
    ClusterManager.OnClusterClickListener<LogbookClusterItem>,
    ClusterManager.OnClusterInfoWindowClickListener<LogbookClusterItem>,
    ClusterManager.OnClusterItemClickListener<LogbookClusterItem>,
    ClusterManager.OnClusterItemInfoWindowClickListener<LogbookClusterItem> {

    lateinit var binding: BaseItemBinding
    private lateinit var viewModel: LogBookMapViewModel2
    private val maxZoom = 18f
    private val minZoom = 4f
    var googleMap: GoogleMap? = null
    /**
     * Assigned only in onMapReady, so touching it before the map is ready throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mClusterManager: ClusterManager<LogbookClusterItem>
    private lateinit var renderer: LogbookClusterRenderer
    lateinit var bottomFrag: BottomDrawerFragment

    val sharedViewModel: LogbookViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LogbookViewModel::class.java)
    }

    var pendingReload = false
    val mapState = MapSession(0)

    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.base_item, container, false)
        viewModel = ViewModelProvider(this).get(LogBookMapViewModel2::class.java)
        binding.lifecycleOwner = this

        // Tags 0 to 2 cover the activity-wide sources and 3 covers this fragment's own updates
        // LiveData; all of them are bound to the view lifecycle.
        sharedViewModel.freeLogbooks.observe(viewLifecycleOwner, LogbookChangeObserver(this, 0))
        sharedViewModel.diveTypeSpinner.selectedType.observe(viewLifecycleOwner, LogbookChangeObserver(this, 1))
        sharedViewModel.filterSpinner.selectedType.observe(viewLifecycleOwner, LogbookChangeObserver(this, 2))
        viewModel.updates.observe(viewLifecycleOwner, LogbookChangeObserver(this, 3))

        val mapFragment = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // The cast throws if lyt_drawer does not hold a BottomDrawerFragment, and that fragment's
        // binding must already be inflated for the lines below.
        bottomFrag = childFragmentManager.findFragmentById(R.id.lyt_drawer) as BottomDrawerFragment
        // The loader receives the currentLogs list object itself, and updateLogs refills that same
        // list in place rather than replacing it.
        val callback = LogBookMapLoader(this, activity!!, viewModel.currentLogs)
        with (bottomFrag) {
            binding.recyclerView.adapter = callback
            binding.recyclerView.addItemDecoration(BottomSpacingDecoration2().apply {
                // The spacing is negated, so 16px becomes a spacing of -16.
                spacing = -bottomFrag.context!!.resources.getDimension(R.dimen.default_spacing).toInt()
            })
        }

        return binding.root
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        map.setMaxZoomPreference(maxZoom)
        map.setMinZoomPreference(0f)

        // Built here because it needs the map; the renderer is set before updateMarkers adds any
        // items.
        mClusterManager = ClusterManager(mContext, map)
        renderer = LogbookClusterRenderer(mContext, viewLifecycleOwner, map, mClusterManager)

        mClusterManager.renderer = renderer

        // Routing camera-idle, marker and info-window events through the ClusterManager lets it
        // recluster when the camera stops and forward clicks to the four listeners registered
        // below.
        map.setOnCameraIdleListener(mClusterManager)
        map.setOnInfoWindowClickListener(mClusterManager)
        map.setOnMarkerClickListener(mClusterManager)

        mClusterManager.setOnClusterClickListener(this)
        mClusterManager.setOnClusterInfoWindowClickListener(this)
        mClusterManager.setOnClusterItemClickListener(this)
        mClusterManager.setOnClusterItemInfoWindowClickListener(this)

        // Setting paused stops that guard in updateMarkers from blocking the call below. The as?
        // cast turns a missing or non-DiveType selection into null, which updateMarkers ignores.
        mapState.paused = true
        updateMarkers(sharedViewModel.diveTypeSpinner.selectedType.value as? DiveType)
    }

    /**
     * Returning false leaves the click unconsumed, so the map's default marker handling still
     * runs.
     */
    override fun onClusterClick(cluster: Cluster<LogbookClusterItem>?): Boolean = false

    override fun onClusterItemClick(item: LogbookClusterItem?): Boolean = false

    override fun onClusterInfoWindowClick(cluster: Cluster<LogbookClusterItem>?) {
    }

    override fun onClusterItemInfoWindowClick(item: LogbookClusterItem?) {
    }

    /**
     * Clears and refills currentLogs in place, sorted by SortComparator(10), then re-posts updates
     * (true when unset), so the observer tagged 3 runs even if the value is unchanged.
     */
    fun updateLogs(list: ArrayList<LogbookClusterItem>) {
        viewModel.currentLogs.clear()
        viewModel.currentLogs.addAll(list.sortedWith(SortComparator(10)))
        viewModel.updates.postValue(viewModel.updates.value ?: true)
    }

    /** The view model holding the marker lists of both dive types. */
    fun markerLists(): LogBookMapViewModel2 = viewModel

    fun updateMarkers(type: DiveType?) {
        // Redraws only when mapState.aborted and mapState.paused are both true, type is non-null
        // and type differs from the last one drawn; a second Scuba request after a Scuba draw, for
        // example, returns here.
        if (!mapState.aborted || !mapState.paused || type == null || mapState.current == type) return

        // As an expression, the when must name every DiveType: Free takes diveTypeLists and Scuba
        // takes currentList.
        val list = when (type) {
            DiveType.Free -> viewModel.diveTypeLists
            DiveType.Scuba -> viewModel.currentList
        }
        updateLogs(list)
        mClusterManager.clearItems()
        mClusterManager.addItems(list)
        mClusterManager.cluster()

        // Centres on the first entry after sorting, at minZoom (4f); with no entries the camera
        // stays where it is.
        if (viewModel.currentLogs.size > 0) {
            val position = LatLng(viewModel.currentLogs.first().logbook.latitude, viewModel.currentLogs.first().logbook.longitude)
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(position, minZoom))
        }

        // Recorded only after a full draw, so an early return keeps the previous type.
        mapState.current = type
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LogDetailActivity.DEFAULT_FLAG, LogMediaDetailActivity.DEFAULT_REQUEST_CODE_MARKER -> {
                // Any resultCode for these two request codes re-posts groupedLogbooks to wake its
                // observers.
                sharedViewModel.groupedLogbooks.postValue(sharedViewModel.groupedLogbooks.value ?: true)
                pendingReload = false
            }
        }
    }
}
