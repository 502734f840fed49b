/*
 * AndroidX ViewModel carrying one Boolean MutableLiveData field, which this class leaves null.
 */
package app.logbook;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class DateLogsViewModel extends ViewModel {
    public MutableLiveData<Boolean> liveData;
}
