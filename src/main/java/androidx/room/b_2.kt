package androidx.room

import android.content.Context
import kotlin.jvm.internal.Intrinsics

/**
 * Outlined helpers shared by the app's files: two map puts in one call, the application context
 * with its null check, and the throw of a failed cast.
 */
object b_2 {

    /** Puts first under firstKey and second under secondKey. */
    @JvmStatic
    fun j(first: Int, map: HashMap<String, Int>, firstKey: String, second: Int, secondKey: String) {
        map[firstKey] = first
        map[secondKey] = second
    }

    /** The application context of context; label names the expression in the null-check message. */
    @JvmStatic
    fun e(context: Context, label: String): Context {
        val applicationContext = context.applicationContext
        Intrinsics.checkNotNullExpressionValue(applicationContext, label)
        return applicationContext
    }

    /** A value reached a cast that only null can pass. */
    @JvmStatic
    fun o(value: Any?) {
        throw ClassCastException()
    }
}
