/*
 * Runnable that dispatches on kind to one of several unrelated deferred jobs: login form setup,
 * strict-mode violation handling, a toast, a sync batch update, a focus callback and a purchase
 * history query. Each branch casts target and payload to its own types, so callers must pair kind
 * with matching objects or the cast throws. Kind 5 and the default branch guard library callbacks
 * with CrashShieldHandler. They return early when the object is already marked as crashing, and
 * they pass any throwable to handleThrowable instead of letting it escape.
 */
package app.login.handlers

import app.sync3.RenewalDatabase
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import com.ao.minevel.R
import com.ao.minevel.ui.feature.login.LoginFragment
import android.view.ViewTreeObserver
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.diving3.DivingPresenter
import app.sync2.SyncManager

class DeferredRunnable(private val kind: Int, private val target: Any, private val payload: Any) : Runnable {
    override fun run() {
        when(kind) {
            0 -> {
                val fragment = target as LoginFragment
                val sb = payload as StringBuilder
                fragment.titleView!!.text = sb.toString()
                // New users have emailInput cleared and turned into a masked password field, with
                // the toggle anchored to btn_create. Existing users have the toggle anchored to
                // login_email_input instead.
                if (fragment.isNewUser) {
                    fragment.emailInput!!.setText("")
                    fragment.emailInput!!.apply {
                        hint = fragment.getString(R.string.input_hint_passoword)
                        inputType = InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                    }
                    var lp = fragment.visibilityToggle!!.layoutParams as RelativeLayout.LayoutParams
                    lp.addRule(RelativeLayout.ALIGN_TOP, R.id.btn_create)
                    lp.addRule(RelativeLayout.ALIGN_END,  R.id.btn_create)
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM,  R.id.btn_create)
                }else{
                    val lp = fragment.visibilityToggle!!.layoutParams as RelativeLayout.LayoutParams
                    lp.addRule(RelativeLayout.ALIGN_TOP,  R.id.login_email_input)
                    lp.addRule(RelativeLayout.ALIGN_END,  R.id.login_email_input)
                    lp.addRule(RelativeLayout.ALIGN_BOTTOM,  R.id.login_email_input)
                }
                // The toggle becomes visible at alpha 0, so it stays unseen until its alpha is
                // raised elsewhere.
                fragment.visibilityToggle!!.alpha = 0f
                fragment.visibilityToggle!!.visibility = View.VISIBLE
            }
            1 -> FragmentStrictMode.onPolicyViolation(payload as Violation)
            // Logs the violation and then rethrows it, leaving it uncaught on the thread running
            // this runnable.
            2 -> { android.util.Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + target, payload as Violation); throw payload }
            3 -> Toast.makeText((target as DivingPresenter).activity!!.getContext(), payload as String, Toast.LENGTH_SHORT).show()
            4 -> {
                val m = target as SyncManager
                // The batch is cleared before the payload function runs, so updateRenewal receives
                // only what the batch holds afterwards. Nothing is saved while batch is null.
                m.firebase.batch?.clear()
                (payload as Function0<*>).invoke()
                if (m.firebase.batch != null) {
                    RenewalDatabase.updateRenewal(m.firebase.batch!!)
                }
            }
            5 -> {
                val v = target as View
                val m = payload as ViewTreeObserver.OnGlobalFocusChangeListener
                if (CrashShieldHandler.isObjectCrashing(m)) return
                try {
                    if (v is EditText) {
                        // The listener is told focus moved from null to the view, and only when
                        // the view is an EditText.
                        m.onGlobalFocusChanged(null, v)
                    }
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, m)
                }
            }
            else -> {
                val w = target as InAppPurchaseBillingClientWrapper
                val r = payload as Runnable
                if (CrashShieldHandler.isObjectCrashing(InAppPurchaseBillingClientWrapper::class.java)) return
                try {
                    w.queryPurchaseHistory("inapp", r)
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(e, InAppPurchaseBillingClientWrapper::class.java)
                }
            }
        }
    }
}
