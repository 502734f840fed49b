/*
 * A function object whose result depends on action: 0 starts the activity's share flow and returns
 * Unit, and any other value returns the activity's LogMediaViewModel.
 */
package app.logbook2

import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity

class LogDetailViewModelProvider(private val activity: LogDetailActivity, private val action : Int) : () -> Any {
    override fun invoke(): Any {
        return when(action){
            0 -> {
                activity.shareLog()
                Unit
            }
            else -> ViewModelProvider(activity).get(LogMediaViewModel::class.java)
        }
    }

}
