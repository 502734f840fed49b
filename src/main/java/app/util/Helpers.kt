package app.util

import androidx.lifecycle.MutableLiveData
import com.ao.minevel.data.Entity.Config
import repository.AppRepository

/** Small shared helpers: linear interpolation, LiveData with a first value, list and string building. */
object Helpers {

    /** (a - b) * t + d: with d = b this is the point at fraction t from b towards a. */
    @JvmStatic
    fun lerp(a: Float, b: Float, t: Float, d: Float): Float = (a - b) * t + d

    @JvmStatic
    fun <T : String?> newStringLiveData(value: T): MutableLiveData<T> = MutableLiveData<T>(value)

    @JvmStatic
    fun <T : Boolean?> newBooleanLiveData(value: T): MutableLiveData<T> = MutableLiveData<T>(value)

    @JvmStatic
    fun <T> mutableLiveDataOf(value: T): MutableLiveData<T> = MutableLiveData<T>(value)

    /** The n-th element counted from the end (1 = the last). */
    @JvmStatic
    fun <T> getFromEnd(list: List<T>, n: Int): T = list[list.size - n]

    @JvmStatic
    fun newBuilderFrom(text: String): StringBuilder = StringBuilder(text)

    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()

    @JvmStatic
    fun concat2(first: String?, second: String?): String = first + second

    @JvmStatic
    fun appendCharTo(sb: StringBuilder, text: String, c: Char): String = sb.append(text).append(c).toString()

    /** text followed by value, e.g. "MoveLap With TopMargin : 12". */
    @JvmStatic
    fun concatIntString(value: Int, text: String): String = text + value

    /** text followed by value, e.g. the mapper's "The tag for ... is invalid. Received: " + tag. */
    @JvmStatic
    fun concat(value: Any?, text: String): String = text + value

    /** A copy of the current config, or a default one when none is stored yet. */
    @JvmStatic
    fun loadConfig(): Config = AppRepository.configRepository.getConfig(false) ?: Config()

    /** For a value that has no instances (a binding variable of type Void): only null passes. */
    @JvmStatic
    fun checkIsNull(value: Any?) {
        if (value != null) throw ClassCastException()
    }
}
