/*
 * Abstract task whose subclasses report, for a given ResultCallback2, whether they are supported
 * and which Features they need.
 */
package app.dfu.receiver;

import com.google.android.gms.common.Feature;

public abstract class GoogleFeatureTask extends BaseTask {
    public GoogleFeatureTask(int i) {
        super(i);
    }

    public abstract boolean isSupported(ResultCallback2 resultCallback2);

    public abstract Feature[] getRequiredFeatures(ResultCallback2 resultCallback2);
}
