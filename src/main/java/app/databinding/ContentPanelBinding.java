/*
 * Concrete binding for a toolbar-style panel whose views are all held by ToolbarPanelBinding; it
 * declares no variables and applies no expressions. Its dirty-flag methods follow the data-binding
 * contract: invalidateAll sets a flag and requests a rebind, hasPendingBindings reports whether
 * any flag is set, and executeBindings clears the flags without touching a view.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class ContentPanelBinding extends ToolbarPanelBinding {
  /**
   * Maps sixteen view ids to binding slots 1 through 16.
   */
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(2131363369, 1);
    sViewsWithIds.put(2131362178, 2);
    sViewsWithIds.put(2131363323, 3);
    sViewsWithIds.put(2131362585, 4);
    sViewsWithIds.put(2131362439, 5);
    sViewsWithIds.put(2131362588, 6);
    sViewsWithIds.put(2131362442, 7);
    sViewsWithIds.put(2131363269, 8);
    sViewsWithIds.put(2131362587, 9);
    sViewsWithIds.put(2131362441, 10);
    sViewsWithIds.put(2131363268, 11);
    sViewsWithIds.put(2131362586, 12);
    sViewsWithIds.put(2131362440, 13);
    sViewsWithIds.put(2131363267, 14);
    sViewsWithIds.put(2131361972, 15);
    sViewsWithIds.put(2131363374, 16);
  }

  /**
   * Takes views that are already resolved and forwards them unchanged, in the same order, to the
   * parent constructor, which stores them in its public fields.
   */
  public ContentPanelBinding(Object bindingComponent, View root, Button actionButton, View divider,
      ImageView iconOne, ImageView iconTwo, ImageView iconThree, ImageView iconFour,
      LinearLayout leftPanel, LinearLayout centerPanel, LinearLayout rightPanel) {
    super(bindingComponent, root, actionButton, divider, iconOne, iconTwo, iconThree, iconFour,
        leftPanel, centerPanel, rightPanel);
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1 is the single flag; once set, hasPendingBindings returns true until the next
        // executeBindings.
        mDirtyFlags = 0x1L;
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
    return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so any change callback returns false.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the same lock as invalidateAll, so a concurrent
    // invalidation is either consumed now or left set for the next pass.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags;
}
