package app.ui.common

import androidx.fragment.app.Fragment

/**
 * A page shown in FragmentActivity that reports the actions of its own controls to the host.
 */
interface ResultCallback {

    /** BACK closes the page the way the host's back key does (web history first). */
    fun action(type: ActionType) {
        when (type) {
            ActionType.BACK -> (this as Fragment).requireActivity().onBackPressed()
        }
    }
}
