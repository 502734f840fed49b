/*
 * Backs a list view with DiveItem entries, building each row through the fragment's
 * createStickerView and marking selected items with a visible border.
 */
package app.logbook2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import R.ClickHandler
import com.ao.minevel.R

class DiveListAdapter(
    val fragment: LogDetailShareFragment,
    mContext: Context,
    var mDive: ArrayList<DiveItem>?
) : BaseAdapter() {

    override fun getCount(): Int {
        // mDive must be set before the list asks for rows, or the !! throws.
        return mDive!!.size
    }

    override fun getItem(position: Int): Any {
        return mDive!![position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // The incoming convertView is ignored, so every call inflates a fresh row instead of
        // reusing one.
        val convertView = fragment.createStickerView(mDive!![position], parent, true)

        convertView.setOnClickListener(
            ClickHandler(
                9,
                fragment,
                this
            )
        )
        val mDive1 = mDive!![position]
        // An item that is selected but not ready is added on each getView call, which can happen
        // again whenever the row is redrawn.
        if (!mDive1.ready && mDive1.selected) {
            fragment.addStickerView(mDive1)
        }
        convertView.tag = mDive1

        var border = convertView.findViewById<View>(R.id.border)
        // A selected row shows its border at 70% opacity; an unselected row hides it fully.
        border.alpha = if (mDive1.selected) 0.7f else 0.0f
        return convertView
    }


}
