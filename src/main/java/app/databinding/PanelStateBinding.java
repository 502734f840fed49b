/*
 * Abstract binding for a layout with a label, a container frame and two constraint panels, plus a
 * PanelViewModel field for subclasses to fill through setState.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.diving3.PanelViewModel;

public abstract class PanelStateBinding extends ViewDataBinding {

    public final TextView mLabel;
    public final FrameLayout mContainerFrame;
    public final ConstraintLayout mFirstPanel;
    public final ConstraintLayout mSecondPanel;
    public PanelViewModel mState;

    public PanelStateBinding(Object obj, View view, TextView label, FrameLayout containerFrame, ConstraintLayout firstPanel, ConstraintLayout secondPanel) {
        // Three is the number of observable local fields ViewDataBinding is told to track.
        super(obj, view, 3);
        this.mLabel = label;
        this.mContainerFrame = containerFrame;
        this.mFirstPanel = firstPanel;
        this.mSecondPanel = secondPanel;
    }

    public abstract void setState(PanelViewModel panelViewModel);
}
