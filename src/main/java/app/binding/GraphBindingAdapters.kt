package app.binding

import app.logbook2.GraphDataObserver
import com.ao.minevel.ui.base.MinevelActivity
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import livedata.LiveDataUtil
import repository.DataRepository

/** Binding adapters of the log detail graph. */
object GraphBindingAdapters {
    /**
     * Loads the dive data of the log logId once and draws them in the graph with the given display
     * flags. Without a logId the graph is left as it is. The graph must sit in a MinevelActivity.
     */
    @JvmStatic
    fun setLogId(
        graphView: LogDetailGraphView,
        logId: String?,
        colorReversed: Boolean,
        leftTextGuideVisible: Boolean,
        robotVisible: Boolean,
        warningVisible: Boolean
    ) {
        if (logId == null) return
        val diveData = DataRepository.getDiveDataInstance().getLogbook(logId) ?: return
        LiveDataUtil.observeOnce(
            diveData,
            GraphDataObserver(graphView, colorReversed, leftTextGuideVisible, robotVisible, warningVisible,
                graphView.context as MinevelActivity)
        )
    }
}
