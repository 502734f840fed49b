package com.google.android.gms.internal.measurement

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.data.config.DiveComMainFragment
import app.transition.TransitionCallback
import dialog.DialogCallback

/**
 * A listener object of the app holding its kind and the values the listener works on (made as
 * e1_2(holder, model, 26, false) and e1_2(28, fragment, text)). Kind 28
 * is the hint target of a DiveComMainFragment (b): when shown, its text (c) goes into the
 * fragment's hint overlay. Kind 26 answers the debug search's "Start Debug Mode" dialog for the
 * user model (c) picked in the search fragment's holder (b): nothing in this version says what
 * debug mode does, so both answers only close the dialog.
 */
class e1_2 : TransitionCallback, DialogCallback {
    private val kind: Int
    @JvmField var b: Any? = null
    @JvmField var c: Any? = null
    @JvmField var d: Boolean = false

    constructor(b: Any?, c: Any?, kind: Int, d: Boolean) {
        this.kind = kind
        this.b = b
        this.c = c
        this.d = d
    }

    constructor(kind: Int, b: Any?, c: Any?) {
        this.kind = kind
        this.b = b
        this.c = c
    }

    override fun load() {
        if (kind != 28) return
        val overlay = (b as DiveComMainFragment).targ
        firstTextView(overlay)?.text = c as CharSequence?
    }

    override fun start() {}

    override fun cancel() {}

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
