/*
 * Binds the main screen's tab area, progress animation and a second button to a
 * ReNewMainViewModel's isReady LiveData and to the hosting ReNewMainActivity. Setters and LiveData
 * callbacks set bits in dirtyFlags and request a rebind. executeBindings then snapshots and clears
 * those bits, sets the visibility of tabRoot and the progress bar from isReady, and attaches click
 * listeners on a full rebind. Tapping the second button writes false into the isReady of the
 * activity's view model.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.diver.BindingAdapters;
import app.callback.ClickListener;
import app.callback.ClickHandler;
import app.ui.renewmain.ReNewMainViewModel;

import com.airbnb.lottie.LottieAnimationView;
import com.ao.minevel.ui.custom.CustomViewPager;
import com.ao.minevel.ui.feature.ReNewMainActivity;
import com.google.android.material.tabs.TabLayout;

public final class ReNewMainBinding extends MainActivityBinding implements ClickHandler {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // View IDs for slots 4 to 6, which are looked up by ID; slots 0 to 3 come from the
        // layout's binding tags.
        sViewsWithIds.put(2131363405, 4);
        sViewsWithIds.put(2131363130, 5);
        sViewsWithIds.put(2131362443, 6);
    }

    /**
     * Bits: 0x1 and 0x2 mark isReady changes seen through local fields 0 and 1, 0x4 a new
     * activity, 0x8 a new view model, and 0x10 a full rebind. invalidateAll in the constructor
     * replaces the -1 start value.
     */
    public long dirtyFlags = -1L;

    // views
    public final LottieAnimationView progressbar;
    public final Button secondButton;
    // listeners
    public final ClickListener mCallback2;
    public final ClickListener mCallback3;

    public ReNewMainBinding(View root, DataBindingComponent bindingComponent) {
        // Collects seven views. bindings[1] becomes tabRoot, and bindings[5] and [4] are the tab
        // layout and pager passed to the superclass.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ReNewMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, (RelativeLayout) bindings[1], (TabLayout) bindings[5], (CustomViewPager) bindings[4]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.progressbar = (LottieAnimationView) bindings[2];
        this.progressbar.setTag(null);
        this.secondButton = (Button) bindings[3];
        this.secondButton.setTag(null);
        this.tabRoot.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback2 = new ClickListener(this, 2);
        // This listener carries source id 1 and mCallback2 carries 2; onClick tells them apart
        // only by that id.
        this.mCallback3 = new ClickListener(this, 1);
        // Sets the full-rebind bit so the first pass binds visibility and attaches the listeners.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable)  {
        // Id 25 sets the activity and 35 the view model. A value of the wrong type throws
        // ClassCastException, and unknown ids return false.
        boolean variableSet = true;
        if (25 == variableId) {
            setActivity((ReNewMainActivity) variable);
        }
        else if (35 == variableId) {
            setDiveInfo((ReNewMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setActivity(ReNewMainActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // No mask in executeBindings includes 0x4, so a new activity redraws nothing; onClick
            // reads it when the button is tapped.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public final void setDiveInfo(ReNewMainViewModel DiveInfo) {
        this.diveInfo = DiveInfo;
        synchronized(this) {
            // 0x8 is in both 0x19 and 0x1a, so a new view model re-reads isReady for tabRoot and
            // for the progress bar.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 and 1 are the two isReady registrations made in executeBindings. Only
        // fieldId 0 counts as a change and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeDiveInfoIsReady(fieldId);
            case 1 :
                if (fieldId == 0) {
                    synchronized(this) {
                            dirtyFlags |= 0x2L;
                    }
                    return true;
                }
                return false;
        }
        return false;
    }

    public final boolean onChangeDiveInfoIsReady(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the snapshot under the lock keeps changes that arrive during
            // binding for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ReNewMainViewModel diveInfo = this.diveInfo;
        boolean boolean_diveInfo_isReady_value1 = false;
        boolean boolean_diveInfo_isReady_value;

        // 0x1b covers every bit that affects a view, leaving out only 0x4. Every later mask is a
        // subset of it, so when it fails no later block runs.
        if ((dirtyFlags & 0x1bL) != 0) {
            // 0x19 matches a full rebind, a new view model, or a change seen through local field
            // 0.
            if ((dirtyFlags & 0x19L) != 0) {
                LiveData<Boolean> diveInfoIsReady;
                if (diveInfo != null) {
                    // read diveInfo.isReady
                    diveInfoIsReady = diveInfo.isReady();
                } else {
                    diveInfoIsReady = null;
                }
                updateLiveDataRegistration(0, diveInfoIsReady);
                // A null view model, a null LiveData or a null value all unbox to false.
                boolean_diveInfo_isReady_value = ViewDataBinding.safeUnbox(diveInfoIsReady != null ? diveInfoIsReady.getValue() : null);
            } else {
                boolean_diveInfo_isReady_value = false;
            }
            // 0x1a matches a full rebind, a new view model, or a change seen through local field
            // 1; the same isReady() getter is registered again under id 1.
            if ((dirtyFlags & 0x1aL) != 0) {
                LiveData<Boolean> diveInfoIsReady1;
                if (diveInfo != null) {
                    // read diveInfo.isReady
                    diveInfoIsReady1 = diveInfo.isReady();
                } else {
                    diveInfoIsReady1 = null;
                }
                updateLiveDataRegistration(1, diveInfoIsReady1);
                boolean_diveInfo_isReady_value1 = ViewDataBinding.safeUnbox(diveInfoIsReady1 != null ? diveInfoIsReady1.getValue() : null);
            }
        } else {
            boolean_diveInfo_isReady_value = false;
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Example: isReady true passes true both to the progress bar here and to tabRoot
            // below, while false or null passes false to both.
            BindingAdapters.setVisible(this.progressbar, boolean_diveInfo_isReady_value1);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Listeners are attached only on a full rebind (0x10), not on every data change.
            this.secondButton.setOnClickListener(this.mCallback2);
            this.tabRoot.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.setVisible(this.tabRoot, boolean_diveInfo_isReady_value);
        }
    }

    @Override
    public final void onClick(int sourceId , View callbackArg_0) {
        // Only source id 2, the second button, has a case; with a null activity the tap does
        // nothing.
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                ReNewMainActivity activity = this.activity;
                if (activity != null) {
                    // LiveData.setValue must be called on the main thread, which holds for click
                    // callbacks, and it notifies active observers right away.
                    activity.getViewModel().isReady().setValue(Boolean.FALSE);
                }
                break;
            }
        }
    }
}
