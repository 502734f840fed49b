package android.support.v4.media

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.glide.BitmapReadyListener
import app.logbook2.LogDetailShareFragment
import app.media.listeners.RetouchFragment
import app.profile.ProfileFragment
import app.transition.TransitionCallback
import app.ui.common.MessageDialog
import com.ao.minevel.ui.preClass.main.NewMainActivity
import tabs.BackHandler

/**
 * The app's holder of two values, d and e, whose use kind picks:
 * 15 (made with a context) holds a context in d and, once g() ran, the MessageDialog shown with
 * it in e; 2 gets the filtered bitmap of a LogDetailShareFragment (d) whose root view is e;
 * 23 handles back for a RetouchFragment (d) shown in a NewMainActivity (e); 26 is the spotlight
 * target of a ProfileFragment (d) and puts the text e in the fragment's footer overlay when shown.
 * It also serves as the descriptor object handed to the sign-in client (ApiHolder.api), and as
 * the evaluator of the measurement rules (p).
 */
class f(private val kind: Int, @JvmField var d: Any?, @JvmField var e: Any?) : BitmapReadyListener, BackHandler, TransitionCallback {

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
