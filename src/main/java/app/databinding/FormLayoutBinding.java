/*
 * Binds a form layout of 27 mapped views that has no variables. The constructor finds the views
 * and hands 21 of them to ProgressFormBinding, while the binding methods only track one dirty bit
 * and executeBindings writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.ao.minevel.customAnimationBtn.CircleProgressBar;

public final class FormLayoutBinding extends ProgressFormBinding {
    /**
     * Maps view ids to slots 1 to 26; slot 0 is the RelativeLayout root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x1.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(2131362444, 1);
        sViewsWithIds.put(2131363369, 2);
        sViewsWithIds.put(2131363280, 3);
        sViewsWithIds.put(2131362630, 4);
        sViewsWithIds.put(2131362471, 5);
        sViewsWithIds.put(2131362457, 6);
        sViewsWithIds.put(2131362614, 7);
        sViewsWithIds.put(2131363277, 8);
        sViewsWithIds.put(2131363353, 9);
        sViewsWithIds.put(2131362616, 10);
        sViewsWithIds.put(2131362240, 11);
        sViewsWithIds.put(2131363287, 12);
        sViewsWithIds.put(2131362241, 13);
        sViewsWithIds.put(2131362242, 14);
        sViewsWithIds.put(2131362654, 15);
        sViewsWithIds.put(2131362903, 16);
        sViewsWithIds.put(2131363344, 17);
        sViewsWithIds.put(2131363345, 18);
        sViewsWithIds.put(2131362972, 19);
        sViewsWithIds.put(2131363351, 20);
        sViewsWithIds.put(2131362959, 21);
        sViewsWithIds.put(2131362592, 22);
        sViewsWithIds.put(2131363263, 23);
        sViewsWithIds.put(2131362911, 24);
        sViewsWithIds.put(2131362958, 25);
        sViewsWithIds.put(2131363262, 26);
    }

    public FormLayoutBinding(View root, DataBindingComponent bindingComponent) {
        // There are no included layouts, so null is passed for the includes and every slot holds a
        // plain view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, null, sViewsWithIds));
    }

    private FormLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast order must match ProgressFormBinding's parameters: slot 11 becomes nameInput,
        // slot 13 emailInput and slot 2 unitText. A slot holding another view type throws
        // ClassCastException here.
        super(bindingComponent, root, (EditText) bindings[11], (EditText) bindings[13], (EditText) bindings[14],
                (ImageView) bindings[1], (View) bindings[22], (LinearLayout) bindings[7],
                (LinearLayout) bindings[15], (CircleProgressBar) bindings[16], (ProgressBar) bindings[24],
                (RelativeLayout) bindings[25], (RelativeLayout) bindings[21], (RelativeLayout) bindings[19],
                (TextView) bindings[26], (TextView) bindings[23], (TextView) bindings[8], (TextView) bindings[3],
                (TextView) bindings[12], (TextView) bindings[17], (TextView) bindings[20], (TextView) bindings[9],
                (TextView) bindings[2]);
        ((RelativeLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Leaves one pending pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Any variable id is accepted and ignored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
