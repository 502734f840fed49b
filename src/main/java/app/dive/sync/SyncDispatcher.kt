package app.dive.sync

import app.callback.DialogCallback
import app.logbook2.DiveItem
import app.logbook2.LogDetailShareFragment
import app.units.AppUtils
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Divedata
import io.reactivex.Maybe
import java.util.Date

/**
 * Small callbacks of the sync and server-config calls.
 * - SyncDispatcher(): buildChartItems reads the value string out of a server-config entry.
 * - SyncDispatcher(callback, config): error handler of the config sync; reports failure to the
 *   dialog callback.
 * - SyncDispatcher(target, kind): observer function; kind 15 receives the dive-data row of the
 *   media shown by LogDetailShareFragment and builds its stickers from it.
 */
class SyncDispatcher : (Any?) -> Unit {
    private val target: Any?
    private val kind: Int
    private var callback: DialogCallback? = null

    constructor() {
        target = null
        kind = 0
    }

    constructor(target: Any?, kind: Int) {
        this.target = target
        this.kind = kind
    }

    constructor(callback: DialogCallback?, config: Config) {
        target = null
        kind = 1
        this.callback = callback
    }

    /**
     * The server stores each config as a string, or as an object whose "value" field holds it; an
     * entry without a value ends the Maybe with an error.
     */
    fun buildChartItems(serverConfig: Any?): Maybe<String> {
        val value: Any? = when (serverConfig) {
            is String -> serverConfig
            is Map<*, *> -> serverConfig["value"]
            else -> null
        }
        return if (value == null) {
            Maybe.error(IllegalStateException("server config has no value"))
        } else {
            Maybe.just(value.toString())
        }
    }

    override fun invoke(value: Any?) {
        when (kind) {
            1 -> callback?.onResult(false)
            15 -> buildStickers(target as LogDetailShareFragment, value as Divedata? ?: return)
            else -> {}
        }
    }

    /**
     * The depth, time, temperature and graph stickers of the row, one group (state) each, in the
     * fragment's units; margins are in dp. The time sticker gives the dive time at the shot and
     * the date and time it was taken.
     */
    private fun buildStickers(fragment: LogDetailShareFragment, row: Divedata) {
        val depth = if (fragment.isMetric) String.format("%.1fm", row.depth) else String.format("%.1fft", row.depth / 0.3048f)
        val temperature = if (fragment.isMetric) String.format("%.0f°C", row.temperature)
            else String.format("%.0f°F", AppUtils.celsiusToFahrenheit(row.temperature))
        val seconds = row.elapsedTime.toLong()
        val startDate = fragment.logbook?.startDate.orEmpty()
        val start = try { fragment.dateFormat.parse(startDate) } catch (e: Exception) {
            try { fragment.isoDateFormat.parse(startDate) } catch (e: Exception) { null }
        }
        val shotDate = start?.let { fragment.dateFormat.format(Date(it.time + seconds * 1000)) } ?: startDate
        fun sticker(state: Int, label: String, title: String, subtitle: String, margins: IntArray, vararg entries: String) =
            DiveItem(fragment).also {
                it.state = state
                it.label = label
                it.title = title
                it.subtitle = subtitle
                fragment.convertDpToPx(margins)
                it.sizes = margins
                it.entries.addAll(entries)
            }
        fragment.stickerList.clear()
        fragment.stickerList.add(sticker(0, "oneString", depth, "", intArrayOf(11, 11, 0, 0), "top", "left"))
        fragment.stickerList.add(sticker(1, "twoString", String.format("%02d:%02d", seconds / 60, seconds % 60), shotDate,
            intArrayOf(0, 11, 11, 0), "top", "right"))
        fragment.stickerList.add(sticker(2, "oneString", temperature, "", intArrayOf(0, 0, 11, 11), "bottom", "right"))
        fragment.stickerList.add(sticker(3, "graph", "", "", intArrayOf(11, 0, 5, -20), "bottom", "left"))
        fragment.diveDataAdapter.notifyDataSetChanged()
    }
}
