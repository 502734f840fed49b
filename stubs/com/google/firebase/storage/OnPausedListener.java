// Stand-in for Firebase Storage (not served): told when a task is paused.
package com.google.firebase.storage;

public interface OnPausedListener<T> {
    void onPaused(T snapshot);
}
