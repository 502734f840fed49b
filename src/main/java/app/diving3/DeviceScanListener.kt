package app.diving3

/**
 * The dive screen as seen by DivingPresenter: whether the real-time photo view is showing, which
 * the presenter reads as "ready" (not ready is posted to the view model otherwise).
 */
interface DeviceScanListener {
    fun isRealTimePhotoShown(): Boolean

    fun isReady(): Boolean = isRealTimePhotoShown()
}
