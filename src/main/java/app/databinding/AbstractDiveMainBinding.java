/*
 * Declares the base binding for the dive main screen. It holds three replaceable bound variables
 * (a main view model, a settings state model and an action handler) and final references to the
 * root view, six included layout bindings and the bottom bar views. The constructor only stores
 * the references it is handed, and a subclass supplies the four abstract setters and the binding
 * logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import app.data.config.DiveComMainFragment;
import app.data.config.DivingSettingsViewModel;
import app.ui.renewmain.ReNewMainViewModel;
import com.ao.minevel.ui.base.MinevelActivity;

public abstract class AbstractDiveMainBinding extends ViewDataBinding {

  /**
   * Non-final, unlike the view references, so the setters can replace it at any time after
   * construction.
   */
  public ReNewMainViewModel viewModel;

  public DivingSettingsViewModel stateViewModel;

  public DiveComMainFragment actionHandler;

  public final View rootView;

  public final SeekBarBinding conditionBinding;

  public final EditFormBinding diveSettingBinding;

  public final SeekBarBindingBase detailBinding;

  public final ScrollDetailBinding highResBinding;

  public final RecyclerListBinding housingBinding;

  public final CircleStrokeBinding footerBinding;

  public final LinearLayout mainContainer;

  public final RelativeLayout bottomBar;

  public final ImageView bottomIcon;

  public final View bottomView;

  public AbstractDiveMainBinding(
      Object _bindingComponent,
      View _root,
      View rootView,
      SeekBarBinding conditionBinding,
      EditFormBinding diveSettingBinding,
      SeekBarBindingBase detailBinding,
      ScrollDetailBinding highResBinding,
      RecyclerListBinding housingBinding,
      CircleStrokeBinding footerBinding,
      LinearLayout mainContainer,
      RelativeLayout bottomBar,
      ImageView bottomIcon,
      View bottomView) {
    // The 11 tells ViewDataBinding how many local observable slots to reserve, so a subclass's
    // field-change callbacks use slot ids 0 to 10.
    super(_bindingComponent, _root, 11);
    this.rootView = rootView;
    this.conditionBinding = conditionBinding;
    this.diveSettingBinding = diveSettingBinding;
    this.detailBinding = detailBinding;
    this.highResBinding = highResBinding;
    this.housingBinding = housingBinding;
    this.footerBinding = footerBinding;
    this.mainContainer = mainContainer;
    this.bottomBar = bottomBar;
    this.bottomIcon = bottomIcon;
    this.bottomView = bottomView;
  }

  /**
   * No field stores the activity, so what happens to it is decided entirely by the subclass.
   */
  public abstract void setActivity(MinevelActivity activity);

  public abstract void setActionHandler(DiveComMainFragment actionHandler);

  public abstract void setViewModel(ReNewMainViewModel viewModel);

  public abstract void setStateViewModel(DivingSettingsViewModel stateViewModel);
}
