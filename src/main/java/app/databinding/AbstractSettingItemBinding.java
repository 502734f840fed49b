/*
 * Declares the base binding for a setting row. It holds four replaceable bound variables (a
 * logbook item, a map view model, a badge count and a child adapter) plus final references to the
 * row's texts, icons and dividers, and a subclass binds them through the abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.logbook.ChildLogAdapter;
import app.logbook.LogBookMapViewModel;
import app.logbook.LogbookItem;

public abstract class AbstractSettingItemBinding extends ViewDataBinding {
  /**
   * Assigned in the static block instead of inline, so it is not a compile-time constant and is
   * not inlined into callers.
   */
  public static final int DEFAULT_VALUE;
  
  public LogbookItem infoItem;
  
  public LogBookMapViewModel viewItem;
  
  /**
   * Boxed, so null is a possible state distinct from a count of zero.
   */
  public Integer badgeCount;
  
  public ChildLogAdapter setting;
  
  public final View divider;
  
  public final TextView title;
  
  public final ImageView icon;
  
  public final ImageView next;
  
  public final View divider1;
  
  public final View divider2;
  
  public final TextView subTitle;
  
  public final TextView value;
  
  static {
    DEFAULT_VALUE = 0;
  }
  
  public AbstractSettingItemBinding(Object bindingComponent, View root, View divider, TextView title, ImageView icon, ImageView next, View divider1, View divider2, TextView subTitle, TextView value) {
    // Reserves two local observable slots for this binding's field-change callbacks.
    super(bindingComponent, root, 2);
    this.divider = divider;
    this.title = title;
    this.icon = icon;
    this.next = next;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.subTitle = subTitle;
    this.value = value;
  }
  
  public abstract void setInfoItem(LogbookItem infoItem);
  
  public abstract void setBadgeCount(Integer badgeCount);
  
  public abstract void setSetting(ChildLogAdapter setting);
  
  public abstract void setViewItem(LogBookMapViewModel viewItem);
}
