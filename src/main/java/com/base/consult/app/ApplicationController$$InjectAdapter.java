/*
 * Dagger binding for ApplicationController that resolves its three injected fields and the members
 * binding of its Application superclass. attach asks the Linker for each binding by key, and
 * getDependencies lists them all as members-injection dependencies. injectMembers assigns the
 * fields and then lets the superclass binding inject the inherited fields. attach must finish
 * before get or injectMembers, since the binding fields start out null.
 */
package com.base.consult.app;

import com.obravia.android.core.app.Application;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.module.ModuleManager;
import com.base.consult.user.UserViewModel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class ApplicationController$$InjectAdapter extends Binding<ApplicationController> implements Provider<ApplicationController>, MembersInjector<ApplicationController> {
    private Binding<Lazy<UserViewModel>> mUserViewmodel;
    private Binding<ModuleManager> mModuleManager;
    private Binding<Lazy<CoreUpdater>> mCoreUpdater;
    private Binding<Application> supertype;

    public ApplicationController$$InjectAdapter() {
        super("com.base.consult.app.ApplicationController", "members/com.base.consult.app.ApplicationController", false, ApplicationController.class);
    }

    @Override
    public void attach(Linker linker) {
        // The key wraps the type in dagger.Lazy, so the field receives a Lazy handle and the
        // UserViewModel itself is produced only when the controller calls get on it.
        mUserViewmodel = (Binding<Lazy<UserViewModel>>)linker.requestBinding("dagger.Lazy<com.base.consult.user.UserViewModel>", ApplicationController.class, getClass().getClassLoader());
        mModuleManager = (Binding<ModuleManager>)linker.requestBinding("com.base.consult.module.ModuleManager", ApplicationController.class, getClass().getClassLoader());
        // CoreUpdater uses the same Lazy form, while ModuleManager on the line above is requested
        // directly and so is built at injection time.
        mCoreUpdater = (Binding<Lazy<CoreUpdater>>)linker.requestBinding("dagger.Lazy<com.base.consult.data.updater.CoreUpdater>", ApplicationController.class, getClass().getClassLoader());
        supertype = (Binding<Application>)linker.requestBinding("members/com.obravia.android.core.app.Application", ApplicationController.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mUserViewmodel);
        injectMembersBindings.add(mModuleManager);
        injectMembersBindings.add(mCoreUpdater);
        injectMembersBindings.add(supertype);
    }

    @Override
    public ApplicationController get() {
        ApplicationController result = new ApplicationController();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(ApplicationController object) {
        object.mUserViewmodel = mUserViewmodel.get();
        object.mModuleManager = mModuleManager.get();
        object.mCoreUpdater = mCoreUpdater.get();
        supertype.injectMembers(object);
    }

}
