// Stand-in for kotlinx-coroutines-android's HandlerContext (its handler is private in the served jar): the Handler it posts to.
package app.coroutines

import android.os.Handler

class HandlerDispatcher(@JvmField val handler: Handler)
