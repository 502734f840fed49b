package settings

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.renewmain.ReNewMainViewModel

/** Lazy initializer of a fragment's view model; kind 15 is the dive-computer tab's ReNewMainViewModel, shared with its activity. */
class ErrorHandler(private val fragment: Fragment, private val kind: Int) : () -> ReNewMainViewModel {
    override fun invoke(): ReNewMainViewModel {
        return ViewModelProvider(fragment.requireActivity()).get(ReNewMainViewModel::class.java)
    }
}
