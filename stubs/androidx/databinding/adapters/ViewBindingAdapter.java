// Stand-in for androidx.databinding.adapters.ViewBindingAdapter (databinding-adapters, not served): the
// android:onClick plus android:clickable setter.
package androidx.databinding.adapters;

import android.view.View;

public class ViewBindingAdapter {
    public static void setOnClick(View view, View.OnClickListener listener, boolean clickable) {
        view.setOnClickListener(listener);
        view.setClickable(clickable);
    }
}
