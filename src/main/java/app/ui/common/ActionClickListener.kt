/*
 * A click listener that picks its handler by an integer action code fixed at construction, and
 * casts `target` to the type that code expects; a wrong pairing fails with ClassCastException only
 * when the view is clicked. Most codes forward to one call on the target, such as a back press, a
 * dismiss or a toggle. Codes 3 and 5 share one flow: pause every player, save the tapped video's
 * position, keep only media that is on disk or fully synced, remap the tapped index into that
 * list, then start LogBookDetailMediaActivity for a result behind a one-shot flag. Code 4 toggles
 * a holder's mute, and any unlisted code opens GL2VideoActivity.
 */
package app.ui.common

import android.content.Intent
import android.os.Parcelable
import android.view.View
import app.camera.AppLogHolder
import app.glide.MediaPaths
import app.logbook.DatePickerFragment
import app.logbook2.LogMediaDetailController
import app.logbook2.MediaAdapter
import app.logbook2.MediaAdapter2
import app.logbook2.MediaViewHolder
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.module.underfilter.GL2VideoActivity
import com.ao.minevel.ui.base.FragmentActivity
import com.ao.minevel.ui.feature.firstSetting.MiniSelectFragment
import com.ao.minevel.ui.feature.firstSetting.PermissionFragment
import com.ao.minevel.ui.feature.firstSetting.SerialFragment
import com.ao.minevel.ui.feature.logbook.logdetail.LogBookDetailMediaActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.MediaViewPagerFragment
import com.ao.minevel.ui.feature.setting.SettingActivity
import com.ao.minevel.ui.preClass.main.NewMainActivity
import com.google.android.material.datepicker.MaterialDatePicker
import java.io.File
import java.util.ArrayList
import repository.MediaFileStatus
import repository.UserRepository

/**
 * One instance serves one action, so each view gets its own listener with the code for its target.
 */
