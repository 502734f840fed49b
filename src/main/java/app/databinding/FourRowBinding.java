/*
 * Abstract binding that only keeps references to an icon, a caption and four LinearLayout rows
 * handed over by a subclass; it declares no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FourRowBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout fourthRow;

    @NonNull
    public final TextView caption;

    @NonNull
    public final LinearLayout thirdRow;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout secondRow;

    @NonNull
    public final LinearLayout firstRow;

    public FourRowBinding(Object _bindingComponent, View _root, ImageView icon, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, LinearLayout fourthRow, TextView caption) {
        // Zero local field slots: this binding observes no LiveData or observable fields, so
        // change callbacks have nothing to track.
        super(_bindingComponent, _root, 0);
        this.icon = (ImageView) icon;
        this.firstRow = (LinearLayout) firstRow;
        this.secondRow = (LinearLayout) secondRow;
        this.thirdRow = (LinearLayout) thirdRow;
        this.fourthRow = (LinearLayout) fourthRow;
        this.caption = (TextView) caption;
    }
}
