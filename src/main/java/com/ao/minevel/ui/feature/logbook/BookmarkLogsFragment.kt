/*
 * Shows bookmarked logbook entries in a RecyclerView and keeps them in step with the activity-wide
 * LogbookViewModel. onCreateView binds the fragment-scoped LogbookViewModel2 and the
 * scroll-distance LiveData to the layout. It then sets up the list, gives that view model this
 * fragment and the activity's FragmentManager, and subscribes three BookmarkObservers to the
 * shared log source and filter spinners. When a log detail screen returns, onActivityResult
 * re-posts groupedLogbooks so that its observers run again.
 */
package com.ao.minevel.ui.feature.logbook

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
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import app.ui.common.LoadingFragment
import app.databinding.ListScreenBinding2
import app.logbook.BookmarkLogsItem
import app.logbook.BookmarkObserver
import app.logbook.BottomSpacingDecoration
import app.logbook.LogScrollListener
import app.logbook.LogbookGroup

import app.logbook.LogbookViewModel
import app.logbook.LogbookViewModel2
import app.ui.renewmain.ReNewMainViewModel


class BookmarkLogsFragment : LoadingFragment() {

    lateinit var binding: ListScreenBinding2

    /**
     * Scoped to the activity, so every fragment of that activity that asks for LogbookViewModel
     * gets this same instance and its filter state.
     */
    val viewModel : LogbookViewModel by lazy {
        ViewModelProvider(requireActivity()).get(LogbookViewModel::class.java)
    }

    /**
     * Scoped to this fragment, so the instance lives as long as the fragment and survives
     * configuration changes.
     */
    val listViewModel : LogbookViewModel2 by lazy {
        ViewModelProvider(this).get(LogbookViewModel2::class.java)
    }

    val sharedViewModel by lazy { ViewModelProvider(requireActivity()).get(ReNewMainViewModel::class.java) }

    var pendingReload = false
    val scrollDistance = MutableLiveData(0f)

    val logItems = ArrayList<LogbookGroup>()
    val selectedLogs = ArrayList<LogbookGroup>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.list_screen_2, container, false)
        binding.lifecycleOwner = this
        binding.model = listViewModel
        binding.liveData = scrollDistance

        val animator = DefaultItemAnimator()
        with (binding.list) {
            this.itemAnimator = animator
            this.layoutManager = LinearLayoutManager(this@BookmarkLogsFragment.context)
            this.adapter = BookmarkLogsItem(this@BookmarkLogsFragment)
            addItemDecoration(BottomSpacingDecoration().apply {
                // getDimension gives pixels as a float, toInt truncates it and unaryMinus negates
                // it, so 16.5px becomes a bottom margin of -16; context!! throws if the fragment
                // is not attached.
                bottomMargin = this@BookmarkLogsFragment.context!!.resources.getDimension(R.dimen.default_spacing).toInt().unaryMinus()
            })
            this.addOnScrollListener(LogScrollListener(binding, this@BookmarkLogsFragment))
        }

        with(listViewModel) {
            this.ownerFragment = this@BookmarkLogsFragment
            this.fragmentManager = this@BookmarkLogsFragment.activity!!.supportFragmentManager
        }

        // Each observer is tagged 0, 1 or 2 by source and bound to viewLifecycleOwner, so it is
        // dropped with the view and added again on the next onCreateView.
        viewModel.freeLogbooks.observe(viewLifecycleOwner, BookmarkObserver(this, 0))
        viewModel.diveTypeSpinner.selectedType.observe(viewLifecycleOwner, BookmarkObserver(this, 1))
        viewModel.filterSpinner.selectedType.observe(viewLifecycleOwner, BookmarkObserver(this, 2))

        return binding.root
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            LogDetailActivity.DEFAULT_FLAG, LogMediaDetailActivity.DEFAULT_REQUEST_CODE_MARKER -> {
                // resultCode is not checked. Posting the current value again (true when unset)
                // still notifies groupedLogbooks observers, because LiveData dispatches every
                // value it is given; postValue delivers it later on the main thread.
                viewModel.groupedLogbooks.postValue(viewModel.groupedLogbooks.value ?: true)
                pendingReload = false
            }
        }
    }
}
