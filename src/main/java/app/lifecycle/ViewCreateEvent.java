/*
 * Queues the view-creation step for a host's component. Dispatching asks the component for its
 * view and places that view inside a container frame.
 */
package app.lifecycle;

import app.host.LifecycleHost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public final class ViewCreateEvent 
implements LifecycleEvent {
    public final LifecycleHost host;
    public final FrameLayout container;
    public final LayoutInflater inflater;
    public final ViewGroup parent;
    public final Bundle savedState;
    
    public ViewCreateEvent(final LifecycleHost host, final FrameLayout container, final LayoutInflater inflater, final ViewGroup parent, final Bundle savedState) {
        this.host = host;
        this.container = container;
        this.inflater = inflater;
        this.parent = parent;
        this.savedState = savedState;
    }
    
    @Override
    public final int getType() {
        return 2;
    }
    
    @Override
    public final void dispatch() {
        // Clearing first makes sure the frame holds only the newly created view, so a repeated
        // dispatch does not stack views.
        this.container.removeAllViews();
        // The component inflates against parent, but the result is always added to container; the
        // two can be different views.
        this.container.addView(this.host.lifecycle.onCreateView(this.inflater, this.parent, this.savedState));
    }
}
