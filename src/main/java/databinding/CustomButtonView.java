package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of a connect button: the progress icon, the connection-type label and the clickable
 * frame around them.
 */
public abstract class CustomButtonView extends ViewDataBinding {
    public final ImageView iv;
    public final TextView tvConnectionType;
    public final View buttonLayout;

    protected CustomButtonView(Object bindingComponent, View root, int localFieldCount, ImageView iv,
            TextView tvConnectionType, View buttonLayout) {
        super(bindingComponent, root, localFieldCount);
        this.iv = iv;
        this.tvConnectionType = tvConnectionType;
        this.buttonLayout = buttonLayout;
    }
}
