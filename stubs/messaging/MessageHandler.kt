// Stand-in for the messaging library's internal Handler (not served): a Handler on a looper that passes each
// message to its callback.
package messaging

import android.os.Handler
import android.os.Looper

class MessageHandler(looper: Looper, callback: Handler.Callback) : Handler(looper, callback)
