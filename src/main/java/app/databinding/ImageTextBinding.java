/*
 * Abstract binding base that holds an image view and a text view, registers zero observable
 * fields, and leaves all binding logic to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding extends ViewDataBinding {
    public final ImageView imageView;

    public final TextView textView;

    public ImageTextBinding(Object _bindingComponent, View _root, ImageView imageView, TextView textView) {
        super(_bindingComponent, _root, 0);
        this.imageView = imageView;
        this.textView = textView;
    }
}
