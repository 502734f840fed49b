/*
 * Hosts a full-screen, landscape, always-on preview screen. onCreate sets the window flags, the
 * orientation and a height-based display density before the layout is inflated. It then creates a
 * DivingPresenter, publishes it in MinevelApplication.presenter and keeps its own reference, so
 * onDestroy clears the shared slot only if it still holds this instance's presenter. Window focus
 * drives GL2PreviewFragment.setRecording, and the ScreenSettings callbacks report screen type 1
 * and the activity as the context.
 */
package com.ao.minevel.module.underfilter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import diving.DivingActivityBase;

import codec.CodecFactory;

import com.ao.minevel.R;
import com.ao.minevel.ui.base.MinevelApplication;
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment;

import app.diving3.DivingPresenter;
import app.diving3.ScreenSettings;

import listener.ActivityObserver;

public class GL2RealtimeActivity extends DivingActivityBase implements ScreenSettings {

    public static final int DEFAULT_MODE = 0x00;
    public WindowManager.LayoutParams windowParams = null;
    public float savedBrightness = 0.0F;
    private DivingPresenter ownPresenter = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // Runs before super.onCreate and setContentView, so views inflated afterwards convert dp
        // and sp with the adjusted density.
        adjustDensityToDisplay(this);

        super.onCreate(savedInstanceState);

        DivingPresenter presenter = new DivingPresenter(this, getViewModel());
        presenter.attach(new CodecFactory(4));
        MinevelApplication.presenter = presenter;
        // Kept separately because another instance may later overwrite the static field.
        ownPresenter = presenter;

        setContentView(R.layout.activity_preview2);
        windowParams = getWindow().getAttributes();
        // Captures the window's attributes, and the brightness they held at creation, into public
        // fields after setContentView.
        savedBrightness = windowParams.screenBrightness;

        getViewModel().verticalMode.observe(this, new ActivityObserver(this, 0));
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        // Needs a GL2PreviewFragment hosted under R.id.fragment in activity_preview2; setRecording
        // gets false whenever the window loses focus.
        GL2PreviewFragment fragment = (GL2PreviewFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.setRecording(hasFocus);
    }

    // Scales the display density so that the screen height spans 360 units.
    public static void adjustDensityToDisplay(Activity activity) {

        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Example: a display 1080 pixels high gives 3.0, so 360 dp fill the height; scaledDensity
        // gets the same value, so sp sizes ignore the user's font scale.
        float density = metrics.heightPixels / 360.0f;
        metrics.density = density;
        metrics.scaledDensity = density;

        activity.getResources().getDisplayMetrics().setTo(metrics);
    }

    @Override
    protected void onDestroy() {
        // Clears the shared slot only when it still holds this activity's presenter, so a
        // presenter set by a newer instance is left in place.
        if (MinevelApplication.presenter == ownPresenter) {
            MinevelApplication.presenter = null;
        }
        ownPresenter = null;
        super.onDestroy();
    }

    @Override
    public final int getScreenType() {
        return 1;
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onStateChanged(int state) {
    }

    @Override
    public final Context getContext() {
        return this;
    }
}
