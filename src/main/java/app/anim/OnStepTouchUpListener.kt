package app.anim

/**
 * Told when the finger leaves a step gauge after choosing a step.
 */
interface OnStepTouchUpListener {
    fun clearScanResults()
}
