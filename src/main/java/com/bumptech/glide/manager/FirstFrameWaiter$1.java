/*
 * Draw listener tied to one FirstFrameWaiter and one view. Each onDraw call posts a
 * FirstFrameWaiter$1$1 through Util.f(), handing over this listener so that task can unregister it
 * from the view.
 */
package com.bumptech.glide.manager;

import android.view.View;
import android.view.ViewTreeObserver;

import com.bumptech.glide.util.Util;

class FirstFrameWaiter$1 implements ViewTreeObserver.OnDrawListener {
	public final FirstFrameWaiter d;
	public final View b;

	/**
	 * The stored view is the one whose tree observer the posted task detaches this listener from.
	 */
	public FirstFrameWaiter$1(FirstFrameWaiter waiter, View view) {
		this.d = waiter;
		this.b = view;
	}

	@Override
	public final void onDraw() {
		// handled on the handler's thread; the task removes this listener
		FirstFrameWaiter$1$1 task = new FirstFrameWaiter$1$1(this, this);
		Util.f().post(task);
	}
}
