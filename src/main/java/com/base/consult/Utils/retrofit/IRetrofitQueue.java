package com.base.consult.Utils.retrofit;

/**
 * This interface is used as a callback when the Execute Queue is completed
 * This is useful to notify UI element that it's done loading for instance.
 * Example: Showing progress circle while in progress.
 */
public interface IRetrofitQueue {
    /**
     * success is false when any queued call failed, and true when the queue had no calls.
     */
    public void onComplete(Boolean success);
}
