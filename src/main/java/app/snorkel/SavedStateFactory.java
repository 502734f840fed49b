/*
 * A concrete DivingPresenter that adds nothing, passing the screen settings and diving view model
 * straight to the superclass constructor.
 */
package app.snorkel;

import app.diving3.DivingPresenter;
import app.diving3.ScreenSettings;

import diving.DivingBaseViewModel;

public final class SavedStateFactory extends DivingPresenter {
    public SavedStateFactory(ScreenSettings globalPreferences, DivingBaseViewModel divingBaseViewModel) {
        super(globalPreferences, divingBaseViewModel);
    }
}
