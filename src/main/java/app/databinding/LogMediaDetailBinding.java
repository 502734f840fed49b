/*
 * Abstract data-binding base for a log media detail screen: fourteen views and four bindable
 * variables, namely a selection flag, a utility object, the media view model and the hosting
 * activity. Concrete subclasses implement setSelected and setMedia. The other two variables have
 * fields here but no abstract setter, so any setter for them lives only in a subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.logbook2.LogMediaViewModel2;
import app.units.AppUtils;

import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity;

public abstract class LogMediaDetailBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ImageButton shareButton;
    @NonNull
    public final ImageButton deleteButton;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ImageView preview;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final RecyclerView mediaList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TextView locationText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final View divider;
    /**
     * A boxed Boolean, so it may be null as well as true or false, and bindings that read it need
     * a null-safe unbox.
     */
    @Bindable
    public Boolean mSelected;
    @Bindable
    public AppUtils mViewModel;
    @Bindable
    public LogMediaViewModel2 mMedia;
    @Bindable
    public LogMediaDetailActivity mActivity;
    public LogMediaDetailBinding(Object _bindingComponent, View _root,  ConstraintLayout rootLayout, ImageButton shareButton, ImageButton deleteButton, ImageView thumbnail, ImageView preview, ImageButton closeButton, RecyclerView mediaList, TextView titleText, TextView dateText, TextView sizeText, TextView timeText, TextView locationText, TextView descriptionText, View divider) {
        // Reserves five local observable-field slots in ViewDataBinding, where the subclass
        // registers listeners on the values it observes.
        super(_bindingComponent, _root, 5);
        // Fields are assigned straight from the parameters in declaration order, so callers must
        // pass the views in exactly this sequence.
        this.rootLayout = rootLayout;
        this.shareButton = shareButton;
        this.deleteButton = deleteButton;
        this.thumbnail = thumbnail;
        this.preview = preview;
        this.closeButton = closeButton;
        this.mediaList = mediaList;
        this.titleText = titleText;
        this.dateText = dateText;
        this.sizeText = sizeText;
        this.timeText = timeText;
        this.locationText = locationText;
        this.descriptionText = descriptionText;
        this.divider = divider;
    }
    /**
     * Both setters accept null, which leaves the subclass to bind whatever default it applies to a
     * missing value.
     */
    public abstract void setSelected(@Nullable Boolean selected);

    public abstract void setMedia(@Nullable LogMediaViewModel2 media);

}
