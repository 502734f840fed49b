package app.data.config

/** Receiver of airplane-mode, Bluetooth and battery changes. */
typealias SelectedDevice = ConnectivityReceiver
