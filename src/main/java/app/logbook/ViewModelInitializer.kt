/*
 * Acts as a function object that fetches a view model scoped to the fragment's activity: kind 0
 * gives ReNewMainViewModel and every other kind gives LogbookViewModel. Since requireActivity is
 * used, invoking it throws while the fragment is detached, and all fragments in one activity get
 * the same instance.
 */
package app.logbook

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.renewmain.ReNewMainViewModel

class ViewModelInitializer(private val fragment: Fragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when(kind) {
            0 -> ViewModelProvider(fragment.requireActivity()).get(ReNewMainViewModel::class.java)
            else -> ViewModelProvider(fragment.requireActivity()).get(LogbookViewModel::class.java)
        }
}
