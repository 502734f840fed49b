/*
 * Dispatches each observed LiveData value to one of nine handlers chosen by kind, casting o,
 * target and argument to whatever that branch needs. Kind 0 collects media files with status None
 * and either starts the upload service or records a sync date. Kinds 1 to 5 react to housing
 * button events or mode pairs on dive screens. Kinds 6 to 8 pass each list element to a store or
 * uploader and then count down a latch. Any other kind sets a preference flag and invokes a
 * callback. The casts are unchecked, so a caller must pair each kind with matching types or a
 * ClassCastException is thrown.
 */
package app.callbacks

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.minevel.dispatch.DispatchRunnable
import app.minevel.dispatch.DiveDataRepository
import app.minevel.dispatch.MediaLocalSource
import app.minevel.dispatch.MediaUploadPresenter
import app.units.AppUtils
import app.units.PrefsHolder
import repository.MediaFileStatus
import app.diving2.ButtonLayoutListener
import app.diving2.FdTimerViewModel
import com.ao.minevel.Service.UploaderService
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.UserCase.MediaFile
import com.ao.minevel.ui.RouteActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FDTimerFragment
import com.ao.minevel.ui.feature.onDiving.freeDiving.StopWatchFragment
import com.ao.minevel.ui.feature.onDiving.housingclick.Action
import com.ao.minevel.ui.feature.onDiving.housingclick.HousingBtnPositioner
import com.ao.minevel.ui.feature.onDiving.housingclick.TouchMainCenter
import com.ao.minevel.ui.feature.onDiving.scubaDiving.echo.EcoGuideFragment
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment
import diving.DiveAlarmState
import diving.DivingBaseViewModel
import dive.GalleryEvent
import text.StringUtilsKt
import kotlin.jvm.functions.Function0 as Producer
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.CountDownLatch

/**
 * kind is fixed at construction and picks the branch. target and argument swap roles per kind: in
 * kind 0, target is the pending ArrayList and argument is the RouteActivity, while in kinds 6 to
 * 8, argument is the CountDownLatch.
 */
