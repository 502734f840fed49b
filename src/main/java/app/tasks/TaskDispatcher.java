/*
 * Runs one of many small jobs as a Runnable, picked by the integer kind and applied to two untyped
 * operands, owner and payload, which each case casts to the types it expects. The jobs cover task
 * plumbing (delivering success, failure or completion to a guarded listener, chaining
 * continuations, running a callable into a task), IPC connection setup and request timeouts,
 * connection-failure resolution and sign-in results, a cleanup-reference drain loop, screen
 * brightness and gauge refreshes, and several measurement worker jobs, including full service
 * startup. Callers must pair each kind with operands of the matching types, because a mismatch
 * only shows up as a ClassCastException inside run(). Any kind without its own case falls to the
 * default, which puts payload on a RequestDispatcher queue. The three final fields are the only
 * state, so one instance can be posted again, as kind 25 does with itself.
 */
package app.tasks;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import api.ServiceClient;
import apiinternal.ApiClientHolder;
import apiinternal.ApiKey;
import apiinternal.ApiManager;
import apiinternal.ConnectionFailureCallback;
import app.dfu.receiver.DfuProgressReceiver;
import apiinternal.FailedConnection;
import apiinternal.LifecycleFragment;
import apiinternal.ListenerHolder;
import apiinternal.SignInCoordinator;
import availability.AvailabilityProvider;
import availability.PlayServicesUtil;
import base.BaseProxy;
import base.ListenerExecutor;
import common.AccountAccessorProxy;
import common.AccountAccessorStub;
import common.ConnectionErrorMessages;
import common.IAccountAccessor;
import common.Preconditions;
import components.Component;
import errors.ThrowableHelper;
import listeners.ListenerNotifier;
import logging.LogWriter;
import messaging.ConnectionTask;
import messaging.IpcConnection;
import messaging.IpcRequest;
import queue.Request;
import queue.RequestDispatcher;
import references.CleanupReference;
import tasks.CallbackHolder;
import tasks.CompletionSource;
import tasks.Continuation;
import tasks.ContinuationListener;
import tasks.OnCompleteListener;
import tasks.OnFailureListener;
import tasks.OnSuccessListener;
import tasks.SuccessContinuation;
import tasks.Task;
import tasks.TaskExecutors;
import tasks.TaskImpl;
import wrappers.Wrappers;

