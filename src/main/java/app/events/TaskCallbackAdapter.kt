/*
 * Acts as one object for many unrelated single-method callbacks: database reads, Firebase
 * components and auth, Facebook login and codeless setup, pull-to-refresh, and an RxJava source.
 * Each override casts target and argument to the types it needs, so an instance only works for the
 * callback whose pair it was built with, and a mismatch throws ClassCastException when that
 * callback runs. Only execute() reads kind; every other override depends on the casts alone.
 * Several callbacks reach private library members through hiddenField or other reflection, so a
 * renamed member fails at call time, not at compile time. The file-level suppression lets the code
 * refer to library members that Kotlin visibility would otherwise reject.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.events

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Parcelable
import android.os.Trace
import android.text.TextUtils
import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.logbook.ResultObserver
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.RecentLogsFragment
import com.facebook.AccessToken
import com.facebook.FacebookRequestError
import com.facebook.FacebookSdk
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.appevents.codeless.ViewIndexingTrigger
import com.facebook.appevents.internal.FileDownloadTask
import com.facebook.appevents.ml.Model
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.FetchedAppSettings
import com.facebook.internal.PlatformServiceClient
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.LoginMethodHandler
import com.facebook.login.LoginManager
import com.google.firebase.auth.FacebookAuthCredential
import com.google.firebase.auth.internal.InternalAuthProvider
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.database.core.TokenProvider
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import app.databinding.FragmentRecentLogsBinding
import app.ui.common.MultiInputDialog
import app.minevel.dispatch.DispatchRunnable
import kotlin.coroutines.ContinuationInterceptor as Interceptor
import kotlin.coroutines.CoroutineContext as ExecutionContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import java.io.File
import java.lang.reflect.Field
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ExecutorService
import jobs.ContextFolds
import l4.A_2 as StartMode
import l4.i0_2 as LazyJob
import l4.p0_2 as StandaloneJob
import livedata.LiveDataUtil
import app.login.handlers.SocialLoginHelper
import metrics.DropReason
import model.Priority
import org.json.JSONObject
import persistence.DatabaseFunction
import persistence.EventMetadata
import persistence.EventStore
import persistence.PersistedEvent
import com.google.firebase.database.android.TokenChangeRelay
import rx.EmitterForwarder
import rx.JobCancellable
import session.UserSession
import R.SyncState
import synchronization.CriticalSection
import transport.SimpleTransportContext
import transport.TransportContext
import app.units.AppUtils

/**
 * kind chooses a branch only inside execute(); target and argument hold whatever the single
 * callback in use expects, for example an EventStore and a TransportContext for apply().
 */
