/*
 * Passes the binding component, root view and observed-field count i straight to ViewDataBinding
 * and adds nothing of its own.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {

    public ViewBindingBase(Object dataBindingComponent, View view, int i) {
        super(dataBindingComponent, view, i);
    }
}
