/*
 * Abstract binding that declares three variables, a media list adapter as listener, a log detail
 * view holder as callback and a Boolean flag, whose setters a subclass implements; the local field
 * count is passed through unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.logbook2.LogDetailViewHolder;
import app.logbook2.MediaListAdapter;

public abstract class ToggleBinding extends ViewDataBinding {
  public static final int DEFAULT = 0;

  public MediaListAdapter mListener;

  public LogDetailViewHolder mCallback;

  public Boolean mFlag;

  public ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setListener(MediaListAdapter Listener);

  public abstract void setCallback(LogDetailViewHolder Callback);

  public abstract void setFlag(Boolean Flag);
}
