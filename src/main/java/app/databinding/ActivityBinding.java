/*
 * Declares the binding shape for a screen built from a nested header binding and a nested body
 * binding. It also has four public variable slots: one for an activity and three for model
 * objects. The two nested bindings are fixed at construction. The four slots are plain mutable
 * fields, and subclasses supply the setters through which callers hand those values in.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ao.minevel.ui.base.MinevelActivity;

import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;
import app.ui.renewmain.ReNewMainViewModel;

public abstract class ActivityBinding extends ViewDataBinding {
    public final AbstractDiveMainBinding headerLayout;

    public final BodyBinding bodyLayout;

    public MinevelActivity activity;

    public DiveComMainFragment viewModel;

    public ReNewMainViewModel diveSummary;

    public DivingSettingsViewModel diveSummaryViewModel;

    public ActivityBinding(Object _bindingComponent, View _root
        , AbstractDiveMainBinding headerLayout, BodyBinding bodyLayout
        ) {
        // The last argument tells ViewDataBinding how many observable local fields this layout may
        // register, 3 here.
        super( _bindingComponent, _root, 3);
        this.headerLayout = headerLayout;
        this.bodyLayout = bodyLayout;
    }

    public abstract void setActivity(@Nullable MinevelActivity activity);

    public abstract void setViewModel(@Nullable DiveComMainFragment viewModel);

    public abstract void setDiveSummary(@Nullable ReNewMainViewModel diveSummary);

    public abstract void setDiveSummaryViewModel(@Nullable DivingSettingsViewModel diveSummaryViewModel);
}
