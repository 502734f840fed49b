/*
 * Holds public final references to an expandable layout's views so callers can reach them without
 * lookups. These are two ExpandableLayout sections, three images, eight dividers, a header
 * container with numbered header rows, ten log item views and three log text views. Nothing is
 * observed (0 tracked fields), so subclasses only decide how bindings run.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.ao.minevel.customAnimationBtn.ExpandableLayout;

public abstract class ExpandableLayoutBinding extends ViewDataBinding {

    /**
     * The collapsible body and header sections; they are passed in that order, body first.
     */
    public final ExpandableLayout expandableBody;
    public final ExpandableLayout expandableHeader;
    public final View divider1;
    public final View divider2;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider6;
    public final View divider7;
    public final View divider8;
    public final LinearLayout header2;
    public final LinearLayout header3;
    public final LinearLayout header4;
    public final LinearLayout header5;
    public final LinearLayout header6;
    public final LinearLayout header7;
    public final LinearLayout header8;
    public final LinearLayout header9;
    /**
     * Container of the header rows; it is assigned separately from the numbered header fields.
     */
    public final LinearLayout headerContainer;
    public final LinearLayout headerTen;
    public final LinearLayout headerTwelve;
    public final LinearLayout header11;
    public final LinearLayout header12;
    public final ImageView imageView1;
    public final ImageView imageView2;
    public final ImageView imageView3;
    public final TextView logItem1;
    public final TextView logItem2;
    public final TextView logItem3;
    public final TextView logItem4;
    public final TextView logItem5;
    public final TextView logItem6;
    public final TextView logItem7;
    public final TextView logItem8;
    public final TextView logItem9;
    /**
     * Filled from the constructor parameter textView1, since there is no parameter named
     * logItem10.
     */
    public final TextView logItem10;
    public final TextView logText1;
    public final TextView logText2;
    public final TextView logText3;

    // header1, header10 and header0 are accepted but not kept as fields
    public ExpandableLayoutBinding(Object bindingComponent, View root, ExpandableLayout expandableBody, ExpandableLayout expandableHeader, ImageView imageView1, ImageView imageView2, ImageView imageView3, View divider1, View divider2, View divider3, View divider4, View divider5, View divider6, View divider7, View divider8, LinearLayout header1, LinearLayout headerContainer, LinearLayout header2, LinearLayout header3, LinearLayout header4, LinearLayout header5, LinearLayout header6, LinearLayout header7, LinearLayout header8, LinearLayout header9, LinearLayout headerTen, LinearLayout headerTwelve, LinearLayout header10, LinearLayout header11, LinearLayout header12, RelativeLayout header0, TextView logItem1, TextView logItem2, TextView logItem3, TextView logItem4, TextView logItem5, TextView logItem6, TextView logItem7, TextView logItem8, TextView logItem9, TextView textView1, TextView logText1, TextView logText2, TextView logText3) {
        // The 0 means no observable fields or LiveData are tracked for this layout.
        super(bindingComponent, root, 0);
        this.expandableBody = expandableBody;
        this.expandableHeader = expandableHeader;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider6 = divider6;
        this.divider7 = divider7;
        this.divider8 = divider8;
        // Assignments mostly follow parameter order; each kept argument is stored once and never
        // reassigned.
        this.headerContainer = headerContainer;
        this.header2 = header2;
        this.header3 = header3;
        this.header4 = header4;
        this.header5 = header5;
        this.header6 = header6;
        this.header7 = header7;
        this.header8 = header8;
        this.header9 = header9;
        this.headerTen = headerTen;
        this.headerTwelve = headerTwelve;
        this.header11 = header11;
        this.header12 = header12;
        this.logItem1 = logItem1;
        this.logItem2 = logItem2;
        this.logItem3 = logItem3;
        this.logItem4 = logItem4;
        this.logItem5 = logItem5;
        this.logItem6 = logItem6;
        this.logItem7 = logItem7;
        this.logItem8 = logItem8;
        this.logItem9 = logItem9;
        // The parameter between logItem9 and logText1 becomes the tenth log item.
        this.logItem10 = textView1;
        this.logText1 = logText1;
        this.logText2 = logText2;
        this.logText3 = logText3;
    }

}
