// Stand-in for datatransport-runtime's SQLite event store (not served under these names): stored events of a
// transport context, their metadata rows and the counts of dropped events.
package persistence

import android.database.sqlite.SQLiteDatabase
import metrics.DropReason
import transport.TransportContext

/** A step run on the store's database. */
fun interface DatabaseFunction {
    fun apply(o: Any): Any
}

class EventStoreConfig(val loadBatchSize: Int)

/** One name/value row of event_metadata. */
class EventMetadata(val name: String, val value: String)

class EventInternal(val payload: ByteArray, val metadata: Map<String, String>) {
    fun toBuilder() = Builder(payload, HashMap(metadata))

    class Builder(private val payload: ByteArray, private val metadata: MutableMap<String, String>) {
        fun addMetadata(name: String, value: String) = apply { metadata[name] = value }

        fun build() = EventInternal(payload, metadata)
    }
}

/** An event as stored, under its row id. */
class PersistedEvent(val id: Long, val transportContext: TransportContext, val event: EventInternal)

class EventStore(private val database: SQLiteDatabase, val config: EventStoreConfig) {
    init {
        database.execSQL("CREATE TABLE IF NOT EXISTS events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, payload BLOB NOT NULL)")
        database.execSQL("CREATE TABLE IF NOT EXISTS event_metadata (event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)")
        database.execSQL("CREATE TABLE IF NOT EXISTS log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
    }

    fun getDatabase(): SQLiteDatabase = database

    /** Up to limit events of context, oldest first, without their metadata. */
    fun loadEvents(db: SQLiteDatabase, context: TransportContext, limit: Int): MutableList<PersistedEvent> {
        val events = ArrayList<PersistedEvent>()
        db.query("events", arrayOf("_id", "payload"), "backend_name = ? AND priority = ?",
            arrayOf(context.backendName, context.priority.ordinal.toString()), null, null, "_id", limit.toString()).use {
            while (it.moveToNext()) events.add(PersistedEvent(it.getLong(0), context, EventInternal(it.getBlob(1), emptyMap())))
        }
        return events
    }

    fun recordDroppedEvent(count: Long, reason: DropReason, logSource: String) {
        database.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", arrayOf<Any>(logSource, reason.number))
        database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
            arrayOf<Any>(count, logSource, reason.number))
    }

    companion object {
        /** The ids of persisted events as an SQL list, e.g. "(3,7)". */
        fun toIdList(events: Iterable<*>): String = events.joinToString(",", "(", ")") { (it as PersistedEvent).id.toString() }
    }
}
