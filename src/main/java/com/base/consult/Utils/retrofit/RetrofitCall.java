package com.base.consult.Utils.retrofit;

/**
 * This class is used in order to have a fixed reference to a custom implementation, which will execute one custom api call
 * This is needed in the RetroFitQueue, because we will need to execute the calls ones after each other in order.
 * This will help for having a queue of calls, we create them and put them into a queue, so we know in what order it should be executed, the RetroFitQueue
 * should handle the actual async execution.
 */
public abstract class RetrofitCall implements IRetroFitCall {


    /**
     * Null until setRetroFitObservable is called; executeCall before that hands null to onCall.
     */
    private IRetroFitObservable mRetroFitObservable;

    /**
     * Usually called by the queue.
     * This will set the Observable
     *
     * @param obs observable that receives the result of the call
     */
    public void setRetroFitObservable(IRetroFitObservable obs) {
        mRetroFitObservable = obs;
    }

    /**
     * Execute the call with the observable, this should only be used by the RetroFitQueue
     * This will handle the actual execution.
     */
    public void executeCall() {
        // onCall gets the observable set most recently; the queue sets a new one right before each
        // execution.
        onCall(mRetroFitObservable);
    }

    public IRetroFitObservable getRetroFitObservable() {
        return mRetroFitObservable;
    }

}