import com.ao.minevel.module.underfilter.GL2RealtimeActivity;
import com.ao.minevel.ui.feature.onDiving.scubaDiving.LayerInfoFragment;
import com.google.android.gms.cloudmessaging.zzq;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.measurement.O2_2;
import com.google.android.gms.internal.measurement.P2_2;
import com.google.android.gms.internal.measurement.s3_2;
import com.google.android.gms.internal.measurement.t3_2;
import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.mlkit.common.MlKitException;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class TaskDispatcher implements Runnable {
    // Selects which task run() performs.
    public final int kind;

    /**
     * Second operand, typed by kind: for example a Task for kinds 12 to 17, an IpcConnection for
     * 19 and 20, and a Callable for 27.
     */
    public final Object payload;

    /**
     * First operand, usually the object the job acts on or reports to: a CallbackHolder for kinds
     * 12, 14, 15 and 16, a ContinuationListener for 13 and 17, and the IBinder for 19.
     */
    public final Object owner;

    /**
     * Stores the operands unchecked, in the order kind, owner, payload; the four-argument
     * constructor takes payload first, so the two forms are not interchangeable.
     */
    public TaskDispatcher(int kind, Object owner, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    /**
     * Runs kind 15: inside the holder's handle lock it reads the OnFailureListener stored in
     * callback and passes it the payload task's exception, which goes through
     * Preconditions.checkNotNull first; with no listener set nothing is delivered.
     */
    private final void notifyFailure() {
        final CallbackHolder holder = (CallbackHolder) this.owner;
        // Reading callback and calling it inside one synchronized block means the listener used is
        // the one held at the moment of delivery; a callback that is null under the lock means no
        // call.
        synchronized (holder.handle) {
            OnFailureListener listener = (OnFailureListener) holder.callback;
            if (listener != null) {
                Exception exception = ((Task) this.payload).getException();
                Preconditions.checkNotNull(exception);
                listener.onFailure(exception);
            }
        }
    }

    /**
     * Runs kind 16, the success counterpart of notifyFailure: under the same handle lock it passes
     * the payload task's getResult() to the OnSuccessListener in callback, and skips delivery when
     * none is set.
     */
    private final void notifySuccess() {
        final CallbackHolder holder = (CallbackHolder) this.owner;
        synchronized (holder.handle) {
            OnSuccessListener listener = (OnSuccessListener) holder.callback;
            if (listener != null) {
                listener.onSuccess(((Task) this.payload).getResult());
            }
        }
    }

    /**
     * Runs kind 19 with owner as the newly delivered IBinder and payload as the IpcConnection. A
     * non-null binder is turned into the connection's messenger through
     * android.support.v4.media.f, state becomes 2 and a ConnectionTask with mode 1 goes to the
     * client's executor. A null binder, or a RemoteException while building the messenger, ends in
     * fail(0, ...) instead, and state is not touched here.
     */
    private final void handleServiceConnected() {
        IpcConnection connection = (IpcConnection) this.payload;
        IBinder binder = (IBinder) this.owner;
        // Everything below runs under the connection's monitor, so messenger, state and the
        // failure path change as one step relative to other code that locks the same connection.
        synchronized (connection) {
            if (binder != null) {
                try {
                    connection.messenger = new android.support.v4.media.f(binder);
                } catch (RemoteException ex) {
                    connection.fail(0, ex.getMessage());
                    return;
                }
                // state changes only after messenger is assigned; the early return in the catch
                // means a failed build never reaches this line.
                connection.state = 2;
                ((ScheduledExecutorService) connection.client.executor).execute(new ConnectionTask(connection, 1));
                return;
            }
            connection.fail(0, "Null service connection");
        }
    }

    /**
     * Runs kind 20: owner is the IpcRequest whose timer fired and payload is its connection. If
     * the request id is still in pendingRequests, the entry is logged, removed, failed with a
     * timeout error, and the connection gets a chance to release; if the id is no longer pending,
     * nothing happens.
     */
    private final void handleRequestTimeout() {
        IpcConnection connection = (IpcConnection) this.payload;
        int requestId = ((IpcRequest) owner).requestId;
        synchronized (connection) {
            IpcRequest request = (IpcRequest) connection.pendingRequests.get(requestId);
            if (request != null) {
                // The capacity of 31 is only a size hint: the 20-character prefix plus at most 11
                // characters for an int such as -2147483648; a longer text would simply grow the
                // builder.
                StringBuilder message = new StringBuilder(31);
                message.append("Timing out request: ");
                message.append(requestId);
                Log.w("MessengerIpcClient", message.toString());
                // The entry is removed before the request is failed, so the releaseIfIdle call
                // below already sees the map without it.
                connection.pendingRequests.remove(requestId);
                zzq timeout = new zzq("Timed out waiting for response", null);
                request.fail(timeout);
                connection.releaseIfIdle();
            }
        }
    }

    /**
     * Runs kind 24 with owner as a ConnectionFailureCallback and payload as the FailedConnection.
     * It does nothing unless the callback's started flag is set. It then takes one of four routes:
     * launch the result's PendingIntent through GoogleApiActivity, show an error dialog when the
     * availability provider has a resolution intent for d, show a progress dialog when d is 18, or
     * hand the failure to the ApiManager.
     */
    private final void handleConnectionResult() {
        if (!((ConnectionFailureCallback) this.owner).started) {
            return;
        }
        ConnectionResult result = ((FailedConnection) payload).result;
        // The first route needs both a non-zero d and a non-null e; a result that lacks either
        // falls through to the checks below.
        if (result.d != 0 && result.e != null) {
            LifecycleCallback lifecycleCallback = (ConnectionFailureCallback) owner;
            LifecycleFragment fragment = lifecycleCallback.b;
            Activity activity = lifecycleCallback.a();
            PendingIntent pendingIntent = result.e;
            Preconditions.checkNotNull(pendingIntent);
            int clientId = ((FailedConnection) payload).clientId;
            int activityCode = GoogleApiActivity.d;
            // The intent carries the pending intent, the failing client id and notify_manager set
            // to false, and it is started from the lifecycle fragment with request code 1.
            Intent intent = new Intent(activity, GoogleApiActivity.class);
            intent.putExtra("pending_intent", pendingIntent);
            intent.putExtra("failing_client_id", clientId);
            intent.putExtra("notify_manager", false);
            fragment.startActivityForResult(intent, 1);
            return;
        }
        ConnectionFailureCallback callback = (ConnectionFailureCallback) owner;
        Activity activity = callback.a();
        int errorCode = result.d;
        // The resolution intent is used only as a test for whether a dialog can be offered; the
        // callback itself is passed as the last argument of showErrorDialogFragment.
        if (callback.availability.getErrorResolutionIntent(activity, null, errorCode) != null) {
            ConnectionFailureCallback dialogCallback = (ConnectionFailureCallback) owner;
            callback.availability.showErrorDialogFragment(callback.a(), callback.b, result.d, dialogCallback);
            return;
        }
        // When d is 18 the user gets an indeterminate large spinner in an AlertDialog tagged
        // GooglePlayServicesUpdatingDialog, plus a receiver for PACKAGE_ADDED broadcasts with the
        // package data scheme, built around an object that holds this dispatcher and the dialog.
        if (result.d == 18) {
            AvailabilityProvider availability = callback.availability;
            Activity dialogActivity = callback.a();
            ProgressBar progressBar = new ProgressBar(dialogActivity, null, android.R.attr.progressBarStyleLarge);
            progressBar.setIndeterminate(true);
            progressBar.setVisibility(View.VISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(dialogActivity);
            builder.setView(progressBar);
            builder.setMessage(ConnectionErrorMessages.getErrorMessage(dialogActivity, 18));
            builder.setPositiveButton("", null);
            AlertDialog dialog = builder.create();
            AvailabilityProvider.showDialog(dialogActivity, dialog, "GooglePlayServicesUpdatingDialog", callback);
            ConnectionFailureCallback updateCallback = (ConnectionFailureCallback) owner;
            Context applicationContext = updateCallback.a().getApplicationContext();
            android.support.v4.media.f dismissTask = new android.support.v4.media.f(this, dialog, 20);
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addDataScheme("package");
            DfuProgressReceiver receiver = new DfuProgressReceiver(dismissTask);
            // On API 33 and later registerReceiver is called with a flags argument; the inner
            // sdkInt >= 33 test is true on that path, so the value passed is 2. Older versions use
            // the two-argument overload.
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 33) {
                applicationContext.registerReceiver(receiver, filter, sdkInt >= 33 ? 2 : 0);
            } else {
                applicationContext.registerReceiver(receiver, filter);
            }
            // context is stored only after registration succeeds, so the unregister block below
            // can tell which Context holds the receiver.
            receiver.context = applicationContext;
            // If isUpdating already reports false once the dialog is up, the wait ends at once:
            // failedResolution is cleared, message 3 goes to the ApiManager handler, the dialog is
            // dismissed if it is showing, and the receiver is unregistered.
            if (!PlayServicesUtil.isUpdating(applicationContext)) {
                ConnectionFailureCallback finishedCallback = (ConnectionFailureCallback) owner;
                finishedCallback.failedResolution.set(null);
                Handler handler = finishedCallback.apiManager.handler;
                handler.sendMessage(handler.obtainMessage(3));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Checking context and resetting it to null under the receiver's own lock means
                // any later pass through this pattern finds null and skips unregisterReceiver.
                synchronized (receiver) {
                    Context registeredContext = (Context) receiver.context;
                    if (registeredContext != null) {
                        registeredContext.unregisterReceiver(receiver);
                    }
                    receiver.context = null;
                }
            }
            return;
        }
        // Every other result goes to the ApiManager with its client id, after failedResolution has
        // been cleared.
        int clientId = ((FailedConnection) payload).clientId;
        callback.failedResolution.set(null);
        callback.apiManager.handleConnectionFailure(result, clientId);
    }

    /**
     * Switches on kind; each case casts owner and payload as it needs, does its job and returns,
     * so one call runs exactly one job. Exceptions leave run() unless the case catches them, as
     * cases 12, 13, 17, 18 and 27 do by routing them into a task or listener.
     */
    @Override
    public final void run() {
        switch (kind) {
            // Runs owner as a task while holder.activeThread records the current thread;
            // checkState receives whether the slot was empty before getAndSet, which guards
            // against a second task starting while one is still marked active.
            case 28: {
                Runnable task = (Runnable) owner;
                ValueHolder holder = (ValueHolder) this.payload;
                Preconditions.checkState(((AtomicReference) holder.activeThread).getAndSet(Thread.currentThread()) == null);
                try {
                    task.run();
                } catch (Throwable failure) {
                    // On failure the slot is still cleared and runNext is still called, so one
                    // throwing task does not stall the holder; an error raised during that cleanup
                    // is attached to the original as suppressed, and the original is rethrown.
                    try {
                        ((AtomicReference) holder.activeThread).set(null);
                        holder.runNext();
                    } catch (Throwable cleanupFailure) {
                        ThrowableHelper.INSTANCE.addSuppressed(failure, cleanupFailure);
                    }
                    throw failure;
                }
                ((AtomicReference) holder.activeThread).set(null);
                // On the normal path the slot is cleared before runNext, so activeThread is null
                // again by the time runNext runs.
                holder.runNext();
                return;
            }
            // Runs payload's Callable and completes owner's CompletionSource. An MlKitException is
            // passed on unchanged, any other Exception is wrapped in a new MlKitException, and a
            // normal return becomes the result. Throwables that are not Exceptions propagate out
            // of run().
            case 27: {
                Callable callable = (Callable) this.payload;
                CompletionSource source = (CompletionSource) this.owner;
                Object result;
                try {
                    result = callable.call();
                } catch (MlKitException ex) {
                    source.setException(ex);
                    return;
                } catch (Exception ex) {
                    source.setException(new MlKitException(ex));
                    return;
                }
                source.setResult(result);
                return;
            }
            // Drains payload's ReferenceQueue while owner's Set is non-empty. Each dequeued
            // CleanupReference runs its cleanup only if removing it from its references set
            // succeeds, so a reference that is already gone from that set is skipped and not
            // cleaned twice.
            case 26: {
                ReferenceQueue queue = (ReferenceQueue) this.payload;
                while (!((Set) this.owner).isEmpty()) {
                    try {
                        // queue.remove() blocks until a reference is enqueued, so the thread waits
                        // here between cleanups, and the emptiness test is rechecked only after
                        // each dequeue or interrupt.
                        CleanupReference reference = (CleanupReference) queue.remove();
                        if (!reference.references.remove(reference)) {
                            continue;
                        }
                        // The referent is cleared before the cleanup action runs.
                        reference.clear();
                        reference.cleanup.run();
                    } catch (InterruptedException ex) {
                        // Keep draining until every reference has been cleaned up.
                    }
                }
                return;
            }
            // Refreshes the fragment's gauge, then posts this same dispatcher to owner's Handler
            // again 100 ms later, so it repeats every 100 ms until it is removed from that
            // Handler; nothing in this case ends the loop.
            case 25:
                ((LayerInfoFragment) this.payload).updateGauge();
                ((Handler) this.owner).postDelayed(this, 100L);
                return;
            case 24:
                handleConnectionResult();
                return;
            // Handles a sign-in response (payload) for the SignInCoordinator (owner). When the
            // outer result's d is zero, the inner response's own result is checked next; a
            // non-zero value there is logged with a stack trace and passed to the callback's b
            // method. Otherwise the returned binder becomes an IAccountAccessor and is stored on
            // the callback together with the coordinator's scopes. Every path ends by
            // disconnecting signInClient.
            case 23: {
                zak response = (zak) this.payload;
                ConnectionResult connectionResult = response.d;
                boolean succeeded = connectionResult.d == 0;
                SignInCoordinator coordinator = (SignInCoordinator) this.owner;
                if (succeeded) {
                    zav resolveResponse = response.e;
                    Preconditions.checkNotNull(resolveResponse);
                    ConnectionResult resolveResult = resolveResponse.e;
                    if (resolveResult.d != 0) {
                        String description = String.valueOf(resolveResult);
                        // The Exception exists only to give Log.wtf a stack trace; it is never
                        // thrown.
                        Exception trace = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(description),
                                trace);
                        coordinator.callback.b(resolveResult);
                        coordinator.signInClient.disconnect();
                        return;
                    }
                    com.google.android.gms.internal.firebase_auth_api.f callback = coordinator.callback;
                    IBinder binder = resolveResponse.d;
                    IAccountAccessor accessor = null;
                    // A null binder leaves accessor null and leads to the null-response branch
                    // below. queryLocalInterface returns the local object when the binder lives in
                    // this process; otherwise the binder is wrapped in an AccountAccessorProxy for
                    // cross-process calls.
                    if (binder != null) {
                        int stubCode = AccountAccessorStub.CODE;
                        IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        if (localInterface instanceof IAccountAccessor) {
                            accessor = (IAccountAccessor) localInterface;
                        } else {
                            accessor = new AccountAccessorProxy(binder, "com.google.android.gms.common.internal.IAccountAccessor", 6);
                        }
                    }
                    Set scopes;
                    // The accessor and the scopes must both be non-null. They are stored in the
                    // callback's f and h, and getRemoteService is called at once only if b is
                    // already set; case 21 reads the same f and h fields after it sets b, so the
                    // call is made whichever of the two arrives second.
                    if (accessor != null && (scopes = coordinator.scopes) != null) {
                        callback.f = accessor;
                        callback.h = scopes;
                        if (callback.b) {
                            ((ServiceClient) callback.d).getRemoteService(accessor, scopes);
                        }
                    } else {
                        Exception trace = new Exception();
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", trace);
                        callback.b(new ConnectionResult(4));
                    }
                } else {
                    coordinator.callback.b(connectionResult);
                }
                coordinator.signInClient.disconnect();
                return;
            }
            // Passes the holder's listener to the notifier, and does nothing when that listener is
            // null; a RuntimeException from the notifier is rethrown unchanged.
            case 22: {
                ListenerNotifier notifier = (ListenerNotifier) this.owner;
                ListenerHolder holder = (ListenerHolder) this.payload;
                Object listener = holder.listener;
                if (listener != null) {
                    try {
                        notifier.notifyListener(listener);
                    } catch (RuntimeException ex) {
                        throw ex;
                    }
                }
                return;
            }
            // Handles a connection result (payload) for the callback object in owner. It first
            // looks up the client holder by the callback's key in the ApiManager's clients map,
            // and does nothing if none is registered. When d is zero it sets b and then either
            // hands the stored accessor and scopes to getRemoteService for clients that need
            // sign-in, or asks for the service with no accessor and the client's connectionless
            // scopes. Any non-zero d goes to the holder's onConnectionFailed.
            case 21: {
                com.google.android.gms.internal.firebase_auth_api.f connectionCallback = (com.google.android.gms.internal.firebase_auth_api.f) this.owner;
                ApiClientHolder clientHolder = (ApiClientHolder) ((ApiManager) connectionCallback.j).clients.get((ApiKey) connectionCallback.e);
                if (clientHolder != null) {
                    ConnectionResult connectionResult = (ConnectionResult) this.payload;
                    if (connectionResult.d == 0) {
                        connectionCallback.b = true;
                        ServiceClient client = (ServiceClient) connectionCallback.d;
                        if (client.requiresSignIn()) {
                            // With b now true, the call goes ahead only once f holds an accessor;
                            // if f is still null here, case 23 makes the call when it stores f
                            // while b is set.
                            if (connectionCallback.b) {
                                IAccountAccessor accessor = (IAccountAccessor) connectionCallback.f;
                                if (accessor != null) {
                                    client.getRemoteService(accessor, (Set) connectionCallback.h);
                                }
                            }
                        } else {
                            try {
                                client.getRemoteService(null, client.getScopesForConnectionlessNonSignIn());
                            } catch (SecurityException ex) {
                                // A SecurityException from the broker disconnects the client and
                                // is reported to the holder as ConnectionResult(10), so this
                                // failure takes the same route as a non-zero result.
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", ex);
                                client.disconnect("Failed to get service from broker.");
                                clientHolder.onConnectionFailed(new ConnectionResult(10), null);
                            }
                        }
                    } else {
                        clientHolder.onConnectionFailed(connectionResult, null);
                    }
                }
                return;
            }
            case 20:
                handleRequestTimeout();
                return;
            case 19:
                handleServiceConnected();
                return;
            // Runs owner's Callable and completes payload's TaskImpl. Exceptions are stored as
            // they are, and any other Throwable, such as an Error, is wrapped in a
            // RuntimeException so it becomes the task's failure and does not escape run().
            case 18: {
                TaskImpl task = (TaskImpl) this.payload;
                try {
                    task.setResult(((Callable) this.owner).call());
                } catch (Exception ex) {
                    task.setException(ex);
                } catch (Throwable ex) {
                    task.setException(new RuntimeException(ex));
                }
                return;
            }
            // Applies the SuccessContinuation to the payload task's result and forwards the Task
            // it returns to the ContinuationListener. A RuntimeExecutionException is unwrapped to
            // its cause when that cause is an Exception, a CancellationException becomes
            // onCanceled, and any other Exception goes to onFailure. A null Task is reported as a
            // NullPointerException; a non-null one gets the listener attached for success, failure
            // and cancel on the listener executor, so its outcome flows on.
            case 17: {
                ContinuationListener listener = (ContinuationListener) this.owner;
                Task next;
                try {
                    // getResult() is called inside the try, so if it throws, its exception goes
                    // through the same catch clauses as one thrown by then().
                    next = ((SuccessContinuation) listener.continuation).then(((Task) this.payload).getResult());
                } catch (RuntimeExecutionException ex) {
                    if (ex.getCause() instanceof Exception) {
                        listener.onFailure((Exception) ex.getCause());
                        return;
                    }
                    listener.onFailure(ex);
                    return;
                } catch (CancellationException ex) {
                    listener.onCanceled();
                    return;
                } catch (Exception ex) {
                    listener.onFailure(ex);
                    return;
                }
                if (next == null) {
                    listener.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    ListenerExecutor executor = TaskExecutors.LISTENER_EXECUTOR;
                    next.addOnSuccessListener(executor, listener);
                    next.addOnFailureListener(executor, listener);
                    next.addOnCanceledListener(executor, listener);
                }
                return;
            }
            case 16:
                notifySuccess();
                return;
            case 15:
                notifyFailure();
                return;
            // The completion counterpart of cases 15 and 16: under the handle lock it gives the
            // payload Task itself, not its result, to the OnCompleteListener in callback, and only
            // when one is set.
            case 14: {
                CallbackHolder holder = (CallbackHolder) this.owner;
                synchronized (holder.handle) {
                    OnCompleteListener listener = (OnCompleteListener) holder.callback;
                    if (listener != null) {
                        listener.onComplete((Task) this.payload);
                    }
                }
                return;
            }
            // Like case 17, but with a plain Continuation that receives the Task itself.
            // Exceptions from then() are written straight into listener.result instead of going
            // through onFailure, with a RuntimeExecutionException unwrapped to its Exception
            // cause. There is no separate cancellation catch, so a CancellationException is stored
            // like any other exception. A null return is still reported through onFailure.
            case 13: {
                ContinuationListener listener = (ContinuationListener) this.owner;
                Task next;
                try {
                    next = (Task) ((Continuation) listener.continuation).then((Task) this.payload);
                } catch (RuntimeExecutionException ex) {
                    if (ex.getCause() instanceof Exception) {
                        listener.result.setException((Exception) ex.getCause());
                        return;
                    }
                    listener.result.setException(ex);
                    return;
                } catch (Exception ex) {
                    listener.result.setException(ex);
                    return;
                }
                if (next == null) {
                    listener.onFailure(new NullPointerException("Continuation returned null"));
                } else {
                    ListenerExecutor executor = TaskExecutors.LISTENER_EXECUTOR;
                    next.addOnSuccessListener(executor, listener);
                    next.addOnFailureListener(executor, listener);
                    next.addOnCanceledListener(executor, listener);
                }
                return;
            }
            // Maps the payload task's outcome into the TaskImpl held in holder.callback, using the
            // Continuation held in holder.handle; here handle is the continuation, not a lock as
            // in cases 14 to 16. A canceled source cancels the target without calling then().
            // Otherwise the continuation's return value becomes the target's result and its
            // exceptions become the target's exception, with a RuntimeExecutionException unwrapped
            // when its cause is an Exception.
            case 12: {
                Task task = (Task) this.payload;
                boolean canceled = task.isCanceled();
                CallbackHolder holder = (CallbackHolder) this.owner;
                if (canceled) {
                    ((TaskImpl) holder.callback).setCanceled();
                } else {
                    Object result;
                    try {
                        result = ((Continuation) holder.handle).then(task);
                    } catch (RuntimeExecutionException ex) {
                        if (ex.getCause() instanceof Exception) {
                            ((TaskImpl) holder.callback).setException((Exception) ex.getCause());
                            return;
                        }
                        ((TaskImpl) holder.callback).setException(ex);
                        return;
                    } catch (Exception ex) {
                        ((TaskImpl) holder.callback).setException(ex);
                        return;
                    }
                    ((TaskImpl) holder.callback).setResult(result);
                }
                return;
            }
            // Sets the window's screenBrightness from the Integer mode in payload and shows a
            // short toast: 0 restores savedBrightness, 1, 2 and 3 set 0.3, 99 sets 0.0, and any
            // other value changes nothing. Each edit to windowParams takes effect only because the
            // params are passed back through setAttributes.
            case 11: {
                Integer mode = (Integer) this.payload;
                int modeValue = mode;
                GL2RealtimeActivity activity = (GL2RealtimeActivity) this.owner;
                if (modeValue == 0) {
                    activity.windowParams.screenBrightness = activity.savedBrightness;
                    activity.getWindow().setAttributes(activity.windowParams);
                    Toast.makeText(activity,
                            "화면 밝기를 이전으로 조절 합니다. light : " + activity.savedBrightness + " % ", 0).show();
                } else if (mode.intValue() == 1) {
                    int defaultMode = GL2RealtimeActivity.DEFAULT_MODE;
                    activity.windowParams.screenBrightness = 0.3F;
                    activity.getWindow().setAttributes(activity.windowParams);
                    Toast.makeText(activity, "화면 밝기를 30%로 조절 합니다. 1 ", 0).show();
                } else if (mode.intValue() == 2) {
                    int defaultMode = GL2RealtimeActivity.DEFAULT_MODE;
                    activity.windowParams.screenBrightness = 0.3F;
                    activity.getWindow().setAttributes(activity.windowParams);
                    Toast.makeText(activity, "화면 밝기를 30%로 조절 합니다. 2 ", 0).show();
                } else if (mode.intValue() == 3) {
                    int defaultMode = GL2RealtimeActivity.DEFAULT_MODE;
                    activity.windowParams.screenBrightness = 0.3F;
                    activity.getWindow().setAttributes(activity.windowParams);
                    Toast.makeText(activity, "화면 밝기를 30%로 조절 합니다. 3 ", 0).show();
                } else if (mode.intValue() == 99) {
                    int defaultMode = GL2RealtimeActivity.DEFAULT_MODE;
                    activity.windowParams.screenBrightness = 0.0F;
                    activity.getWindow().setAttributes(activity.windowParams);
                    Toast.makeText(activity, "화면 밝기를 0%로 조절 합니다. 99 ", 0).show();
                }
                return;
            }
            // Installs payload as the event interceptor on the worker thread after the component
            // and initialization checks. Passing the interceptor that is already set goes through;
            // a different object, null included, reaches checkState with current == null, which is
            // false when one is already installed.
            case 10: {
                EventApi eventApi = ((AppMeasurementDynamiteService) this.owner).c_2.eventApi;
                MeasurementService.checkComponent(eventApi);
                eventApi.checkOnWorkerThread();
                eventApi.checkInitialized();
                com.google.android.gms.internal.measurement.e1_2 current = eventApi.eventInterceptor;
                com.google.android.gms.internal.measurement.e1_2 interceptor = (com.google.android.gms.internal.measurement.e1_2) this.payload;
                if (interceptor != current) {
                    Preconditions.checkState(current == null, "EventInterceptor already set.");
                }
                eventApi.eventInterceptor = interceptor;
                return;
            }
            // Appends owner's Runnable to the host's pendingTasks, creating the list on first use,
            // then calls processQueue; the scheduler's checkOnWorkerThread is called first, so
            // this runs on the worker thread.
            case 9: {
                MeasurementHost host = (MeasurementHost) this.payload;
                host.checkRunning();
                host.scheduler().checkOnWorkerThread();
                if (host.pendingTasks == null) {
                    host.pendingTasks = new ArrayList<>();
                }
                host.pendingTasks.add((Runnable) this.owner);
                host.processQueue();
                return;
            }
            // Passes the disconnected ComponentName to RemoteServiceClient.onServiceDisconnected
            // together with the connection's client.
            case 8:
                RemoteServiceClient.onServiceDisconnected(((RemoteServiceConnection) this.owner).client, (ComponentName) this.payload);
                return;
            // Sends the current screen to the remote measurement interface. Without a remote
            // interface it only logs an error. A null ScreenInfo is sent as id 0 with null name
            // and class; either way the app's package name is included, and scheduleTimeout
            // follows a successful send. A RemoteException is logged and skips scheduleTimeout.
            case 7: {
                RemoteServiceClient client = (RemoteServiceClient) this.owner;
                MeasurementInterface remote = client.remoteService;
                MeasurementService service = (MeasurementService) client.service;
                if (remote == null) {
                    MeasurementLogger logger = service.logger;
                    MeasurementService.checkInitialized(logger);
                    logger.error.log("Failed to send current screen to service");
                } else {
                    try {
                        ScreenInfo screen = (ScreenInfo) this.payload;
                        if (screen == null) {
                            remote.setCurrentScreen(0L, null, null, service.context.getPackageName());
                        } else {
                            remote.setCurrentScreen(screen.screenId, screen.screenName, screen.screenClass, service.context.getPackageName());
                        }
                        client.scheduleTimeout();
                    } catch (RemoteException ex) {
                        MeasurementLogger logger = ((MeasurementService) client.service).logger;
                        MeasurementService.checkInitialized(logger);
                        logger.error.logValue(ex, "Failed to send current screen to the service");
                    }
                }
                return;
            }
            case 6:
                ((EventApi) this.owner).setMeasurementEnabled((Boolean) this.payload, true);
                return;
            // Answers a session-id request through the receiver in payload. An id is looked up
            // only when the session-id flag is on, analytics-storage consent is granted, the
            // session has not expired at the current time, and lastSessionId is non-zero; if any
            // condition fails the id is null. A found id is returned through utils.returnLong; for
            // null, k(null) is called on the receiver, and a RemoteException there is only logged.
            case 5: {
                Component component = (EventApi) this.owner;
                SessionManager sessionManager = ((MeasurementService) component.service).sessionManager;
                MeasurementService.checkComponent(sessionManager);
                ((t3_2) s3_2.d.b.zza()).getClass();
                MeasurementService service = (MeasurementService) sessionManager.service;
                boolean sessionIdEnabled = service.config.isEnabled(null, FeatureFlags.SESSION_ID_ENABLED);
                MeasurementLogger logger = service.logger;
                Long sessionId;
                if (sessionIdEnabled) {
                    MeasurementPreferences preferences = service.preferences;
                    MeasurementService.checkReady(preferences);
                    if (!preferences.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        MeasurementService.checkInitialized(logger);
                        logger.trace.log("Analytics storage consent denied; will not get session id");
                        sessionId = null;
                    } else {
                        MeasurementService.checkReady(preferences);
                        if (!preferences.isSessionExpired(System.currentTimeMillis())) {
                            MeasurementService.checkReady(preferences);
                            // A stored value of 0 counts as no session, so an id of 0 is never
                            // returned.
                            if (preferences.lastSessionId.get() != 0L) {
                                MeasurementService.checkReady(preferences);
                                sessionId = preferences.lastSessionId.get();
                            } else {
                                sessionId = null;
                            }
                        } else {
                            sessionId = null;
                        }
                    }
                } else {
                    MeasurementService.checkInitialized(logger);
                    logger.trace.log("getSessionId has been disabled.");
                    sessionId = null;
                }
                MeasurementService host = (MeasurementService) component.service;
                com.google.android.gms.internal.measurement.K_2 receiver = (com.google.android.gms.internal.measurement.K_2) this.payload;
                if (sessionId != null) {
                    MeasurementUtils utils = host.utils;
                    MeasurementService.checkReady(utils);
                    utils.returnLong(receiver, sessionId);
                } else {
                    try {
                        receiver.k(null);
                    } catch (RemoteException ex) {
                        MeasurementLogger hostLogger = host.logger;
                        MeasurementService.checkInitialized(hostLogger);
                        hostLogger.error.logValue(ex, "getSessionId failed with exception");
                    }
                }
                return;
            }
            // Stores owner's String as trackedId and resets cached metadata only when there was a
            // previous non-null value that differs from the new one. For example, null to "a" or
            // "a" to "a" does not reset, while "a" to "b" does.
            case 4: {
                Component component = (EventApi) this.payload;
                AppMetadata metadata = ((MeasurementService) component.service).getAppMetadata();
                String previous = metadata.trackedId;
                String value = (String) this.owner;
                boolean changed = previous != null && !previous.equals(value);
                metadata.trackedId = value;
                if (changed) {
                    ((MeasurementService) component.service).getAppMetadata().resetCachedData();
                }
                return;
            }
            // Handles a conditional user property for the host: a null value from property.e.x0()
            // clears the property and a non-null one sets it. Either way the appId must be present
            // and host.loadAppInfo must return info for it, or nothing is changed.
            case 3: {
                MeasurementBinder binder = (MeasurementBinder) this.owner;
                binder.host.checkRunning();
                zzac property = (zzac) this.payload;
                Object value = property.e.x0();
                MeasurementHost host = binder.host;
                if (value == null) {
                    String appId = property.b;
                    Preconditions.checkNotNull(appId);
                    com.google.android.gms.measurement.internal.zzq appInfo = host.loadAppInfo(appId);
                    if (appInfo != null) {
                        host.clearConditionalUserProperty(property, appInfo);
                    }
                } else {
                    String appId = property.b;
                    Preconditions.checkNotNull(appId);
                    com.google.android.gms.measurement.internal.zzq appInfo = host.loadAppInfo(appId);
                    if (appInfo != null) {
                        host.setConditionalUserProperty(property, appInfo);
                    }
                }
                return;
            }
            // Performs the measurement service's startup on its worker thread, in this order:
            // build and attach environment info, app metadata, the local data store and the remote
            // client; run the one-time initialization of utils, preferences and app metadata; log
            // startup details; settle consent; persist the first-open time; then either log why
            // upload is impossible or reconcile the stored app ids and start collection.
            // setupComplete is set at the end of each path.
            case 2: {
                MeasurementService service = (MeasurementService) this.owner;
                WorkerScheduler scheduler = service.scheduler;
                MeasurementService.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                MeasurementConfig config = service.config;
                EnvironmentInfo environmentInfo = new EnvironmentInfo(service);
                environmentInfo.prepare();
                // Each component is attached to the service right after its own setup, so later
                // steps in this case can reach it through the service fields, for example
                // service.appMetadata below.
                service.environmentInfo = environmentInfo;
                StartupOptions options = (StartupOptions) this.payload;
                AppMetadata appMetadata = new AppMetadata(service, options.clientVersion);
                appMetadata.initialize();
                service.appMetadata = appMetadata;
                LocalDataStore localDataStore = new LocalDataStore(service);
                localDataStore.initialize();
                service.localDataStore = localDataStore;
                RemoteServiceClient remoteClient = new RemoteServiceClient(service);
                remoteClient.initialize();
                service.remoteClient = remoteClient;
                MeasurementUtils utils = service.utils;
                // The three one-time initializations share a pattern: refuse a second run with
                // "Can't initialize twice", do the work, call componentInitialized on the owning
                // service, and only then set the flag, so a failure partway leaves the flag false.
                if (utils.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                utils.prepare();
                MeasurementService utilsHost = (MeasurementService) utils.service;
                utilsHost.componentInitialized();
                utils.initialized = true;
                MeasurementPreferences preferences = service.preferences;
                if (preferences.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                preferences.initializePrefs();
                ((MeasurementService) preferences.service).componentInitialized();
                preferences.initialized = true;
                AppMetadata metadata = service.appMetadata;
                if (metadata.initialized) {
                    throw new IllegalStateException("Can't initialize twice");
                }
                metadata.initializeMetadata();
                ((MeasurementService) metadata.service).componentInitialized();
                metadata.initialized = true;
                MeasurementLogger logger = service.logger;
                MeasurementService.checkInitialized(logger);
                config.version();
                Long version = 74029L;
                LogWriter info = logger.info;
                info.logValue(version, "App measurement initialized, version");
                MeasurementService.checkInitialized(logger);
                info.log("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                String packageName = appMetadata.getAppPackageName();
                // The debug-mode hint is logged only when originAppId is empty. It says faster
                // logging is on when the package name is non-empty and equals the configured debug
                // property, and otherwise prints the command to turn it on for this package.
                if (TextUtils.isEmpty(service.originAppId)) {
                    if (TextUtils.isEmpty(packageName) ? false : utilsHost.config.getProperty("debug.firebase.analytics.app").equals(packageName)) {
                        MeasurementService.checkInitialized(logger);
                        info.log("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        MeasurementService.checkInitialized(logger);
                        info.log("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app "
                                .concat(String.valueOf(packageName)));
                    }
                }
                MeasurementService.checkInitialized(logger);
                logger.debug.log("Debug-level message logging enabled");
                // A mismatch between expectedComponents and initializedComponents is only logged;
                // startup still marks the service initialized.
                int expectedComponents = service.expectedComponents;
                AtomicInteger initializedComponents = service.initializedComponents;
                if (expectedComponents != initializedComponents.get()) {
                    MeasurementService.checkInitialized(logger);
                    Integer expected = service.expectedComponents;
                    Integer initialized = initializedComponents.get();
                    logger.error.logValues("Not all components initialized", expected, initialized);
                }
                service.initialized = true;
                zzcl initializationParams = options.initializationParams;
                WorkerScheduler workerScheduler = service.scheduler;
                MeasurementService.checkInitialized(workerScheduler);
                workerScheduler.checkOnWorkerThread();
                MeasurementService.checkReady(preferences);
                ConsentSettings consent = preferences.getConsent();
                preferences.checkOnWorkerThread();
                // consent_source reads as 100 when nothing is stored; source starts at -10, which
                // is the value used when the two default storage flags supply the consent.
                int consentSource = preferences.getPrefs().getInt("consent_source", 100);
                Boolean defaultAdStorage = config.getBooleanFlag("google_analytics_default_allow_ad_storage");
                Boolean defaultAnalyticsStorage = config.getBooleanFlag("google_analytics_default_allow_analytics_storage");
                int source = -10;
                long startTime = service.startTime;
                EventApi eventApi = service.eventApi;
                ConsentSettings override;
                // If either default storage flag is set and preferences allow an override from
                // source -10, consent built from the two flags is applied with source -10.
                // Otherwise, with a gmp app id and a stored consent_source of 0, 10, 30 or 40, the
                // default settings are applied with source -10. Without a gmp app id but with
                // initialization params, a consent bundle that differs from the default is applied
                // with source 30. Every other path applies nothing new.
                if (defaultAdStorage == null && defaultAnalyticsStorage == null || !preferences.canOverrideConsent(-10)) {
                    if (!TextUtils.isEmpty(service.getAppMetadata().getGmpAppId())
                            && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40)) {
                        MeasurementService.checkComponent(eventApi);
                        eventApi.setConsent(ConsentSettings.DEFAULT, -10, startTime);
                        override = null;
                        source = 100;
                    } else if (TextUtils.isEmpty(service.getAppMetadata().getGmpAppId()) && initializationParams != null) {
                        Bundle consentBundle = initializationParams.m;
                        if (consentBundle != null && preferences.canOverrideConsent(30)) {
                            override = ConsentSettings.fromBundle(consentBundle);
                            if (!override.equals(ConsentSettings.DEFAULT)) {
                                source = 30;
                            } else {
                                override = null;
                                source = 100;
                            }
                        } else {
                            override = null;
                            source = 100;
                        }
                    } else {
                        override = null;
                        source = 100;
                    }
                } else {
                    override = new ConsentSettings(defaultAdStorage, defaultAnalyticsStorage);
                }
                // applyConsent then receives the effective settings: the override when one was
                // chosen, otherwise the consent read from preferences before this decision.
                if (override != null) {
                    MeasurementService.checkComponent(eventApi);
                    eventApi.setConsent(override, source, startTime);
                    consent = override;
                }
                MeasurementService.checkComponent(eventApi);
                eventApi.applyConsent(consent);
                LongPreference firstOpenTime = preferences.firstOpenTime;
                // firstOpenTime is written only while it is still 0, so the first start time
                // survives later starts; only the app-id change path below overwrites it.
                if (firstOpenTime.get() == 0L) {
                    MeasurementService.checkInitialized(logger);
                    Long firstOpen = startTime;
                    logger.verbose.logValue(firstOpen, "Persisting first open");
                    firstOpenTime.set(startTime);
                }
                MeasurementService.checkComponent(eventApi);
                InstallReferrerReader referrerReader = eventApi.referrerReader;
                // Stored referrer data is cleared only when the referrer reader is both supported
                // and installed.
                if (referrerReader.isSupported() && referrerReader.isInstalled()) {
                    MeasurementPreferences referrerPreferences = referrerReader.service.preferences;
                    MeasurementService.checkReady(referrerPreferences);
                    referrerPreferences.referrerData.setValue(null);
                }
                // When upload is impossible, this case only logs, and only if measurement is
                // enabled: missing INTERNET or ACCESS_NETWORK_STATE permissions, and, outside
                // instant apps and unless config skips the check, an unregistered receiver or
                // service, followed by the "Uploading is not possible" error.
                if (!service.isUploadPossible()) {
                    if (service.isMeasurementEnabled()) {
                        MeasurementService.checkReady(utils);
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            MeasurementService.checkInitialized(logger);
                            logger.error.log("App is missing INTERNET permission");
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            MeasurementService.checkInitialized(logger);
                            logger.error.log("App is missing ACCESS_NETWORK_STATE permission");
                        }
                        Context context = service.context;
                        if (!Wrappers.packageManager(context).isCallerInstantApp() && !config.skipRegistrationCheck()) {
                            if (!MeasurementUtils.isReceiverEnabled(context)) {
                                MeasurementService.checkInitialized(logger);
                                logger.error.log("AppMeasurementReceiver not registered/enabled");
                            }
                            if (!MeasurementUtils.isServiceEnabled(context)) {
                                MeasurementService.checkInitialized(logger);
                                logger.error.log("AppMeasurementService not registered/enabled");
                            }
                        }
                        MeasurementService.checkInitialized(logger);
                        logger.error.log("Uploading is not possible. App measurement disabled");
                    }
                } else {
                    boolean noGmpAppId = TextUtils.isEmpty(service.getAppMetadata().getGmpAppId());
                    ValueHolder appInstanceId = preferences.appInstanceId;
                    Component utilsComponent;
                    // The labeled block is left early with break when there is neither a gmp app
                    // id nor an admob app id, so stored ids are left untouched then;
                    // utilsComponent is assigned on both paths for the rollout check later.
                    checkAppIds: {
                        if (noGmpAppId) {
                            AppMetadata current = service.getAppMetadata();
                            current.checkInitialized();
                            if (TextUtils.isEmpty(current.admobAppId)) {
                                utilsComponent = utils;
                                break checkAppIds;
                            }
                        }
                        MeasurementService.checkReady(utils);
                        String gmpAppId = service.getAppMetadata().getGmpAppId();
                        preferences.checkOnWorkerThread();
                        String storedGmpAppId = preferences.getPrefs().getString("gmp_app_id", null);
                        AppMetadata current = service.getAppMetadata();
                        current.checkInitialized();
                        String admobAppId = current.admobAppId;
                        preferences.checkOnWorkerThread();
                        SharedPreferences storedPreferences = preferences.getPrefs();
                        utilsComponent = utils;
                        // If either id differs from the stored copies, every preference is wiped
                        // except measurement_enabled, which is read first and written back only if
                        // it existed. Then the local database is reset, the remote client is
                        // disconnected and connected again, the first-open time is set to this
                        // start, and the app instance id is cleared.
                        if (MeasurementUtils.hasAppIdChanged(gmpAppId, storedGmpAppId, admobAppId, storedPreferences.getString("admob_app_id", null))) {
                            MeasurementService.checkInitialized(logger);
                            logger.info.log("Rechecking which service to use due to a GMP App Id change");
                            preferences.checkOnWorkerThread();
                            preferences.checkOnWorkerThread();
                            Boolean measurementEnabled;
                            if (preferences.getPrefs().contains("measurement_enabled")) {
                                measurementEnabled = preferences.getPrefs().getBoolean("measurement_enabled", true);
                            } else {
                                measurementEnabled = null;
                            }
                            SharedPreferences.Editor editor = preferences.getPrefs().edit();
                            editor.clear();
                            editor.apply();
                            if (measurementEnabled != null) {
                                preferences.checkOnWorkerThread();
                                SharedPreferences.Editor restoreEditor = preferences.getPrefs().edit();
                                restoreEditor.putBoolean("measurement_enabled", measurementEnabled);
                                restoreEditor.apply();
                            }
                            service.getLocalDataStore().resetDatabase();
                            service.remoteClient.disconnect();
                            service.remoteClient.connectIfNeeded();
                            firstOpenTime.set(startTime);
                            appInstanceId.setValue(null);
                        }
                        // The current ids are stored every time this block runs, so the next
                        // startup compares against them.
                        String newGmpAppId = service.getAppMetadata().getGmpAppId();
                        preferences.checkOnWorkerThread();
                        SharedPreferences.Editor gmpEditor = preferences.getPrefs().edit();
                        gmpEditor.putString("gmp_app_id", newGmpAppId);
                        gmpEditor.apply();
                        AppMetadata latest = service.getAppMetadata();
                        latest.checkInitialized();
                        String newAdmobAppId = latest.admobAppId;
                        preferences.checkOnWorkerThread();
                        SharedPreferences.Editor admobEditor = preferences.getPrefs().edit();
                        admobEditor.putString("admob_app_id", newAdmobAppId);
                        admobEditor.apply();
                    }
                    // Without analytics-storage consent the stored app instance id is cleared
                    // before it is read and cached in eventApi below.
                    if (!preferences.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        appInstanceId.setValue(null);
                    }
                    MeasurementService.checkComponent(eventApi);
                    String instanceId = appInstanceId.getValue();
                    eventApi.cachedAppInstanceId.set(instanceId);
                    ((P2_2) O2_2.d.b.zza()).getClass();
                    // With the rollout flag on, the remote-config class is probed by name through
                    // the app's class loader; if it cannot be loaded while feature rollouts are
                    // stored, a warning is logged and the rollouts are cleared.
                    if (config.isEnabled(null, FeatureFlags.ROLLOUTS_CHECK)) {
                        MeasurementService.checkReady(utilsComponent);
                        try {
                            ((MeasurementService) utilsComponent.service).context.getClassLoader()
                                    .loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                        } catch (ClassNotFoundException ex) {
                            ValueHolder featureRollouts = preferences.featureRollouts;
                            if (!TextUtils.isEmpty(featureRollouts.getValue())) {
                                MeasurementService.checkInitialized(logger);
                                logger.warning.log("Remote config removed with active feature rollouts");
                                featureRollouts.setValue(null);
                            }
                        }
                    }
                    // An app with neither id marks setup complete and returns here, skipping the
                    // collection start and the remote-client calls below.
                    if (TextUtils.isEmpty(service.getAppMetadata().getGmpAppId())) {
                        AppMetadata current = service.getAppMetadata();
                        current.checkInitialized();
                        if (TextUtils.isEmpty(current.admobAppId)) {
                            preferences.setupComplete.set(true);
                            return;
                        }
                    }
                    boolean measurementEnabled = service.isMeasurementEnabled();
                    SharedPreferences prefs = preferences.prefs;
                    // Deferred collection is written only when the preference was never stored (or
                    // prefs is not loaded yet) and config does not set it; the value is the
                    // inverse of measurementEnabled, so enabled true stores false.
                    if ((prefs == null ? true : !prefs.contains("deferred_analytics_collection")) && !config.isDeferredCollectionConfigured()) {
                        preferences.setDeferredCollection(!measurementEnabled);
                    }
                    if (measurementEnabled) {
                        MeasurementService.checkComponent(eventApi);
                        eventApi.startCollection();
                    }
                    SessionManager sessionManager = service.sessionManager;
                    MeasurementService.checkComponent(sessionManager);
                    sessionManager.tracker.onAppStart();
                    // The last steps start the session tracker, fetch the app instance id into a
                    // new AtomicReference, and queue a SendAppInfoTask with app info and the
                    // stored session parameters on the remote client.
                    service.getRemoteClient().fetchAppInstanceId(new AtomicReference<>());
                    RemoteServiceClient client = service.getRemoteClient();
                    Bundle defaultParams = preferences.sessionParams.toBundle();
                    client.checkOnWorkerThread();
                    client.checkInitialized();
                    com.google.android.gms.measurement.internal.zzq appInfo = client.buildAppInfo(false);
                    client.enqueue(new SendAppInfoTask(client, appInfo, defaultParams));
                }
                // Reached after both the upload-impossible path and the full upload path; the
                // early return above sets the same flag itself.
                preferences.setupComplete.set(true);
                return;
            }
            // Queries the install-referrer service held in payload for the connection's reader. On
            // the worker thread it sends a Bundle with the package name as transaction 1, reads a
            // Bundle from the reply and recycles the reply. A null response or any exception is
            // only logged.
            case 1: {
                ReferrerConnection connection = (ReferrerConnection) this.owner;
                InstallReferrerReader reader = (InstallReferrerReader) connection.client;
                com.google.android.gms.internal.measurement.B_2 referrerService = (com.google.android.gms.internal.measurement.B_2) this.payload;
                MeasurementService service = reader.service;
                WorkerScheduler scheduler = service.scheduler;
                MeasurementService.checkInitialized(scheduler);
                scheduler.checkOnWorkerThread();
                Bundle request = new Bundle();
                request.putString("package_name", (String) connection.packageName);
                try {
                    BaseProxy proxy = (com.google.android.gms.internal.measurement.z_2) referrerService;
                    Parcel data = proxy.obtainRequest();
                    com.google.android.gms.internal.measurement.y_2.c(data, request);
                    Parcel reply = proxy.transactForResult(data, 1);
                    Bundle response = (Bundle) com.google.android.gms.internal.measurement.y_2.a(reply,
                            Bundle.CREATOR);
                    reply.recycle();
                    if (response == null) {
                        MeasurementLogger logger = service.logger;
                        MeasurementService.checkInitialized(logger);
                        logger.error.log("Install Referrer Service returned a null response");
                    }
                } catch (Exception ex) {
                    MeasurementLogger logger = service.logger;
                    MeasurementService.checkInitialized(logger);
                    String message = ex.getMessage();
                    logger.error.logValue(message, "Exception occurred while retrieving the Install Referrer");
                }
                WorkerScheduler afterScheduler = service.scheduler;
                MeasurementService.checkInitialized(afterScheduler);
                afterScheduler.checkOnWorkerThread();
                throw new IllegalStateException("Unexpected call on client side");
            }
            // When called on the main thread it posts itself to the host's worker scheduler; on a
            // worker thread it runs the owner task only if scheduledAt was non-zero.
            case 0: {
                ((WorkerHost) this.payload).verifyAccess();
                if (ThreadUtil.isMainThread()) {
                    ((WorkerHost) this.payload).scheduler().post(this);
                } else {
                    // scheduledAt is read and reset to 0 before execute, so a second run of this
                    // same dispatcher finds 0 and does nothing.
                    boolean pending = ((ScheduledTask) this.owner).scheduledAt != 0L;
                    ((ScheduledTask) this.owner).scheduledAt = 0L;
                    if (pending) {
                        ((ScheduledTask) this.owner).execute();
                    }
                }
                return;
            }
            // If put is interrupted, the request is not queued, and the thread's interrupt status
            // is set again so code further up the stack can still see it.
            default:
                try {
                    ((RequestDispatcher) this.owner).queue.put((Request) this.payload);
                } catch (InterruptedException ex) {
                    Thread.currentThread().interrupt();
                }
                return;
        }
    }

    /**
     * Builds a kind-1 dispatcher for the install-referrer query, with the connection as owner and
     * the referrer service as payload.
     */
    public TaskDispatcher(ReferrerConnection connection, com.google.android.gms.internal.measurement.B_2 referrerService, ServiceConnection serviceConnection) {
        kind = 1;
        this.owner = connection;
        this.payload = referrerService;
    }

    /**
     * Sets the same fields as the three-argument constructor, but takes payload before owner and
     * kind third; swapping the first two arguments would exchange the operands and break the casts
     * in run().
     */
    public TaskDispatcher(Object payload, Object owner, int kind, boolean unusedFlag) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }
}
