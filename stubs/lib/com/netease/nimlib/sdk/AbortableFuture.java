/*
 * Stand-in for the NIM SDK (see NIMClient): the result of a call, answered on the main thread
 * once a callback is set, unless the call was aborted first.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

public class AbortableFuture<T> {
    private final T result;
    private boolean aborted;

    public AbortableFuture(T result) {
        this.result = result;
    }

    /**
     * Always succeeds, unlike real NIM calls.
     */
    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!aborted && callback != null) {
                callback.onSuccess(result);
            }
        });
    }

    public boolean abort() {
        aborted = true;
        return true;
    }
}
