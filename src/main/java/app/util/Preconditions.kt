/*
 * Each check hands back its argument unchanged when it passes, so a caller can check and assign in
 * one expression, and throws at once when it fails; a message object is turned into text only on
 * that failure.
 */
package app.util

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.ApiExceptionUtil

/** Argument checks (message first), and the exception for a failed Play services status. */
object Preconditions {

    @JvmStatic
    fun checkNotNull(value: Any?): Any {
        if (value == null) throw NullPointerException("null reference")
        return value
    }

    @JvmStatic
    fun checkNotNull(value: Any?, message: Any): Any {
        if (value == null) throw NullPointerException(message.toString())
        return value
    }

    @JvmStatic
    fun checkNotEmpty(value: String?): String {
        if (value.isNullOrEmpty()) throw IllegalArgumentException("Given String is empty or null")
        return value
    }

    /**
     * The message comes first here: checkArgument("bad", false) throws
     * IllegalArgumentException("bad").
     */
    @JvmStatic
    fun checkArgument(message: Any, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message.toString())
    }

    @JvmStatic
    fun exceptionFromStatus(status: Status): ApiException = ApiExceptionUtil.fromStatus(status)
}
