// Stand-in for Firebase Storage (not served): told the progress of a running task.
package com.google.firebase.storage;

public interface OnProgressListener<T> {
    void onProgress(T snapshot);
}
