/*
 * Holds the stats container, the count, label and name text views, and the bound StatsData record.
 * It tells ViewDataBinding it observes 0 local fields and leaves setStatsData to StatsBinding,
 * which stores the record and schedules the view update.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.diving2.StatsData;

public abstract class StatsBindingBase extends ViewDataBinding {
    public StatsData mStatsData;
    public final LinearLayout statsContainer;
    public final TextView countText;
    public final TextView labelText;
    public final TextView nameText;

    public StatsBindingBase(Object dataBindingComponent, View view,
       LinearLayout linearLayout2, TextView textView,
       TextView textView2, TextView textView3) {
          super(dataBindingComponent, view, 0);
          this.statsContainer = linearLayout2;
          this.countText = textView;
          this.labelText = textView2;
          this.nameText = textView3;
    }

    public abstract void setStatsData(StatsData statsData);
}
