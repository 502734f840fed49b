/*
 * Covers two lifecycle steps in one event class, and the type field selects which.
 */
package app.lifecycle;

import app.host.LifecycleHost;

public final class StartResumeEvent 
implements LifecycleEvent {
    public final int type;
    public final LifecycleHost host;
    
    public StartResumeEvent(final LifecycleHost host, final int type) {
        this.type = type;
        this.host = host;
    }
    
    @Override
    public final int getType() {
        // Type 0 reports 4, a start. Any other value reports 5, a resume.
        switch (this.type) {
            default: {
                return 5;
            }
            case 0: {
                return 4;
            }
        }
    }
    
    @Override
    public final void dispatch() {
        // The same split as getType: 0 calls onStart and every other value calls onResume.
        switch (this.type) {
            case 0: {
                this.host.lifecycle.onStart();
                break;
            }
            default: {
                this.host.lifecycle.onResume();
                break;
            }
        }
    }
}
