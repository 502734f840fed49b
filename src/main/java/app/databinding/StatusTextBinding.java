/*
 * Declares a status row's icon, divider, title and subtitle views, plus the two values a subclass
 * binds to them: a MutableLiveData and a TabType. It reserves one observable slot and leaves both
 * setters abstract, while offering getters for the current values.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.ui.renewmain.TabType;

 public abstract class StatusTextBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;
  @NonNull
  public final View dividerView;
  @NonNull
  public final TextView titleView;
  @NonNull
  public final TextView subtitleView;

  /**
   * Protected, so subclass setters can store the values; outside code reads them through the
   * getters.
   */
  protected MutableLiveData liveModel;
  protected TabType model;

  public StatusTextBinding(Object _bindingComponent, View _root
      , ImageView iconView
      , View dividerView
      , TextView titleView
      , TextView subtitleView
      ) {
    super(_bindingComponent, _root, 1);
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }
  // With a getter beside each setter, Kotlin's "binding.liveModel = x" calls the setter, which
  // registers the LiveData; a public field took the assignment and nothing observed it.
  @Nullable
  public MutableLiveData getLiveModel() {
    return liveModel;
  }
  @Nullable
  public TabType getModel() {
    return model;
  }
  public abstract void setLiveModel(@Nullable MutableLiveData liveModel);

  public abstract void setModel(@Nullable TabType model);

}
