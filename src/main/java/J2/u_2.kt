package J2

import com.ao.minevel.data.Entity.Config
import repository.ConfigRepository
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Two of the app's statics the minifier merged: k() gives a copy of the current config, and d()
 * opens a web page request (a plain stand-in for the HTML client the app used, which is not
 * served: it fetches the page but does not parse it, so a CSS query finds no element).
 */
object u_2 {

    @JvmStatic
    fun k(): Config = ConfigRepository().getConfig(false)!!

    @JvmStatic
    fun d(url: String): Connection = Connection(url)

    class Connection(url: String) {
        @JvmField
        val a = Request(url)

        /** Sends the request and reads the page. */
        @Throws(IOException::class)
        fun a(): Document {
            val connection = URL(a.url).openConnection() as HttpURLConnection
            connection.connectTimeout = a.f
            connection.readTimeout = a.f
            for ((name, value) in a.headers) {
                connection.setRequestProperty(name, value)
            }
            try {
                return Document(connection.inputStream.bufferedReader().use { it.readText() })
            } finally {
                connection.disconnect()
            }
        }
    }

    /** The request: f is the timeout in ms; d removes a header, a sets one. */
    class Request(@JvmField val url: String) {
        @JvmField var f: Int = 30000
        @JvmField val headers = LinkedHashMap<String, String>()

        fun d(name: String) {
            headers.remove(name)
        }

        fun a(name: String, value: String) {
            headers[name] = value
        }
    }

    /** A fetched page; M finds the elements a CSS query selects (none, as it is not parsed). */
    class Document(@JvmField val html: String) {
        fun M(query: String): List<Element> = emptyList()
    }

    class Element(private val text: String) {
        fun K(): String = text
    }
}
