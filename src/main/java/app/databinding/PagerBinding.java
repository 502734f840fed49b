/*
 * Abstract binding that only keeps a RelativeLayout container, an image, a title and a
 * NonSwipeableViewPager handed over by a subclass; it has no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.preClass.NonSwipeableViewPager;

public abstract class PagerBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final NonSwipeableViewPager viewPager;

    public PagerBinding(Object _bindingComponent, View _root, RelativeLayout container, ImageView image, TextView title, NonSwipeableViewPager viewPager) {
        // Zero local field slots: nothing here is observed, so field changes never trigger a
        // rebind.
        super(_bindingComponent, _root, 0);
        this.container = (RelativeLayout) container;
        this.image = (ImageView) image;
        this.title = (TextView) title;
        this.viewPager = (NonSwipeableViewPager) viewPager;
    }
}
