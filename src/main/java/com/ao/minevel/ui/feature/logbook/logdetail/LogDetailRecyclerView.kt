/*
 * A RecyclerView that carries the media lists, a scroll callback and a lockable layout manager;
 * LogDetailActivity fills these fields, which are lateinit and throw if read before they are set.
 */
package com.ao.minevel.ui.feature.logbook.logdetail

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.logbook2.ScrollCallback
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.ui.custom.LockableLinearLayoutManager

class LogDetailRecyclerView(context: Context, attrs: AttributeSet) : RecyclerView(context, attrs) {

    lateinit var allMedias: ArrayList<Media>
    lateinit var positionMedias: ArrayList<Int>

    var scrollCalback: ScrollCallback? = null
    lateinit var mLayoutManager: LockableLinearLayoutManager
}
