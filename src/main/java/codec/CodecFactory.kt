package codec

import android.util.Log
import app.diving3.DeviceScanListener
import app.media.upload.ConnectionCallback

/**
 * A small shared helper whose kind names the place that made it (4 the realtime filter screen's
 * presenter hook, 7 the web upload service, 12 the free-dive screen's connection listener, 21 and
 * 22 the upload sync stores). As the realtime filter screen's hook it tells the presenter that the
 * screen shows the real-time photo view, which is all that screen shows; as the free-dive
 * connection listener it logs the connection and scan reports.
 */
class CodecFactory(val kind: Int) : DeviceScanListener, ConnectionCallback {

    override fun isRealTimePhotoShown(): Boolean = kind == 4

    override fun isConnected(isConnected: Boolean, message: String?) {
        Log.d(TAG, "connect request sent: $isConnected $message")
    }

    override fun isScanning(scanning: Boolean) {
        Log.d(TAG, "scanning: $scanning")
    }

    companion object {
        private const val TAG = "CodecFactory"
    }
}
