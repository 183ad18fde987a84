/*
 * Base for modules: keeps the Context given at construction so subclasses can read resources and
 * reach the application context.
 */
package com.base.consult.module;

import android.content.Context;

public abstract class AbstractModule implements IAbstractModule {

    private Context mContext;

    public AbstractModule(Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return mContext;
    }
}
