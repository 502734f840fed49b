/*
 * Turns the kind fixed at construction into the service client that buildClient or buildApiClient
 * creates from the same context, looper, ClientSettings, options and callbacks. buildClient serves
 * kinds 1 to 5 and buildApiClient kinds 0 and 6. Any other kind in either method falls back to the
 * ClientBuilder implementation. Each branch casts options to the type its client expects, so
 * pairing a kind with the wrong options object throws ClassCastException. LocationServicesClient
 * registers a kind-0 factory, so its clients come from the DialogCallback branch.
 */
package app.location;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import app.api.ConnectionCallbacks;
import app.api.ConnectionFailedListener;
import app.api.NoOptions;
import app.api.ServiceClient;
import app.apibuilder.ClientBuilder;
import app.auth.SignInClientImpl;
import app.authapi.SignInParams;
import app.events.ClientSettings;
import app.common.ApiOptions;
import app.render.GoogleSignInClient;
import app.util.Helpers;
import app.service.ClientImpl;
import app.signin.SignInClientOptions;
import app.signin.internal.SignInClient;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.internal.clearcut.H0_2;

public final class ClientFactory extends ClientBuilder {
    public final int kind;

    public ClientFactory(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public ServiceClient buildClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        switch(this.kind) {
            case 1: {
                SignInClientOptions signInOptions = (SignInClientOptions) options;
                Integer sessionId = (Integer) settings.sessionId;
                // The request bundle takes only the account and, when present, the session id from
                // settings; every other key gets a fixed value.
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.google.android.gms.signin.internal.clientRequestedAccount", (Account) settings.account);

                // settings.sessionId is read as a boxed Integer and putInt takes an int, so a null
                // id is left out of the bundle instead of failing on unboxing.
                if(sessionId != null) {
                    bundle.putInt("com.google.android.gms.common.internal.ClientSettings.sessionId", sessionId);
                }

                // With these fixed values every kind-1 client asks for no offline access and no ID
                // token, has no server client id or hosted domain, and uses prompt mode for auth
                // codes.
                bundle.putBoolean("com.google.android.gms.signin.internal.offlineAccessRequested", false);
                bundle.putBoolean("com.google.android.gms.signin.internal.idTokenRequested", false);
                bundle.putString("com.google.android.gms.signin.internal.serverClientId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.usePromptModeForAuthCode", true);
                bundle.putBoolean("com.google.android.gms.signin.internal.forceCodeForRefreshToken", false);
                bundle.putString("com.google.android.gms.signin.internal.hostedDomain", null);
                bundle.putString("com.google.android.gms.signin.internal.logSessionId", null);
                bundle.putBoolean("com.google.android.gms.signin.internal.waitForAccessTokenRefresh", false);
                return new SignInClient(context, looper, settings, bundle, callbacks, failedListener);
            }
            case 2: {
                Helpers.checkIsNull(options);
                throw null;
            }
            case 3: {
                return new SignInClientImpl(context, looper, settings, (SignInParams) options, callbacks, failedListener);
            }
            case 4: {
                return new GoogleSignInClient(context, looper, settings, (GoogleSignInOptions) options, callbacks, failedListener);
            }
            case 5: {
                return new H0_2(context, looper, 40, settings, callbacks, failedListener);
            }
            default: {
                // Kind 0, kind 6 and unlisted kinds are handed to ClientBuilder here, as
                // buildApiClient does with its unlisted kinds below.
                return super.buildClient(context, looper, settings, options, callbacks, failedListener);
            }
        }
    }

    @Override
    public ServiceClient buildApiClient(Context context, Looper looper, ClientSettings settings, Object options, ConnectionCallbacks callbacks, ConnectionFailedListener failedListener) {
        switch(this.kind) {
            case 0: {
                NoOptions noOptions = (NoOptions) options;
                // The options must be a NoOptions value or null for the cast to pass; the client
                // itself is built without them.
                return new DialogCallback(context, looper, settings, callbacks, failedListener);
            }
            case 6: {
                // Kind 6 passes the options on as ApiOptions.
                return new ClientImpl(context, looper, settings, (ApiOptions) options, callbacks, failedListener);
            }
            default: {
                return super.buildApiClient(context, looper, settings, options, callbacks, failedListener);
            }
        }
    }
}
