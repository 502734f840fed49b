/*
 * A ViewPager that ignores touch input: both touch hooks return false, so pages change only from
 * code. A null context throws at the !! before ViewPager is built.
 */
package com.ao.minevel.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SwipeDisabledPager(context: Context?, attrs: AttributeSet?) : ViewPager(context!!, attrs) {

    fun setPagingEnabled(pagingEnabled: Boolean) {}

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return false
    }
}
