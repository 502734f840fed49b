package R

/** The outcome of a sync session: success, the message to show when it failed, and its data. */
class ResultState(val success: Boolean, val message: String?, val data: Any?)
