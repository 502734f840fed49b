/*
 * A ViewPager whose swiping can be turned off through pagingEnabled, and whose setCurrentItem
 * calls take their smooth-scroll choice from the smoothScroll field. Both flags start true in
 * init.
 */
package com.ao.minevel.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class CustomViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    var pagingEnabled: Boolean
    var smoothScroll: Boolean

    /**
     * When paging is off, both touch hooks return false, so the pager neither starts nor consumes
     * a drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onInterceptTouchEvent(event)
        } else false
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (pagingEnabled) {
            super.onTouchEvent(event)
        } else false
    }

    override fun setCurrentItem(item: Int) {
        super.setCurrentItem(item, smoothScroll)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        super.setCurrentItem(item, this.smoothScroll)
    }

    init {
        pagingEnabled = true
        smoothScroll = true
    }
}
