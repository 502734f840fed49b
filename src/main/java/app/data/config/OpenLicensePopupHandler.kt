package app.data.config

/** Click handler of the connect items (airplane mode and Bluetooth). */
typealias OpenLicensePopupHandler = FragmentClickHandler
