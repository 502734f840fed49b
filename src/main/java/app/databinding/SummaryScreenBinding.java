/*
 * Declares the views of a summary screen and one bindable stopwatch view model, whose setter is
 * left to the implementation. The views are seven layouts (header, details, stats, chart, footer,
 * depth and time), two images, a dive list and four text views.
 */
package app.databinding;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryScreenBinding extends ViewDataBinding {

    /**
     * Public and mutable, and null until something assigns it, like any reference field.
     */
    public app.diving2.StopWatchViewModel mModel;

    public SummaryScreenBinding(Object _bindingComponent, android.view.View _root
        , androidx.constraintlayout.widget.ConstraintLayout headerLayout
        , androidx.constraintlayout.widget.ConstraintLayout detailsLayout
        , android.widget.ImageView avatarImage
        , android.widget.ImageView badgeImage
        , androidx.constraintlayout.widget.ConstraintLayout statsLayout
        , androidx.constraintlayout.widget.ConstraintLayout chartLayout
        , androidx.constraintlayout.widget.ConstraintLayout footerLayout
        , androidx.recyclerview.widget.RecyclerView diveList
        , androidx.constraintlayout.widget.ConstraintLayout depthLayout
        , androidx.constraintlayout.widget.ConstraintLayout timeLayout
        , android.widget.TextView depthText
        , android.widget.TextView timeText
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        ) {
        // Five observed-field slots are reserved. The fourteen views are stored exactly in
        // parameter order, so a caller that swaps two arguments of the same type silently binds
        // the wrong views.
        super(_bindingComponent, _root, 5);
                this.headerLayout = headerLayout;
                this.detailsLayout = detailsLayout;
                this.avatarImage = avatarImage;
                this.badgeImage = badgeImage;
                this.statsLayout = statsLayout;
                this.chartLayout = chartLayout;
                this.footerLayout = footerLayout;
                this.diveList = diveList;
                this.depthLayout = depthLayout;
                this.timeLayout = timeLayout;
                this.depthText = depthText;
                this.timeText = timeText;
                this.titleText = titleText;
                this.subtitleText = subtitleText;
    }
    // setters
    public abstract void setModel(app.diving2.StopWatchViewModel Model);
    // bindable views
    public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout detailsLayout;
    public final android.widget.ImageView avatarImage;
    public final android.widget.ImageView badgeImage;
    public final androidx.constraintlayout.widget.ConstraintLayout statsLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout chartLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout footerLayout;
    public final androidx.recyclerview.widget.RecyclerView diveList;
    public final androidx.constraintlayout.widget.ConstraintLayout depthLayout;
    public final androidx.constraintlayout.widget.ConstraintLayout timeLayout;
    public final android.widget.TextView depthText;
    public final android.widget.TextView timeText;
    public final android.widget.TextView titleText;
    public final android.widget.TextView subtitleText;
}
