package app.units

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.regex.Pattern

/**
 * The shared state behind AppUtils: the elapsed-time clock of a dive, the password rule, date
 * formats and the media viewer's orientation.
 */
object PrefsHolder {
    @JvmField
    val appUtils: AppUtils = AppUtils

    @JvmField
    val utils: AppUtils = AppUtils

    @JvmField
    val prefs: AppUtils = AppUtils

    @JvmField
    val instance: PrefsHolder = this

    /** A password: at least 8 characters with a letter and a digit. */
    @JvmField
    val pattern: Pattern = Pattern.compile("^(?=.*[A-Za-z])(?=.*[0-9]).{8,}$")

    /** An email address. */
    @JvmField
    val emailPattern: Pattern = android.util.Patterns.EMAIL_ADDRESS

    /** Elapsed-time clock of AppUtils.getElapsedTime: started by the first call after a reset. */
    @JvmField
    var timerStarted: Boolean = false

    @JvmField
    var timerStartMillis: Long = 0L

    @JvmField
    val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @JvmField
    val dateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    @JvmStatic
    var orientation: Orientation = Orientation.Default

    /** A sensor sample arrived: the elapsed-time clock runs from the first one. */
    fun update() {
        AppUtils.getElapsedTime()
    }

    /** A new dive session begins: the elapsed-time clock starts again with the next sample. */
    @JvmStatic
    fun refresh() {
        synchronized(AppUtils) {
            timerStarted = false
        }
    }

    /** A new id for a media item. */
    @JvmStatic
    fun currentId(): String = AppUtils.generateUuid()

    @JvmStatic
    fun saveStringPref(context: Context, name: String, value: String) = AppUtils.saveStringPref(context, name, value)

    @JvmStatic
    fun saveBooleanPref(context: Context, name: String, value: Boolean) = AppUtils.saveBooleanPref(context, name, value)
}

