/*
 * A ViewModel exposing a title and a zoom level as LiveData, with the zoom starting at 0.0 and the
 * title built by Helpers.newStringLiveData from an empty string. It also holds a date formatter
 * fixed to Locale.ENGLISH, so output does not follow the device locale.
 */
package app.snorkel;

import app.util.Helpers;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DiveLogViewModel extends ViewModel {
    public final MutableLiveData title;
    public final MutableLiveData zoomLevel;
    public final SimpleDateFormat dateFormat;

    public DiveLogViewModel() {
        this.zoomLevel = new MutableLiveData<Float>();
        zoomLevel.setValue(0.0F);

        this.title = Helpers.newStringLiveData("");
        this.dateFormat = new SimpleDateFormat("", Locale.ENGLISH);
    }
}
