package app.auth.client

import android.os.Looper

/**
 * Settings of a Google API client: how failed statuses become exceptions (mapper) and the looper
 * its callbacks run on.
 */
class ApiSettings(@JvmField val mapper: Any, @JvmField val looper: Looper)
