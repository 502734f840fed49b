/*
 * Finishes service binding for four kinds of caller, chosen by kind. Kind 0 installs the bound
 * upload service on RouteActivity and gives it a fresh media list, a codec and a progress
 * listener. When that list has items and the service is not cancelled, kind 0 also posts a
 * notification with a stop action and uploads the item at processedCount. Kind 1 wires a settings
 * view model, and the owner of its dive session, to the Bluetooth service and orders a scan. Kind
 * 2 and any other kind attach an activity's four listeners to the Bluetooth service and broadcast
 * a doScan order locally.
 */
package app.callbacks

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.data.config.BluetoothScanCallbacks
import app.data.config.DivingSettingsViewModel
import app.media.upload.BleServiceBinder
import app.media.upload.ServiceMessenger
import app.sync.UploadProgressListener
import com.ao.minevel.Service.WebLogUploaderService
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.RouteActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import codec.CodecFactory
import text.StringUtilsKt
import java.util.ArrayList

/**
 * target receives the bound service. kind decides both the type target is cast to and the binder
 * type that is expected.
 */
class SwitchServiceConnection(val target: Any, val kind: Int) : ServiceConnection {
  override fun onServiceConnected(name: ComponentName, service: IBinder) {
    val mBaseArgument = target
    when (kind) {
      0 -> {
        // The binder must be a ServiceMessenger. Its service is stored as
        // RouteActivity.uploadService, and the code below reaches it through that field.
        val mTextRejected = service as ServiceMessenger
        val mRouteActivity = mBaseArgument as RouteActivity

        mRouteActivity.javaClass
        mRouteActivity.javaClass
        val mSessionManager = mTextRejected.service
        mRouteActivity.uploadService = mSessionManager

        mSessionManager.mediaList = ArrayList<Media>()
        val stubCompressFile = mRouteActivity.uploadService!!
        stubCompressFile.uploader = CodecFactory(7)
        stubCompressFile.uploadListener = UploadProgressListener()

        val mediaList = stubCompressFile.mediaList
        // A null or empty media list ends setup here. A cancelled service is destroyed and setup
        // also stops.
        if (mediaList == null || mediaList.size == 0)
          return
        if (stubCompressFile.cancelled) {
          stubCompressFile.onDestroy()
          return
        }

        stubCompressFile.notificationManager = stubCompressFile.applicationContext
          .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification action that stops the upload
        val intentTelePortFrom = Intent(stubCompressFile, WebLogUploaderService::class.java)
        intentTelePortFrom.action = "com.ao.minevel.Service.stopUploadWeb"
        // With request code 1 and FLAG_UPDATE_CURRENT, a later PendingIntent for an equal intent
        // reuses this one and replaces its extras.
        val pendingIntentPlayAudio = PendingIntent.getService(
          stubCompressFile,
          1,
          intentTelePortFrom,
          PendingIntent.FLAG_UPDATE_CURRENT
        )
        // The progress bar is indeterminate, with a chronometer, no sound and an ongoing flag, so
        // the user cannot swipe the notification away.
        stubCompressFile.notificationBuilder = NotificationCompat.Builder(
          stubCompressFile.applicationContext, stubCompressFile.CHANNEL_ID
        )
          .setSmallIcon(2131231286)
          .setContentTitle(stubCompressFile.resources.getString(2131887354))
          .setContentText(stubCompressFile.resources.getString(2131887353))
          .setUsesChronometer(true)
          .setOngoing(true)
          .setVibrate(longArrayOf(0)).setSound(null)
          .addAction(2131231286, "Stop", pendingIntentPlayAudio)
          .setProgress(100, 0, true)

        // totalCount holds the item count as a float. The notification is posted only when
        // useNotifications is set, and cancellation is checked again after posting.
        stubCompressFile.totalCount = stubCompressFile.mediaList!!.size.toFloat()
        if (stubCompressFile.useNotifications) stubCompressFile.notificationManager!!
          .notify(stubCompressFile.NOTIFICATION_ID, stubCompressFile.notificationBuilder!!.build())
        if (stubCompressFile.cancelled) {
          stubCompressFile.onDestroy()
          return
        }
        // The item at processedCount picks the upload path: names ending in .mp4 go to
        // uploadVideoThumbnail and all others go to uploadImage. processedCount must be a valid
        // index into mediaList.
        if (StringUtilsKt.endsWith(
            (stubCompressFile.mediaList!![stubCompressFile.processedCount.toInt()] as Media).fileName,
            ".mp4",
            false
          )
        ) stubCompressFile.uploadVideoThumbnail(stubCompressFile.mediaList!![stubCompressFile.processedCount.toInt()] as Media) else
          stubCompressFile.uploadImage(stubCompressFile.mediaList!![stubCompressFile.processedCount.toInt()] as Media)
      }

      1 -> {
        val binder = service as BleServiceBinder
        val mBleService = mBaseArgument as DivingSettingsViewModel
        // The binder is kept as sessionHelper and its service as bluetoothService. isLoading is
        // raised before any listener is attached.
        mBleService.sessionHelper = binder
        mBleService.bluetoothService = binder.service
        mBleService.isLoading.setValue(true)
        val mMessageHandler = mBleService.sessionHelper
        val mBleListener = mBleService.diveSession
        // Without a diveSession, only the binding and the loading flag are set and no scan is
        // ordered.
        if (mBleListener != null) {
          val mFragment = mBleListener.owner
          //サービス接続されたので、以下を実行します
          mFragment.viewModel.bluetoothService!!.deviceCallback =
            BluetoothScanCallbacks(mFragment, 4)
          mFragment.viewModel.bluetoothService!!.connectionListener =
            BluetoothScanCallbacks(mFragment, 5)
          mFragment.viewModel.bluetoothService!!.serviceBridge =
            BluetoothScanCallbacks(mFragment, 6)
          mFragment.viewModel.bluetoothService!!.dataHandler = BluetoothScanCallbacks(mFragment, 7)
          // The scan is ordered only after BluetoothScanCallbacks of kinds 4 to 7, all bound to
          // the same fragment, fill the four callback slots.
          mFragment.sendOrder("doScan")
        }

      }

      2 -> {
        val newService = service as BleServiceBinder
        val mEntryPoint = mBaseArgument as FreeDiveDivingActivity
        mEntryPoint.javaClass
        // The listeners are attached before the broadcast. The order and sender tag are written as
        // extras on the activity's serviceIntent and sent through LocalBroadcastManager, so only
        // receivers in this process get it.
        mEntryPoint.bluetoothService = newService.service
        mEntryPoint.bluetoothService!!.serviceBridge = mEntryPoint.connectionListener
        mEntryPoint.bluetoothService!!.dataHandler = mEntryPoint.sessionListener
        mEntryPoint.bluetoothService!!.connectionListener = mEntryPoint.messageQueue
        mEntryPoint.bluetoothService!!.deviceCallback = mEntryPoint.statusListener
        val mServiceIntent2 = mEntryPoint.serviceIntent
        mServiceIntent2.putExtra("order", "doScan")
        mServiceIntent2.putExtra("sender", mEntryPoint.tag)
        LocalBroadcastManager.getInstance(mEntryPoint).sendBroadcast(mServiceIntent2)

      }

      else -> {
        val ss = service as BleServiceBinder
        val mTaskService = mBaseArgument as DivingRealtimeActivity
        mTaskService.javaClass
        // Follows the same sequence as kind 2, mapping DivingRealtimeActivity's own four listener
        // fields onto the service slots.
        mTaskService.bluetoothService = ss.service
        mTaskService.bluetoothService!!.serviceBridge = mTaskService.dataFragment
        mTaskService.bluetoothService!!.dataHandler = mTaskService.errorCallback
        mTaskService.bluetoothService!!.connectionListener = mTaskService.pendingEvents
        mTaskService.bluetoothService!!.deviceCallback = mTaskService.mainCallback
        val mServiceIntent = mTaskService.serviceIntent
        mServiceIntent.putExtra("order", "doScan")
        mServiceIntent.putExtra("sender", mTaskService.tag)
        LocalBroadcastManager.getInstance(mTaskService).sendBroadcast(mServiceIntent)

      }
    }
  }


  override fun onServiceDisconnected(name: ComponentName) {
    // Kind 0 does nothing here. Kind 1 lowers isLoading. The remaining branches change no state.
    if (kind != 0) when (kind) {
      1 -> {
        (target as DivingSettingsViewModel).isLoading.value = false
        val session = (target as DivingSettingsViewModel).diveSession
      }

      2 -> (target as FreeDiveDivingActivity).javaClass
      else -> (target as DivingRealtimeActivity).javaClass
    }
  }
}
