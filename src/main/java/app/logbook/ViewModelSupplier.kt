/*
 * Lazily supplies a view model chosen by kind. Kinds 0 and 1 are scoped to the activity and shared
 * with its other fragments. Any other kind gets a LogbookViewModel2 scoped to the fragment itself.
 * ViewModelProvider returns the same instance on repeat calls for the same owner and class.
 */
package app.logbook

import androidx.lifecycle.ViewModelProvider
import app.ui.renewmain.ReNewMainViewModel
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.BookmarkLogsFragment

class ViewModelSupplier(
    private val fragment: BookmarkLogsFragment,
    private val kind: Int
) :
    () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // The fragment must be attached to a ReNewMainActivity, or this cast throws.
                ViewModelProvider(fragment.activity as ReNewMainActivity).get(
                    LogbookViewModel::class.java
                )
            }
            1 -> {
                ViewModelProvider(fragment.activity as ReNewMainActivity).get(
                    ReNewMainViewModel::class.java
                )
            }
            else -> {
                ViewModelProvider(fragment).get(
                    LogbookViewModel2::class.java
                )

            }
        }
    }
}
