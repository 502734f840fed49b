/*
 * Shows a refreshable, scrollable list built from `DayLogSummary` data and keeps it in step with
 * view models shared with the host activity. `onCreateView` inflates the binding, sets up the
 * `RecyclerView`, starts a `SyncState` run when a user is logged in and the device is online, and
 * registers observers for shared state. Swipe-to-refresh and scrolling are handed to adapter
 * objects that receive this fragment. `onActivityResult` re-emits the grouping flag after a detail
 * screen returns. `onDestroy` disposes both this fragment's subscriptions and those of the current
 * sync.
 */
package com.ao.minevel.ui.feature.logbook

import R.SyncState
import livedata.LiveDataUtil
import app.databinding.RefreshListBinding
import app.events.TaskCallbackAdapter
import app.logbook.DayLogSummary
import app.logbook.LogScrollListener2
import app.logbook.LogbookViewModel
import app.logbook.LogbookViewModel3
import app.logbook.LogsObserver
import app.logbook.RecentLogsItem
import app.logbook.ResultObserver
import app.ui.renewmain.ReNewMainViewModel
import app.ui.common.LoadingFragment
import app.units.AppUtils
import session.UserSession
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import io.reactivex.disposables.CompositeDisposable

class RecentLogsFragment : LoadingFragment() {

    lateinit var binding: RefreshListBinding

    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance; `lazy`
     * defers `requireActivity()` until after attach, since it throws before then.
     */
    val sharedViewModel by lazy { ViewModelProvider(requireActivity()).get(ReNewMainViewModel::class.java) }

    val logsViewModel by lazy { ViewModelProvider(requireActivity()).get(LogbookViewModel::class.java) }
    /**
     * Scoped to this fragment, unlike the two above, so it is cleared together with the fragment.
     */
    val detailViewModel by lazy { ViewModelProvider(this).get(LogbookViewModel3::class.java) }

    val logItems = ArrayList<DayLogSummary>()
    val selectedItems = ArrayList<DayLogSummary>()
    /**
     * Disposed in `onDestroy`; any disposable added to it after that is disposed at once.
     */
    val disposables = CompositeDisposable()

    var  needsRefresh: Boolean = false
    /**
     * Starts at 0f and is bound to the layout as `refreshState`.
     */
    val progress = MutableLiveData<Float>().apply {
        value = 0f
    }
    /**
     * Null until the first sync; a new one is created only when none exists or the last one is
     * finished, so at most one sync runs at a time.
     */
    var refreshGuard: SyncState? = null

    /**
     * Returning from a log detail screen re-posts the grouped-logbooks flag so the list reloads.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results with any other request code are ignored.
        if ((requestCode == 907 || requestCode == 908)) {
            needsRefresh = false
            // Posts the current value, or true when it is unset, so observers are notified again
            // even though the value does not change.
            logsViewModel.groupedLogbooks.postValue(logsViewModel.groupedLogbooks.value ?: true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Aliases are needed because inside `apply` the receiver `this` is the binding, not the
        // fragment.
        val lc = this
        val fragment = this

        return DataBindingUtil.inflate<RefreshListBinding>(
            inflater, 2131558527,
            container, false
        )
            .also { binding = it }.apply {
                lifecycleOwner = lc
                viewModel = detailViewModel
                refreshState = progress

                listView.itemAnimator = DefaultItemAnimator()
                listView.layoutManager = LinearLayoutManager(fragment.context)
                listView.adapter = RecentLogsItem(fragment)
                listView.addOnScrollListener(LogScrollListener2(this, fragment))

                /* ingest viewmodel data */
                if (UserSession.getUser() != null) {
                 // When offline or logged out, no sync starts and the list relies only on the
                 // observers below.
                 if (AppUtils.isNetworkConnected(requireContext())) {
                     sharedViewModel.events.value = true
                     if (refreshGuard == null || refreshGuard!!.finished) {
                         refreshGuard = SyncState(lifecycleOwner)
                         val liveData = refreshGuard!!.start()

                         LiveDataUtil.observe(
                             liveData, lifecycleOwner, ResultObserver(
                                 this@apply, fragment, 0
                             )
                         )
                     }
                 }
                }
                /* swipe-to-refresh */
                refreshLayout.setOnRefreshListener(
                    TaskCallbackAdapter(
                        4,
                        fragment,
                        this
                    )
                )

                // Tied to `viewLifecycleOwner`, so these observers are removed when the view is
                // destroyed and registered again on the next `onCreateView`.
                sharedViewModel.depthValue.observe(viewLifecycleOwner, LogsObserver(fragment, 0))
                /* listen for incoming data */
                logsViewModel.freeLogbooks.observe(viewLifecycleOwner, LogsObserver(fragment, 1))
                logsViewModel.diveTypeSpinner.selectedType.observe(viewLifecycleOwner, LogsObserver(fragment, 2))
                logsViewModel.filterSpinner.selectedType.observe(viewLifecycleOwner, LogsObserver(fragment, 3))


            }.root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()

        // Dispose of the refreshGuard's subscriptions
        refreshGuard?.let {
            // Marks the guard finished before disposing, so a later check treats it as done; the
            // cast throws if `disposables` is not a `CompositeDisposable`.
            it.finished = true
            (it.disposables as CompositeDisposable).dispose()
        }
    }

}
