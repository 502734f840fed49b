/*
 * Abstract binding whose only stored view is a container typed as ViewGroup, so subclasses whose
 * root is a ConstraintLayout or a FrameLayout can share the field.
 */
package app.databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ViewGroupBinding extends ViewDataBinding {
    @NonNull
    public final ViewGroup container;

    public ViewGroupBinding(Object _bindingComponent, View _root, TextView badge, ConstraintLayout container, TextView caption, TextView valueView) {
        // Both constructors pass zero local field slots, so this base class observes nothing.
        super(_bindingComponent, _root, 0);
        this.container = (ViewGroup) container;
    }

    public ViewGroupBinding(Object _bindingComponent, View _root, FrameLayout container) {
        super(_bindingComponent, _root, 0);
        this.container = (ViewGroup) container;
    }
}
