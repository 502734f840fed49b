package app.scroll

import android.content.Context
import android.widget.OverScroller

/** The scroller a PinchImageView fling runs on. */
class FlingScroller(context: Context) {
    val overScroller = OverScroller(context)
}