class ActionClickListener(private val target: Any, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val e = FragmentActivity::class;(target as FragmentActivity).onBackPressed()
            }
            // activity!! throws when the WebFragment is not attached to an activity.
            1 -> (target as WebFragment).activity!!.onBackPressed()
            2 -> {
                (target as DatePickerFragment).dismiss()
            }
            3 -> {
                val adapter = target as MediaAdapter2
                // initialized is cleared while this handler runs and restored at its end.
                if (adapter.initialized) {
                    adapter.initialized = false
                    // Adapter rows are offset by one from dataset, so adapter row 3 reads
                    // mediaList[2].
                    val mediaList = adapter.dataset
                    // stop playback in every holder before opening the media detail
                    for (index in 0 until mediaList.size) {
                        try {
                            // A file name with no registered holder makes !! throw, and the empty
                            // catch skips it, so only holders that exist are paused.
                            adapter.pendingHolders[mediaList[index].fileName]!!.pause()
                        } catch (e: Exception) {
                        }
                    }
                    // The clicked view's tag must hold its MediaViewHolder; another tag type
                    // throws here.
                    val holder = v!!.tag as MediaViewHolder
                    val positions = adapter.mediaViewModel.selectionMap
                    // -1 means the holder is not bound to a row, and nothing is launched in that
                    // case, though the flag is still restored below.
                    if (holder.adapterPosition != -1) {
                        val fileName = mediaList[holder.adapterPosition - 1].fileName
                        val player = holder.videoPlayer!!
                        // The playback position is stored under the file name in the view model's
                        // selectionMap, so it is kept after the player is paused.
                        positions[fileName] = player.currentPosition
                        val listener = adapter.mediaHelper
                        if (listener != null) {
                            val position = holder.adapterPosition - 1
                            // mediaHelper must be a LogDetailActivity, otherwise this cast throws.
                            val activity = listener as LogDetailActivity
                            val logbook = adapter.logbook
                            // isRequestPending blocks a second launch; onActivityResult clears it
                            // when the edit result comes back.
                            if (!activity.isRequestPending) {
                                activity.isRequestPending = true
                                // only media that is stored locally or fully synced
                                val list = ArrayList<Media>()
                                // If the tapped item is filtered out, filteredPosition keeps the
                                // unfiltered index. Example: allMedias is a, b, c, d with position
                                // 2 (c), and b is neither on disk nor Complete; the list becomes
                                // a, c, d and filteredPosition becomes 1.
                                var filteredPosition = position
                                for ((index, media) in activity.allMedias.withIndex()) {
                                    val basePath = MediaPaths.basePath
                                    val path = MediaPaths.getFilePath(media.fileName, false)
                                    // A file found on disk is kept with no status check; only
                                    // missing files need a repository entry whose status is
                                    // Complete.
                                    if (!File(path).exists()) {
                                        val data = UserRepository.getFileInstance().observeFile(media.fileName)
                                        // observeFile's current value is read once with no
                                        // observer attached, so a status that has not loaded yet
                                        // counts as absent and the item is dropped.
                                        if (data.value == null) {
                                            continue
                                        }
                                        val value = data.value
                                        if (value?.status != MediaFileStatus.Complete) {
                                            continue
                                        }
                                    }
                                    if (index == position) filteredPosition = list.size
                                    list.add(media)
                                }
                                val intent = Intent(activity, LogBookDetailMediaActivity::class.java)
                                intent.putExtra("position", filteredPosition)
                                // logbook must implement Parcelable or this cast throws.
                                intent.putExtra("logbook", logbook as Parcelable)
                                // ArrayList is Serializable, so the list goes through putExtra's
                                // Serializable overload.
                                intent.putExtra("mDataset", list)
                                // The result comes back under activity.requestEditCode.
                                activity.startActivityForResult(intent, activity.requestEditCode)
                            }
                        }
                    }
                    // Reached on every path through the guarded block, including when no activity
                    // was started.
                    adapter.initialized = true
                }
            }
            4 -> {
                // For code 4 the target is the holder itself, and items that are not videos ignore
                // the click.
                val holder = target as MediaViewHolder
                if (holder.media?.fileType == DiveDataType.VIDEO) {
                    val player = holder.videoPlayer!!
                    // The flag is flipped first and then read back, so the player and the icon are
                    // always set from the same new value.
                    player.mIsMute = !player.mIsMute
                    val mIsMute = player.mIsMute
                    val muteIcon = holder.muteButton
                    if (mIsMute) {
                        player.setMute(true)
                        muteIcon!!.setImageDrawable(holder.context!!.resources.getDrawable(2131231588))
                    } else {
                        player.setMute(false)
                        muteIcon!!.setImageDrawable(holder.context!!.resources.getDrawable(2131231589))
                    }
                }
            }
            5 -> {
                // Same flow as code 3, but on MediaAdapter: isMulitSelectable is the flag cleared
                // and restored, and mediaItems is indexed by adapterPosition with no offset.
                val adapter = target as MediaAdapter
                if (adapter.isMulitSelectable) {
                    adapter.isMulitSelectable = false
                    // stop playback in every holder before opening the media detail
                    for (index in 0 until adapter.mediaItems.size) {
                        try {
                            adapter.videoHolders[adapter.mediaItems[index].fileName]!!.pause()
                        } catch (e: Exception) {
                        }
                    }
                    val holder = v!!.tag as MediaViewHolder
                    val positions = adapter.newData.positions
                    if (holder.adapterPosition != -1) {
                        val fileName = adapter.mediaItems[holder.adapterPosition].fileName
                        val player = holder.videoPlayer!!
                        positions[fileName] = player.currentPosition
                        val adapterPosition = holder.adapterPosition
                        // The adapter must also be a LogMediaDetailController, or this cast
                        // throws.
                        val detailActivity = (adapter as LogMediaDetailController).activity2
                        // coverChanged is set before launching and is not cleared in this
                        // listener, so further taps launch nothing until something else resets it.
                        if (!detailActivity.coverChanged) {
                            detailActivity.coverChanged = true
                            // only media that is stored locally or fully synced
                            val list = ArrayList<Media>()
                            var filteredPosition = adapterPosition
                            // The filter and remap follow the same rule as code 3, applied to
                            // detailActivity.datas.
                            for ((index, media) in detailActivity.datas.withIndex()) {
                                val basePath = MediaPaths.basePath
                                val path = MediaPaths.getFilePath(media.fileName, false)
                                if (!File(path).exists()) {
                                    val data = UserRepository.getFileInstance().observeFile(media.fileName)
                                    if (data.value == null) {
                                        continue
                                    }
                                    val value = data.value
                                    if (value?.status != MediaFileStatus.Complete) {
                                        continue
                                    }
                                }
                                if (index == adapterPosition) filteredPosition = list.size
                                list.add(media)
                            }
                            val logbook = detailActivity.targetLog
                            val intent = Intent(detailActivity, LogBookDetailMediaActivity::class.java)
                            intent.putExtra("position", filteredPosition)
                            intent.putExtra("logbook", logbook as Parcelable)
                            intent.putExtra("mDataset", list)
                            // The result returns under COVER_FILE_NAME_REQUEST_CODE, not the edit
                            // code that code 3 uses.
                            detailActivity.startActivityForResult(intent, detailActivity.COVER_FILE_NAME_REQUEST_CODE)
                        }
                    }
                    adapter.isMulitSelectable = true
                }
            }
            6 -> {
                (target as MediaViewPagerFragment).detailActivity!!.toggleOrientation()
            }
            7 -> {
                (target as MiniSelectFragment).miniHelpFragment()
            }
            8 -> {
                (target as PermissionFragment).progressChecker()
            }
            9-> {
                // runs SerialFragment's own click on its scan button: opens the serial scanner
                (target as SerialFragment).binding.clearButton.callOnClick()
            }
            10-> {
                val picker = target as MaterialDatePicker<*>
                // The picker's header toggle click (private in the picker): the confirm button follows
                // the selection, the input mode flips between calendar and text, the picker restarts.
                picker.requireView().findViewById<View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            }
            11-> {
                (target as MessageDialog).dismiss()
            }
            12 -> {
                val e = SettingActivity.Companion;(target as SettingActivity).onBackPressed()
            }
            else -> {
                val e = NewMainActivity::class
                // The fallback for every action code outside 0 to 12 requires a NewMainActivity
                // target.
                val activity = target as NewMainActivity
                AppLogHolder.Companion.javaClass
                val intent = Intent(activity, GL2VideoActivity::class.java)
                intent.putExtra("file", "")
                activity.startActivity(intent)
            }
        }
    }
}
