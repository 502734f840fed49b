// Stand-in for the Spotlight overlay library's OnTargetListener (not served): told when its target is shown.
package app.transition

interface TransitionCallback {
    /** Called when the target becomes the one shown. */
    fun load() {
    }
}
