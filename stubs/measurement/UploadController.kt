// Stand-in for play-services-measurement internals (not served under these names): the upload side of the
// measurement runtime. A controller owns its components (store, settings, queue, worker, policy, monitor, runner);
// each component counts itself in when initialized, and processUploads runs an upload pass once all are ready.
package measurement

import android.util.Log
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicLong

class UploadController(@JvmField var environment: Any?) {
    @JvmField var monitor: UploadMonitor? = null
    lateinit var store: UploadStore
    lateinit var settings: UploadSettings
    lateinit var queue: UploadQueue
    lateinit var worker: UploadWorker
    lateinit var policy: UploadPolicy
    lateinit var runner: UploadRunner

    @JvmField val expectedComponents = 5
    @JvmField var initializedComponents = 0
    @JvmField var isInitialized = false
    @JvmField var lastUploadMillis = 0L

    private val scheduler = Scheduler()
    private val config = Config()
    private val logger = Logger()

    fun scheduler(): Scheduler = scheduler

    fun config(): Config = config

    fun logger(): Logger = logger

    fun clock(): Long = System.currentTimeMillis()

    /** One upload pass: nothing before initialization; otherwise the store is readied and the pass time kept. */
    fun processUploads() {
        if (!isInitialized) return
        checkInitialized(store)
        store.prepare()
        lastUploadMillis = clock()
    }

    class Config {
        @JvmField var environment: Any? = null
    }

    /** The single worker thread the upload steps must run on. */
    class Scheduler {
        @Volatile private var workerThread: Thread? = null
        private val executor: ExecutorService = Executors.newSingleThreadExecutor { r ->
            Thread(r, "measurement-upload").also { workerThread = it }
        }

        fun runOnWorker(task: Runnable) {
            executor.execute(task)
        }

        fun checkOnWorkerThread() {
            check(Thread.currentThread() === workerThread) { "Call expected from worker thread" }
        }
    }

    class Logger {
        @JvmField val warning = Channel(Log.WARN)
    }

    class Channel(private val priority: Int) {
        fun log(message: String, vararg args: Any?) {
            Log.println(priority, "Measurement", message + args.joinToString(prefix = " ", separator = ", "))
        }
    }

    companion object {
        @JvmStatic
        fun checkInitialized(component: UploadComponent) {
            check(component.initialized) { "Component not initialized" }
        }
    }
}

/** A part of the controller; initialize counts it in. */
open class UploadComponent(@JvmField val controller: UploadController) {
    @JvmField var initialized = false

    fun initialize() {
        check(!initialized) { "Can't initialize twice" }
        initialized = true
        controller.initializedComponents++
    }
}

class UploadStore(controller: UploadController) : UploadComponent(controller) {
    @JvmField var prepared = false

    fun prepare() {
        prepared = true
    }
}

class UploadSettings(controller: UploadController) : UploadComponent(controller) {
    /** When uploads were first set up (0 until then). */
    @JvmField val initTime = AtomicLong(0L)
}

class UploadQueue(controller: UploadController) : UploadComponent(controller)

class UploadWorker(controller: UploadController, @JvmField val id: Int) : UploadComponent(controller)

class UploadPolicy(controller: UploadController) : UploadComponent(controller)

/** Watches the controller (created when it starts). */
class UploadMonitor(@JvmField val controller: UploadController)

/** Runs upload passes of its controller (TaskRunnable kind 2). */
class UploadRunner(@JvmField val controller: UploadController)
