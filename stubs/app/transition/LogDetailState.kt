// Stand-in for the Spotlight overlay library's OnSpotlightListener (not served): told when the whole sequence has ended.
package app.transition

interface LogDetailState {
    fun onTransitionEnd()
}
