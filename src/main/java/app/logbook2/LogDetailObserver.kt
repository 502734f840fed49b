/*
 * Applies LiveData emissions to the log detail screen, with one observer instance per kind. Media
 * lists are filtered to the items whose main photo file exists, then pushed to the view model, the
 * graph markers, the adapter and the summary panel. Dive samples redraw the graph and set the
 * maximum depth label. The activity's lists are cleared and refilled in place, so anything holding
 * them sees the new content.
 */
package app.logbook2

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import app.glide.MediaPaths
import settings.AppSettings
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import java.io.File

/**
 * kind chooses what value holds: 0 a ScrollState, 1 a media list, 2 dive samples, anything else
 * a Boolean. A null list is ignored.
 */
class LogDetailObserver(private val activity: LogDetailActivity, private val kind : Int) : Observer<Any?>{

    override fun onChanged(value: Any?) {
        when(kind){
            0 -> {
                activity.getViewModel().state.value = value as ScrollState?
            }
            1 -> {
                (value as List<Media>?)?.let{ mediaList ->
                    mediaList.size
                    // mediaIndex counts only kept items: with three items and the second photo
                    // missing, two remain, at positions 0 and 1.
                    var mediaIndex = 0
                    val mediaPositionList = activity.positionMedias
                    val allMedia = activity.allMedias
                    // Each emission rebuilds the lists.
                    allMedia.clear()
                    mediaPositionList.clear()
                    mediaList.forEach {
                        val mainPhoto = File(MediaPaths.getMainPhotoPath(it.fileName, false))
                        if (mainPhoto.exists()) {
                            allMedia.add(it)
                            mediaPositionList.add(mediaIndex)
                            mediaIndex++
                        } else {
                            it.fileName
                        }
                    }
                    allMedia.size
                    // The view model receives the activity's own list object, so the next
                    // emission's clear also empties it.
                    activity.getViewModel().mediaItems.value = allMedia
                    activity.getBinding().graphView.setPositionMyMedia(mediaPositionList)

                    activity.mAdapter.notifyDataSetChanged()
                    // The summary panel shows only when no media remains.
                    activity.getBinding().summaryLayout.visibility = if(activity.allMedias.size != 0) View.GONE else View.VISIBLE
                    // A saved scroll position is applied once and then dropped, so later emissions
                    // keep the current scroll.
                    activity.recyclerViewState?.let {
                        activity.getBinding().logRecyclerView.layoutManager?.onRestoreInstanceState(
                            it)
                        activity.recyclerViewState = null
                    }
                    Log.e("Progresssss--->", "onCreate MediaList Size: ${activity.allMedias.size}")
                    allMedia.forEach {
                        if (!it.status.isEmpty()) {
                            if (it.status == "onServer") {

                            }
                        }
                    }

                }
            }
            2 -> {
                (value as List<Divedata>?)?.let {
                    // Each emission replaces the samples, so the maximum below covers this one.
                    activity.medias.clear()
                    activity.medias.addAll(it)
                    // Because the maximum starts at zero, an empty list, or one with only negative
                    // depths, shows 0.
                    var maxDepth = 0f
                    activity.getBinding().graphView.setDiveData(activity.medias)
                    // The clip height follows the list's current scroll offset, so the graph
                    // matches the scroll position after new data arrives.
                    activity.getBinding().graphView.updateClipHeight(activity.getBinding().logRecyclerView.computeVerticalScrollOffset())
                    activity.medias.forEach {
                        if(it.depth > maxDepth){
                            maxDepth = it.depth
                        }
                    }
                    if(AppSettings.getUnitSetting().isMetric){
                        activity.getBinding().startText.text = String.format("%dm", Math.round(maxDepth));
                    } else {
                        // Depths are shown unconverted as metres above, so feet divide by 0.3048:
                        // 30 m gives 98.43, shown as 98ft.
                        activity.getBinding().startText.text = String.format("%dft", Math.round(maxDepth / 0.3048f));
                    }
                }
            }
            else -> {
                (value as Boolean).let {
                    // A null value here fails the Boolean cast, and false does nothing.
                    if (it) {
                        activity.mLogShareMediaAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
