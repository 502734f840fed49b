/*
 * Declares a row binding with seven image views, a left and a right container, and a title text.
 * All are fixed once by the constructor in the order of its parameters. It tracks no observable
 * data, so subclasses only need to map their views into these fields.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RowBindingBase extends ViewDataBinding {

    public final ImageView imageView;
    public final ImageView secondaryImageView;
    public final ImageView tertiaryImageView;
    public final ImageView quaternaryImageView;
    public final ImageView quinaryImageView;
    public final ImageView senaryImageView;
    public final ImageView septenaryImageView;
    public final RelativeLayout leftLayout;
    public final RelativeLayout rightLayout;
    public final TextView titleText;

    /**
     * Assignment is purely positional, so views passed in another order land in differently named
     * fields without error unless a cast fails.
     */
    public RowBindingBase(Object bindingProvider, View root,
                             ImageView imageView,
                             ImageView secondaryImageView,
                             ImageView tertiaryImageView,
                             ImageView quaternaryImageView,
                             ImageView quinaryImageView,
                             ImageView senaryImageView,
                             ImageView septenaryImageView,
                             RelativeLayout leftLayout,
                             RelativeLayout rightLayout,
                             TextView titleText) {
        // Zero observable local fields, so nothing is ever registered for change callbacks.
        super(bindingProvider, root, 0);
        this.imageView = imageView;
        this.secondaryImageView = secondaryImageView;
        this.tertiaryImageView = tertiaryImageView;
        this.quaternaryImageView = quaternaryImageView;
        this.quinaryImageView = quinaryImageView;
        this.senaryImageView = senaryImageView;
        this.septenaryImageView = septenaryImageView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.titleText = titleText;
    }
}
