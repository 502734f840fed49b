/*
 * Builds a new Paint set to the stored color on each call.
 */
package app.transition

import android.graphics.Paint

class ColorPaintProvider(val color: Int) : () -> Paint {

  override fun invoke(): Paint {
    return Paint().apply {
      this.color = this@ColorPaintProvider.color
    }
  }
}
