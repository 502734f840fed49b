/*
 * Connects a RouteActivity to fifteen buttons in a route layout. setActivity stores the activity,
 * sets bit 0 and requests a rebind. executeBindings then creates each button's RouteClickListener
 * on first use, caches it in a field, points it at the current activity and attaches it, giving
 * each listener its own number from 0 to 14. When the activity is null, every button's listener is
 * set to null. Nothing is observed, so rebinding happens only through setActivity or
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.RouteActivity;

public final class RouteBinding extends RouteBinding2 {
    /**
     * Maps view ids to slots 16 to 29 of the 30-slot array built in the constructor; slot 22,
     * which is passed to the parent, is one of these.
     */
    public static final SparseIntArray viewIdToIndex = new SparseIntArray();
    /**
     * Listener cache: each listener is created the first time an activity is bound and reused
     * afterward, with only its activity reference changed.
     */
    public RouteClickListener saveListener;
    public RouteClickListener extraListener;
    public RouteClickListener mapListener;
    public RouteClickListener notesListener;
    public RouteClickListener resetListener;
    public RouteClickListener deleteListener;
    public RouteClickListener reportListener;
    public RouteClickListener stopListener;
    public RouteClickListener editListener;
    public RouteClickListener startListener;
    public RouteClickListener additionalListener;
    public RouteClickListener tagListener;
    public RouteClickListener infoListener;
    public RouteClickListener exportListener;
    public RouteClickListener closeListener;
    // Bit 0: activity, bit 1: everything.
    public long dirtyFlags = -1L;
    /**
     * Buttons come from slots 1 to 15 of the bindings array.
     */
    public final Button startButton;
    public final Button stopButton;
    public final Button extraButton;
    public final Button additionalButton;
    public final Button saveButton;
    public final Button deleteButton;
    public final Button resetButton;
    public final Button editButton;
    public final Button reportButton;
    public final Button mapButton;
    public final Button infoButton;
    public final Button notesButton;
    public final Button tagButton;
    public final Button exportButton;
    public final Button closeButton;

    static {
        viewIdToIndex.put(2131362308, 16);
        viewIdToIndex.put(2131362669, 17);
        viewIdToIndex.put(2131362628, 18);
        viewIdToIndex.put(2131363298, 19);
        viewIdToIndex.put(2131363338, 20);
        viewIdToIndex.put(2131361932, 21);
        viewIdToIndex.put(2131362568, 22);
        viewIdToIndex.put(2131362992, 23);
        viewIdToIndex.put(2131363321, 24);
        viewIdToIndex.put(2131362596, 25);
        viewIdToIndex.put(2131361928, 26);
        viewIdToIndex.put(2131361929, 27);
        viewIdToIndex.put(2131361930, 28);
        viewIdToIndex.put(2131361931, 29);
    }

    public RouteBinding(View rl, DataBindingComponent build) {
        // 30 slots: the root at 0, fifteen buttons at 1 to 15, and the views found by id at 16 to
        // 29.
        this(rl, build, ViewDataBinding.mapBindings(build, rl, 30, null, viewIdToIndex));
    }

    private RouteBinding(View rl, DataBindingComponent build, Object[] bindings) {
        // The parent receives slot 22 as a plain View and slot 0 as the FrameLayout root; if the
        // layout has another type there, the cast throws ClassCastException.
        super(build, rl, (View) bindings[22], (FrameLayout) bindings[0]);
        // The root and each button have their tags cleared once mapBindings has used them to
        // locate the views.
        this.rootView.setTag(null);
        startButton = (Button) bindings[1];
        this.startButton.setTag(null);
        stopButton = (Button) bindings[10];
        this.stopButton.setTag(null);
        extraButton = (Button) bindings[11];
        this.extraButton.setTag(null);
        additionalButton = (Button) bindings[12];
        this.additionalButton.setTag(null);
        saveButton = (Button) bindings[13];
        this.saveButton.setTag(null);
        deleteButton = (Button) bindings[14];
        this.deleteButton.setTag(null);
        resetButton = (Button) bindings[15];
        this.resetButton.setTag(null);
        editButton = (Button) bindings[2];
        this.editButton.setTag(null);
        reportButton = (Button) bindings[3];
        this.reportButton.setTag(null);
        mapButton = (Button) bindings[4];
        this.mapButton.setTag(null);
        infoButton = (Button) bindings[5];
        this.infoButton.setTag(null);
        notesButton = (Button) bindings[6];
        this.notesButton.setTag(null);
        tagButton = (Button) bindings[7];
        this.tagButton.setTag(null);
        exportButton = (Button) bindings[8];
        this.exportButton.setTag(null);
        closeButton = (Button) bindings[9];
        this.closeButton.setTag(null);
        // Marks the root view with this binding so it can be looked up from the view later.
        setRootTag(rl);
        // Schedules the first bind; no button has a listener until it runs.
        invalidateAll();
    }

    /**
     * Stores the activity before marking bit 0, so the rebind it requests reads the new value. It
     * notifies property id 1, the same id that setVariable accepts.
     */
    @Override
    public final void setActivity(RouteActivity activity) {
        this.activity = activity;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public final void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RouteActivity rA = this.activity;
        // Nonzero for an activity change (bit 0), a full rebind (bit 1) or both; flags values 1, 2
        // and 3 all qualify.
        long changed = flags & 3;
        RouteClickListener saveClick;
        RouteClickListener exportClick;
        RouteClickListener extraClick;
        RouteClickListener infoClick;
        RouteClickListener mapClick;
        RouteClickListener notesClick;
        RouteClickListener resetClick;
        RouteClickListener deleteClick;
        RouteClickListener reportClick;
        RouteClickListener stopClick;
        RouteClickListener editClick;
        RouteClickListener startClick;
        RouteClickListener additionalClick;
        RouteClickListener tagClick;
        RouteClickListener closeClick;
        // Example: setActivity(a) leaves flags at 1, so changed is 1 and each listener is created
        // or reused and given a. A later setActivity(null) also gives changed 1, but rA is null,
        // so the else branch strips every button's listener while the cached objects keep their
        // last activity.
        if (changed != 0 && rA != null) {
            saveClick = this.saveListener;
            if (saveClick == null) {
                // Numbers are fixed per button: additional 0, tag 1, info 2, export 3, close 4,
                // extra 5, map 6, notes 7, reset 8, delete 9, report 10, stop 11, edit 12, start
                // 13 and save 14.
                saveClick = new RouteClickListener(14);
                this.saveListener = saveClick;
            }
            // Re-pointing a cached listener on each pass lets a replacement activity take over
            // without creating new objects.
            saveClick.activity = rA;
            extraClick = this.extraListener;
            if (extraClick == null) {
                extraClick = new RouteClickListener(5);
                this.extraListener = extraClick;
            }
            extraClick.activity = rA;
            mapClick = this.mapListener;
            if (mapClick == null) {
                mapClick = new RouteClickListener(6);
                this.mapListener = mapClick;
            }
            mapClick.activity = rA;
            notesClick = this.notesListener;
            if (notesClick == null) {
                notesClick = new RouteClickListener(7);
                this.notesListener = notesClick;
            }
            notesClick.activity = rA;
            resetClick = this.resetListener;
            if (resetClick == null) {
                resetClick = new RouteClickListener(8);
                this.resetListener = resetClick;
            }
            resetClick.activity = rA;
            deleteClick = this.deleteListener;
            if (deleteClick == null) {
                deleteClick = new RouteClickListener(9);
                this.deleteListener = deleteClick;
            }
            deleteClick.activity = rA;
            reportClick = this.reportListener;
            if (reportClick == null) {
                reportClick = new RouteClickListener(10);
                this.reportListener = reportClick;
            }
            reportClick.activity = rA;
            stopClick = this.stopListener;
            if (stopClick == null) {
                stopClick = new RouteClickListener(11);
                this.stopListener = stopClick;
            }
            stopClick.activity = rA;
            editClick = this.editListener;
            if (editClick == null) {
                editClick = new RouteClickListener(12);
                this.editListener = editClick;
            }
            editClick.activity = rA;
            startClick = this.startListener;
            if (startClick == null) {
                startClick = new RouteClickListener(13);
                this.startListener = startClick;
            }
            startClick.activity = rA;
            additionalClick = this.additionalListener;
            if (additionalClick == null) {
                additionalClick = new RouteClickListener(0);
                this.additionalListener = additionalClick;
            }
            additionalClick.activity = rA;
            tagClick = this.tagListener;
            if (tagClick == null) {
                tagClick = new RouteClickListener(1);
                this.tagListener = tagClick;
            }
            tagClick.activity = rA;
            infoClick = this.infoListener;
            if (infoClick == null) {
                infoClick = new RouteClickListener(2);
                this.infoListener = infoClick;
            }
            infoClick.activity = rA;
            exportClick = this.exportListener;
            if (exportClick == null) {
                exportClick = new RouteClickListener(3);
                this.exportListener = exportClick;
            }
            exportClick.activity = rA;
            closeClick = this.closeListener;
            if (closeClick == null) {
                closeClick = new RouteClickListener(4);
                this.closeListener = closeClick;
            }
            closeClick.activity = rA;
        } else {
            // Reached when nothing changed, in which case the block below is skipped, or when the
            // activity is null, in which case these nulls remove every button's listener.
            saveClick = null;
            exportClick = null;
            extraClick = null;
            infoClick = null;
            mapClick = null;
            notesClick = null;
            resetClick = null;
            deleteClick = null;
            reportClick = null;
            stopClick = null;
            editClick = null;
            startClick = null;
            additionalClick = null;
            tagClick = null;
            closeClick = null;
        }
        // Listeners are reassigned only when bit 0 or 1 was dirty, so a pass with no change leaves
        // the buttons as they were.
        if (changed != 0) {
            this.startButton.setOnClickListener(startClick);
            this.stopButton.setOnClickListener(stopClick);
            this.extraButton.setOnClickListener(extraClick);
            this.additionalButton.setOnClickListener(additionalClick);
            this.saveButton.setOnClickListener(saveClick);
            this.deleteButton.setOnClickListener(deleteClick);
            this.resetButton.setOnClickListener(resetClick);
            this.editButton.setOnClickListener(editClick);
            this.reportButton.setOnClickListener(reportClick);
            this.mapButton.setOnClickListener(mapClick);
            this.infoButton.setOnClickListener(infoClick);
            this.notesButton.setOnClickListener(notesClick);
            this.tagButton.setOnClickListener(tagClick);
            this.exportButton.setOnClickListener(exportClick);
            this.closeButton.setOnClickListener(closeClick);
        }
    }

    /**
     * True while any dirty bit is set, including after setActivity or invalidateAll until
     * executeBindings clears it.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Bit 1 alone forces a full rebind, because executeBindings tests only flags & 3.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Nothing is registered as observed here, so a field change never triggers a rebind.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean onFieldChange(int index, Object dObj, int field) {
        return false;
    }

    /**
     * Only variable id 1, the activity, is accepted; any other id returns false.
     */
    @Override // androidx.databinding.ViewDataBinding
    public final boolean setVariable(int variableId, Object value) {
        if (1 == variableId) {
            setActivity((RouteActivity) value);
        }
        else
            return false;
        return true;
    }
}
