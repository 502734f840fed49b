/*
 * Lets callers show or hide progress and get a Context.
 */
package app.profile;

import android.content.Context;

public interface UiCallback {
    void showProgress();

    void hideProgress();

    Context getContext();
}