class SwitchObserver(val kind: Int, val target: Any, val argument: Any) :
  Observer<Any?> {
  /**
   * A null o is skipped without work by kinds 0, 6, 7, 8 and the default branch. Kinds 1 to 5
   * always cast it.
   */
  override fun onChanged(o: Any?) {
    val mBaseArguments = this.argument
    val mBaseArgumentCache = this.target
    when (kind) {
      0 -> {
        val mRequestsDisconnecting = o as List<MediaFile>?
        var mInvalidateRequested = false
        // This list is only ever added to here, never cleared, so files from earlier emissions are
        // still in it when the size check below runs.
        var mCurrentDisconnectSource = mBaseArgumentCache as ArrayList<MediaFile>
        val mRouteActivity = mBaseArguments as RouteActivity
        if (mRequestsDisconnecting != null) {
          for (mediaFile in mRequestsDisconnecting) {
            // Names ending in .mp4 take the first branch. Both branches keep a file only when its
            // status is MediaFileStatus.None.
            if (StringUtilsKt.endsWith(mediaFile.fileName, ".mp4", false)) {
              if (mediaFile.status == MediaFileStatus.None || mediaFile.status == MediaFileStatus.None) {
                mCurrentDisconnectSource.add(mediaFile)
              }
            } else {
              if (mediaFile.status == MediaFileStatus.None)
                mCurrentDisconnectSource.add(mediaFile)
            }
          }//end of for loop
          // The list can only be empty if no file from this emission or any earlier one qualified.
          // The toast text comes from a string resource.
          if (mCurrentDisconnectSource.size == 0) {
            Toast.makeText(
              mRouteActivity, mRouteActivity.resources.getString(2131887357),
              Toast.LENGTH_SHORT
            ).show()
            // Nothing left to upload: store the date of this sync
            val now: Date = Date()
            PrefsHolder.saveStringPref(
              mRouteActivity, "lastSyncDate", PrefsHolder.sdf
                .format(now)
            )
          } else {
            // The whole accumulated list is sent to UploaderService as a parcelable list extra
            // named list, with the boolean extra isSync set to true.
            mRouteActivity.startService(
              Intent(mRouteActivity, UploaderService::class.java)
                .putParcelableArrayListExtra("list", mCurrentDisconnectSource)
                .putExtra("isSync", true)
            )
          }
        }

      }

      1 -> {
        val event = o as GalleryEvent
        val fdTimerFragment = mBaseArgumentCache as FDTimerFragment
        val baseViewModel = mBaseArguments as DivingBaseViewModel

        // Button positions are refreshed on every event, before the mode check, so they update
        // even when the mode is not FR_AlarmSet.
        fdTimerFragment.updateButtonPositions()

        // Long presses act only in FR_AlarmSet. Btn1Long and Btn3Long both arm isReady and call
        // tick, and differ only in showGuide. Releasing any of the three buttons disarms isReady.
        if (event.currentMode == DiveAlarmState.FR_AlarmSet) {
          when (event.action) {
            Action.Btn1Long -> {
              fdTimerFragment.isReady = true

              fdTimerFragment.showGuide = true
              fdTimerFragment.tick()
            }
            Action.Btn2Long -> {
              // Publishes a two-element array with the current mode first and the previous mode
              // second.
              baseViewModel.mainFragments.setValue(
                listOf(
                  (fdTimerFragment).currentMode, fdTimerFragment.previousMode
                ).toTypedArray()
              )
            }
            Action.Btn3Long -> {
              fdTimerFragment.isReady = true

              fdTimerFragment.showGuide = false
              fdTimerFragment.tick()
            }
            Action.Btn1Up, Action.Btn2Up, Action.Btn3Up -> {
              fdTimerFragment.isReady = false
            }
            else -> {}
          }
        }
      }

      2 -> {
        val galleryEvent = o as GalleryEvent
        val fdTimerViewModel = mBaseArgumentCache as FdTimerViewModel
        val divingBaseViewModel = mBaseArguments as DivingBaseViewModel

        if (galleryEvent.currentMode == DiveAlarmState.FR_AlarmSet) {
          // Clicks scroll and confirm inside the timer view model. A long press on button 2
          // publishes a new ArrayList copied from confirmedvalues, so later changes to
          // confirmedvalues do not alter the posted list.
          when (galleryEvent.action) {
            Action.Btn1Click -> fdTimerViewModel.scrollUp()
            Action.Btn2Click -> fdTimerViewModel.confirm()
            Action.Btn3Click -> fdTimerViewModel.scrollDown()
            Action.Btn2Long ->
              divingBaseViewModel.confirmedList.setValue(
                ArrayList<Any?>(
                  fdTimerViewModel.confirmedvalues
                )
              )

            else -> {}
          }
        }
      }

      3 -> {
        val mmsStates = o as Array<DiveAlarmState>?
        val stopWatchFragment = mBaseArgumentCache as StopWatchFragment
        val baseViewModel = mBaseArguments as DivingBaseViewModel

        // Positions are taken from the shared positioner only when it holds a value. Otherwise the
        // fragment keeps the positions it already had.
        val br2 = TouchMainCenter.getInstance().btnPositionOb.value
        if (br2 != null) {
          val progressBarHorizontal =
            br2 as HousingBtnPositioner
          stopWatchFragment.startButtonPosition =
            progressBarHorizontal.getPositionOf(Action.Btn1Click, false)
          stopWatchFragment.stopButtonPosition =
            progressBarHorizontal.getPositionOf(Action.Btn2Click, false)
          stopWatchFragment.lapButtonPosition =
            progressBarHorizontal.getPositionOf(Action.Btn3Click, false)
        }

        // The array is read as [previous, current]. The layout is shown, and a layout listener
        // added, only when the previous mode was FR_Stopwatch. It is hidden otherwise, and the
        // view model is reset on both paths.
        stopWatchFragment.currentMode = mmsStates!![1]
        stopWatchFragment.previousMode = mmsStates.get(0)
        if (stopWatchFragment.previousMode == DiveAlarmState.FR_Stopwatch) {
          stopWatchFragment.bind.root.visibility = View.VISIBLE
          stopWatchFragment.bind.depthLayout
            .viewTreeObserver
            .addOnGlobalLayoutListener(
              ButtonLayoutListener(
                stopWatchFragment
              )
            )

          stopWatchFragment.viewModel.reset()
          // The tip is hidden only on the show path.
          baseViewModel.tipVisibility.setValue(View.GONE)
        } else {
          stopWatchFragment.bind.root.visibility = View.GONE
          stopWatchFragment.viewModel.reset()
        }
      }

      4 -> {
        val galleryEvent = o as GalleryEvent
        val ecoFragment = mBaseArgumentCache as EcoGuideFragment
        val baseViewModel = mBaseArguments as DivingBaseViewModel
        // A false return from positionButtons ends handling of this event.
        if (!ecoFragment.positionButtons()) {
          return
        }
        // While the fragment is not positioned, the event is dropped and a DispatchRunnable is
        // posted 500 ms later on a Handler bound to the current thread's looper.
        if (!ecoFragment.positioned) {
          Handler().postDelayed(DispatchRunnable(ecoFragment, 25), 500)
        } else {
          // guideShown is set from visibility before it is read, so a visible root always passes
          // the next check.
          if (ecoFragment.getBinding.root.visibility == View.VISIBLE) {
            ecoFragment.divingBaseViewModel.guideShown.setValue(true)
          }
          if (ecoFragment.divingBaseViewModel.guideShown.value!! as Boolean) {
            // Btn1Click always stores the MMS and hides the guide. Btn2Click always hides the
            // guide but stores the MMS only when it is 3. Btn3Click does both only when the MMS is
            // 3. For example, with MMS 1, Btn2Click hides the guide without storing and Btn3Click
            // does nothing.
            when (galleryEvent.action) {
              Action.Btn1Click ->
              {
                ecoFragment.divingBaseViewModel.selectedMms.setValue(baseViewModel.getMMS())
                ecoFragment.hideGuide()
              }
              Action.Btn2Click -> {
                if (baseViewModel.getMMS() == 3) {
                  ecoFragment.divingBaseViewModel.selectedMms.setValue(baseViewModel.getMMS())
                }
                ecoFragment.hideGuide()
              }
              Action.Btn3Click -> if (baseViewModel.getMMS() == 3) {
                ecoFragment.divingBaseViewModel.selectedMms.setValue(baseViewModel.getMMS())
                ecoFragment.hideGuide()
              }
              else -> {}
            }
          }
        }

      }

      5 -> {
        val newStates = o as Array<DiveAlarmState>?
        val gL2PreviewFragment = mBaseArgumentCache as GL2PreviewFragment
        val baseViewModel = mBaseArguments as DivingBaseViewModel
        // The array is read as [last, new]. Any transition out of or into LayerMenu is ignored.
        val lastState = newStates!![0]

        if (lastState == DiveAlarmState.LayerMenu) return
        val newState = newStates[1]
        if (newState == DiveAlarmState.LayerMenu) return

        val camera = DiveAlarmState.Camera
        val aBoolean = baseViewModel.parentAlive

        // Leaving Camera clears initialized and sets parentAlive to false, but only if initialized
        // was set. Entering Camera sets initialized when parentAlive is null or false, then always
        // sets parentAlive to true. For example, entering while parentAlive is already true leaves
        // initialized unchanged.
        if (lastState == camera) {
          if (gL2PreviewFragment.initialized) {
            gL2PreviewFragment.initialized = false
            aBoolean.value = false
          }

        } else if (newState == camera) {
          if (aBoolean.value != null) {
            if (!(aBoolean.value!! as Boolean)) {
              gL2PreviewFragment.initialized = true
            }
          } else {
            gL2PreviewFragment.initialized = true
          }
          aBoolean.value = true
        }
      }

      6 -> {
        val mLastMedia = o as List<Media>?
        val sequencer = mBaseArgumentCache as MediaLocalSource
        // The latch is counted down even when the list is null, so a waiting thread is released
        // whether or not anything was saved.
        val cnt = mBaseArguments as CountDownLatch
        if (mLastMedia != null) {
          for (media in mLastMedia) {
            sequencer.saveMedia(media)
          }
        }
        cnt.countDown()
      }

      7 -> {
        // Follows the same pattern as kind 6, inserting each dive record into the repository
        // before the countdown.
        val onDone = o as List<Divedata>?
        val mDrumbeats = mBaseArgumentCache as DiveDataRepository
        val reader = mBaseArguments as CountDownLatch

        if (onDone != null) {
          for (divedata in onDone) {
            mDrumbeats.insert(divedata)
          }
        }
        reader.countDown()
      }

      8 -> {
        val media = o as List<MediaFile>?
        val presenterU = mBaseArgumentCache as MediaUploadPresenter
        val latch = mBaseArguments as CountDownLatch
        // Files go to uploadMedia in list order, all before the latch is released.
        if (media != null) {
          for (mediaFile in media)
            presenterU.uploadMedia(mediaFile)
        }
        latch.countDown()
      }
      else -> {
        // The list contents are ignored. Any non-null list, even an empty one, sets
        // divingstatusISUpdated to true before the callback runs.
        val mRequestDisconnecting = o as List<*>?
        val mBaseArgument = (mBaseArgumentCache as Context)
        val mPublicationsCache = mBaseArguments as Producer<Unit>
        if (mRequestDisconnecting != null) {
          PrefsHolder.saveBooleanPref(mBaseArgument, "divingstatusISUpdated", true)
          mPublicationsCache()
        }
      }
    }
  }
}
