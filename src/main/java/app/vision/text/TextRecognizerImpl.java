/*
 * Runs text recognition work for an SdkContext. scheduleTask queues a caller's Callable on the
 * shared task queue with cancellation wiring. logLatencyMetrics records one detection's duration
 * both as a sampled single event and as part of per-key aggregates, which are flushed as summary
 * statistics. initialize lazily builds the vision client. Scheduling requires refCount to be above
 * zero, and both logging paths hand their records to TaskExecutor.INSTANCE instead of sending them
 * on the caller's thread.
 */
package app.vision.text;

import app.tasks.CallableTask;
import app.tasks.RequestCallObserver;
import app.tasks.TaskRunnable;

import checks.Preconditions;

import R.SyncState;

import image.LogDetailState;

import mlcommon.CancellableExecutor;
import mlcommon.SdkContext;
import mlcommon.TaskExecutor;

import taskapi.CancellationToken;
import taskapi.CancellationTokenImpl;
import taskapi.CancellationTokenSource;
import taskapi.ResultCallback;
import taskapi.TaskImpl;

import android.content.Context;
import android.os.SystemClock;

import com.google.android.gms.internal.measurement.e1_2;
import com.google.android.gms.internal.mlkit_vision_text.A_2;
import com.google.android.gms.internal.mlkit_vision_text.B1_2;
import com.google.android.gms.internal.mlkit_vision_text.C_2;
import com.google.android.gms.internal.mlkit_vision_text.F0_2;
import com.google.android.gms.internal.mlkit_vision_text.F1_2;
import com.google.android.gms.internal.mlkit_vision_text.G0_2;
import com.google.android.gms.internal.mlkit_vision_text.V2_2;
import com.google.android.gms.internal.mlkit_vision_text.b1_2;
import com.google.android.gms.internal.mlkit_vision_text.b3_2;
import com.google.android.gms.internal.mlkit_vision_text.c1_2;
import com.google.android.gms.internal.mlkit_vision_text.c3_2;
import com.google.android.gms.internal.mlkit_vision_text.k0_2;
import com.google.android.gms.internal.mlkit_vision_text.k1;
import com.google.android.gms.internal.mlkit_vision_text.u_2;
import com.google.android.gms.internal.mlkit_vision_text.w_2;
import com.google.android.gms.internal.mlkit_vision_text.x_2;
import com.google.android.gms.internal.vision.zzam;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class TextRecognizerImpl {
    /**
     * Static and shared by every instance; its value is copied into the flag field of each logged
     * record.
     */
    public static boolean loggingEnabled;
    public final Context context;
    public final k1 metricLogger;
    /**
     * Starts at 0 and is not changed in this class, and scheduleTask refuses work until it is
     * above zero.
     */
    public final AtomicInteger refCount = new AtomicInteger(0);
    public final AtomicBoolean initialized;
    public final RequestCallObserver taskQueue;
    /**
     * Null until initialize creates it; reads and writes in initialize are guarded by the monitor
     * on this.
     */
    public e1_2 visionClient;

    static {
        loggingEnabled = true;
    }

    /**
     * Both the Context and the k1 instance are looked up in sdkContext by class key, so sdkContext
     * must hold both.
     */
    public TextRecognizerImpl(SdkContext sdkContext) {
        // RequestCallObserver gets its lock, an empty ArrayDeque and an empty AtomicReference
        // assigned from outside before it is stored as taskQueue.
        RequestCallObserver requestCallObserver = new RequestCallObserver();
        requestCallObserver.lock = new Object();
        requestCallObserver.queue = new ArrayDeque<>();
        requestCallObserver.current = new AtomicReference<>();
        this.taskQueue = requestCallObserver;
        this.initialized = new AtomicBoolean(false);
        Preconditions.checkNotNull(sdkContext, "MlKitContext can not be null");
        this.context = (Context)sdkContext.get(Context.class);
        this.metricLogger = (k1)sdkContext.get(k1.class);
    }

    /**
     * Returns a task that completes through resultCallback. A fresh CancellationTokenSource gives
     * the scheduled work its own token, separate from the caller's, and both CancellableExecutor
     * and CallableTask receive the caller token and that source.
     */
    public final TaskImpl scheduleTask(Executor executor, Callable callable, CancellationToken cancellationToken) {
        // Throws through checkState while refCount is 0, for example on a freshly constructed
        // instance.
        Preconditions.checkState(this.refCount.get() > 0);
        // A caller token whose task is already complete short-circuits: nothing is queued and the
        // caller gets an already-canceled task. The cast assumes the token is a
        // CancellationTokenImpl.
        if (((CancellationTokenImpl)cancellationToken).task.isComplete()) {
            TaskImpl canceledTask = new TaskImpl();
            canceledTask.setCanceled();
            return canceledTask;
        }
        CancellationTokenSource tokenSource = new CancellationTokenSource();
        // ResultCallback is bound to the internal token, and its task is what this method returns.
        ResultCallback resultCallback = new ResultCallback(tokenSource.token);
        CancellableExecutor cancellableExecutor = new CancellableExecutor(executor, cancellationToken, tokenSource, resultCallback);
        CallableTask callableTask = new CallableTask(this, cancellationToken, tokenSource, callable, resultCallback);
        // The CallableTask, which also holds this instance, the caller token and the source, goes
        // to taskQueue together with the executor wrapper.
        this.taskQueue.submit(callableTask, cancellableExecutor);
        return resultCallback.task;
    }

    /**
     * startTime must come from SystemClock.elapsedRealtime. For example, a start of 1000 ms and a
     * current time of 1250 ms give a latency of 250 ms. That single latency feeds both the sampled
     * event below and the aggregate.
     */
    public final void logLatencyMetrics(b1_2 status, long startTime, LogDetailState image) {
        long latency = SystemClock.elapsedRealtime() - startTime;
        k1 logger = this.metricLogger;
        c1_2 detectEvent = c1_2.ON_DEVICE_TEXT_DETECT;
        logger.getClass();
        long now = SystemClock.elapsedRealtime();
        // The single event is built and sent only when logger.b allows this event type at the
        // current time, and that time is then recorded in g_2 under the event.
        if (logger.b(detectEvent, now)) {
            logger.g_2.put(detectEvent, now);
            B1_2 eventBuilder = k0_2.n();
            B1_2 detailBuilder = C_2.o();
            // Every write to a builder's d is preceded by this check on e, which calls c() and
            // clears e when e is set; the same pattern repeats before each write in this method.
            if (detailBuilder.e) {
                detailBuilder.c();
                detailBuilder.e = false;
            }
            // The detail record gets the latency, the status, the static loggingEnabled flag, and
            // two more fields set by p and q with no arguments.
            C_2.l((C_2)detailBuilder.d, latency);
            if (detailBuilder.e) {
                detailBuilder.c();
                detailBuilder.e = false;
            }
            C_2.m((C_2)detailBuilder.d, status);
            boolean enabled = loggingEnabled;
            if (detailBuilder.e) {
                detailBuilder.c();
                detailBuilder.e = false;
            }
            C_2.n((C_2)detailBuilder.d, enabled);
            if (detailBuilder.e) {
                detailBuilder.c();
                detailBuilder.e = false;
            }
            C_2.p((C_2)detailBuilder.d);
            if (detailBuilder.e) {
                detailBuilder.c();
                detailBuilder.e = false;
            }
            C_2.q((C_2)detailBuilder.d);
            if (eventBuilder.e) {
                eventBuilder.c();
                eventBuilder.e = false;
            }
            k0_2.m((k0_2)eventBuilder.d, (C_2)detailBuilder.f());
            int format = image.format;
            int allocationByteCount;
            // For format -1 the size is the bitmap's allocation byte count, and any other format
            // that gets past the checks below uses 0.
            if (format == -1) {
                allocationByteCount = image.bitmap.getAllocationByteCount();
            } else {
                if (format == 17 || format == 842094169) {
                    throw null;
                }
                if (format == 35) {
                    throw null;
                }
                allocationByteCount = 0;
            }
            // Format and size together make the image info attached to the event.
            A_2 imageInfo = F1_2.h(format, allocationByteCount);
            if (eventBuilder.e) {
                eventBuilder.c();
                eventBuilder.e = false;
            }
            k0_2.l((k0_2)eventBuilder.d, imageInfo);
            k0_2 event = (k0_2)eventBuilder.f();
            w_2 logBuilder = x_2.s();
            logBuilder.g();
            if (logBuilder.e) {
                logBuilder.c();
                logBuilder.e = false;
            }
            x_2.o((x_2)logBuilder.d, event);
            // The finished record is wrapped in a log builder and handed, with 13 and the event
            // type, to TaskExecutor.INSTANCE, so the send happens outside this call.
            TaskExecutor.INSTANCE.execute(new TaskRunnable(logger, logBuilder, 13, detectEvent));
        }
        // The aggregate path runs on every call, whether or not the sampled block ran.
        // detectionInfo holds the status, the flag and the image info but not the latency, and it
        // is used as the grouping key below.
        B1_2 infoBuilder = F0_2.o();
        if (infoBuilder.e) {
            infoBuilder.c();
            infoBuilder.e = false;
        }
        F0_2.m((F0_2)infoBuilder.d, status);
        boolean enabled = loggingEnabled;
        if (infoBuilder.e) {
            infoBuilder.c();
            infoBuilder.e = false;
        }
        F0_2.n((F0_2)infoBuilder.d, enabled);
        int imageFormat = image.format;
        int imageByteCount;
        // Recomputes the same image size as above, because that computation sits inside the
        // sampled block and may have been skipped.
        if (imageFormat == -1) {
            imageByteCount = image.bitmap.getAllocationByteCount();
        } else {
            if (imageFormat == 17 || imageFormat == 842094169) {
                throw null;
            }
            if (imageFormat == 35) {
                throw null;
            }
            imageByteCount = 0;
        }
        A_2 detectionImageInfo = F1_2.h(imageFormat, imageByteCount);
        if (infoBuilder.e) {
            infoBuilder.c();
            infoBuilder.e = false;
        }
        F0_2.l((F0_2)infoBuilder.d, detectionImageInfo);
        F0_2 detectionInfo = (F0_2)infoBuilder.f();
        k1 aggregatedLogger = this.metricLogger;
        c1_2 aggregatedEvent = c1_2.AGGREGATED_ON_DEVICE_TEXT_DETECTION;
        // h maps each event type to its aggregate. One is created on first use and removed after
        // each flush, so every flush window starts empty.
        HashMap aggregates = aggregatedLogger.h;
        if (!aggregates.containsKey(aggregatedEvent)) {
            aggregates.put(aggregatedEvent, new b3_2());
        }
        b3_2 latencies = (b3_2)aggregates.get(aggregatedEvent);
        Long boxedLatency = latency;
        Map entries = latencies.e;
        // e maps each detection key to its latencies. A missing key gets a new ArrayList sized by
        // h, and adding to that fresh list must succeed or an AssertionError is thrown. f counts
        // each latency that is stored, across all keys.
        Collection collection = (Collection)entries.get(detectionInfo);
        if (collection == null) {
            ArrayList list = new ArrayList<>(latencies.h);
            if (!list.add(boxedLatency)) {
                throw new AssertionError("New Collection violated the Collection spec");
            }
            latencies.f++;
            entries.put(detectionInfo, list);
        } else if (collection.add(boxedLatency)) {
            latencies.f++;
        }
        long aggregatedNow = SystemClock.elapsedRealtime();
        // Flushing is gated by the same b check and g_2 stamp as the sampled event, but keyed on
        // the aggregated event type.
        if (aggregatedLogger.b(aggregatedEvent, aggregatedNow)) {
            aggregatedLogger.g_2.put(aggregatedEvent, aggregatedNow);
            c3_2 multimap = (c3_2)latencies;
            // The key view over e is built only when it is first needed and then kept in b.
            V2_2 keys = multimap.b;
            if (keys == null) {
                b3_2 base = (b3_2)multimap;
                keys = multimap.b = new V2_2(base, base.e);
            }
            for (Object key : keys) {
                List list = latencies.c(key);
                // Sorts this key's latencies in place, then sums them for the mean and reads five
                // values through k1.a at 100, 75, 50, 25 and 0.
                Collections.sort(list);
                B1_2 statsBuilder = u_2.m();
                long sum = 0L;
                for (Long value : (List<Long>)list) {
                    sum += value;
                }
                // Integer division truncates: latencies 10, 20 and 40 give 70 / 3 = 23. The list
                // is not empty here, because a key is only created together with its first
                // latency.
                long mean = sum / list.size();
                if (statsBuilder.e) {
                    statsBuilder.c();
                    statsBuilder.e = false;
                }
                u_2.o((u_2)statsBuilder.d, mean);
                long max = k1.a(list, 100.0);
                if (statsBuilder.e) {
                    statsBuilder.c();
                    statsBuilder.e = false;
                }
                u_2.l((u_2)statsBuilder.d, max);
                long percentile75 = k1.a(list, 75.0);
                if (statsBuilder.e) {
                    statsBuilder.c();
                    statsBuilder.e = false;
                }
                u_2.r((u_2)statsBuilder.d, percentile75);
                long median = k1.a(list, 50.0);
                if (statsBuilder.e) {
                    statsBuilder.c();
                    statsBuilder.e = false;
                }
                u_2.q((u_2)statsBuilder.d, median);
                long percentile25 = k1.a(list, 25.0);
                if (statsBuilder.e) {
                    statsBuilder.c();
                    statsBuilder.e = false;
                }
                u_2.p((u_2)statsBuilder.d, percentile25);
                long min = k1.a(list, 0.0);
                if (statsBuilder.e) {
                    statsBuilder.c();
                    statsBuilder.e = false;
                }
                u_2.n((u_2)statsBuilder.d, min);
                u_2 stats = (u_2)statsBuilder.f();
                // The count for this key goes into one G0_2 record along with the key info and the
                // stats, and each key is dispatched as its own log task.
                int size = latencies.c(key).size();
                F0_2 keyInfo = (F0_2)key;
                w_2 logBuilder = x_2.s();
                logBuilder.g();
                B1_2 aggregateBuilder = G0_2.o();
                if (aggregateBuilder.e) {
                    aggregateBuilder.c();
                    aggregateBuilder.e = false;
                }
                G0_2.l((G0_2)aggregateBuilder.d, size);
                if (aggregateBuilder.e) {
                    aggregateBuilder.c();
                    aggregateBuilder.e = false;
                }
                G0_2.n((G0_2)aggregateBuilder.d, keyInfo);
                if (aggregateBuilder.e) {
                    aggregateBuilder.c();
                    aggregateBuilder.e = false;
                }
                G0_2.m((G0_2)aggregateBuilder.d, stats);
                if (logBuilder.e) {
                    logBuilder.c();
                    logBuilder.e = false;
                }
                x_2.q((x_2)logBuilder.d, (G0_2)aggregateBuilder.f());
                TaskExecutor.INSTANCE.execute(new TaskRunnable(aggregatedLogger, logBuilder, 13, aggregatedEvent));
            }
            // Dropping the aggregate discards the lists, the count f and the cached key view, and
            // the next call starts a fresh one.
            aggregates.remove(aggregatedEvent);
        }
    }

    /**
     * Builds the client from SyncState over the context and a new zzam, only once. Later calls
     * find it set and return, and the lock on this stops two threads from each building one.
     */
    public final void initialize() {
        synchronized (this) {
            if (this.visionClient == null) {
                Context context = this.context;
                zzam visionOptions = new zzam();
                SyncState syncState = new SyncState(context, visionOptions);
                this.visionClient = new e1_2(syncState);
            }
        }
    }
}
