/*
 * Binds a layout with a left and right panel whose layout weights, root visibility and touch
 * listener follow two view models. Setters and LiveData callbacks only OR bits into pendingFlags
 * and request a rebind. executeBindings then takes and clears those bits under the lock, and
 * updates only the views whose mask matches. Bit 1 is the visibility LiveData, 2 the counter
 * LiveData, 4 mSheet, 8 mController and 16 a full invalidation. Rounded backgrounds depend on bit
 * 16 alone.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.diver.BindingAdapters;
import diving.DivingBaseViewModel;
import lorroVel.EndLayerViewModel;

public final class StatusBinding extends SplitPanelBinding
{

    /**
     * Maps two view ids to slots 5 and 6 of the array that mapBindings fills; the constructor
     * casts slots 0 to 4.
     */
    public static final SparseIntArray viewIdIndices;
    /**
     * Created on first need and then reused across rebinds; only its mListenerSetter target
     * changes.
     */
    public OnlineSearchTouchListener touchListener;
    /**
     * Dirty bits, read and written only under the lock on this; see the overview for their
     * meaning.
     */
    public long pendingFlags;
    public final ConstraintLayout rootLayout2;
    public final FrameLayout contentFrame;

    public StatusBinding(View view, DataBindingComponent databindingcomponent)
    {
        // 7 is the size of the view array that the private constructor indexes.
        this(view, databindingcomponent, ViewDataBinding.mapBindings(databindingcomponent, view, 7, null, viewIdIndices));
    }

    private StatusBinding(View view, DataBindingComponent databindingcomponent, Object aobj[])
    {
        super(databindingcomponent, view, (ConstraintLayout)aobj[2], (FrameLayout)aobj[1], (FrameLayout)aobj[4]);
        // The -1 is overwritten by invalidateAll at the end of the constructor, which sets 16. All
        // three masks in executeBindings include 16, so the first pass binds everything.
        pendingFlags = -1L;
        rootLayout.setTag(null);
        rootLayout2 = (ConstraintLayout)aobj[0];
        rootLayout2.setTag(null);
        contentFrame = (FrameLayout)aobj[3];
        contentFrame.setTag(null);
        leftPanel.setTag(null);
        rightPanel.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0, meaning the whole LiveData value, sets bit 1 so that visibility is
     * refreshed. Returning true tells the framework that a rebind is needed.
     */
    public final boolean onStatusChanged(int i)
    {
        if (i == 0) {
            synchronized (this) {
                pendingFlags |= 1L;
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 8 falls in both 0x1a and 0x18, so the panel weights and the touch listener are rebound.
     * 37 matches the id that setVariable forwards here.
     */
    public final void setProgressState(EndLayerViewModel endlayerviewmodel)
    {
        mController = endlayerviewmodel;
        synchronized (this) {
            pendingFlags |= 8L;
        }
        notifyPropertyChanged(37);
        super.requestRebind();
    }

    @Override
    public final void executeBindings()
    {
        long l;
        // Taking and clearing the flags in one locked step means a change flagged during this pass
        // queues another pass instead of being lost.
        synchronized (this) {
            l = pendingFlags;
            pendingFlags = 0L;
        }
        DivingBaseViewModel vm = mSheet;
        EndLayerViewModel endviewmodel = mController;
        // 0x15 is bits 1, 4 and 16: the visibility value, a new sheet, or a full invalidation.
        long visibilityDirty = l & 0x15L;
        int leftWeight = 0;
        OnlineSearchTouchListener onlinesearchtouchlistener = null;
        int visibility;
        if (visibilityDirty != 0L) {
            LiveData visibilityLiveData;
            if (vm != null) {
                visibilityLiveData = vm.tipVisibility;
            } else {
                visibilityLiveData = null;
            }
            // When vm is null this passes null to slot 0, so any older observer for that slot is
            // dropped.
            updateLiveDataRegistration(0, visibilityLiveData);
            // safeUnbox turns null into 0, so a missing vm or an unset value leaves the root at
            // View.VISIBLE.
            visibility = ViewDataBinding.safeUnbox(visibilityLiveData != null ? (Integer) visibilityLiveData.getValue() : null);
        } else {
            visibility = 0;
        }
        // 0x1a is bits 2, 8 and 16: the counter value, a new controller, or a full invalidation.
        long counterDirty = l & 0x1aL;
        int counter;
        if (counterDirty != 0L) {
            // When only bit 2 is dirty, the listener stays null here, but it is not applied,
            // because the call that sets it also checks 0x18.
            if ((l & 0x18L) != 0L && endviewmodel != null) {
                onlinesearchtouchlistener = touchListener;
                if (onlinesearchtouchlistener == null) {
                    onlinesearchtouchlistener = new OnlineSearchTouchListener(0);
                    touchListener = onlinesearchtouchlistener;
                }
                onlinesearchtouchlistener.mListenerSetter = endviewmodel;
            } else {
                onlinesearchtouchlistener = null;
            }
            LiveData counterLiveData;
            if (endviewmodel != null) {
                counterLiveData = endviewmodel.getCounterLiveData();
            } else {
                counterLiveData = null;
            }
            updateLiveDataRegistration(1, counterLiveData);
            counter = ViewDataBinding.safeUnbox(counterLiveData != null ? (Integer) counterLiveData.getValue() : null);
            // the two panels share a total of 1000
            leftWeight = 1000 - counter;
        } else {
            counter = 0;
        }
        if ((l & 0x18L) != 0L)
            rootLayout.setOnTouchListener(onlinesearchtouchlistener);
        // Only invalidateAll sets bit 16, so the backgrounds are set again only on a full
        // invalidation.
        if ((l & 0x10L) != 0L) {
            BindingAdapters.setRoundedBackground(rootLayout, "#373737", 21);
            BindingAdapters.setRoundedBackground(contentFrame, "#e3e3e3", 2);
        }
        if (visibilityDirty != 0L)
            rootLayout2.setVisibility(visibility);
        if (counterDirty != 0L) {
            BindingAdapters.setLayoutWeight(leftPanel, leftWeight);
            BindingAdapters.setLayoutWeight(rightPanel, counter);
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
            pendingFlags = 16L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int j)
    {
        switch (i) {
            default:
                return false;

            case 0:
                MutableLiveData statusLiveData = (MutableLiveData)obj;
                return onStatusChanged(j);

            case 1:
                MutableLiveData mutablelivedata = (MutableLiveData)obj;
                // As with slot 0, only field id 0 marks bit 2.
                if (j == 0) {
                    synchronized (this) {
                        pendingFlags |= 2L;
                    }
                    return true;
                }
                return false;
        }
    }

    @Override
    public final boolean setVariable(int i, Object obj)
    {
        if (5 == i) {
            mSheet = (DivingBaseViewModel)obj;
            synchronized (this) {
                pendingFlags |= 4L;
            }
            notifyPropertyChanged(5);
            super.requestRebind();
            return true;
        }
        if (37 == i) {
            setProgressState((EndLayerViewModel)obj);
            return true;
        } else {
            return false;
        }
    }

    static
    {
        SparseIntArray sparseintarray = new SparseIntArray();
        viewIdIndices = sparseintarray;
        sparseintarray.put(2131362066, 5);
        viewIdIndices.put(2131362869, 6);
    }
}
