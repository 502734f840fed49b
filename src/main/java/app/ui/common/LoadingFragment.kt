package app.ui.common

import androidx.databinding.ObservableBoolean
import androidx.fragment.app.Fragment
import com.ao.minevel.ui.base.MinevelActivity

abstract class LoadingFragment : Fragment() {


    /**
     * Bindable loading flag, set alongside the host activity's loading indicator.
     */
    val loading = ObservableBoolean(false)
    /**
     * Both methods lock on this fragment. requireActivity throws when detached, and the host must
     * be a MinevelActivity.
     */
    @Synchronized
    fun hideLoading2() {
        if (requireActivity() != null) {
            loading.set(false)
            (requireActivity() as MinevelActivity).hideLoading()
        }
    }

    @Synchronized
    fun showLoading2() {
        if (requireActivity() != null) {
            loading.set(true)
            (requireActivity() as MinevelActivity).showLoading()
        }
    }

}
