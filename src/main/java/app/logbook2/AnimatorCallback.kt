/*
 * Reacts to the end of an animation according to kind. Kind 0 treats owner as a
 * LogDetailShareFragment and switches its image to centre-crop. Any other kind treats owner as a
 * NewMainActivity: it reads and resets the activity's state under the activity's lock, then either
 * opens the pairing screen or tears down the Bluetooth link, and finally rewinds the loading and
 * empty animations. Cancel, repeat and start events do nothing, and owner must match kind or the
 * cast throws.
 */
package app.logbook2

import android.animation.Animator
import android.bluetooth.BluetoothGatt
import android.content.Intent
import android.widget.ImageView
import app.diving.BluetoothListener
import com.ao.minevel.ui.preClass.MiniPairActivity
import com.ao.minevel.ui.preClass.main.NewMainActivity

class AnimatorCallback(
    val owner: Any?,
    val kind: Int
) : Animator.AnimatorListener {

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                // The !! throws if the fragment's imageView is still null when the animation ends.
                val imageView = (owner as LogDetailShareFragment).imageView!!
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }
            else -> {
                val newMainActivity = owner as NewMainActivity
                synchronized(newMainActivity.lock) {
                    val i = newMainActivity.state
                    // State 3 opens pairing and state 4 does nothing; any other value, such as 0
                    // or 1, takes the Bluetooth teardown path, and only when Bluetooth is on.
                    if (i != 3) {
                        if (i != 4) {
                            if (BluetoothListener.isBluetoothEnabled(newMainActivity)) {
                                newMainActivity.bleListener.setScanning(false)
                                val blu: BluetoothListener = newMainActivity.bleListener
                                try {
                                    // connected is cleared before disconnect(), so the flag
                                    // already reads false while the disconnect call is running.
                                    if (blu.connected) {
                                        blu.connected = false
                                        blu.gatt!!.disconnect()
                                    }

                                    val g: BluetoothGatt? = blu.gatt
                                    if (g != null) {
                                        g.close()
                                        // The field is set to null after close(), so a later pass
                                        // finds no GATT and skips closing.
                                        blu.gatt = null
                                    }
                                } catch (e: NullPointerException) {
                                }
                            }
                        }
                    } else {
                        val intent = Intent(newMainActivity, MiniPairActivity::class.java)
                        intent.putExtra("isRegisterMode", false)
                        newMainActivity.startActivityForResult(intent, 853)
                    }
                    // Reset runs in every branch and still under the lock, so a second end event
                    // sees state 0 and only takes the teardown path.
                    newMainActivity.state = 0
                }
                // This runs outside the lock on every non-zero kind, whatever the state was.
                newMainActivity.binding.loadingAnimation.setSpeed(1.0f)
                newMainActivity.binding.loadingAnimation.setProgress(0.0f)
                newMainActivity.binding.emptyAnimation.setSpeed(1.0f)
                newMainActivity.binding.emptyAnimation.setProgress(0.0f)
                newMainActivity.binding.leftContainer.setAlpha(1.0f)
            }
        }
    }

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
