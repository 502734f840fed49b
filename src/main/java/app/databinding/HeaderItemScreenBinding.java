/*
 * Concrete header binding that turns three variables into view content: count picks the thumbnail
 * drawable, subtitle fills the caption, and title, with each hyphen replaced by a dot, fills the
 * title view. Each setter stores its value, sets its own dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock and updates only the views whose inputs
 * changed. invalidateAll sets bit 0x10, which every update mask also tests, so all three views are
 * refreshed.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.logbook.DateLogsAdapter;

public final class HeaderItemScreenBinding extends HeaderItemBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(2131362096, 4);
        sViewsWithIds.put(2131362327, 5);
    }
    // views
    @NonNull
    public final TextView caption;

    public HeaderItemScreenBinding(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // Six slots cover indices 0 to 5: slots 0 to 3 are read directly, and slots 4 and 5 come
        // from the id table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private HeaderItemScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.thumbnail.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.caption = (TextView) bindings[3];
        this.caption.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // These fixed ids match the ones passed to notifyPropertyChanged in the setters; any other
        // id returns false to report it unknown.
        if (9 == variableId) {
            setCount((java.lang.Integer) variable);
        }
        else if (20 == variableId) {
            setSubtitle((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else if (2 == variableId) {
            // the adapter is accepted but not bound to any view
            DateLogsAdapter adapter = (DateLogsAdapter) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setCount(@Nullable java.lang.Integer Count) {
        this.count = Count;
        // The bit is set under the lock before requestRebind, so the scheduled executeBindings
        // sees this change.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public final void setSubtitle(@Nullable java.lang.String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public final void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer Count = count;
        java.lang.String Subtitle = subtitle;
        java.lang.String Title = title;
        Drawable countIcon = null;
        Drawable defaultIcon = null;
        Drawable icon = null;
        java.lang.String titleWithDots = null;
        int countValueOfInt0 = 0;
        boolean countUnboxed = false;

        // Example: a count of 0 or null unboxes to 0, so bit 0x20 is added and the fixed default
        // drawable is loaded; any other value adds 0x40 and is itself passed to getDrawable.
        if ((dirtyFlags & 0x11L) != 0) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(count)
            countValueOfInt0 = ViewDataBinding.safeUnbox(Count);


            // read androidx.databinding.ViewDataBinding.safeUnbox(count) != 0
            countUnboxed = (countValueOfInt0) != (0);
            if ((dirtyFlags & 0x11L) != 0) {
                if (countUnboxed) {
                        // The 0x20 and 0x40 bits are added only to the local copy to choose which
                        // drawable to load, and never reach mDirtyFlags.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // For example a title of a-b-c is shown as a.b.c; a null title leaves the text null.
            if (Title != null) {
                // read title.replace("-", ".")
                titleWithDots = Title.replace("-", ".");
            }
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // count holds the drawable resource id to show
            countIcon = getRoot().getContext().getDrawable(countValueOfInt0);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Loaded only when count is zero, so the default image is fetched just on the rebinds
            // that need it.
            defaultIcon = getRoot().getContext().getDrawable(2131231538);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // Both branches sit under the same 0x11 test, so icon is the drawable loaded above for
            // the current case.
            icon = countUnboxed ? countIcon : defaultIcon;
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The thumbnail changes only when count or an invalidate-all was seen; a change to
            // subtitle or title alone leaves it untouched.
            ImageViewBindingAdapter.setImageDrawable(this.thumbnail, icon);
        }
        if ((dirtyFlags & 0x12L) != 0) {

            TextViewBindingAdapter.setText(this.caption, Subtitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Example: after setTitle alone the flags are 0x4, so only this title update passes
            // its test.
            TextViewBindingAdapter.setText(this.titleView, titleWithDots);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): count
        flag 1 (0x2L): subtitle
        flag 2 (0x4L): title
        flag 4 (0x10L): null
        flag 5 (0x20L): count == 0
        flag 6 (0x40L): count != 0
    flag mapping end*/
}
