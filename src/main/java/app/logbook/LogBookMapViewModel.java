/*
 * AndroidX ViewModel exposing one untyped MutableLiveData field that this class leaves null.
 */
package app.logbook;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class LogBookMapViewModel extends ViewModel {
    public MutableLiveData liveData;
}
