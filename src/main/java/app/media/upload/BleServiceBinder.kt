package app.media.upload

import android.os.Binder
import com.ao.minevel.Service.BluetoothConnectServices

/**
 * Binder handed to clients of BluetoothConnectServices; it gives them the service itself.
 */
class BleServiceBinder(val service: BluetoothConnectServices) : Binder()
