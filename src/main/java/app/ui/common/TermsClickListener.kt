/*
 * Handles clicks on TermsDialog controls by action code. Code 0 copies the master checkbox to the
 * three item boxes and code 1 recomputes the master from them. Code 2 requires checkThree and
 * checkFour, shaking the first unchecked one, and only then records checkTwo in `agreed` and
 * dismisses. Codes 3 and above open the terms or privacy page.
 */
package app.ui.common

import android.view.View
import android.view.animation.Animation
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation

class TermsClickListener(private val dialog: TermsDialog, private val action :Int): View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                with(dialog.binding) {
                    val b = checkOne.isChecked
                    checkThree.isChecked = b
                    checkFour.isChecked = b
                    checkTwo.isChecked = b
                }
            }
            1 -> {
                with(dialog.binding) {
                    // The master is checked only when all three are; for example, checking two of
                    // them leaves it unchecked.
                    val b = checkThree.isChecked&&checkFour.isChecked&&checkTwo.isChecked
                    checkOne.isChecked = b

                }
            }
            2 -> {
                with(dialog.binding) {
                    if (!checkThree.isChecked) {
                        // This moves the box 10 px to the right and back over four cycles in 600
                        // ms, a wiggle that marks the required box still missing.
                        val shake: Animation = TranslateAnimation(0f, 10f, 0f, 0f).apply{

                            duration = 600
                            interpolator = CycleInterpolator(4f)
                        }
                        checkThree.startAnimation(shake)
                    }else if(!checkFour.isChecked){
                        val shake: Animation = TranslateAnimation(0f, 10f, 0f, 0f).apply{

                            duration = 600
                            interpolator = CycleInterpolator(4f)
                        }
                        checkFour.startAnimation(shake)
                    }else{
                        // checkTwo is optional, so its state becomes `agreed`. Since the dialog is
                        // not cancelable, this branch is the only way it closes itself.
                        dialog.agreed=checkTwo.isChecked
                        dialog.dismiss()
                    }
                }
            }
            3 -> {
                dialog.showWebPage(dialog.termsUrl)
            }
            else -> {
                dialog.showWebPage(dialog.privacyUrl)
            }
        }
    }
}
