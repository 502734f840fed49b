// Stand-in for Firebase Storage (not served): copies a local file to the object of a StorageReference on a
// background thread and tells its listeners on the main thread. Names as the app's code calls them: G(state)
// tries to move the task to a state (2: queued), L() starts a queued task, t/w/v/u add success, failure, progress
// and pause listeners.
package com.google.firebase.storage;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Copies a local file into the object's file on one shared background thread once G(2) has queued
 * the task and L() has started it, posting progress and then success or failure to the main
 * looper. Unlike Firebase's UploadTask, it is not a Task, it cannot be paused or cancelled, and it
 * fails with an IOException or RuntimeException rather than a StorageException.
 */
public class UploadTask {
    private static final int STATE_NEW = 1;
    private static final int STATE_QUEUED = 2;
    private static final int STATE_RUNNING = 4;
    private static final int STATE_DONE = 8;

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** The state of a task at one moment. */
    public class TaskSnapshot {
        /**
         * Firebase gives these through getBytesTransferred() and getTotalByteCount(), not through
         * public fields.
         */
        public final long bytesTransferred;
        public final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StorageReference reference;
    private final Uri source;
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();
    private int state = STATE_NEW;
    private TaskSnapshot result;
    private Exception error;

    public UploadTask(StorageReference reference, Uri source) {
        this.reference = reference;
        this.source = source;
    }

    /** Moves the task to newState if it may go there now; false if not. */
    public synchronized boolean G(int newState) {
        if (newState == STATE_QUEUED && state == STATE_NEW) {
            state = STATE_QUEUED;
            return true;
        }
        return false;
    }

    /** Starts a queued task. */
    public void L() {
        synchronized (this) {
            if (state != STATE_QUEUED) {
                return;
            }
            state = STATE_RUNNING;
        }
        EXECUTOR.execute(this::run);
    }

    private void run() {
        File target = reference.file();
        try {
            if (!"file".equals(source.getScheme()) || source.getPath() == null) {
                // Firebase's putFile also takes content: Uris, while here any scheme but file
                // fails.
                throw new IOException("Only file: sources can be uploaded: " + source);
            }
            File input = new File(source.getPath());
            long total = input.length();
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot make " + parent);
            }
            long done = 0;
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[256 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    TaskSnapshot progress = new TaskSnapshot(done, total);
                    for (OnProgressListener<? super TaskSnapshot> listener : copy(progressListeners)) {
                        mainHandler.post(() -> listener.onProgress(progress));
                    }
                }
            }
            finish(new TaskSnapshot(done, total), null);
        } catch (IOException | RuntimeException e) {
            target.delete();
            finish(null, e);
        }
    }

    private void finish(TaskSnapshot snapshot, Exception exception) {
        synchronized (this) {
            result = snapshot;
            error = exception;
            state = STATE_DONE;
        }
        if (exception == null) {
            for (OnSuccessListener<? super TaskSnapshot> listener : copy(successListeners)) {
                mainHandler.post(() -> listener.onSuccess(snapshot));
            }
        } else {
            for (OnFailureListener listener : copy(failureListeners)) {
                mainHandler.post(() -> listener.onFailure(exception));
            }
        }
    }

    private synchronized <L> List<L> copy(List<L> listeners) {
        return new ArrayList<>(listeners);
    }

    /** addOnSuccessListener */
    public synchronized UploadTask t(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        if (state == STATE_DONE && error == null) {
            TaskSnapshot snapshot = result;
            mainHandler.post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    /** addOnFailureListener */
    public synchronized UploadTask w(OnFailureListener listener) {
        failureListeners.add(listener);
        if (state == STATE_DONE && error != null) {
            Exception exception = error;
            mainHandler.post(() -> listener.onFailure(exception));
        }
        return this;
    }

    /** addOnProgressListener */
    public synchronized UploadTask v(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** addOnPausedListener: this stand-in never pauses a task, so the listener is never called. */
    public UploadTask u(OnPausedListener<? super TaskSnapshot> listener) {
        return this;
    }
}
