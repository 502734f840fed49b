// Stand-in for play-services-measurement internals (not served): the arguments the upload controller is started
// with (TaskRunnable's controller constructor takes them and does not read them).
package startup

class StartupArgs