class TaskCallbackAdapter(
    val kind: Int,
    val target: Any?,
    val argument: Any?
) :
    CriticalSection,
    DatabaseFunction,
    ComponentFactory<Any>,
    SwipeRefreshLayout.OnRefreshListener,
    ViewIndexingTrigger.OnShakeListener,
    PlatformServiceClient.CompletedListener,
    Deferred.DeferredHandler<InternalAuthProvider>,
    GraphRequest.GraphJSONObjectCallback,
    ObservableOnSubscribe<Any>,
    FileDownloadTask.Callback {

    /**
     * Runs only when the settings in target allow codeless events and the SDK has codeless setup
     * enabled; argument must be the app id String. Any throwable is passed to the crash shield
     * rather than escaping the shake listener.
     */
    override fun onShake() {
        val appId = argument as String
        val settings = target as FetchedAppSettings?
        if (CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            return
        }
        try {
            // A null settings object counts as disabled, so a missing settings fetch never starts
            // a session check.
            val enabled = settings != null && settings.codelessEventsEnabled
            val sdkOn = FacebookSdk.getCodelessSetupEnabled()
            var deactivated: CodelessManager? = null
            if (enabled && sdkOn) {
                // The CodelessManager object is checked separately from its class, and errors
                // inside are reported against the object rather than the class.
                deactivated = CodelessManager
                if (CrashShieldHandler.isObjectCrashing(deactivated)) {
                    return
                }
                try {
                    // The private isCheckingSession flag is read first, so repeated shakes during
                    // a pending check return early. It is set to true before the DispatchRunnable
                    // is queued on the SDK executor.
                    if (hiddenField(CodelessManager::class.java, "isCheckingSession").getBoolean(null)) {
                        return
                    }
                    hiddenField(CodelessManager::class.java, "isCheckingSession").setBoolean(null, true)
                    FacebookSdk.getExecutor().execute(DispatchRunnable(appId, 17))
                } catch (throwable: Throwable) {
                    CrashShieldHandler.handleThrowable(throwable, deactivated)
                }
            }
        } catch (error: Throwable) {
            CrashShieldHandler.handleThrowable(error, CodelessManager::class.java)
        }
    }

    /**
     * Returns up to loadBatchSize events, taking the context's own priority first and then the
     * other priorities, each event carrying its stored metadata. With loadBatchSize 10 and 4
     * own-priority events, the next priority is asked for 6; if it returns all 6, the loop stops
     * at the following priority.
     */
    override fun apply(o: Any): Any {
        val database = o as SQLiteDatabase
        val store = target as EventStore
        val config = store.config
        val batchSize = config.loadBatchSize
        val transportContext = argument as TransportContext
        val simpleContext = transportContext as SimpleTransportContext
        val list = store.loadEvents(database, simpleContext, batchSize)
        // Fill the rest of the batch with events of the other priorities
        for (priority in Priority.values()) {
            if (priority == simpleContext.priority) {
                continue
            }
            val size = list.size
            val remaining = config.loadBatchSize - size
            // A full batch ends the top-up early, so lower entries in Priority.values() are never
            // queried.
            if (remaining <= 0) {
                break
            }
            list.addAll(store.loadEvents(database, transportContext.withPriority(priority), remaining))
        }
        val map = HashMap<Long, MutableSet<EventMetadata>>()
        val builder = StringBuilder("event_id IN (")
        // Joins the ids with commas and no trailing comma: ids 3, 7 and 9 give "event_id IN
        // (3,7,9)".
        for (i in 0 until list.size) {
            builder.append((list[i] as PersistedEvent).id)
            if (i < list.size - 1) {
                builder.append(',')
            }
        }
        val selection = builder.append(')')
        // The column order fixes the indexes read below: 0 is the event id, 1 the name and 2 the
        // value.
        val cursor: Cursor = database.query(
            "event_metadata",
            arrayOf("event_id", "name", "value"),
            selection.toString(),
            null,
            null,
            null as String?,
            null as String?
        )
        // The finally block closes the cursor even when reading a row throws.
        try {
            while (cursor.moveToNext()) {
                val eventId = cursor.getLong(0)
                var set = map[eventId]
                // Rows are grouped by event id, and each set is created on the first row for its
                // id.
                if (set == null) {
                    val created = HashSet<EventMetadata>()
                    map[eventId] = created
                    set = created
                }
                set.add(EventMetadata(cursor.getString(1), cursor.getString(2)))
            }
        } finally {
            cursor.close()
        }
        // Rebuild every event that has stored metadata with that metadata attached
        val iterator = list.listIterator()
        // Events with no metadata rows are left as loaded. ListIterator.set replaces an entry in
        // place, so the batch keeps its order.
        while (iterator.hasNext()) {
            val persisted = iterator.next() as PersistedEvent
            if (!map.containsKey(persisted.id)) {
                continue
            }
            val eventBuilder = persisted.event.toBuilder()
            val id = persisted.id
            val metadataIterator = map[id]!!.iterator()
            while (metadataIterator.hasNext()) {
                val metadata = metadataIterator.next()
                eventBuilder.addMetadata(metadata.name, metadata.value)
            }
            val rebuilt = eventBuilder.build()
            // The rebuilt event keeps its original id and transport context; only the event
            // payload gains the metadata.
            iterator.set(PersistedEvent(id, persisted.transportContext as SimpleTransportContext, rebuilt))
        }
        return list
    }

    override fun onComplete(file: File) {
        val handler = target as ModelManager.TaskHandler
        // The model and file are stored before onPostExecute runs, so the ready callback sees both.
        handler.model = argument as Model
        handler.ruleFile = file
        // onPostExecute is a private Runnable field on the handler. When it is null, storing the
        // model and file is the only effect.
        val onReady = hiddenField(ModelManager.TaskHandler::class.java, "onPostExecute").get(handler) as Runnable?
        onReady?.run()
    }

    override fun create(container: ComponentContainer): Any? {
        val name = target as String
        val component = argument as Component<*>
        try {
            // The trace section is named after the string in target. The finally block ends it
            // even when the component factory throws, so the begin and end calls stay paired on
            // this thread.
            Trace.beginSection(name)
            return component.factory.create(container)
        } finally {
            Trace.endSection()
        }
    }

    override fun completed(bundle: Bundle?) {
        val creator: Parcelable.Creator<GetTokenLoginMethodHandler> = GetTokenLoginMethodHandler.CREATOR
        val handler = target as GetTokenLoginMethodHandler
        val request = argument as LoginClient.Request
        // The finished client is detached and the private field is cleared, so it no longer
        // reports to this handler. Background processing is then marked stopped before the result
        // is checked.
        val client = hiddenField(GetTokenLoginMethodHandler::class.java, "getTokenClient").get(handler) as PlatformServiceClient?
        if (client != null) {
            client.setCompletedListener(null)
        }
        hiddenField(GetTokenLoginMethodHandler::class.java, "getTokenClient").set(handler, null)
        handler.loginClient.backgroundProcessingListener?.onBackgroundProcessingStopped()
        // A null bundle skips every check and falls through to tryNextHandler() at the end.
        if (bundle != null) {
            val stringArrayList = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
            // A missing permissions list counts as nothing granted, and a null requested set
            // counts as empty. An empty requested set passes containsAll, so the success path
            // runs.
            val granted: List<String?> = stringArrayList ?: emptyList()
            var requested: Set<String?>? = request.permissions
            if (requested == null) {
                requested = emptySet()
            }
            val idToken = bundle.getString("com.facebook.platform.extra.ID_TOKEN")
            // If openid was requested, the login cannot finish without an ID token, so handling
            // moves on through tryNextHandler().
            if (requested!!.contains("openid") && (idToken == null || idToken.length == 0)) {
                handler.loginClient.tryNextHandler()
                return
            }
            if (granted.containsAll(requested)) {
                val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
                // Without a user id, the id is looked up by a Graph "me" request on the access
                // token. The callback is built by reflection from the library's inner class with
                // the constructor arguments bundle, handler and request. checkNotNull throws
                // IllegalStateException when the token is absent.
                if (userId == null || userId.length == 0) {
                    handler.loginClient.backgroundProcessingListener?.onBackgroundProcessingStarted()
                    val accessToken = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
                    checkNotNull(accessToken)
                    val callback = Class.forName("com.facebook.login.GetTokenLoginMethodHandler\$complete\$1").declaredConstructors[0]
                        .apply { isAccessible = true }.newInstance(bundle, handler, request)
                    Utility.getGraphMeRequestWithCacheAsync(accessToken, callback as Utility.GraphMeRequestWithCacheCallback)
                    return
                }
                handler.onComplete(request, bundle)
                return
            }
            // Collects requested permissions that were not granted. For example, requested {email,
            // public_profile} with granted [public_profile] gives {email}. That set is logged as
            // new_permissions and replaces request.permissions, so the next handler asks only for
            // it.
            val missing: MutableSet<String> = HashSet<String>()
            val requestedIterator: Iterator<Any?> = requested.iterator()
            while (requestedIterator.hasNext()) {
                val permission = requestedIterator.next() as String
                if (!granted.contains(permission)) {
                    missing.add(permission)
                }
            }
            if (missing.isNotEmpty()) {
                LoginMethodHandler::class.java.getDeclaredMethod("addLoggingExtra", String::class.java, Any::class.java)
                    .apply { isAccessible = true }.invoke(handler, "new_permissions", TextUtils.join(",", missing))
            }
            request.permissions = missing
        }
        handler.loginClient.tryNextHandler()
    }

    /**
     * target is the login helper and argument is the Facebook token. A Graph error logs the user
     * out and shows a toast. A null response has no error, so it takes the email path.
     */
    override fun onCompleted(object_: JSONObject?, response: GraphResponse?) {
        val observer = target as SocialLoginHelper
        val token = argument as AccessToken
        val error: FacebookRequestError? = response?.error
        var i = 0
        val context: Context = observer.context
        if (error != null) {
            LoginManager.getInstance().logOut()
            error.errorMessage
            Toast.makeText(context, R.string.query_facebook_failed, Toast.LENGTH_SHORT).show()
        } else {
            var email: String = ""
            // Sets the flag i to 1 only for a present, non-empty "email" field. A null object or
            // empty email leaves i at 0.
            if (object_ != null && object_.has("email")) {
                val string = object_.getString("email")
                if (string != "") {
                    email = string
                    i = 1
                }
            }
            // With no email, the Facebook session is dropped and a dialog explains that email
            // permission is required. With an email, loading is signalled first, then the Firebase
            // credential, the raw token and the email go to the helper's callback.
            if (i == 0) {
                LoginManager.getInstance().logOut()
                val dialog = MultiInputDialog(context)
                dialog.showFooter(context.getString(R.string.email_permission))
                dialog.showMessage(context.getString(R.string.email_not_allowed))
                dialog.show()
            } else {
                observer.loadingCallback.invoke(true)
                val tokenString = token.token
                val credential = FacebookAuthCredential(tokenString)
                observer.credentialCallback.invoke(credential, tokenString, email)
            }
        }
    }

    override fun execute(): Any? {
        when (kind) {
            // Kind 0 deletes the events whose ids are in argument. An empty iterable skips the
            // statement, so no "IN" list is built with no ids.
            0 -> {
                val store = (target as EventUploader).eventStore as EventStore
                val ids = argument as Iterable<*>
                if (ids.iterator().hasNext()) {
                    val s = "DELETE FROM events WHERE _id in ${EventStore.toIdList(ids)}"
                    store.getDatabase().compileStatement(s).execute()
                }
                return null
            }
            else -> {
                // Any other kind treats argument as a map from key to count and records each count
                // as dropped with reason INVALID_PAYLOD. Both branches return null.
                val uploader = target as EventUploader
                for (entry in (argument as Map<*, *>).entries) {
                    // Counts arrive as Int and are widened to Long for recordDroppedEvent.
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.droppedEventCounter as EventStore).recordDroppedEvent(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Firebase calls this deferred handler once the auth provider is available. The listener is
     * then registered wrapped in a TokenChangeRelay built from the executor in target and the
     * listener in argument.
     */
    override fun handle(provider: Provider<InternalAuthProvider>) {
        provider.get().addIdTokenListener(
            TokenChangeRelay(
                target as ExecutorService,
                argument as TokenProvider.TokenChangeListener
            )
        )
    }

    /**
     * refreshState is set to true before any check, even when the refresh stops right away.
     */
    override fun onRefresh() {
        val fragment = target as RecentLogsFragment
        val binding = argument as FragmentRecentLogsBinding
        fragment.sharedViewModel.refreshState.value = true
        val i = if (UserSession.currentUser() != null) 1 else 0
        val refreshLayout = binding.refreshLayout
        // Signed out, or signed in with no network, the spinner is stopped at once, and the
        // no-network case also shows a toast.
        if (i == 0) {
            refreshLayout.isRefreshing = false
        } else {
            val context = fragment.requireContext()
            if (!AppUtils.isNetworkConnected(context)) {
                Toast.makeText(fragment.requireContext(), R.string.error_internet_required, Toast.LENGTH_SHORT).show()
                refreshLayout.isRefreshing = false
            } else {
                val current = fragment.refreshGuard
                // A new SyncState starts only when there is no previous guard or the previous one
                // finished. A pull during a running sync starts nothing and leaves the spinner as
                // it is.
                if (current == null || current.finished) {
                    val sync = SyncState(binding.lifecycleOwner).also { fragment.refreshGuard = it }
                    LiveDataUtil.observe(sync.start(), binding.lifecycleOwner, ResultObserver(binding, fragment, 1))
                }
            }
        }
    }

    /**
     * Runs a coroutine that forwards the Flow in argument to the emitter, using
     * Dispatchers.Unconfined plus the context in target.
     */
    override fun subscribe(emitter: ObservableEmitter<Any>) {
        var context: ExecutionContext = Dispatchers.Unconfined.plus(target as ExecutionContext)
        val start = StartMode.ATOMIC
        val block = EmitterForwarder(argument as Flow<Any>, emitter)
        val initial = false
        // When the CHECK fold over the context returns true, the context is replaced by the result
        // of the MERGE fold, starting from an empty context.
        val foldsNeeded = context.fold(initial, ContextFolds.CHECK) as Boolean
        if (initial || foldsNeeded) {
            val empty = EmptyCoroutineContext
            if (foldsNeeded) {
                context = context.fold(empty, ContextFolds.MERGE) as ExecutionContext
            }
            empty.plus(context)
        }
        // Fall back to the default dispatcher when the context has no interceptor
        val defaultDispatcher = Dispatchers.Default
        if (context != defaultDispatcher && context.get(Interceptor.Key) == null) {
            context = context.plus(defaultDispatcher)
        }
        // A lazy start mode gets a LazyJob holding the block; otherwise a StandaloneJob is
        // created. Either way, start.invoke receives the block with the job as both receiver and
        // completion.
        val job: StandaloneJob = if (start.isLazy) {
            LazyJob(context, block)
        } else {
            StandaloneJob(context, true, true)
        }
        start.invoke(block, job, job)
        // RxJava calls the Cancellable set here when the subscription is disposed, and that call
        // goes to JobCancellable with the running job.
        emitter.setCancellable(JobCancellable(job))
    }
}

/**
 * A private member of a served library class. The library's own code merged into this class reached
 * it directly; from here it is opened by reflection.
 */
private fun hiddenField(owner: Class<*>, name: String): Field =
    owner.getDeclaredField(name).apply { isAccessible = true }
