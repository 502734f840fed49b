/*
 * Reacts to LiveData emissions for LogMediaDetailActivity, with type choosing the reaction. Type 0
 * rebuilds the activity's media list from the emitted Media, keeping only items whose file exists
 * locally, and then pushes that list to the view model and the adapter before refreshing. Any
 * other type appends the emitted items to tagList. A null emission changes nothing in either
 * branch.
 */
package app.logbook2

import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import java.io.File
import app.glide.MediaPaths

class LogMediaObserver(val activity: LogMediaDetailActivity,
                       val type: Int) : Observer<Any?> {
    override fun onChanged(listener: Any?) {
        @Suppress("UNCHECKED_CAST")
        val list = listener as List<Media>?

        when(type) {
            0 -> {
                if (list != null) {
                    val diveTitle = activity.targetLog.coverImgFileName
                    val size = list.size
                    val mediaItems = activity.datas
                    // Position among the media whose files exist
                    var index = 0
                    mediaItems.clear()
                    activity.mediaList.clear()
                    for (media in list) {
                        val file = File(MediaPaths.getFilePath(media.fileName, false))

                        if(file.exists()) {
                            // datas was cleared above, so each emission rebuilds it.
                            mediaItems.add(media)
                            // mediaList records positions within the filtered list, not the source
                            // list: if only the first and third of three files exist, datas gets
                            // those two and mediaList gets 0 and 1.
                            activity.mediaList.add(index)
                            index++
                        }
                    }

                    // The view model and the adapter are handed the same list object, so they
                    // share it rather than holding separate copies.
                    activity.viewModel.mediaList.value = mediaItems
                    activity.mAdapter
                    val adapter = activity.mAdapter
                    adapter.mediaItems = mediaItems
                    // notifyDataSetChanged redraws every row, because the whole list was replaced
                    // rather than edited.
                    adapter.notifyDataSetChanged()
                    activity.refreshAdapter()
                }
            }
            else -> {
                // Unlike type 0, nothing is cleared first, so each emission adds to the items
                // already in tagList, and repeated items appear twice.
                activity.tagList.apply {
                    list?.let { mediaItems ->
                        addAll(mediaItems)
                    }
                }
            }
        }
    }
}
