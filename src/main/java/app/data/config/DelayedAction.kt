package app.data.config

/** A delayed step of the dive main screen; kind 1 plays the guide sound loaded in onStart. */
class DelayedAction(private val fragment: DiveComMainFragment, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            1 -> if (fragment.isAdded && fragment.soundId > 0) {
                fragment.soundPool.play(fragment.soundId, 1f, 1f, 1, 0, 1f)
            }
        }
    }
}
