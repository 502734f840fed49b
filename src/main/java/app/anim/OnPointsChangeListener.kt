package app.anim

/**
 * Listener type that VerticalSeekBar.setOnPointsChangeListener takes. The bar keeps one value and
 * reports it through OnStepValuesChangeListener, so no member of this type is called.
 */
interface OnPointsChangeListener
