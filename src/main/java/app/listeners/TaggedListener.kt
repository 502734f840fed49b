package app.listeners

import android.util.Log
import app.transition.LogDetailState

/**
 * Spotlight listener that carries no owner, only the kind of spotlight it was made for; the end of the
 * sequence is logged with that kind.
 */
class TaggedListener(private val kind: Int) : LogDetailState {
    override fun onTransitionEnd() {
        Log.d("Spotlight", "spotlight $kind ended")
    }
}
