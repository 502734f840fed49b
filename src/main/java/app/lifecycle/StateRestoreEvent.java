/*
 * Queues a state-restore step that passes the saved bundle to the component's onRestoreState,
 * reporting type 1.
 */
package app.lifecycle;

import app.host.LifecycleHost;

import android.os.Bundle;

public final class StateRestoreEvent
        implements LifecycleEvent
{
    public final LifecycleHost host;
    public final Bundle savedState;

    public StateRestoreEvent(LifecycleHost host, Bundle savedState)
    {
        this.host = host;
        this.savedState = savedState;
    }

    @Override
    public final void dispatch()
    {
        this.host.lifecycle.onRestoreState(this.savedState);
    }

    @Override
    public final int getType()
    {
        return 1;
    }
}
