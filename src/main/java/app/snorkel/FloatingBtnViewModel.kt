/*
 * Holds the floating button's LiveData state plus two timestamps that the timer branch of
 * FloatingBtnObserver compares against the clock.
 */
package app.snorkel

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.base.MinevelApplication

class FloatingBtnViewModel : ViewModel() {
    val currentMedia = MutableLiveData<Media?>()
    val visible = MutableLiveData<Boolean>()
    val alpha = MutableLiveData<Float>()
    val visibility = MutableLiveData<Int>()
    val store = MinevelApplication.presenter
    init {
        visible.value = false
        alpha.value = 1f
        visibility.value = View.VISIBLE
    }
    fun show(activity: MinevelActivity){
        alpha.value = 1f
        touchedAt = System.currentTimeMillis()
        // shownAt is stamped only when the button goes from hidden to visible, so tapping while
        // visible never delays the auto-hide, though touchedAt still restarts the fade timer.
        if(!visible.value!!) {
            visible.value = true
            shownAt = System.currentTimeMillis()
        }
    }
    var shownAt : Long = 0
    var touchedAt : Long = 0
}
