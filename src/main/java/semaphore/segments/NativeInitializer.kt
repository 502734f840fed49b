package semaphore.segments

import com.ao.minevel.module.underfilter.GL2JNILib

/**
 * Prepares the filter renderer once per process, before the first preview is built.
 */
object NativeInitializer {

    @Volatile
    var initialized = false

    @Synchronized
    fun initialize() {
        if (!initialized) {
            initialized = true
            GL2JNILib.reset()
        }
    }
}
