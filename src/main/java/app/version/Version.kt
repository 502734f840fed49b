/*
 * Wraps a variable list of version numbers in BaseVersion, defaulting to 1.0.7.
 */
package app.version

import app.base.BaseVersion

class Version(vararg numbers: Int) :
        BaseVersion(*numbers) {
    companion object {

        @JvmField
        val DEFAULT = Version(1, 0, 7)

        init {
            Version()
        }
    }
}
