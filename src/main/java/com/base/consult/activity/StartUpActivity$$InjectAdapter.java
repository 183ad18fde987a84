/*
 * Dagger binding that creates StartUpActivity instances and fills their injected fields. attach
 * resolves the UserViewModel and RouteManager bindings and the ConsultActivity members binding
 * through the Linker. getDependencies reports these bindings so the graph can link them.
 * injectMembers then sets the two fields and hands the object to the supertype binding. attach
 * must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.base.consult.activity;

import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class StartUpActivity$$InjectAdapter extends Binding<StartUpActivity> implements Provider<StartUpActivity>, MembersInjector<StartUpActivity> {
    private Binding<UserViewModel> mUserViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<ConsultActivity> supertype;

    public StartUpActivity$$InjectAdapter() {
        super("com.base.consult.activity.StartUpActivity", "members/com.base.consult.activity.StartUpActivity", false, StartUpActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        mUserViewmodel = (Binding<UserViewModel>)linker.requestBinding("com.base.consult.user.UserViewModel", StartUpActivity.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>)linker.requestBinding("com.base.consult.navigation.RouteManager", StartUpActivity.class, getClass().getClassLoader());
        // The "members/" key asks only for ConsultActivity's field injection, so fields inherited
        // from that class are filled as well.
        supertype = (Binding<ConsultActivity>)linker.requestBinding("members/com.base.consult.activity.ConsultActivity", StartUpActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mUserViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public StartUpActivity get() {
        // Uses the no-argument constructor, then fills fields exactly as injectMembers does.
        StartUpActivity result = new StartUpActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(StartUpActivity object) {
        object.mUserViewmodel = mUserViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        supertype.injectMembers(object);
    }

}
