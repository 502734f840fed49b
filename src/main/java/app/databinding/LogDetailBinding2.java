package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.logbook2.LogMediaViewModel;
import app.units.AppUtils;
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailGraphView;

/**
 * Abstract log detail binding with text views, a list and a graph view. Subclasses set the
 * variables mVisible, mViewModel and mModel.
 */
public abstract class LogDetailBinding2 extends ViewDataBinding {
  public final TextView depthText;

  public final View divider;

  public final FrameLayout graphFrameLayout;

  public final TextView logCount;

  public final RecyclerView logItemList;

  public final LogDetailGraphView graphView;

  public final TextView minLabel;

  public final TextView minText;

  public final TextView speedText;

  public final TextView titleText;

  public final TextView infoText;

  public Boolean mVisible;

  public AppUtils mViewModel;

  public LogMediaViewModel mModel;

  /**
   * The parameter order differs from the field order above. Subclasses must pass the views in
   * parameter order, or fields get the wrong views.
   */
  public LogDetailBinding2(Object _bindingComponent, View _root,
      TextView depthText, TextView logCount, TextView minLabel, TextView minText,
      RecyclerView logItemList, LogDetailGraphView graphView, TextView speedText,
      TextView titleText, TextView infoText, FrameLayout graphFrameLayout, View divider) {
    // Four observable local-field slots are reserved for subclass registrations.
    super(_bindingComponent, _root, 4);
    this.depthText = depthText;
    this.logCount = logCount;
    this.minLabel = minLabel;
    this.minText = minText;
    this.logItemList = logItemList;
    this.graphView = graphView;
    this.speedText = speedText;
    this.titleText = titleText;
    this.infoText = infoText;
    this.graphFrameLayout = graphFrameLayout;
    this.divider = divider;
  }
}
