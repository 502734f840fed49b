/*
 * Base binding for a form screen that exposes 21 views, from three text inputs to progress widgets
 * and layouts, as final fields. Subclasses find the views and pass them to the constructor, whose
 * parameter order fixes which view lands in which field. It observes no data.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ao.minevel.customAnimationBtn.CircleProgressBar;

public abstract class ProgressFormBinding extends ViewDataBinding {
    /**
     * The three inputs are EditTexts; FormLayoutBinding passes slots 11, 13 and 14 here.
     */
    public final EditText nameInput;
    public final EditText emailInput;
    public final EditText phoneInput;
    public final ImageView avatarImage;
    public final View divider;
    public final LinearLayout topRow;
    public final LinearLayout bottomRow;
    public final CircleProgressBar progressRing;
    public final ProgressBar spinner;
    public final RelativeLayout headerLayout;
    public final RelativeLayout footerLayout;
    public final RelativeLayout contentLayout;
    /**
     * Nine TextViews follow. Callers must keep their constructor order, since they all share one
     * type and a swap still compiles.
     */
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView depthText;
    public final TextView timeText;
    public final TextView pressureText;
    public final TextView tempText;
    public final TextView labelText;
    public final TextView valueText;
    public final TextView unitText;

    /**
     * The parameter list follows field order; each argument is stored as given, so a null view
     * leaves its field null.
     */
    public ProgressFormBinding(Object _bindingComponent, View _root, EditText nameInput, EditText emailInput, EditText phoneInput, ImageView avatarImage, View divider, LinearLayout topRow, LinearLayout bottomRow, CircleProgressBar progressRing, ProgressBar spinner, RelativeLayout headerLayout, RelativeLayout footerLayout, RelativeLayout contentLayout, TextView titleText, TextView subtitleText, TextView depthText, TextView timeText, TextView pressureText, TextView tempText, TextView labelText, TextView valueText, TextView unitText) {
        // 0 local field slots: nothing is observed.
        super(_bindingComponent, _root, 0);
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneInput = phoneInput;
        this.avatarImage = avatarImage;
        this.divider = divider;
        this.topRow = topRow;
        this.bottomRow = bottomRow;
        this.progressRing = progressRing;
        this.spinner = spinner;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.depthText = depthText;
        this.timeText = timeText;
        this.pressureText = pressureText;
        this.tempText = tempText;
        this.labelText = labelText;
        this.valueText = valueText;
        this.unitText = unitText;
    }
}
