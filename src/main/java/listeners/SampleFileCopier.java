package listeners;

import android.content.Context;
import android.os.Environment;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * Makes the "Nordic Semiconductor" folder of the external storage, where the firmware zip is
 * placed, and records that the sample files of version 4 are in place.
 */
public final class SampleFileCopier {
    public static void copySampleFiles(Context context) {
        new File(Environment.getExternalStorageDirectory(), "Nordic Semiconductor").mkdirs();
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("no.nordicsemi.android.nrftoolbox.dfu.PREFS_SAMPLES_VERSION", 4).apply();
    }
}
