/*
 * Abstract base for a list item binding that keeps a RecyclerView, an icon and a label, plus
 * title, subtitle and badge count variables whose setters a subclass supplies.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListItemBinding extends ViewDataBinding {
    public static final int DEFAULT_VIEW_TYPE = 0;
    public final RecyclerView listView;

    public final ImageView iconView;

    public final TextView labelView;

    public Integer badgeCount;

    public String subtitle;

    public String title;

    public ListItemBinding(Object bindingComponent, View root, RecyclerView listView,
                           ImageView iconView, TextView labelView) {
        // Zero observation slots: this binding registers no observable fields itself.
        super(bindingComponent, root, 0);
        this.listView = listView;
        this.iconView = iconView;
        this.labelView = labelView;
    }

    public abstract void setBadgeCount(Integer badge);

    public abstract void setSubtitle(String subtitle);

    public abstract void setTitle(String title);
}
