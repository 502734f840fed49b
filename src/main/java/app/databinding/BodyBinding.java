/*
 * Abstract data-binding base for a layout that holds plain views and several nested bindings, plus
 * three bindable variables: a renewed-main view model, a diving-settings view model and a fragment
 * used as callbacks. A concrete subclass implements the four abstract setters. The public final
 * fields give callers direct access to the views and included layouts without looking them up by
 * id.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;
import app.ui.renewmain.ReNewMainViewModel;

import com.ao.minevel.ui.base.MinevelActivity;

public abstract class BodyBinding extends ViewDataBinding {
    @NonNull
    public final View anchorView;
    @NonNull
    public final SeekBarBinding conditionBinding;
    @NonNull
    public final SummaryBinding divingRecordBinding;
    @NonNull
    public final ResultItemBinding callBinding;
    @NonNull
    public final EditFormBinding divingSettingBinding;
    @NonNull
    public final ScrollDetailBinding highResBinding;
    @NonNull
    public final RecyclerListBinding housingBinding;
    @NonNull
    public final LinearLayout mainContainer;
    @NonNull
    public final RelativeLayout bottomBar;
    @NonNull
    public final ImageView bottomIcon;
    @NonNull
    public final View overlay;
    @Bindable
    public ReNewMainViewModel mFragmentState;
    @Bindable
    public DivingSettingsViewModel mViewState;
    @Bindable
    public DiveComMainFragment mCallbacks;
    public BodyBinding(Object _bindingComponent, View _root,  View anchorView, SeekBarBinding toolbar, SummaryBinding navDrawer, ResultItemBinding tabBar, EditFormBinding bottomBar, ScrollDetailBinding progressBar, RecyclerListBinding drawer, LinearLayout contentLayout, RelativeLayout emptyState, ImageView icon, View overlay) {
        // The 11 sizes ViewDataBinding's array of local observable-field listeners; the subclass
        // indexes into that array, so the count must cover every index it uses.
        super(_bindingComponent, _root, 11);
        this.anchorView = anchorView;
        // Parameters are assigned by position, not by name: toolbar fills conditionBinding,
        // navDrawer fills divingRecordBinding and so on, so callers must pass the views in exactly
        // this parameter order.
        this.conditionBinding = toolbar;
        this.divingRecordBinding = navDrawer;
        this.callBinding = tabBar;
        this.divingSettingBinding = bottomBar;
        this.highResBinding = progressBar;
        this.housingBinding = drawer;
        this.mainContainer = contentLayout;
        this.bottomBar = emptyState;
        this.bottomIcon = icon;
        this.overlay = overlay;
    }
    /**
     * Every setter accepts null, so the subclass's bindings must cope with an unset fragment
     * state, view state, activity or callbacks object.
     */
    public abstract void setFragmentState(@Nullable ReNewMainViewModel fragmentState);

    public abstract void setViewState(@Nullable DivingSettingsViewModel viewState);

    public abstract void setActivity(@Nullable MinevelActivity activity);

    public abstract void setCallbacks(@Nullable DiveComMainFragment callbacks);

}
