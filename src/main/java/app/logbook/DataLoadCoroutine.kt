package app.logbook

import com.ao.minevel.data.Entity.Logbook
import kotlinx.coroutines.CoroutineScope

/**
 * Runs on Main for DispatchObserver's list branch: hands the logbooks read from Room to the shared
 * LogbookViewModel, whose freeLogbooks the RECENT/DATE/BOOKMARK/MAP pages observe. A null list
 * is handed on as an empty one.
 */
class DataLoadCoroutine(
    private val logbooks: List<Logbook>?,
    private val owner: LogbookMainFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.logbookViewModel.freeLogbooks.value = logbooks ?: ArrayList<Logbook>()
    }
}
