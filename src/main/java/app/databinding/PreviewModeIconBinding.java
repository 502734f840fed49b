/*
 * Base for a preview mode icon: an icon, a title and a subtitle text view, plus the
 * PreviewViewModel that subclasses store in setModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.preview.PreviewViewModel;

public abstract class PreviewModeIconBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;
    public PreviewViewModel model;

    public PreviewModeIconBinding(final Object o, final View view, final ImageView iconView, final TextView titleView, final TextView subtitleView) {
        // The 3 reserves three observer slots; DivingRecordBinding fills them with its visibility,
        // alpha and text LiveData.
        super(o, view, 3);
        this.iconView = iconView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public abstract void setModel(final PreviewViewModel p0);
}
