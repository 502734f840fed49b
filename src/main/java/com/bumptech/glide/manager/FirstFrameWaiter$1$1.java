/*
 * Runnable posted by FirstFrameWaiter$1 from its onDraw. When run, it sets a flag on the
 * HardwareConfigState instance and another on the waiter. It then removes the draw listener it was
 * given from the view's tree observer and calls clear on a member the waiter holds.
 */
package com.bumptech.glide.manager;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;

class FirstFrameWaiter$1$1 implements Runnable {
	public final FirstFrameWaiter$1 d;
	public final ViewTreeObserver.OnDrawListener b;

	public FirstFrameWaiter$1$1(FirstFrameWaiter$1 drawListener, ViewTreeObserver.OnDrawListener listener) {
		this.d = drawListener;
		this.b = listener;
	}

	// runs once after the first draw and detaches the draw listener
	@Override
	public final void run() {
		HardwareConfigState state = HardwareConfigState.a();
		Util.a();
		state.d.set(true);
		d.d.b = true;
		View view = d.b;
		// FirstFrameWaiter$1 passes itself as this listener, so the draw listener is detached by
		// its own posted task.
		ViewTreeObserver.OnDrawListener listener = this.b;
		view.getViewTreeObserver().removeOnDrawListener(listener);
		d.d.a.clear();
	}
}
