package com.obravia.android.core.util;

import android.os.AsyncTask;

/**
 * An AsyncTask that can run at once on the thread pool, instead of waiting behind the other
 * tasks of the app on the serial executor.
 */
public abstract class ObraviaAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result>
{
  /**
   * Executes the task, without parameters, on the thread pool.
   */
  public final void executeByForce()
  {
    // No varargs array: an empty one would be an Object[], which typed subclasses cannot take.
    executeOnExecutor(THREAD_POOL_EXECUTOR, (Params[]) null);
  }
}
