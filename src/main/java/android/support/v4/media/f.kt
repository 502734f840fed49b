package android.support.v4.media

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import app.glide.BitmapReadyListener
import app.logbook2.LogDetailShareFragment
import app.media.listeners.RetouchFragment
import app.profile.ProfileFragment
import app.transition.TransitionCallback
import app.ui.common.MessageDialog
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import com.ao.minevel.ui.preClass.main.NewMainActivity
import kotlin.jvm.internal.Ref
import network.HttpTask
import tabs.BackHandler

/**
 * The app's holder of two values, d and e, whose use kind picks:
 * 15 (made with a context) holds a context in d and, once g() ran, the MessageDialog shown with
 * it in e; 1 gets the answer of the share-hash check of a LogDetailActivity (d) and sets its flag
 * (e); 2 gets the filtered bitmap of a LogDetailShareFragment (d) whose root view is e;
 * 23 handles back for a RetouchFragment (d) shown in a NewMainActivity (e); 26 is the spotlight
 * target of a ProfileFragment (d) and puts the text e in the fragment's footer overlay when shown.
 * It also serves as the descriptor object handed to the sign-in client (ApiHolder.api), and as
 * the evaluator of the measurement rules (p).
 */
class f(private val kind: Int, @JvmField var d: Any?, @JvmField var e: Any?) : BitmapReadyListener, BackHandler, TransitionCallback,
    HttpTask.Listener {

    constructor(context: Context, kind: Int) : this(kind, context, null)

    /** Makes the MessageDialog on the held context the first time. */
    fun g() {
        if (e == null) {
            e = MessageDialog(d as Context)
        }
    }

    override fun onBitmapReady(bitmap: Bitmap, ok: Boolean) {
        val fragment = d as LogDetailShareFragment
        if (ok) {
            fragment.filteredImage = bitmap
        }
        fragment.loadImage(e as View, true)
    }

    /** Kind 1: an "OK" answer sets the flag and the log counts as shared. */
    override fun onHttpResult(result: String?) {
        val activity = d as LogDetailActivity
        val hashExistFlag = e as Ref.BooleanRef
        hashExistFlag.element = result == "OK"
        if (hashExistFlag.element) {
            Toast.makeText(activity.baseContext, activity.getString(R.string.share_success), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The measurement rule evaluator's step: the value of property in state. A value that is
     * already evaluated stands for itself.
     */
    fun p(state: A3.i_2, property: com.google.android.gms.internal.measurement.o): com.google.android.gms.internal.measurement.o =
        property

    /** Back closes the RetouchFragment and gives back handling to the activity again. */
    override fun handleBack() {
        val fragment = d as RetouchFragment
        val activity = e as NewMainActivity
        activity.backHandler = null
        activity.supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    /** The spotlight target is shown: its text goes into the overlay's text view. */
    override fun load() {
        if (kind != 26) return
        val overlay = (d as ProfileFragment).footerLayout ?: return
        firstTextView(overlay)?.text = e as CharSequence?
    }

    private fun firstTextView(view: View): TextView? {
        if (view is TextView) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                firstTextView(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }
}
