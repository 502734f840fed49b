/*
 * Abstract binding that only keeps an icon, a label, and start and end RelativeLayout panels
 * handed over by a subclass; it has no variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TwoPanelBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout endPanel;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RelativeLayout startPanel;

    public TwoPanelBinding(Object _bindingComponent, View _root, ImageView icon, RelativeLayout startPanel, RelativeLayout endPanel, TextView label) {
        // No local field slots are reserved because nothing in this binding is observed.
        super(_bindingComponent, _root, 0);
        this.icon = (ImageView) icon;
        this.startPanel = (RelativeLayout) startPanel;
        this.endPanel = (RelativeLayout) endPanel;
        this.label = (TextView) label;
    }
}
