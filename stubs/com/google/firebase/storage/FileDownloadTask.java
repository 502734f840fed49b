// Stand-in for Firebase Storage (not served): copies the object of a StorageReference into a local file on a
// background thread and tells its success and failure listeners on the main thread.
package com.google.firebase.storage;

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
 * Copies a local file, which holds the stored object, on one shared background thread and then
 * posts success or failure to the main looper. Unlike Firebase's FileDownloadTask, it is not a
 * Task, and a missing object fails with an IOException rather than a StorageException.
 */
public class FileDownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    /** The result of a finished download. */
    public class TaskSnapshot {
        /**
         * Firebase gives this through getTotalByteCount(), not through a public field.
         */
        public final long totalByteCount;

        TaskSnapshot(long totalByteCount) {
            this.totalByteCount = totalByteCount;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private boolean done;
    private TaskSnapshot result;
    private Exception error;

    FileDownloadTask(File source, File destination) {
        EXECUTOR.execute(() -> run(source, destination));
    }

    private void run(File source, File destination) {
        try {
            if (!source.isFile()) {
                throw new IOException("Object does not exist at location.");
            }
            File parent = destination.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot make " + parent);
            }
            long total = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[256 * 1024];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    total += n;
                }
            }
            finish(new TaskSnapshot(total), null);
        } catch (IOException | RuntimeException e) {
            finish(null, e);
        }
    }

    private void finish(TaskSnapshot snapshot, Exception exception) {
        List<OnSuccessListener<? super TaskSnapshot>> onSuccess;
        List<OnFailureListener> onFailure;
        synchronized (this) {
            result = snapshot;
            error = exception;
            done = true;
            onSuccess = new ArrayList<>(successListeners);
            onFailure = new ArrayList<>(failureListeners);
        }
        if (exception == null) {
            for (OnSuccessListener<? super TaskSnapshot> listener : onSuccess) {
                mainHandler.post(() -> listener.onSuccess(snapshot));
            }
        } else {
            for (OnFailureListener listener : onFailure) {
                mainHandler.post(() -> listener.onFailure(exception));
            }
        }
    }

    public synchronized FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        if (done && error == null) {
            TaskSnapshot snapshot = result;
            mainHandler.post(() -> listener.onSuccess(snapshot));
        }
        return this;
    }

    public synchronized FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        if (done && error != null) {
            Exception exception = error;
            mainHandler.post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
