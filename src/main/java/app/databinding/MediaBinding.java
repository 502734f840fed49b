/*
 * Holds the views of a log entry layout: title, image, divider, subtitle, caption and footer. It
 * also holds three bound variables, a LogbookItem, a LogItemAdapter and a BookmarkLogsViewModel,
 * each set by an abstract setter left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.logbook.BookmarkLogsViewModel;
import app.logbook.LogItemAdapter;
import app.logbook.LogbookItem;

public abstract class MediaBinding
  extends ViewDataBinding {

  public static final int defaultMode = 0;
  public final TextView caption;
  public final View divider;
  public final TextView footer;
  public final ImageView image;
  public final TextView subtitle;
  public final TextView title;
  
  /**
   * The three variables are not set by the constructor and start null.
   */
  public LogbookItem detail;
  public LogItemAdapter presenter;
  public BookmarkLogsViewModel summary;

  public MediaBinding(Object paramObject, View paramView, TextView titleView, ImageView imageView, View dividerView, TextView subtitleView, TextView captionView, TextView footerView)
  {
    // 1 is passed as the number of observed local fields, leaving the base class one observer
    // slot.
    super(paramObject, paramView, 1);
    title = titleView;
    image = imageView;
    divider = dividerView;
    subtitle = subtitleView;
    caption = captionView;
    footer = footerView;
  }
  
  public abstract void setPresenter(LogItemAdapter paramLogItemAdapter);
  
  public abstract void setDetail(LogbookItem paramLogbookItem);

  public abstract void setSummary(BookmarkLogsViewModel viewModel);
}
