// Stand-in for play-services-measurement internals (not served): hands its task to an executor, wrapped in a
// TaggedTask (DispatchRunnable kind 4).
package app.events

import java.util.concurrent.Executor

class TaskRelay(@JvmField val executor: Executor, @JvmField val task: Runnable)
