package network

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Logbook
import repository.DataRepository
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Background work of two kinds.
 * - HttpTask(context, url, callback).execute(key1, value1, key2, value2, ...): POSTs the pairs as
 *   a form to a cloud function; the reply text (null on failure) is kept in text and handed to the
 *   callback (a LogoutCallback or a Listener) on the main thread.
 * - HttpTask(logbook, samples).execute(): stores the dive-data samples of a finished dive. The
 *   samples are copied here, so the caller may clear its list right away.
 */
class HttpTask : AsyncTask<String, Void, String?> {

    /** Receives the reply of a form request. */
    interface Listener {
        fun onHttpResult(result: String?)
    }

    private val context: Context?
    private val url: String?
    private val callback: Any?
    private val logbook: Logbook?
    private val samples: List<Divedata>?

    var text: String? = null

    constructor(context: Context, url: String, callback: Any?) {
        this.context = context
        this.url = url
        this.callback = callback
        this.logbook = null
        this.samples = null
    }

    constructor(logbook: Logbook, samples: List<Divedata>) {
        this.context = null
        this.url = null
        this.callback = null
        this.logbook = logbook
        this.samples = ArrayList(samples)
    }

    override fun doInBackground(vararg params: String): String? {
        if (url == null) {
            saveSamples()
            return null
        }
        return try {
            post(url, params)
        } catch (e: Exception) {
            Log.w("HttpTask", "request failed: " + e.message)
            null
        }
    }

    override fun onPostExecute(result: String?) {
        text = result
        when (callback) {
            is LogoutCallback -> callback.onLogoutResult(result ?: "")
            is Listener -> callback.onHttpResult(result)
        }
    }

    private fun saveSamples() {
        val repository = DataRepository.getDiveDataInstance()
        for (sample in samples!!) {
            // A reading the recorder only kept in memory (replaceLastSample) has no log or id yet.
            if (sample.logId == logbook!!.logId) repository.insertDiveData(sample)
        }
    }

    private fun post(address: String, pairs: Array<out String>): String {
        val body = StringBuilder()
        var i = 0
        while (i + 1 < pairs.size) {
            if (body.isNotEmpty()) body.append('&')
            body.append(URLEncoder.encode(pairs[i], "UTF-8"))
                .append('=')
                .append(URLEncoder.encode(pairs[i + 1], "UTF-8"))
            i += 2
        }
        val connection = URL(address).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = 15000
            connection.readTimeout = 15000
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            OutputStreamWriter(connection.outputStream, "UTF-8").use { it.write(body.toString()) }
            val stream = if (connection.responseCode < 400) connection.inputStream else connection.errorStream
            return BufferedReader(InputStreamReader(stream, "UTF-8")).use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }
}
