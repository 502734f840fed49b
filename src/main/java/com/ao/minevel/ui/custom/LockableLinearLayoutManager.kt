/*
 * A LinearLayoutManager whose vertical scrolling can be locked: canScrollVertically is true only
 * when verticalScrollEnabled is set and the base manager scrolls vertically.
 */
package com.ao.minevel.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

class LockableLinearLayoutManager : LinearLayoutManager {
    /**
     * Starts false, so a manager built with only a context can't scroll vertically until this is
     * set; the four-argument constructor sets it true.
     */
    var verticalScrollEnabled = false
        set


    constructor(context: Context?) : super(context) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        verticalScrollEnabled = true
    }

    override fun canScrollVertically(): Boolean {
        return verticalScrollEnabled && super.canScrollVertically()
    }
}
