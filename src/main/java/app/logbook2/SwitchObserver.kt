/*
 * One Observer type whose action is chosen by kind. Kind 0 loads dive samples into a graph view,
 * kind 1 fills a map cluster item's images, kind 2 starts a logbook insert coroutine, and any
 * other kind runs a repository task for a Config and releases a latch. Each branch casts owner,
 * second and third to fixed types, so if they don't match kind the first emission throws
 * ClassCastException.
 */
package app.logbook2

import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.minevel.dispatch.DiveRepositoryTask
import app.minevel.dispatch.LogbookRepository
import app.logbook.map.LogbookClusterItem
import app.logbook.map.LogbookClusterRenderer
import app.sync2.DiveRepository
import app.sync2.LogbookInsertCoroutine
import app.sync2.SyncObserver
import app.units.AppUtils
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.LogbookType
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView
import com.google.android.gms.internal.measurement.f1_2
import java.util.concurrent.CountDownLatch
import l4.i0_2
import l4.p0_2

class SwitchObserver(
    val owner: Any?,
    val second: Any?,
    val kind: Int,
    val third: Any?
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val diveData = value as List<Divedata>?
                val logDetailShareFragment = owner as LogDetailShareFragment
                val graphView = second as LogDetailGraphView
                val ld = third as LiveData<Any>
                // On a null list the error toast is shown and the observer stays registered.
                if (diveData != null) {
                    logDetailShareFragment.diveDataList = diveData
                    for (curr in diveData) {
                        // Only the first entry whose component1 equals the media's diveDataId is
                        // used; the media!! throws if media is null and the list is non-empty.
                        if (curr.component1() == logDetailShareFragment.media!!.diveDataId) {
                            graphView.robotIndexOverride = curr.component4()
                            graphView.invalidate()
                            graphView.reset()
                            break
                        }
                    }
                    // The full list is handed over after any index override, whether or not a
                    // match was found.
                    graphView.setDiveData(diveData)
                    if (logDetailShareFragment.graphObserver != null) {
                        // Removing the observer after the first non-null list makes this a
                        // one-shot load.
                        ld.removeObserver(logDetailShareFragment.graphObserver!!)
                    }
                } else {
                    Toast.makeText(logDetailShareFragment.context, "Error in load data", Toast.LENGTH_LONG).show()
                }
            }
            1 -> {
                val list = value as List<Any>?
                val item = owner as LogbookClusterItem
                val mutableLiveData = second as MutableLiveData<Any>
                val renderer = third as LogbookClusterRenderer
                // A null list leaves both the images and the live data unchanged.
                if (list != null) {
                    // Clearing first makes the images a copy of the latest list rather than adding
                    // to earlier results.
                    item.images.clear()
                    item.images.addAll(list)
                    // The third argument is true only for SCUBA logbooks.
                    mutableLiveData.value = f1_2.n(
                        renderer.context,
                        list,
                        item.logbook.logbookType == LogbookType.SCUBA
                    )
                }
            }
            2 -> {
                val list2 = value as List<Logbook>?
                val syncInserter = owner as SyncObserver
                val minevelRepository = second as CountDownLatch
                val minevelRoom = third as LogbookRepository
                // list2 is passed on as is, even when it is null.
                val insertTask = LogbookInsertCoroutine(list2, minevelRepository, minevelRoom, syncInserter)
                // Start the insert task in a standalone coroutine, adding the default dispatcher when none is set
                val start = l4.A_2.DEFAULT
                var context = l4.B_2.d(M2.k_2.b, l4.I.c, true)
                val defaultDispatcher = l4.I.a
                if (context !== defaultDispatcher && context.get(M2.f.b) == null) {
                    context = context.plus(defaultDispatcher)
                }
                val coroutine: p0_2 = if (start.isLazy) i0_2(context, insertTask) else p0_2(context, true, true)
                start.invoke(insertTask, coroutine, coroutine)
                // The flag is written once start.invoke returns, without waiting for the insert
                // task to finish.
                AppUtils.saveBooleanPref(MinevelApplication.instance, "divingstatusISUpdated", false)

            }
            else -> {
                val config = value as Config?
                val repository = owner as DiveRepository
                val latch = second as java.util.concurrent.CountDownLatch
                val upsertEntry = third as Map.Entry<*, *>
                repository.execute(DiveRepositoryTask(config, repository, 4, upsertEntry))
                // Counted down once per emission, right after the task is handed to execute, so a
                // waiter is released only after this observer has fired as many times as the latch
                // count.
                latch.countDown()
            }
        }
    }
}
