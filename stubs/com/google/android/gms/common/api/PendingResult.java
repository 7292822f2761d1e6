/*
 * Stand-in for Google Play services' PendingResult (a service that these machines lack): the
 * result of a call, handed to the callback that is set.
 */
package com.google.android.gms.common.api;

public class PendingResult<R> {
    private final R mResult;

    public PendingResult(R result) {
        mResult = result;
    }

    public void setResultCallback(ResultCallback<R> callback) {
        callback.onResult(mResult);
    }
}
