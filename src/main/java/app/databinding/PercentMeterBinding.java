/*
 * Binds a list item that shows a percentage taken from a DiveLogViewModel. The model's zoomLevel
 * LiveData drives the title text, the tint of the icon and arrow, and the percents set on the
 * arrow and badge, while its title LiveData fills a second text view. setItem, invalidateAll and
 * the two LiveData observers each set a dirty bit; executeBindings reads and clears these bits
 * under the lock and then updates only the views whose inputs changed. Both LiveData registrations
 * are renewed on each pass, so replacing the item moves the observers to the new item's data.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.diver.BindingAdapters;
import app.snorkel.DiveLogViewModel;

public final class PercentMeterBinding extends ItemIconBinding {
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Maps one view id to slot 6, the last of seven slots; this class keeps no field for that
    // view.
    sViewsWithIds.put(2131362581, 6);
  }
  // views
  public final android.widget.TextView mboundView1;

  public PercentMeterBinding(View root, androidx.databinding.DataBindingComponent bindingComponent) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private PercentMeterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2 to 5 go to the parent as icon, title, arrow and badge, slot 0 is the root
    // ConstraintLayout and slot 1 is the second text view.
    super(bindingComponent, root
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        );
    this.icon.setTag(null);
    this.title.setTag(null);
    this.arrow.setTag(null);
    this.badge.setTag(null);
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x8 marks a full refresh; both masks read by executeBindings, 0xd and 0xe, include it,
        // so the first pass updates every view.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
      if (37 == variableId) {
          // Only variable id 37 is accepted; a value of another type throws ClassCastException at
          // the cast, and any other id returns false.
          setItem((app.snorkel.DiveLogViewModel) variable);
      }
      else {
        variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void setItem(app.snorkel.DiveLogViewModel Item) {
    this.item = Item;
    synchronized(this) {
        // 0x4 marks a new item and also falls in both masks, so the percent views and the title
        // are all re-read from the new item.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(37);
    super.requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 holds the zoomLevel registration and slot 1 the title registration, matching the
      // indices passed to updateLiveDataRegistration.
      case 0 :
        return onChangeItemZoomLevel(fieldId);
      case 1 :
        // field id 0 stands for "all properties"
        if (fieldId == 0) {
          synchronized(this) {
              // 0x2 falls only in mask 0xe, so a title change rebinds just the second text view.
              mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
    }
    return false;
  }
  public final boolean onChangeItemZoomLevel(int fieldId) {
    // Sets 0x1, which falls only in mask 0xd, so a zoom change refreshes the percent views and
    // leaves the title text alone.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    DiveLogViewModel item = this.item;
    java.lang.String itemTitleGet = null;
    int colorT=0;
    int lowColor = 0;
    LiveData<java.lang.Float> itemZoomLevel = null;
    java.lang.Float itemZoomLevelGetValue = null;
    float itemZoomLevelValue = 0f;
    float intS100IntfloatItemZoomLevelValue = 0;
    LiveData<java.lang.String> itemTitle = null;
    boolean intFloatItemZoomLevelValue50 = false;
    boolean itemZoomLevelValue30 = false;
    java.lang.String itemZoomLevelValueIntJavaLangStringZoomLevelValueFloat = null;

    // Mask 0xd gathers zoom changes, a new item and a full refresh (0x1, 0x4, 0x8); mask 0xe
    // gathers title changes with the same two (0x2, 0x4, 0x8).
    if ((dirtyFlags & 0xfL) != 0) {
        if ((dirtyFlags & 0xdL) != 0) {
            if (item != null) {
                // read item.zoomLevel
                itemZoomLevel = item.zoomLevel;
            }
            // Called even when the item or its LiveData is null, which drops the earlier observer
            // from slot 0.
            updateLiveDataRegistration(0, itemZoomLevel);

            if (itemZoomLevel != null) {
                // read item.zoomLevel.getValue()
                itemZoomLevelGetValue = itemZoomLevel.getValue();
            }
            // read "%.0f%s", item.zoomLevel.getValue(), "%"
            itemZoomLevelValueIntJavaLangStringZoomLevelValueFloat = java.lang.String.format("%.0f%s", itemZoomLevelGetValue, "%");
            // safeUnbox turns a null value into 0, so a missing zoom level is shown as 0 percent,
            // coloured red, with a badge of 100.
            itemZoomLevelValue = ViewDataBinding.safeUnbox(itemZoomLevelGetValue);
            // read item.zoomLevel.getValue() > 50
            intFloatItemZoomLevelValue50 = itemZoomLevelValue > 50;
            // read 100 - item.zoomLevel.getValue()
            intS100IntfloatItemZoomLevelValue = 100 - itemZoomLevelValue;
            if(intFloatItemZoomLevelValue50) {
                    // 0x20 and 0x10 are branch bits that exist only within this pass; only the
                    // 0x10 path needs the second threshold check.
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (item != null) {
                // read item.title
                itemTitle = item.title;
            }
            updateLiveDataRegistration(1, itemTitle);

            if (itemTitle != null) {
                // read item.title.getValue()
                itemTitleGet = itemTitle.getValue();
            }
        }
    }
    // white above 50 %, otherwise yellow above 30 % and red below
    if ((dirtyFlags & 0x10L) != 0) {
        itemZoomLevelValue30 = itemZoomLevelValue > 30;
        if(itemZoomLevelValue30) {
                dirtyFlags |= 0x80L;
        }
        else {
                dirtyFlags |= 0x40L;
        }
        // For a value of 42.4, the value is not above 50, so 0x10 is set; it is above 30, so
        // lowColor becomes #fff000, and the title reads 42%.
        lowColor = android.graphics.Color.parseColor(itemZoomLevelValue30 ? "#fff000" : "#FF0000");
    }
    if ((dirtyFlags & 0xdL) != 0) {
        if(intFloatItemZoomLevelValue50) {
                colorT = android.graphics.Color.parseColor("#FFFFFF");
        }
        else {
                colorT = lowColor;
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
        // Tint lists need API 21; on older builds the colour is skipped, but the text and percents
        // are still set.
        if (getBuildSdkInt() >= 21) {

            this.icon.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorT));
            this.arrow.setBackgroundTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(colorT));
        }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemZoomLevelValueIntJavaLangStringZoomLevelValueFloat);
            BindingAdapters.setPercent(this.arrow, itemZoomLevelValue);
            // The badge gets the complement, so a value of 42.4 gives the arrow 42.4 and the badge
            // 57.6.
            BindingAdapters.setPercent(this.badge, intS100IntfloatItemZoomLevelValue);
    }
    if ((dirtyFlags & 0xeL) != 0) {
        // Receives null when the item or its title LiveData is null.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemTitleGet);
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
