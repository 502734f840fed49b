/*
 * Signs the user out and works out which sign-out path applies. getAvailability() runs the
 * availability check on its first call and stores the outcome in the static signInState, which
 * every instance shares. signOut() calls it, and in both paths it logs and clears the stored
 * sign-in before it starts a task on the client.
 */
package app.auth.signin;

import app.dfu.receiver.ApiClient;
import app.dfu.receiver.RevokeTask;
import app.render.Logger2;
import app.render.SignInTask;

import android.app.Activity;
import android.content.Context;
import android.support.v4.media.f;

import api.ApiBase;
import api.ClientCallbacks;
import api.ClientListener;

import availability.AvailabilityChecker;
import availability.AvailabilityProvider;

import callbacks.ResultCallback;

import checks.PackageChecker;

import com.google.android.gms.common.api.Status;

import common.ResultAdapter;

import core.AppContextHolder;

public final class SignInClient extends ApiBase {
    // 1 = not yet determined; otherwise the cached result of getAvailability()
    public static int signInState = 1;

    public void signOut() {
        int availability = getAvailability();
        String message = "Signing out";
        // Only state 3 takes this path, which builds a RevokeTask and passes Status.h to it
        // through Z; states 2 and 4 instead build a SignInTask and enqueue it on the client's
        // dispatcher.
        if (availability == 3) {
            Logger2.logger.debug(message, new Object[0]);
            Logger2.clearStoredSignIn(context);
            ApiClient apiClient = client;
            Status status = Status.h;
            RevokeTask pendingResult = new RevokeTask(apiClient);
            pendingResult.Z(status);
            AppContextHolder appContextHolder = new AppContextHolder(12);
            ResultCallback resultCallback = new ResultCallback();
            // Both paths finish the same way: the task is wrapped in a ResultAdapter with a new
            // ResultCallback and AppContextHolder, and that adapter is passed to the task's own V.
            pendingResult.V(new ResultAdapter(pendingResult, resultCallback, appContextHolder));
            return;
        }
        Logger2.logger.debug(message, new Object[0]);
        Logger2.clearStoredSignIn(context);
        ApiClient apiClient = client;
        SignInTask pendingResult = new SignInTask(apiClient, 0);
        apiClient.dispatcher.enqueue(1, pendingResult);
        AppContextHolder appContextHolder = new AppContextHolder(12);
        ResultCallback resultCallback = new ResultCallback();
        pendingResult.V(new ResultAdapter(pendingResult, resultCallback, appContextHolder));
    }

    /**
     * Synchronized so that two first callers cannot both run the check; after the first call the
     * state is 2, 3 or 4, and later calls return it without checking again.
     */
    public synchronized int getAvailability() {
        int i = signInState;
        if (i == 1) {
            Context applicationContext = context;
            AvailabilityChecker availabilityChecker = AvailabilityProvider.instance;
            int resultCode = availabilityChecker.checkAvailability(applicationContext, 12451000);
            if (resultCode == 0) {
                signInState = 4;
                return 4;
            }
            // State 3 needs both a null resolution for the failure code and a nonzero status for
            // the fallback package; any other failure becomes 2.
            if (availabilityChecker.getResolution(applicationContext, null, resultCode) == null && PackageChecker.getPackageStatus(applicationContext, "com.google.android.gms.auth.api.fallback") != 0) {
                signInState = 3;
                return 3;
            }
            i = 2;
            signInState = 2;
        }
        return i;
    }

    public SignInClient(Context context, Activity activity, f descriptor, ClientCallbacks clientCallbacks, ClientListener clientListener) {
        super(context, activity, descriptor, clientCallbacks, clientListener);
    }
}
