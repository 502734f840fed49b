package app.dive.sync

import app.callback.DialogCallback
import com.ao.minevel.data.Entity.Config
import io.reactivex.Maybe

/**
 * Small callbacks of the sync and server-config calls.
 * - SyncDispatcher(): buildChartItems reads the value string out of a server-config entry.
 * - SyncDispatcher(callback, config): error handler of the config sync; reports failure to the
 *   dialog callback.
 * - SyncDispatcher(target, kind): observer function; kind 15 receives the dive-data row of the
 *   media shown by LogDetailShareFragment.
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
            // 15: the fragment reads the row again when it builds a sticker, so nothing is kept.
            else -> {}
        }
    }
}
