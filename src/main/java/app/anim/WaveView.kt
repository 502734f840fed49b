/*
 * Draws one circle in the wave button's paint, centred in the view's top-left square. A 200 by 300
 * view with waveWidth 10 gets centre (100, 100) and radius 90.
 */
package app.anim

import android.content.Context
import android.graphics.Canvas
import android.view.View
import com.ao.minevel.customAnimationBtn.WaveBtn

class WaveView(private val button: WaveBtn, context: Context?) : View(context) {
    init {
        this.setVisibility(View.INVISIBLE)
    }

    override fun onDraw(canvas: Canvas) {
        val center = (Math.min(this.width, this.height) / 2).toFloat()
        val radius = center - button.waveWidth
        canvas.drawCircle(center, center, radius, button.wavePaint!!)
    }
}
