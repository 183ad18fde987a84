/*
 * Runs one refresh pass over every module from the ModuleManager, but only when the stored user
 * has a non-empty token. Each module is given the same RetroFitQueue through updateSync, and the
 * queue is started after the loop. When the queue reports back, a failed pass posts an
 * InvalidDataEvent on the global bus. The feed is then force-refreshed whatever the result, and
 * mUpdating is cleared. startUpdatingAsync runs the same pass from a background task, and
 * isUpdating exposes the flag that stops a second pass from starting while one is running.
 */
package com.base.consult.data.updater;

import android.content.Context;

import com.obravia.android.core.util.ObraviaAsyncTask;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.InvalidDataEvent;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;
import com.base.consult.view.feed.FeedViewModel;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class CoreUpdater {

    private UserViewModel mUserViewmodel;
    private ConsultViewModel mConsultViewmodel;
    private FeedViewModel mFeedViewmodel;
    private Context mAppContext;
    private ModuleManager mModuleManager;

    /**
     * Set to true under the lock before the queue is built and cleared only in onComplete. A pass
     * therefore counts as running until the queue reports back, not just while
     * startUpdatingAllModules is executing.
     */
    private volatile Boolean mUpdating = false;

    public CoreUpdater(Context context, ModuleManager moduleManager, UserViewModel userViewmodel,
                       ConsultViewModel consultViewmodel, FeedViewModel feedViewModel) {

        mAppContext = context;
        mModuleManager = moduleManager;
        mUserViewmodel = userViewmodel;
        mConsultViewmodel = consultViewmodel;
        mFeedViewmodel = feedViewModel;
    }

    /**
     * Calls startUpdatingAllModules from the task's doInBackground, passing along the captured
     * act.
     */
    public void startUpdatingAsync(final ConsultActivity act) {
        new ObraviaAsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                startUpdatingAllModules(act);
                return null;
            }
        }.executeByForce();
    }

    /**
     * Does nothing while a pass is running or when the user's token is null or empty; act may be
     * null. Synchronized, so two callers can not both find no pass running and start one each.
     */
    public synchronized void startUpdatingAllModules(@Nullable ConsultActivity act) {
        if(!isUpdating()) {
            if(mUserViewmodel.getUser().getToken() != null
                    && mUserViewmodel.getUser().getToken().length() > 0) {
                synchronized (this) {
                    mUpdating = true;
                    RetroFitQueue queue = new RetroFitQueue(act) {
                        @Override
                        public void onComplete(Boolean success) {
                            // A failed pass still refreshes the feed and clears the flag; the
                            // event is the only sign of the failure.
                            if(!success){
                                GlobalBus.getInstance().post(new InvalidDataEvent());
                            }
                            mFeedViewmodel.forceRefreshFeed();
                            mUpdating = false;
                        }
                    };

                    List<AbstractModule> modules = mModuleManager.getModules();

                    for(AbstractModule module : modules) {
                        // Every module receives the same queue, and start is called only after the
                        // loop, once all modules have had their turn.
                        module.updateSync(queue);
                    }

                    queue.start();
                }
            }
        }
    }

    /**
     * Reads the volatile flag without taking the lock, so callers on any thread do not wait for a
     * running startUpdatingAllModules.
     */
    public boolean isUpdating() {
        return mUpdating;
    }

}
