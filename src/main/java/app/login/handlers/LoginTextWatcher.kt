/*
 * Moves the fragment's loginProcess between input states on every text change, so
 * LoginClickHandler knows whether a click should submit. Kind 0 watches the main input. There,
 * matching the email pattern toggles between INPUT_EMAIL and EMAIL_DONE, and
 * AppUtils.matchesPattern toggles between INPUT_PW and PW_DONE, but the password states change
 * only when isNewUser is true. Any other kind toggles only the password states, and only when
 * isNewUser is false, so the two watchers never both drive the password states. Only onTextChanged
 * does any work.
 */
package app.login.handlers

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import app.units.AppUtils
import app.units.PrefsHolder
import com.ao.minevel.ui.feature.login.LoginFragment

class LoginTextWatcher(private val fragment: LoginFragment, private val kind: Int) : TextWatcher {
    override fun onTextChanged(cs: CharSequence, start: Int, before: Int, count: Int) {

        val b = fragment
        when (kind) {
            0 -> {
                // When isNewUser is false and a password state is active, kind 0 ignores the
                // change and leaves that state to the other watcher.
                if (b.isNewUser || (b.loginProcess !== ButtonAction.INPUT_PW && b.loginProcess !== ButtonAction.PW_DONE)) {
                    when (b.loginProcess) {
                        // find() accepts a match anywhere in the text, not only a match of the
                        // whole input.
                        ButtonAction.INPUT_EMAIL -> if (PrefsHolder.emailPattern.matcher(cs.toString()).find()) b.setLoginProcess(ButtonAction.EMAIL_DONE)
                        ButtonAction.EMAIL_DONE -> if (!PrefsHolder.emailPattern.matcher(cs.toString()).find()) b.setLoginProcess(ButtonAction.INPUT_EMAIL)
                        ButtonAction.INPUT_PW -> {
                            Log.e("mmmmmmmmmmmmmm", "setLoginProcess444444: ${AppUtils.matchesPattern(cs.toString())}")
                            if (AppUtils.matchesPattern(cs.toString())) {
                                b.setLoginProcess(ButtonAction.PW_DONE)
                                Log.e("mmmmmmmmmmmmmm", "setLoginProcess1111")

                            }else{
                                // Failing text re-sets INPUT_PW, so setLoginProcess runs on every
                                // keystroke whether or not the state changes.
                                b.setLoginProcess(ButtonAction.INPUT_PW)
                            }
                        }
                        ButtonAction.PW_DONE -> {
                            Log.e("mmmmmmmmmmmmmm", "setLoginProcess333333: ${AppUtils.matchesPattern(cs.toString())}")
                            // Password became invalid again: drops back so the button shows a
                            // toast instead of submitting.
                            if (!AppUtils.matchesPattern(cs.toString())) {
                                b.setLoginProcess(ButtonAction.INPUT_PW)

                            }else{
                                b.setLoginProcess(ButtonAction.PW_DONE)

                            }
                            Log.e("mmmmmmmmmmmmmm", "setLoginProcess222")
                        }
                        else -> {}
                    }
                }
            }
            else -> {
                // This is the opposite of kind 0's isNewUser condition.
                if (!(b.isNewUser))  {
                    Log.e("mmmmmmmmmmmmmm", "setLoginProcess11 loginProcess : ${b.loginProcess.name}")
                    // Email states are ignored by this watcher.
                    when (b.loginProcess) {
                        ButtonAction.INPUT_PW -> {
                            Log.e("mmmmmmmmmmmmmm", "setLoginProcess444444: ${AppUtils.matchesPattern(cs.toString())}")
                            if (AppUtils.matchesPattern(cs.toString())) {
                                b.setLoginProcess(ButtonAction.PW_DONE)
                                Log.e("mmmmmmmmmmmmmm", "setLoginProcess1111")

                            }else{
                                b.setLoginProcess(ButtonAction.INPUT_PW)
                            }
                        }
                        ButtonAction.PW_DONE -> {
                            Log.e("mmmmmmmmmmmmmm", "setLoginProcess333333: ${AppUtils.matchesPattern(cs.toString())}")
                            if (!AppUtils.matchesPattern(cs.toString())) {
                                b.setLoginProcess(ButtonAction.INPUT_PW)

                            }else{
                                b.setLoginProcess(ButtonAction.PW_DONE)

                            }
                            Log.e("mmmmmmmmmmmmmm", "setLoginProcess222")
                        }
                        else -> {}
                    }
                }

        }
    }}

    /**
     * Required by TextWatcher and intentionally empty.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)=Unit

    override fun afterTextChanged(s: Editable)=Unit
}
