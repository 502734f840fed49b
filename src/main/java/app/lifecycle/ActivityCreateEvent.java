/*
 * Queues an attach step for a host's component. Dispatching hands the activity, saved state and
 * extras to the component's onAttach.
 */
package app.lifecycle;

import app.host.LifecycleHost;

import android.app.Activity;
import android.os.Bundle;

public final class ActivityCreateEvent
        implements LifecycleEvent
{
    public final LifecycleHost host;
    public final Activity activity;
    public final Bundle savedState;
    public final Bundle extras;

    public ActivityCreateEvent(LifecycleHost host, Activity activity, Bundle savedState, Bundle extras)
    {
        this.host = host;
        this.activity = activity;
        this.savedState = savedState;
        this.extras = extras;
    }

    @Override
    public final void dispatch()
    {
        this.host.lifecycle.onAttach(this.activity, this.savedState, this.extras);
    }

    @Override
    public final int getType()
    {
        // Type 0 identifies this attach event, as distinct from restore (1), view creation (2),
        // start (4) and resume (5).
        return 0;
    }
}
