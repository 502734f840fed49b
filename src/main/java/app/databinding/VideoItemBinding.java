/*
 * Abstract binding for a media list item that holds both an image item view and a video player,
 * alongside two image views, an overlay icon and a swipe line view. It declares three
 * MutableLiveData variables, progress, depth and speed, whose setters a subclass implements.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.ao.minevel.customAnimationBtn.VideoPlayer;
import com.ao.minevel.ui.custom.WidFixImgItemView;
import com.ao.minevel.ui.feature.logbook.logdetail.SwipeLineUpdateAnimationView;

public abstract class VideoItemBinding extends ViewDataBinding {
  public static final int DEFAULT = 0;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  public final WidFixImgItemView mediaImage;

  public final VideoPlayer mediaVideo;

  public final ImageView overlayIcon;

  public final SwipeLineUpdateAnimationView swipeLine;

  /**
   * Declared as raw MutableLiveData, so the element type is not checked at compile time.
   */
  public MutableLiveData mProgress;

  public MutableLiveData mDepth;

  public MutableLiveData mSpeed;

  public VideoItemBinding(Object _bindingComponent, View _root,
      ImageView imageOne, ImageView imageTwo, WidFixImgItemView mediaImage, VideoPlayer mediaVideo,
      ImageView overlayIcon, SwipeLineUpdateAnimationView swipeLine) {
    // Reserves three local observable-field slots for the subclass's LiveData registrations.
    super(_bindingComponent, _root, 3);
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.mediaImage = mediaImage;
    this.mediaVideo = mediaVideo;
    this.overlayIcon = overlayIcon;
    this.swipeLine = swipeLine;
  }

  public abstract void setProgress(MutableLiveData Progress);

  public abstract void setDepth(MutableLiveData Depth);

  public abstract void setSpeed(MutableLiveData Speed);
}
