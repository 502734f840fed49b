/*
 * Binds one log media list row: a title, a subtitle and a badge count drive a label, a subtitle
 * text and an icon. Each setter stores its value, marks a dirty bit and schedules a rebind.
 * executeBindings then snapshots and clears the bits and updates only the views whose inputs
 * changed. setVariable routes generic variable ids to those setters, and invalidateAll forces
 * every view to refresh.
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

import app.logbook.LogGroupAdapter;

import com.ao.minevel.R;

public final class LogMediaItemBinding extends ListItemBinding {
    /**
     * Views without a binding expression are found by id and placed at these slots of the
     * six-entry bindings array; slots 1 to 3 come from tagged views.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.descriptionText, 4);
        sViewsWithIds.put(R.id.secondLevelRV, 5);
    }
    @NonNull
    public final TextView subtitleView;

    public LogMediaItemBinding(@NonNull View root, @NonNull DataBindingComponent bindingComponent) {
        // Six is the length of the bindings array: slot 0 is the root ConstraintLayout, 1 the
        // label, 2 the icon, 3 the subtitle, and 4 and 5 the id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private LogMediaItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (RecyclerView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        // The tags used to look up views are cleared once the views are resolved, and
        // invalidateAll then schedules the first full bind.
        this.iconView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.subtitleView = (TextView) bindings[3];
        this.subtitleView.setTag(null);
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings (0x11, 0x12, 0x14), so this
                // one bit refreshes the icon, the subtitle and the label.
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
        // A value of the wrong type throws ClassCastException at the cast, and an unrecognised id
        // makes the method return false.
        if (9 == variableId) {
            setBadgeCount((Integer) variable);
        }
        else if (20 == variableId) {
            setSubtitle((String) variable);
        }
        else if (7 == variableId) {
            setTitle((String) variable);
        }
        else if (2 == variableId) {
            // the adapter variable is accepted but not bound
            LogGroupAdapter adapter = (LogGroupAdapter) variable;
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setBadgeCount(@Nullable Integer BadgeCount) {
        this.badgeCount = BadgeCount;
        synchronized(this) {
            // OR keeps the other pending bits, so several setters called before one rebind are all
            // applied.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public final void setSubtitle(@Nullable String Subtitle) {
        this.subtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }
    @Override
    public final void setTitle(@Nullable String Title) {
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
            // Copying and clearing under the lock means a setter that runs during the rebind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer badgeCount = this.badgeCount;
        String subtitle = this.subtitle;
        String title = this.title;
        Drawable badgeDrawable = null;
        boolean badgeCountInt0 = false;
        String titleReplace = null;
        Drawable defaultDrawable = null;
        Drawable iconDrawable = null;
        int androidxDatabindingViewDataBindingSafeUnboxBadgeCount = 0;

        if ((dirtyFlags & 0x11L) != 0) {
                    // safeUnbox turns a null badge count into 0, which then selects the default
                    // icon.
                    androidxDatabindingViewDataBindingSafeUnboxBadgeCount = ViewDataBinding.safeUnbox(badgeCount);
                badgeCountInt0 = (androidxDatabindingViewDataBindingSafeUnboxBadgeCount) != (0);
            if((dirtyFlags & 0x11L) != 0) {
                if(badgeCountInt0) {
                        // These bits exist only in the local copy and choose which drawable to
                        // load; for example, a badge of 0 or null sets 0x20, and any other value
                        // sets 0x40.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        if ((dirtyFlags & 0x14L) != 0) {
                if (title != null) {
                    // Dashes become dots, so "12-30" shows as "12.30"; a null title leaves the
                    // label text null.
                    titleReplace = title.replace("-", ".");
                }
        }
        // the badge count value is used as a drawable resource id
        if ((dirtyFlags & 0x40L) != 0) {
                badgeDrawable = getRoot().getContext().getDrawable(androidxDatabindingViewDataBindingSafeUnboxBadgeCount);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                defaultDrawable = getRoot().getContext().getDrawable(2131231538);
        }
        if ((dirtyFlags & 0x11L) != 0) {
                iconDrawable = badgeCountInt0 ? badgeDrawable : defaultDrawable;

            // The icon is set only when badgeCount or invalidate-all is dirty, so title or
            // subtitle changes leave it untouched.
            ImageViewBindingAdapter.setImageDrawable(this.iconView, iconDrawable);
        }
        if ((dirtyFlags & 0x12L) != 0) {
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            TextViewBindingAdapter.setText(this.labelView, titleReplace);
        }
    }
    /* dirty flags
        0x1L: badgeCount
        0x2L: subtitle
        0x4L: title
        0x10L: invalidate all
        0x20L: badge count is zero
        0x40L: badge count is non-zero
    */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
