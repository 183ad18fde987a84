/*
 * Runs a list of RetrofitCall objects strictly one after another. The next call starts only when
 * the previous one reports back through the observable the queue hands it. start() takes an
 * iterator over the list and callNext() advances it, carrying a flag that turns false at the first
 * non-success callback and never turns back. Failed calls do not stop the queue, so the rest still
 * run. At the end onInternalComplete() posts an InvalidDataEvent on the global bus when the flag
 * is false, then hands the flag to the subclass's onComplete().
 */
package com.base.consult.Utils.retrofit;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * This class is used for preparing multiple retrofit calls done in sequence after each other
 * We will need to prepare the calls and execute it using this queue.
 * <p/>
 * RetofitCall should used created with anonymous class (so only add the api call inside the callback)
 */
public abstract class RetroFitQueue implements IRetrofitQueue {

    private static final String TAG = "base_api_queue";

    private List<RetrofitCall> mCalls;

    private Iterator<RetrofitCall> mCallIterator;

    private ConsultActivity mParentAct;

    /**
     * Leaves the list null until add() is used; a queue that never got a call completes with
     * success.
     */
    protected RetroFitQueue(ConsultActivity act) {
        mParentAct = act;
    }

    protected RetroFitQueue(List<RetrofitCall> calls) {
        mCalls = calls;
    }

    public void start() {
        if (mCalls != null) {
            mCallIterator = mCalls.iterator();
            callNext(true);
        } else {
            LogcatHelper.get().d(TAG, "Can't execute queue, no calls.");
            onInternalComplete(true);
        }
    }

    /**
     * Example with three calls where the second reports on500: the third still runs, its
     * onComplete passes the false flag on, and the queue completes with false.
     */
    private void callNext(final Boolean successSoFar) {

        if (mCalls != null) {
            if (mCallIterator.hasNext()) {
                final RetrofitCall call = mCallIterator.next();
                call.setRetroFitObservable(new IRetroFitObservable() {
                    @Override
                    public void onComplete(@Nullable Object response) {
                        if (successSoFar) {
                            callNext(true);
                        } else {
                            callNext(false);
                        }
                    }

                    @Override
                    public void onFailure() {
                        callNext(false);
                    }

                    @Override
                    public void on500() {
                        callNext(false);
                    }

                    @Override
                    public void onTimeOut() {
                        callNext(false);
                    }

                    @Override
                    public void on401() {
                        callNext(false);
                    }

                    @Override
                    public void on403() {
                        callNext(false);
                    }

                    @Override
                    public void on400() {
                        callNext(false);
                    }

                    @Override
                    public void onInvalidData() {
                        callNext(false);
                    }
                });
                // The queue moves on only when the call invokes one of the observable's methods; a
                // call that never does leaves the queue waiting and onComplete() unreached.
                call.executeCall();
            } else {
                if (successSoFar) {
                    onInternalComplete(true);
                } else {
                    onInternalComplete(false);
                }
            }
        } else {
            onInternalComplete(true);
        }
    }

    /**
     * Creates the list on first use and returns the queue so adds can be chained.
     */
    public RetroFitQueue add(RetrofitCall call) {
        if (mCalls == null) {
            mCalls = new ArrayList<RetrofitCall>();
        }

        mCalls.add(call);

        return this;
    }


    public void onInternalComplete(boolean success) {
        // If queue fails
        // Then post an invalid data event through our Otto Bus
        if (!success) {
            GlobalBus.getInstance().post(new InvalidDataEvent());
        }

        onComplete(success);
    }

}
