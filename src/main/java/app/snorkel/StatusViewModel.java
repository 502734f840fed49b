/*
 * A ViewModel holding two visibility values as LiveData: the top starts VISIBLE and the bottom
 * starts INVISIBLE. An INVISIBLE view, unlike a GONE one, keeps its layout space while hidden.
 */
package app.snorkel;

import android.view.View;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class StatusViewModel extends ViewModel {
    public final MutableLiveData<Integer> topVisibility;
    public final MutableLiveData bottomVisibility;

    public StatusViewModel() {
        this.topVisibility = new MutableLiveData<Integer>();
        topVisibility.setValue(View.VISIBLE);
        this.bottomVisibility = new MutableLiveData<Integer>();
        bottomVisibility.setValue(View.INVISIBLE);
    }
}
