/*
 * AndroidX ViewModel holding one untyped MutableLiveData field, left null by this class.
 */
package app.logbook;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class RecentLogsViewModel extends ViewModel {
    public MutableLiveData liveData;
}
