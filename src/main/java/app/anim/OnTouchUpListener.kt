package app.anim

/**
 * Told when the finger leaves a gauge.
 */
interface OnTouchUpListener {
    fun clearScanResults()
}
