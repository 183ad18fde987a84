/*
 * Single-method contract for one API request, which reports its outcome to the observable passed
 * in.
 */
package com.base.consult.Utils.retrofit;

public interface IRetroFitCall {
    public void onCall(IRetroFitObservable observable);
}
