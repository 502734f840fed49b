/*
 * Gives callers typed, final references to a log detail screen's date, start, end, duration,
 * maximum depth, location and temperature texts, along with a recycler list, a graph view, a
 * toolbar frame and a divider. The constructor only stores the views it is given; all binding work
 * happens in the concrete subclass.
 */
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
 * variables mIsMetric, mUnits and mModel.
 */
public abstract class LogDetailBinding2 extends ViewDataBinding {
  public final TextView dateText;

  public final View divider;

  public final FrameLayout toolbarLayout;

  public final TextView endText;

  public final RecyclerView recyclerView;

  public final LogDetailGraphView graphView;

  public final TextView startText;

  public final TextView durationText;

  public final TextView maxDepthText;

  public final TextView locationText;

  public final TextView tempText;

  /**
   * Boxed rather than a primitive, so it stays null until a value is assigned.
   */
  public Boolean mIsMetric;

  public AppUtils mUnits;

  public LogMediaViewModel mModel;

  public LogDetailBinding2(Object _bindingComponent, View _root,
      TextView dateText, TextView endText, TextView startText, TextView durationText,
      RecyclerView recyclerView, LogDetailGraphView graphView, TextView maxDepthText,
      TextView locationText, TextView tempText, FrameLayout toolbarLayout, View divider) {
    // Reserves four local observable-field slots for change registrations made by the subclass.
    super(_bindingComponent, _root, 4);
    this.dateText = dateText;
    this.endText = endText;
    this.startText = startText;
    this.durationText = durationText;
    this.recyclerView = recyclerView;
    this.graphView = graphView;
    this.maxDepthText = maxDepthText;
    this.locationText = locationText;
    this.tempText = tempText;
    this.toolbarLayout = toolbarLayout;
    this.divider = divider;
  }
}
