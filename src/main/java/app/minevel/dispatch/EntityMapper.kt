/*
 * Converts Room table rows into app models for a fixed set of cases, chosen by the integer given
 * to the constructor and exposed as shared instances in the companion. Dive-data, logbook and
 * media cases go to LiveDataUtil. Media-file cases copy fields with ModelMapper and then parse the
 * stored status. Every other value builds SyncModel objects. Single-row cases pass null through,
 * while list cases expect a non-null list.
 */
package app.minevel.dispatch

import app.sync2.SyncDataType
import app.sync2.SyncModel
import com.ao.minevel.data.UserCase.MediaFile
import com.ao.minevel.data.localRoom.Table.DiveDataTable
import com.ao.minevel.data.localRoom.Table.LogbookTable
import com.ao.minevel.data.localRoom.Table.MediaTable
import listeners.ModelMapper
import livedata.LiveDataUtil
import repository.MediaFileStatus

class EntityMapper(val arity: Int) : (Any?) -> Any? {
    /**
     * Several values share one conversion: 0, 1 and 3, for example, all map a list of
     * DiveDataTable, so those instances differ only in name. A list element of the wrong table
     * type throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? = when (arity) {
        0 -> (p1 as List<*>).map { LiveDataUtil.toDiveData(it as DiveDataTable) }
        1 -> (p1 as List<*>).map { LiveDataUtil.toDiveData(it as DiveDataTable) }
        2 -> (p1 as DiveDataTable?)?.let { LiveDataUtil.toDiveData(it) }
        3 -> (p1 as List<*>).map { LiveDataUtil.toDiveData(it as DiveDataTable) }
        4 -> (p1 as LogbookTable?)?.let { LiveDataUtil.toLogbook(it) }
        5 -> (p1 as LogbookTable?)?.let { LiveDataUtil.toLogbook(it) }
        6 -> (p1 as List<*>).map { LiveDataUtil.toLogbook(it as LogbookTable) }
        7 -> (p1 as LogbookTable?)?.let { LiveDataUtil.toLogbook(it) }
        8 -> (p1 as List<*>).map { LiveDataUtil.toLogbook(it as LogbookTable) }
        9 -> (p1 as List<*>).map { LiveDataUtil.toLogbook(it as LogbookTable) }
        // The empty set leaves no field out of the copy. Status is then set from the table's
        // string with valueOf, which throws IllegalArgumentException for a name that is not a
        // MediaFileStatus constant.
        10 -> (p1 as MediaFileTable?)?.let { t ->
            (ModelMapper.mapWith(
                t,
                MediaFile::class.java,
                emptySet<String>()
            ) as MediaFile).apply { status = MediaFileStatus.valueOf(t.status) }
        }
        11 -> (p1 as List<*>).map { t ->
            val tt = t as MediaFileTable
            (ModelMapper.mapWith(
                tt,
                MediaFile::class.java,
                emptySet<String>()
            ) as MediaFile).apply { status = MediaFileStatus.valueOf(tt.status) }
        }
        12 -> (p1 as List<*>).map { m -> LiveDataUtil.toMedia(m as MediaTable) }
        13 -> (p1 as List<*>).map { m -> LiveDataUtil.toMedia(m as MediaTable) }
        14 -> (p1 as MediaTable?)?.let { LiveDataUtil.toMedia(it) }
        15 -> (p1 as List<*>).map { m -> LiveDataUtil.toMedia(m as MediaTable) }
        else -> (p1 as List<*>).map { t ->
            val table = t as SyncTable
            SyncModel().also { st ->
                st.userId = table.userId
                // The stored type string must name a SyncDataType constant, or valueOf throws.
                st.type = SyncDataType.valueOf(table.type)
                st.pk = table.pk
                st.time = table.time
            }
        }
    }
    /**
     * Each instance holds only its arity, so one copy of each can be shared by every caller.
     */
    companion object {
        val diveDataListFromTables = EntityMapper(0)
        val diveDataListFromTablesSecond = EntityMapper(1)
        val diveDataFromTable = EntityMapper(2)
        val diveDataListFromTablesThird = EntityMapper(3)
        val logbookFromTable = EntityMapper(4)
        val logbookFromTableSecond = EntityMapper(5)
        val logbookListFromTables = EntityMapper(6)
        val logbookFromTableThird = EntityMapper(7)
        val logbookListFromTablesSecond = EntityMapper(8)
        val logbookListFromTablesThird = EntityMapper(9)
        val mediaFileFromLog = EntityMapper(10)
        val mediaFileListFromLogs = EntityMapper(11)
        val mediaListFromTables = EntityMapper(12)
        val mediaListFromTablesSecond = EntityMapper(13)
        val mediaFromTable = EntityMapper(14)
        val mediaListFromTablesThird = EntityMapper(15)
        val syncModelListFromTables = EntityMapper(16)
    }
}
