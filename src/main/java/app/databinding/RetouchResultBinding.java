/*
 * Abstract binding for a retouch screen. It exposes a back button, a seek bar, two text views and
 * two image views, and declares three variables: a zoom model, the activity and an image path.
 * Subclasses implement the setters and hold the binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.download.StoreLinkViewModel;

import com.ao.minevel.ui.custom.TouchImageView;
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity;

public abstract class RetouchResultBinding extends ViewDataBinding {

    public StoreLinkViewModel zoomModel;

    public RetouchResultActivity activity;

    public String imagePath;

    public final ImageButton backButton;

    public final SeekBar seekBar;

    public final TextView labelText;

    public final ImageView previewImage;

    public final TouchImageView touchImage;

    public final TextView valueText;

    public RetouchResultBinding(Object _bindingComponent, View _root, ImageButton backButton, SeekBar seekBar, TextView labelText, ImageView previewImage, TouchImageView touchImage, TextView valueText) {
        // Reserves three observable slots, local ids 0 to 2, for sources that a subclass
        // registers.
        super(_bindingComponent, _root, 3);
        this.backButton = backButton;
        this.seekBar = seekBar;
        this.labelText = labelText;
        this.previewImage = previewImage;
        this.touchImage = touchImage;
        this.valueText = valueText;
    }

    public abstract void setActivity(RetouchResultActivity activity);

    public abstract void setZoomModel(StoreLinkViewModel zoomModel);

    public abstract void setImagePath(String imagePath);
}
