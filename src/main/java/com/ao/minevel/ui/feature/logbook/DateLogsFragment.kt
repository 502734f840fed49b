/*
 * Lists logbook entries in the date view and refreshes them from the activity-wide
 * LogbookViewModel. onCreateView binds the fragment-scoped CalendarViewModel to the layout. It
 * sets up the RecyclerView with a DateLogsItem adapter and a LogDetailMediaFragment scroll
 * listener, and hands the calendar model this fragment and the activity's FragmentManager. Finally
 * it subscribes three LogbookObservers to the shared sources. onActivityResult re-posts
 * groupedLogbooks after a detail screen returns.
 */
package com.ao.minevel.ui.feature.logbook

import android.os.Bundle
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import app.ui.common.LoadingFragment
import app.databinding.ButtonPanelBinding
import app.logbook.CalendarViewModel
import app.logbook.LogbookGroup
import app.logbook.DateLogsItem
import logbook.LogDetailMediaFragment
import app.logbook.LogbookObserver
import app.logbook.LogbookViewModel

class DateLogsFragment : LoadingFragment() {

    lateinit var binding: ButtonPanelBinding

    /**
     * This is the same instance that BookmarkLogsFragment and LogBookMapFragment fetch when they
     * run in the same activity.
     */
    val viewModel : LogbookViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LogbookViewModel::class.java)
    }

    val filterViewModel : CalendarViewModel by lazy {
        ViewModelProvider(this).get(CalendarViewModel::class.java)
    }

    var pendingReload = false

    val logList = ArrayList<LogbookGroup>()
    val selectedLogs = ArrayList<LogbookGroup>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_date_logs, container, false)
        binding.lifecycleOwner = this
        binding.setViewModel(filterViewModel)

        val animator = DefaultItemAnimator()
        with (binding.itemList) {
            this.itemAnimator = animator
            this.layoutManager = LinearLayoutManager(this@DateLogsFragment.context)
            this.adapter = DateLogsItem(this@DateLogsFragment)
            this.addOnScrollListener(LogDetailMediaFragment(binding))
        }

        with(filterViewModel) {
            this.fragment = this@DateLogsFragment
            this.fragmentManager = this@DateLogsFragment.activity!!.supportFragmentManager
        }

        // Each observer gets its own tag, 0, 1 or 2, per source; bound to viewLifecycleOwner, they
        // are dropped with the view and added again on the next onCreateView.
        viewModel.freeLogbooks.observe(viewLifecycleOwner, LogbookObserver(this, 0))
        viewModel.diveTypeSpinner.selectedType.observe(viewLifecycleOwner, LogbookObserver(this, 1))
        viewModel.filterSpinner.selectedType.observe(viewLifecycleOwner, LogbookObserver(this, 2))

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            LogDetailActivity.DEFAULT_FLAG, LogMediaDetailActivity.DEFAULT_REQUEST_CODE_MARKER -> {
                // Only the two detail request codes trigger this, whatever the resultCode.
                // Re-posting the same value, or true when unset, is enough to notify the
                // groupedLogbooks observers.
                viewModel.groupedLogbooks.postValue(viewModel.groupedLogbooks.value ?: true)
                pendingReload = false
            }
        }
    }
}
