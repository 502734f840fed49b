package app.recorder

import android.os.Handler
import android.os.Looper

/**
 * Handler of the media recording thread kept with the recorder state in CommonUtils.
 */
class RecorderHandler(looper: Looper) : Handler(looper)
