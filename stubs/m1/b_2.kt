// Stand-in for merged play-services-basement internals (not served under this name): platform version checks.
package m1

import android.os.Build

object b_2 {
    /** True on Android 8.0 (O) and later. */
    @JvmStatic
    fun d(): Boolean = Build.VERSION.SDK_INT >= 26
}
