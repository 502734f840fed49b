/*
 * Handles the result of a database write. Mode 0, used by updateRenewal, ignores it. Any other
 * mode records a failed write as a pending sync request in the app's preferences.
 */
package app.sync3;

import app.units.AppUtils;
import app.units.PrefsHolder;
import com.ao.minevel.ui.base.MinevelApplication;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;

public final class WriteCompletionListener implements DatabaseReference.CompletionListener {

    public final int mode;

    public WriteCompletionListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void a(DatabaseError error) {
        switch (mode) {
            case 0:
                break;
            default:
                // A null error means the write succeeded, so nothing is saved; this code sets the
                // flag to true and never clears it.
                if (error != null) {
                    // a failed write leaves a sync request pending
                    AppUtils appUtils = PrefsHolder.appUtils;
                    AppUtils.INSTANCE.saveBooleanPref(MinevelApplication.instance, "existDatabaseSyncRequest", true);
                }
                break;
        }
    }

    private final void ignoreError(DatabaseError databaseError) {
    }

}
