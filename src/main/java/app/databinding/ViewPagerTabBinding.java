/*
 * Binds a tab pager layout that has no bound expressions. The constructor takes the views that
 * mapBindings found and passes them to the base class. executeBindings only clears the dirty flag.
 * setVariable stores the tabAdapter variable without asking for a rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.ao.minevel.ui.custom.CustomViewPager;
import com.google.android.material.tabs.TabLayout;

import renewmain.ButtonAction;

public final class ViewPagerTabBinding extends databinding.AbstractTabPagerBindingImpl
{

    public static final SparseIntArray viewIdIndices;
    /**
     * The only bit ever set is 2, by invalidateAll, and executeBindings clears it.
     */
    public long pendingFlags;

    public ViewPagerTabBinding(View view, DataBindingComponent databindingcomponent)
    {
        // 10 is the size of the view array; slots 1 to 9 come from viewIdIndices.
        this(view, databindingcomponent, ViewDataBinding.mapBindings(databindingcomponent, view, 10, null, viewIdIndices));
    }

    private ViewPagerTabBinding(View view, DataBindingComponent databindingcomponent, Object aobj[])
    {
        super(databindingcomponent, view, (LottieAnimationView)aobj[6], (LinearLayout)aobj[4], (LinearLayout)aobj[5], (TabLayout)aobj[3], (CustomViewPager)aobj[1], (LottieAnimationView)aobj[9]);
        // invalidateAll replaces the -1 with 2 straight away.
        pendingFlags = -1L;
        ((ConstraintLayout)aobj[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final void executeBindings()
    {
        // There are no views to update, so clearing the flag is all this pass does, and
        // hasPendingBindings then returns false.
        synchronized (this) {
            pendingFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        synchronized (this) {
            if (pendingFlags != 0L) {
               return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll()
    {
        synchronized (this) {
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int j)
    {
        // Nothing observable is registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        boolean flag;
        // Only id 35 is accepted. No flag is set and no rebind is requested, since executeBindings
        // does not read tabAdapter.
        if (35 == i) {
            tabAdapter = (ButtonAction)obj;
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    static 
    {
        // Maps nine view ids to slots 1 to 9; the constructor reads slot 0 as the root
        // ConstraintLayout.
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIdIndices = sparseintarray;
        sparseintarray.put(2131363405, 1);
        viewIdIndices.put(2131363130, 2);
        viewIdIndices.put(2131363145, 3);
        viewIdIndices.put(2131362745, 4);
        viewIdIndices.put(2131362746, 5);
        viewIdIndices.put(2131361876, 6);
        viewIdIndices.put(2131362761, 7);
        viewIdIndices.put(2131363419, 8);
        viewIdIndices.put(2131363418, 9);
    }
}
