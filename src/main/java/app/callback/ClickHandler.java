package app.callback;

import android.view.View;

/**
 * Implemented by a binding that has click expressions: a click on one of its views arrives here
 * with the source id that the binding gave that view's ClickListener.
 */
public interface ClickHandler {
    void onClick(int sourceId, View view);
}
