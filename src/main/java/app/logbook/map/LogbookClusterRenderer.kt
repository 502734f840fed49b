/*
 * Draws logbook markers and clusters on the map and keeps at most one extra highlight marker. The
 * `d`/`e` overrides get `MarkerOptions` and the `f`/`g` overrides get an existing marker, and all
 * four route through `loadIcon`. `loadIcon` builds the icon either from a local cover image or
 * from the log's media list, then feeds it to a `SyncDispatcher` wrapper. `addMarker` and `a`
 * share `clusterMarker`: the first replaces it and the second clears it when the number of
 * clusters changes.
 */
package app.logbook.map

import A3.SyncDispatcher
import A3.TypeResolver
import app.databinding.IconLabelBinding
import app.glide.ImageLoader
import livedata.LiveDataUtil
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.logbook2.SwitchObserver
import app.logbook.cluster.i_2
import com.ao.minevel.R
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import repository.DataRepository
import app.minevel.dispatch.LogbookRepository
import app.dive.dao.getMediaListByLogId

class LogbookClusterRenderer(
      val context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val map: GoogleMap,
    clusterManager: ClusterManager<LogbookClusterItem>,
) : i_2<LogbookClusterItem>(context, map, clusterManager) {

    /**
     * Built once in `init` and reused for every highlight marker.
     */
    private val clusterIcon: Bitmap
    private var clusterMarker: I1.c? = null
    private var lastClusterSize = 0

    init {
        // The drawable is rasterised into a square bitmap whose side is the `cluster_icon_size`
        // dimension truncated to Int.
        val size = context.resources.getDimension(R.dimen.cluster_icon_size).toInt()
        val cdrawable = ContextCompat.getDrawable(context, R.drawable.ic_round_dark_combine)!!
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        cdrawable.setBounds(0, 0, size, size)
        cdrawable.draw(canvas)
        clusterIcon = bitmap
    }

    override fun a(clusters: Set<a2.a_2<LogbookClusterItem>>?) {
        // Null clusters count as zero. For example, going from 5 clusters to 4 removes the
        // highlight, while a redraw that keeps 5 leaves it in place.
        super.a(clusters)
        // A changed cluster count invalidates the highlighted marker
        if (lastClusterSize != (clusters?.size ?: 0)) {
            clusterMarker?.b()
            clusterMarker = null
        }
        lastClusterSize = clusters?.size ?: 0
    }

    override fun d(
        item: LogbookClusterItem,
        markerOptions: MarkerOptions,
    ) {
        // Single items are always labelled 1; 17 marks the `MarkerOptions` variant, and 16 below
        // marks the existing-marker variant.
        loadIcon(item, 1, SyncDispatcher(markerOptions, 17))
    }

    override fun e(
        cluster: a2.a_2<LogbookClusterItem>,
        markerOptions: MarkerOptions,
    ) {
        // A cluster's icon uses its first item's image, labelled with the cluster size.
        loadIcon(cluster.items.first(), cluster.size, SyncDispatcher(markerOptions, 17))
    }

    override fun f(item: LogbookClusterItem?, marker: I1.c) {
        item?.let {
            loadIcon(item, 1, SyncDispatcher(marker, 16))
        }
    }

    override fun g(cluster: a2.a_2<LogbookClusterItem>?, marker: I1.c) {
        cluster?.let {
            loadIcon(cluster.items.first(), cluster.size, SyncDispatcher(marker, 16))
        }
    }

    override fun h(cluster: a2.a_2<LogbookClusterItem>?): Boolean {
        // Returns whether the cluster holds more than one item.
        return cluster!!.size > 1
    }

    private fun loadIcon(item: LogbookClusterItem, count: Int, callback: (Bitmap) -> Unit) {
        val context = context
        val log = item.logbook

        // Local covers go through `ImageLoader` with a `TypeResolver` callback. Every other log
        // goes through LiveData and `ClusterIconObserver`.
        if (log.isCoverLocalLoadable()) {
            val tr = TypeResolver(context)
            tr.setBackground(null)
            val binding = DataBindingUtil.inflate<IconLabelBinding>(
                /* inflater = */
                LayoutInflater.from(context),
                /* layoutId = */
                R.layout.icon_label,
                /* parent = */
                null,
                /* attachToParent = */
                false,
            )
            tr.setContent(binding.root)
            // The label is set before the image load starts, so the captured icon always carries
            // the count.
            binding.labelView.text = "$count"

            ImageLoader.loadImage(
                /* context = */
                context,
                /* imageView = */
                binding.iconView,
                /* imagePath = */
                log.coverLocalPath,
                /* callback = */
                TypeResolver(
                    callback,
                    tr,
                    binding,
                    this,
                    9,
                ),
            )
        } else {
            val liveData = MutableLiveData<Bitmap>()
            // With no images yet, the item and the empty LiveData are handed to `SwitchObserver`
            // along with the repository's media query for this log.
            if (item.images.size == 0) {
                // Media not loaded yet: fetch it for this log first
                LiveDataUtil.observe(
                    (DataRepository.getInstance().dao as LogbookRepository).dao.getMediaListByLogId(log.logId),

                    lifecycleOwner,
                    SwitchObserver(item, liveData, 1, this),
                )
            } else {
                val logIcon = LogDetailGraphView.robotIcon
                // The value is set synchronously here, on the calling thread, before any observer
                // is attached.
                liveData.value = f1_2.n(
                    context,
                    item.images,
                    log.logbookType == LogbookType.SCUBA,
                )
            }
            // A new observer is attached on every call. Because LiveData hands its current value
            // to a newly active observer, the value set above is still rendered once the lifecycle
            // owner is started.
            LiveDataUtil.observe(
                liveData,
                lifecycleOwner,
                ClusterIconObserver(
                    renderer = this,
                    count = count,
                    callback = callback,
                ),
            )
        }
    }


    fun addMarker(item: LogbookClusterItem) {
        // Any previous highlight is acted on before a new one is added, so only the latest one is
        // tracked.
        clusterMarker?.b()
        val log = item.logbook
        // The position comes from the logbook's latitude and longitude, not from `item.position`.
        val position = LatLng(log.latitude, log.longitude)
        val markerOptions = MarkerOptions()
        markerOptions.b = position
        markerOptions.f = H1.f.p(clusterIcon)
        markerOptions.h = 0.5f
        markerOptions.j = 0.5f
        // The returned marker is kept so that the next `addMarker`, or a change in cluster count,
        // can remove it.
        clusterMarker = map.addMarker(markerOptions)
    }
}
