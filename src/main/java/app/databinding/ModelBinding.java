/*
 * Abstract binding that declares one nullable variable, model, and leaves its setter and the local
 * field count to the subclass that calls its constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.snorkel.MediaViewHolder;

public abstract class ModelBinding extends ViewDataBinding {

    // variables
    @Nullable
    public MediaViewHolder model;
    public static final int DEFAULT;
    static { DEFAULT = 0; }

    public ModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setModel(@Nullable MediaViewHolder model);
}
