/*
 * Abstract binding for a screen with a container, a list and a FrameLayout named snackBar. It
 * declares two variables, a model and a raw MutableLiveData, whose setters a subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.logbook.LogbookViewModel2;

public abstract class ListScreenBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final FrameLayout snackBar;

    public LogbookViewModel2 model;

    /**
     * Declared with a raw type, so any value type is accepted and reads need a cast.
     */
    public MutableLiveData liveData;

    public ListScreenBinding2(Object _bindingComponent, View _root
        , ConstraintLayout container, RecyclerView list, FrameLayout snackBar) {
        // Two local field slots are reserved for observed values.
        super(_bindingComponent, _root, 2);
        this.container = container;
        this.list = list;
        this.snackBar = snackBar;
    }

    public abstract void setModel(@Nullable LogbookViewModel2 model);

    public abstract void setLiveData(@Nullable MutableLiveData liveData);

}
