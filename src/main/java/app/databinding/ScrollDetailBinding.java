/*
 * Abstract binding for a scrolling detail screen that holds four image views, a root
 * RelativeLayout, a ScrollView and six text views, plus a DivingSettingsViewModel field for
 * setViewState. The constructor only assigns the views it is given and tells ViewDataBinding that
 * four observable fields are tracked.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.data.config.DivingSettingsViewModel;

public abstract class ScrollDetailBinding extends ViewDataBinding {

    public final ImageView mImageLeft;
    public final ImageView mImageTop;
    public final ImageView mImageRight;
    public final ImageView mImageBottom;
    public final RelativeLayout mRootLayout;
    public final ScrollView mScroll;
    public final TextView mTextA;
    public final TextView mTextB;
    public final TextView mTextC;
    public final TextView mTextD;
    public final TextView mTextE;
    public final TextView mTextF;
    /**
     * Not assigned in this class, so it is null until something stores a model.
     */
    public DivingSettingsViewModel mViewState;

    /**
     * Callers must pass views in exactly this order; each goes straight into the field at the same
     * position and nothing checks which view is which.
     */
    public ScrollDetailBinding(Object obj, View view, ImageView imageLeft, ImageView imageTop,ImageView imageRight, ImageView imageBottom, RelativeLayout rootLayout, ScrollView scroll, TextView textA, TextView textB, TextView textC, TextView textD, TextView textE, TextView textF) {
        super(obj, view, 4);
        this.mImageLeft = imageLeft;
        this.mImageTop = imageTop;
        this.mImageRight = imageRight;
        this.mImageBottom = imageBottom;
        this.mRootLayout = rootLayout;
        this.mScroll = scroll;
        this.mTextA = textA;
        this.mTextB = textB;
        this.mTextC = textC;
        this.mTextD = textD;
        this.mTextE = textE;
        this.mTextF = textF;
    }

    public abstract void setViewState(DivingSettingsViewModel divingSettingsViewModel);
}
