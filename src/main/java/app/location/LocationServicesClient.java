/*
 * Location client built on ApiBase. The static API entry is named LocationServices.API and builds
 * its clients with a kind-0 ClientFactory. getCurrentLocation sends one request through execute.
 * When a cancellation token is given, the caller receives a task bound to that token instead of
 * the call's own task.
 */
package app.location;

import android.app.Activity;
import android.content.Context;

import app.api.ApiBase;
import app.api.ClientCallbacks;
import app.api.ClientListener;
import app.common.Preconditions;
import app.dfu.receiver.TaskRequestBuilder;
import app.fused.LocationClient;
import app.tasks.CancellationToken;
import app.tasks.CancellationTokenImpl;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskImpl;
import app.util.AppContextHolder;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.location.CurrentLocationRequest;

public final class LocationServicesClient extends ApiBase implements LocationClient {
    public static final android.support.v4.media.f API;

    static {
        AppContextHolder holder = new AppContextHolder(10);
        API = new android.support.v4.media.f("LocationServices.API", new ClientFactory(0), holder);
    }

    public LocationServicesClient(Context context, Activity activity, android.support.v4.media.f api, ClientCallbacks callbacks, ClientListener listener) {
        super(context, activity, api, callbacks, listener);
    }

    @Override
    public Task getCurrentLocation(CurrentLocationRequest request, CancellationToken cancellationToken) {
        if(cancellationToken != null) {
            // The cast requires a CancellationTokenImpl; a token whose task has already completed
            // fails the check before anything is sent.
            Preconditions.checkArgument("cancellationToken may not be already canceled", !((CancellationTokenImpl) cancellationToken).task.isComplete());
        }

        TaskRequestBuilder builder = TaskRequestBuilder.builder();
        builder.call = new e1_2(1, request, cancellationToken);
        builder.methodKey = 2415;
        TaskImpl task = this.execute(0, builder.build());
        if(cancellationToken != null) {
            // ResultCallback copies the call's outcome into source, and source.task, built on the
            // token, is what the caller gets back.
            TaskCompletionSource source = new TaskCompletionSource(cancellationToken);
            task.addOnCompleteListener(new ResultCallback(source));
            task = source.task;
        }

        return task;
    }
}
