/*
 * Abstract data-binding base that exposes one AnimationView and registers no observable fields, as
 * the zero passed to the superclass shows.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.feature.onDiving.scubaDiving.customView.AnimationView;

public abstract class AnimationViewBinding extends ViewDataBinding {
    public final AnimationView animationView;

    public AnimationViewBinding(Object _bindingComponent, View _root, AnimationView animationView) {
        super(_bindingComponent, _root, 0);
        this.animationView = animationView;
    }
}
