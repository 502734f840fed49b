package diving

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.onDiving.freeDiving.FreeDiveDivingActivity
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkelDivingActivity

/**
 * Base of the diving screens (scuba, free, snorkel, realtime preview). It owns the activity-scoped
 * DivingBaseViewModel that the screen's fragments share and tells it which kind of dive runs.
 */
abstract class DivingActivityBase : MinevelActivity() {

    private var baseViewModel: DivingBaseViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = getViewModel()
        if (model.divingType.value == null) {
            model.divingType.value = when (this) {
                is FreeDiveDivingActivity -> DivingType.Free
                is SnorkelDivingActivity -> DivingType.Snorkel
                else -> DivingType.Scuba
            }
        }
    }

    /** The shared view model; created on first use, so it is available before onCreate ends. */
    fun getViewModel(): DivingBaseViewModel {
        var model = baseViewModel
        if (model == null) {
            model = ViewModelProvider(this)[DivingBaseViewModel::class.java]
            baseViewModel = model
        }
        return model
    }

    /** The same view model under the names the screens use. */
    val viewModel: DivingBaseViewModel
        @JvmName("viewModelProperty") get() = getViewModel()

    val diveViewModel: DivingBaseViewModel
        get() = getViewModel()

    fun divingBaseViewModel(): DivingBaseViewModel = getViewModel()

    fun viewModel(): DivingBaseViewModel = getViewModel()

    fun obtainBaseViewModel(): DivingBaseViewModel = getViewModel()
}
