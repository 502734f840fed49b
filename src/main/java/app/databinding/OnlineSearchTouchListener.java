/*
 * Dispatches a touch by source id. Ids 0 and 1 forward the event to an EndLayerViewModel held in
 * mListenerSetter. Any other id treats that object as an OnlineSearchFragment and, on touch down,
 * acts on its search input. The int constructor leaves mListenerSetter unset, so the caller must
 * assign it before the first touch, while the fragment constructor fills both fields.
 */
package app.databinding;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ao.minevel.R;
import com.ao.minevel.ui.feature.debugUser.OnlineSearchFragment;

import lorroVel.EndLayerViewModel;

public final class OnlineSearchTouchListener implements View.OnTouchListener {
    public final int mSourceId;
    /**
     * Untyped; its runtime type must match mSourceId, or the cast in onTouch throws
     * ClassCastException.
     */
    public Object mListenerSetter;

    public OnlineSearchTouchListener(int sourceId) {
        mSourceId = sourceId;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch(mSourceId) {
            case 0:
                return ((EndLayerViewModel) mListenerSetter).handleTouch(event);
            case 1:
                return ((EndLayerViewModel) mListenerSetter).handleTouch(event);
            default: {
                // Any other source: hide the keyboard of the search fragment on touch down.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    final OnlineSearchFragment fragment = (OnlineSearchFragment) mListenerSetter;

                    if (fragment.inputName != null) {
                        InputMethodManager imm = (InputMethodManager) fragment.getActivity()
                                                                              .getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(
                                fragment.inputName.getWindowToken(), 0);
                    } else {
                        // With no input view there is no window token to hide, so a long toast
                        // with the empty-search message is shown instead.
                        Toast.makeText(fragment.getActivity(),
                                R.string.search_empty_msg, Toast.LENGTH_LONG)
                             .show();
                    }
                }
                // Returning false leaves the event unconsumed, so the touched view still handles
                // it normally.
                return false;
            }
        }
    }

    public OnlineSearchTouchListener(OnlineSearchFragment fragment) {
        mSourceId = 2;
        mListenerSetter = fragment;
    }
}
