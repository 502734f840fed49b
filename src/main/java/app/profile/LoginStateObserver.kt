/*
 * Acts only when the value is the Int 3 and ignores null and all other values. It refreshes the
 * UI, observes the logbooks for the view's lifetime and syncs with the server. If a search is
 * running, it ends the search and posts runnable 26 after 400 ms.
 */
package app.profile

import android.os.Handler
import androidx.lifecycle.Observer
import app.minevel.dispatch.DispatchRunnable
import repository.DataRepository

class LoginStateObserver(private val f: ProfileFragment) : Observer<Any?> {
    override fun onChanged(i: Any?) {
        val status = i as Int?
        if (status != null && status == 3) {
            f.refreshUi()
            val logbookDataLiveData = DataRepository.getInstance().getAllLogbooks()!!
            logbookDataLiveData.observe(f.viewLifecycleOwner, StatsObserver(logbookDataLiveData, f, EmailVerifyCallback(f)))
            f.syncDataWithServer(null)
            if (f.viewModel!!.isSearching.getValue()!!) { f.viewModel!!.isSearching.postValue(false); Handler().postDelayed(DispatchRunnable(f, 26), 400) }
        }
    }
}
