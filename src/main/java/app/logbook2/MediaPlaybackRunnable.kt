/*
 * Plays the media item at targetIndex and pauses every other prepared player, saving each paused
 * position in the view model's selectionMap under its file name.
 */
package app.logbook2

import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity

class MediaPlaybackRunnable(private val targetIndex : Int, private val activity: LogDetailActivity, private val forceUpdate : Boolean) : Runnable {

    override fun run() {
        // Runs only for the item right after the selection unless forced. With selectedPosition 2,
        // a target of 3 runs and a target of 5 does not.
        if(activity.selectedPosition+1 == targetIndex || forceUpdate) {
            if (activity.mAdapter.pendingHolders.keys.size < 1) return
            if ((activity.mAdapter.dataset.size) > targetIndex){
                for (i in 0..activity.mAdapter.dataset.size - 1) {
                    // Each item has its own try, so a failing holder is only printed and the loop
                    // continues.
                    try {
                        if (activity.mAdapter.pendingHolders[activity.mAdapter.dataset[i].fileName] != null) {
                            // Matching is by file name, so every entry sharing the target's name
                            // plays.
                            if (activity.mAdapter.dataset[i].fileName == activity.mAdapter.dataset[targetIndex].fileName) {
                                activity.mAdapter.pendingHolders[activity.mAdapter.dataset[i].fileName]!!.play()
                            } else {
                                activity.mAdapter.mediaViewModel.selectionMap[activity.mAdapter.dataset[i].fileName] =
                                    activity.mAdapter.pendingHolders[activity.mAdapter.dataset[i].fileName]!!.videoPlayer!!.currentPosition
                                activity.mAdapter.pendingHolders[activity.mAdapter.dataset[i].fileName]!!.pause()
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
