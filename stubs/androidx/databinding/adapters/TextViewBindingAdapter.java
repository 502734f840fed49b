// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (databinding-adapters, not served):
// the android:text and android:shadowRadius setters the generated bindings call.
package androidx.databinding.adapters;

import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Leaves the view alone when it already shows the same text, so a rebind keeps selection and cursor. */
    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        boolean same = text == null ? old.length() == 0 : !(text instanceof Spanned) && TextUtils.equals(text, old);
        if (!same) view.setText(text);
    }

    public static void setShadowRadius(TextView view, float radius) {
        view.setShadowLayer(radius, view.getShadowDx(), view.getShadowDy(), view.getShadowColor());
    }
}
