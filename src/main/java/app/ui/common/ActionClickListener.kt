package app.ui.common

import android.content.Intent
import android.view.View
import app.camera.AppLogHolder
import app.glide.MediaPaths
import app.logbook.DatePickerFragment
import app.logbook2.LogMediaDetailController
import app.logbook2.MediaAdapter
import app.logbook2.MediaAdapter2
import app.logbook2.MediaViewHolder
import com.ao.minevel.data.Entity.Media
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
 * One click handler shared by many screens. target must match the type action expects, or the cast
 * throws ClassCastException.
 */
class ActionClickListener(private val target: Any, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val e = FragmentActivity.DEFAULT_FLAG;(target as FragmentActivity).onBackPressed()
            }
            // activity!! throws if the fragment is detached.
            1 -> (target as WebFragment).activity!!.onBackPressed()
            2 -> {
                (target as DatePickerFragment).dismiss()
            }
            3 -> {
                val adapter = target as MediaAdapter2
                // clickEnabled is cleared while this handler runs and restored at its end.
                if (adapter.clickEnabled) {
                    adapter.clickEnabled = false
                    val mediaList = adapter.mediaList
                    // stop playback in every holder before opening the media detail
                    for (index in 0 until mediaList.size) {
                        // A missing holder or a failed stop is ignored, so one entry cannot stop
                        // the loop.
                        try {
                            adapter.holderMap[mediaList[index].fileName]!!.stopVideo()
                        } catch (e: Exception) {
                        }
                    }
                    val holder = v!!.tag as MediaViewHolder
                    val positions = adapter.viewModel.playbackPositions
                    // In this adapter, mediaList indices are one less than adapter positions, so
                    // position 1 maps to mediaList[0].
                    val fileName = mediaList[holder.adapterPosition - 1].fileName
                    val player = holder.videoPlayer!!
                    // The playback position is saved under the file name before the detail screen
                    // opens.
                    positions[fileName] = player.currentPosition
                    if (holder.adapterPosition != -1) {
                        val listener = adapter.listener
                        if (listener != null) {
                            val position = holder.adapterPosition - 1
                            val activity = listener as LogDetailActivity
                            val logbook = adapter.logbook
                            // mediaDetailOpened blocks a second launch, and it is never reset
                            // here.
                            if (!activity.mediaDetailOpened) {
                                activity.mediaDetailOpened = true
                                // only media that is stored locally or fully synced
                                val list = ArrayList<Media>()
                                // A file missing on disk is kept only if the repository reports it
                                // with status Complete. A null value or any other status drops it.
                                for (media in activity.mediaList) {
                                    val basePath = MediaPaths.basePath
                                    val path = MediaPaths.getFilePath(media.fileName, false)
                                    if (!File(path).exists()) {
                                        val data = UserRepository.getInstance().getMediaFile(media.fileName)
                                        if (data.value == null) {
                                            continue
                                        }
                                        val value = data.value
                                        if (value?.status != MediaFileStatus.Complete) {
                                            continue
                                        }
                                    }
                                    list.add(media)
                                }
                                val intent = Intent(activity, LogBookDetailMediaActivity::class.java)
                                // The keys "position", "logbook" and "mDataset" must match what
                                // LogBookDetailMediaActivity reads.
                                intent.putExtra("position", position)
                                intent.putExtra("logbook", logbook)
                                intent.putExtra("mDataset", list)
                                // The result comes back under activity.mediaRequestCode.
                                activity.startActivityForResult(intent, activity.mediaRequestCode)
                            }
                        }
                    }
                    adapter.clickEnabled = true
                }
            }
            4 -> {
                val holder = target as MediaViewHolder
                // Only video holders react. The mute flag flips first and is then applied to both
                // the player and the icon.
                if (holder.isVideo) {
                    val player = holder.videoPlayer!!
                    player.mIsMute = !player.mIsMute
                    val mIsMute = player.mIsMute
                    val muteIcon = holder.muteIcon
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
                val adapter = target as MediaAdapter
                if (adapter.clickEnabled) {
                    adapter.clickEnabled = false
                    // stop playback in every holder before opening the media detail
                    for (index in 0 until adapter.mediaList.size) {
                        try {
                            adapter.holderMap[adapter.mediaList[index].fileName]!!.stopVideo()
                        } catch (e: Exception) {
                        }
                    }
                    val holder = v!!.tag as MediaViewHolder
                    val positions = adapter.viewModel.playbackPositions
                    // Unlike action 3, this adapter uses the adapter position directly as the
                    // mediaList index.
                    val fileName = adapter.mediaList[holder.adapterPosition].fileName
                    val player = holder.videoPlayer!!
                    positions[fileName] = player.currentPosition
                    if (holder.adapterPosition != -1) {
                        val adapterPosition = holder.adapterPosition
                        // The adapter must also be a LogMediaDetailController, or the cast throws.
                        val detailActivity = (adapter as LogMediaDetailController).activity2
                        if (!detailActivity.mediaDetailOpened) {
                            detailActivity.mediaDetailOpened = true
                            // only media that is stored locally or fully synced
                            val list = ArrayList<Media>()
                            for (media in detailActivity.mediaList) {
                                val basePath = MediaPaths.basePath
                                val path = MediaPaths.getFilePath(media.fileName, false)
                                if (!File(path).exists()) {
                                    val data = UserRepository.getInstance().getMediaFile(media.fileName)
                                    if (data.value == null) {
                                        continue
                                    }
                                    val value = data.value
                                    if (value?.status != MediaFileStatus.Complete) {
                                        continue
                                    }
                                }
                                list.add(media)
                            }
                            val logbook = detailActivity.currentLogbook()
                            val intent = Intent(detailActivity, LogBookDetailMediaActivity::class.java)
                            intent.putExtra("position", adapterPosition)
                            intent.putExtra("logbook", logbook)
                            intent.putExtra("mDataset", list)
                            detailActivity.startActivityForResult(intent, detailActivity.mediaRequestCode)
                        }
                    }
                    adapter.clickEnabled = true
                }
            }
            6 -> {
                (target as MediaViewPagerFragment).mediaActivity!!.toggleOrientation()
            }
            7 -> {
                MiniSelectFragment.openHelpPage(target as MiniSelectFragment, v)
            }
            8 -> {
                PermissionFragment.handleProgressClick(target as PermissionFragment, v)
            }
            9-> {
                SerialFragment.openScanFragment(target as SerialFragment, v)
            }
            10-> {
                val picker = target as MaterialDatePicker<*>
                picker.Q.isEnabled = picker.j().W()
                picker.O.toggle()
                // y flips so that 1 becomes 0 and any other value becomes 1.
                picker.y = if (picker.y != 1) 1 else 0
                picker.o(picker.O)
                picker.n()
            }
            11-> {
                (target as MessageDialog).dismiss()
            }
            12 -> {
                val e = SettingActivity.initialState;(target as SettingActivity).onBackPressed()
            }
            else -> {
                // Any unlisted action expects a NewMainActivity target.
                val e = NewMainActivity.initialState
                val activity = target as NewMainActivity
                AppLogHolder.Companion.javaClass
                val intent = Intent(activity, GL2VideoActivity::class.java)
                intent.putExtra("file", "")
                activity.startActivity(intent)
            }
        }
    }
}
