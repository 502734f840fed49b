/*
 * Lazily supplies a view model chosen by kind: kinds 0 and 1 are scoped to the host activity,
 * which must be a ReNewMainActivity, so its fragments share them; any other kind is scoped to the
 * fragment.
 */
package app.logbook

import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment
import app.ui.renewmain.ReNewMainViewModel

class ViewModelSupplier2(
    private val fragment: RecentLogsFragment,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (this.kind) {
        0 -> {
            ViewModelProvider(
                fragment.activity as ReNewMainActivity
            ).get(LogbookViewModel::class.java)
        }
        1 -> {
            ViewModelProvider(
                fragment.activity as ReNewMainActivity
            ).get(ReNewMainViewModel::class.java)
        }
        else -> ViewModelProvider(this.fragment).get(LogbookViewModel3::class.java)
    }
}
