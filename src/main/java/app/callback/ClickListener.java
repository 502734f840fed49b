package app.callback;

import android.view.View;

/**
 * View click listener that a binding sets on one of its views: it hands the click to the binding
 * together with the source id the binding chose for that view.
 */
public final class ClickListener implements View.OnClickListener {
    private final ClickHandler handler;
    private final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        handler.onClick(sourceId, view);
    }
}
