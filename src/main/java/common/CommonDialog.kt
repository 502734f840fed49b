/*
 * Builds a dialog in code: a vertical layout holding a title, a message and an end-aligned row of
 * two buttons. Every part starts hidden. Each setter fills one part and makes it visible, so parts
 * that are never set take no space.
 */
package common

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Dialog with a title, a message and a negative and a positive button.
 */
class CommonDialog(context: Context) : Dialog(context) {
    private val titleView = TextView(context)
    private val messageView = TextView(context)
    private val negativeButton = Button(context)
    private val positiveButton = Button(context)

    init {
        // 20 dp of padding converted to pixels; for example, a density of 2.0 gives 40 px on each
        // side.
        val padding = (context.resources.displayMetrics.density * 20).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        titleView.textSize = 18f
        // GONE takes no space, so an unset title or message leaves no gap.
        titleView.visibility = View.GONE
        messageView.visibility = View.GONE
        layout.addView(titleView)
        layout.addView(messageView)
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        negativeButton.visibility = View.GONE
        positiveButton.visibility = View.GONE
        // The negative button is added first, so it sits before the positive one in the
        // end-aligned row.
        buttons.addView(negativeButton)
        buttons.addView(positiveButton)
        layout.addView(buttons)
        setContentView(layout)
    }

    fun setTitleText(text: String?) {
        titleView.text = text
        titleView.visibility = View.VISIBLE
    }

    fun setMessageText(text: String?) {
        messageView.text = text
        messageView.visibility = View.VISIBLE
    }

    fun setPositiveText(text: String?) {
        positiveButton.text = text
        positiveButton.visibility = View.VISIBLE
    }

    fun setNegativeText(text: String?) {
        negativeButton.text = text
        negativeButton.visibility = View.VISIBLE
    }

    /** With dismissFirst the dialog closes before listener runs; otherwise listener decides. */
    fun setPositiveListener(dismissFirst: Boolean, listener: View.OnClickListener?) {
        // Attaching a listener also shows the button, even when no text has been set.
        positiveButton.visibility = View.VISIBLE
        positiveButton.setOnClickListener { v ->
            if (dismissFirst) dismiss()
            // With dismissFirst true and a null listener, the click only closes the dialog.
            listener?.onClick(v)
        }
    }

    fun setNegativeListener(listener: View.OnClickListener?) {
        negativeButton.visibility = View.VISIBLE
        // No dismiss is added here, so the listener has to close the dialog itself. A null
        // listener leaves the button doing nothing.
        negativeButton.setOnClickListener(listener)
    }
}
