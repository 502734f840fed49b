/*
 * Holds direct references to the views of an action panel: four relative layouts, an icon, a
 * loading button and four text views. Callers reach them without view lookups. Subclasses supply
 * the binding logic, and this base only stores what the constructor receives.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ao.minevel.customAnimationBtn.MyLoadingButton;

public abstract class ActionPanelBinding extends ViewDataBinding {

    public final RelativeLayout actionLayout, contentLayout, footerLayout, headerLayout;
    public final ImageView iconView;
    public final TextView detailView;
    public final MyLoadingButton loadingButton;
    public final TextView priceView, subtitleView, titleView;

    /**
     * Arguments are matched by position, and their order differs from the field order: header,
     * icon, footer, button, content, action, then title, subtitle, price and detail. The 0 given
     * to the parent means no observable fields or LiveData are tracked.
     */
    public ActionPanelBinding(Object bindingComponent, View root, RelativeLayout headerLayout, ImageView iconView, RelativeLayout footerLayout, MyLoadingButton loadingButton, RelativeLayout contentLayout, RelativeLayout actionLayout, TextView titleView, TextView subtitleView, TextView priceView, TextView detailView) {
        super(bindingComponent, root, 0);
        this.headerLayout = headerLayout;
        this.iconView = iconView;
        this.footerLayout = footerLayout;
        this.loadingButton = loadingButton;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.priceView = priceView;
        this.detailView = detailView;
    }

}
