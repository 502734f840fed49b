/*
 * Holds one untyped MutableLiveData field in an AndroidX ViewModel, left null here.
 */
package app.logbook;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class BookmarkLogsViewModel extends ViewModel {
    public MutableLiveData liveData;
}
