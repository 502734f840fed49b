package app.data.config

/** The fragment's listener object (steppers, touch-up, hint sequence, service connection); one class with a kind. */
typealias AppState = BluetoothScanCallbacks
