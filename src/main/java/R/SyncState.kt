package R

import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

/**
 * A running timed job of a screen (the profile's free-try countdown): disposable is its
 * subscription, and cancelled tells callbacks that arrive late to do nothing.
 */
class SyncState {
    @Volatile
    var cancelled = false

    var disposable: Disposable = Disposables.empty()
}
