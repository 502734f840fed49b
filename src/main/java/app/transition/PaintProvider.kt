/*
 * Two shared factories return a fresh Paint on each call: plainInstance gives a default Paint, and
 * clearInstance gives one whose CLEAR xfermode erases what it draws over.
 */
package app.transition

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode

class PaintProvider private constructor(val flag: Int) : () -> Paint {

  override fun invoke(): Paint = when (flag) {
    PLAIN -> Paint()
    else -> Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
  }

  companion object {
    private const val PLAIN = 0
    private const val CLEAR = 1

    val plainInstance = PaintProvider(PLAIN)
    val clearInstance = PaintProvider(CLEAR)
  }
}
