package com.ao.minevel.customAnimationBtn.PinchViewPager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.view.MotionEventCompat
import androidx.viewpager.widget.ViewPager

/**
 * This class is used to control the event to be swiped or not.
 */
class SwipeViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    /**
     * if it is true, we can scroll the pages of view
     * otherwise, no scroll feature
     */
    private var isPagingEnabled = true

    /**
     * set this boolean value, to decide whether we can scroll pager or not
     */
    fun setPagingEnabled(paging: Boolean) {
        this.isPagingEnabled = paging
    }

    /**
     * @return the result for either we can scroll the events or not by touch evnet.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (this.isPagingEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            // While paging is disabled, drag moves are never intercepted, so child views keep
            // receiving them and the pager cannot start a swipe.
            if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_MOVE) {
                return false
            }
            // Other actions still go through super so the pager's touch state stays current. If
            // super would intercept, the event is fed to onTouchEvent instead, but interception is
            // still refused.
            if (super.onInterceptTouchEvent(ev)) super.onTouchEvent(ev)
            false
        }
    }

    /**
     * @return whether the event was handled; moves are ignored while paging is disabled
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (this.isPagingEnabled) {
            super.onTouchEvent(ev)
        } else if (MotionEventCompat.getActionMasked(ev) == MotionEvent.ACTION_MOVE) {
            // Moves are dropped while disabled, so the pager does not scroll. Down, up and cancel
            // still reach super.
            false
        } else super.onTouchEvent(ev)

    }
}
