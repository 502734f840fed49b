/*
 * Holds a VideoView and two bound variables, a RetouchFragment player and a SampleViewModel state,
 * whose setters are left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.VideoView;

import androidx.databinding.ViewDataBinding;

import app.download.SampleViewModel;
import app.media.listeners.RetouchFragment;

public abstract class VideoBinding
  extends ViewDataBinding {

  public final VideoView video;
  
  /**
   * Both variables start null; the constructor assigns only the VideoView.
   */
  public RetouchFragment player;
  public SampleViewModel state;
  
  public VideoBinding(Object paramObject, View paramView, VideoView paramVideoView) {
    super(paramObject, paramView, 0);
    video = paramVideoView;
  }
  
  public abstract void setPlayer(RetouchFragment paramRetouchFragment);
  
  public abstract void setState(SampleViewModel paramSampleViewModel);
}
