// Stand-in for Play Core in-app updates (stubs/, see README): no app store here.
package com.google.android.play.core.tasks;

import android.os.Handler;
import android.os.Looper;

/** A task that has succeeded: success listeners are told on a later turn of the main loop. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
