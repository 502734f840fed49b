/*
 * AndroidX ViewModel holding one int index, which starts at 0 as a field default.
 */
package app.logbook;

import androidx.lifecycle.ViewModel;

public final class SelectionViewModel extends ViewModel {
    public int selectedIndex;
}
