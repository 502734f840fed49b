/*
 * Concrete expandable-layout binding with no variables and no observed data. Its dirty flag only
 * records whether invalidateAll has asked for a rebind, and the static table lists the layout's
 * view ids with their slot indexes. Every view reference goes unchanged to the parent binding,
 * which holds the fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ao.minevel.customAnimationBtn.ExpandableLayout;

public final class ExpandableDetailBinding extends ExpandableLayoutBinding {

    /**
     * Keys are view resource ids and values are slot indexes 1 to 50, each id once. A repeated key
     * in a SparseIntArray would overwrite the earlier index instead of adding a new entry.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * 0 means nothing pending; 1 means invalidateAll ran since the last executeBindings. Only read
     * or written under this object's lock.
     */
    public long mDirtyFlags;

    public ExpandableDetailBinding(Object bindingComponent, View root, ExpandableLayout expandableBody, ExpandableLayout expandableHeader, ImageView imageView1, ImageView imageView2, ImageView imageView3, View divider1, View divider2, View divider3, View divider4, View divider5, View divider6, View divider7, View divider8, LinearLayout header1, LinearLayout headerContainer, LinearLayout header2, LinearLayout header3, LinearLayout header4, LinearLayout header5, LinearLayout header6, LinearLayout header7, LinearLayout header8, LinearLayout header9, LinearLayout headerTen, LinearLayout headerTwelve, LinearLayout header10, LinearLayout header11, LinearLayout header12, RelativeLayout header0, TextView logItem1, TextView logItem2, TextView logItem3, TextView logItem4, TextView logItem5, TextView logItem6, TextView logItem7, TextView logItem8, TextView logItem9, TextView textView1, TextView logText1, TextView logText2, TextView logText3) {
        // Arguments pass through in the same order, so the positional contract, including which
        // parameter becomes which field, is the parent's.
        super(bindingComponent, root, expandableBody, expandableHeader, imageView1, imageView2, imageView3, divider1, divider2, divider3, divider4, divider5, divider6, divider7, divider8, header1, headerContainer, header2, header3, header4, header5, header6, header7, header8, header9, headerTen, headerTwelve, header10, header11, header12, header0, logItem1, logItem2, logItem3, logItem4, logItem5, logItem6, logItem7, logItem8, logItem9, textView1, logText1, logText2, logText3);
    }

    @Override
    public final void executeBindings() {
        // With no expressions to evaluate, running bindings only clears the flag, so
        // hasPendingBindings turns false.
        synchronized (this) {
            this.mDirtyFlags = 0L;
            return;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // The lock is held just for the read: the result is false after executeBindings and true
        // after invalidateAll until the next run.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        // Any nonzero value would do, since hasPendingBindings only compares against zero.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings through the framework, and that run is what clears the flag
        // again.
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(final int n, final Object o, final int n2) {
        // No LiveData or observable fields are ever registered here, so no change is claimed.
        return false;
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // Accepts any id and object without storing anything, as there are no variables to hold.
        return true;
    }

    static {
        (sViewsWithIds = new SparseIntArray()).put(2131362668, 1);
        // Indexes rise by one per entry, so the order of these lines fixes which slot each view id
        // occupies.
        ExpandableDetailBinding.sViewsWithIds.put(2131362647, 2);
        ExpandableDetailBinding.sViewsWithIds.put(2131363336, 3);
        ExpandableDetailBinding.sViewsWithIds.put(2131363337, 4);
        ExpandableDetailBinding.sViewsWithIds.put(2131362464, 5);
        ExpandableDetailBinding.sViewsWithIds.put(2131362455, 6);
        ExpandableDetailBinding.sViewsWithIds.put(2131363292, 7);
        ExpandableDetailBinding.sViewsWithIds.put(2131363293, 8);
        ExpandableDetailBinding.sViewsWithIds.put(2131363273, 9);
        ExpandableDetailBinding.sViewsWithIds.put(2131363368, 10);
        ExpandableDetailBinding.sViewsWithIds.put(2131363326, 11);
        ExpandableDetailBinding.sViewsWithIds.put(2131363330, 12);
        ExpandableDetailBinding.sViewsWithIds.put(2131362650, 13);
        ExpandableDetailBinding.sViewsWithIds.put(2131362226, 14);
        ExpandableDetailBinding.sViewsWithIds.put(2131362656, 15);
        ExpandableDetailBinding.sViewsWithIds.put(2131362627, 16);
        ExpandableDetailBinding.sViewsWithIds.put(2131363311, 17);
        ExpandableDetailBinding.sViewsWithIds.put(2131362646, 18);
        ExpandableDetailBinding.sViewsWithIds.put(2131363334, 19);
        ExpandableDetailBinding.sViewsWithIds.put(2131362227, 20);
        ExpandableDetailBinding.sViewsWithIds.put(2131362657, 21);
        ExpandableDetailBinding.sViewsWithIds.put(2131362642, 22);
        ExpandableDetailBinding.sViewsWithIds.put(2131363333, 23);
        ExpandableDetailBinding.sViewsWithIds.put(2131362631, 24);
        ExpandableDetailBinding.sViewsWithIds.put(2131363318, 25);
        ExpandableDetailBinding.sViewsWithIds.put(2131362577, 26);
        ExpandableDetailBinding.sViewsWithIds.put(2131362664, 27);
        ExpandableDetailBinding.sViewsWithIds.put(2131363364, 28);
        ExpandableDetailBinding.sViewsWithIds.put(2131362472, 29);
        ExpandableDetailBinding.sViewsWithIds.put(2131362613, 30);
        ExpandableDetailBinding.sViewsWithIds.put(2131362572, 31);
        ExpandableDetailBinding.sViewsWithIds.put(2131362626, 32);
        ExpandableDetailBinding.sViewsWithIds.put(2131363310, 33);
        ExpandableDetailBinding.sViewsWithIds.put(2131362571, 34);
        ExpandableDetailBinding.sViewsWithIds.put(2131362604, 35);
        ExpandableDetailBinding.sViewsWithIds.put(2131363271, 36);
        ExpandableDetailBinding.sViewsWithIds.put(2131362576, 37);
        ExpandableDetailBinding.sViewsWithIds.put(2131362655, 38);
        ExpandableDetailBinding.sViewsWithIds.put(2131362578, 39);
        ExpandableDetailBinding.sViewsWithIds.put(2131362672, 40);
        ExpandableDetailBinding.sViewsWithIds.put(2131362575, 41);
        ExpandableDetailBinding.sViewsWithIds.put(2131362652, 42);
        ExpandableDetailBinding.sViewsWithIds.put(2131363340, 43);
        ExpandableDetailBinding.sViewsWithIds.put(2131362574, 44);
        ExpandableDetailBinding.sViewsWithIds.put(2131362634, 45);
        ExpandableDetailBinding.sViewsWithIds.put(2131363324, 46);
        ExpandableDetailBinding.sViewsWithIds.put(2131362573, 47);
        ExpandableDetailBinding.sViewsWithIds.put(2131362633, 48);
        ExpandableDetailBinding.sViewsWithIds.put(2131362606, 49);
        // Index 50 is the highest slot; another view would take index 51.
        ExpandableDetailBinding.sViewsWithIds.put(2131362970, 50);
    }
}
