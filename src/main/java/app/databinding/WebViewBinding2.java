/*
 * Concrete binding for a screen with a back button, a title and a WebView; it passes those three
 * views to WebViewBinding and binds no data. A single dirty mask tracks whether a pass is owed:
 * invalidateAll sets it and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

public final class WebViewBinding2 extends WebViewBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.ao.minevel.R.id.toolbarBar, 1);
        sViewsWithIds.put(com.ao.minevel.R.id.backBtn, 2);
        sViewsWithIds.put(com.ao.minevel.R.id.titleText, 3);
        sViewsWithIds.put(com.ao.minevel.R.id.webView, 4);
    }
    /**
     * Defaults to 0, so no pass is reported pending until invalidateAll runs.
     */
    public long mDirtyFlags;

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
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
    public final void invalidateAll() {
        synchronized(this) {
                // requestRebind schedules executeBindings, which sets the mask back to 0.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Every variableId is reported as set, and nothing is stored.
            return variableSet;
    }

    public WebViewBinding2(Object bindingComponent, View root, ImageView backBtn, TextView titleText, WebView webView) {
        super(bindingComponent, root, backBtn, titleText, webView);
    }
}
