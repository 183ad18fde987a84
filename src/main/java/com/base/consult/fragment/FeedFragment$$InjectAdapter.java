/*
 * Dagger binding that builds FeedFragment instances and fills their injected fields. attach looks
 * up one binding per field by its key string, plus a members binding for ConsultFragment.
 * getDependencies reports all of them to the graph. get calls the no-arg constructor and then
 * injectMembers. injectMembers assigns the subclass fields first and then lets the supertype
 * binding inject the inherited ones. attach must run before get or injectMembers, or the binding
 * fields are still null.
 */
package com.base.consult.fragment;

import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that provides FeedFragment instances and injects their fields.
 */
public final class FeedFragment$$InjectAdapter
        extends Binding<FeedFragment>
        implements Provider<FeedFragment>, MembersInjector<FeedFragment> {
    private Binding<UserViewModel> mUserViewmodel;
    private Binding<ConsultViewModel> mConsultViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<Lazy<FeelGoodViewmodel>> mFeelGoodViewmodel;
    private Binding<DataGuardViewmodel> mDataGuardViewmodel;
    /**
     * Members-only binding for ConsultFragment, so inherited injected fields are filled without
     * Dagger constructing a ConsultFragment itself.
     */
    private Binding<ConsultFragment> supertype;

    public FeedFragment$$InjectAdapter() {
        // Arguments are the provide key, the members key, a false singleton flag so each get
        // builds a new fragment, and the required-by class.
        super("com.base.consult.fragment.FeedFragment", "members/com.base.consult.fragment.FeedFragment", false, FeedFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", FeedFragment.class, getClass().getClassLoader());
        mConsultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", FeedFragment.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", FeedFragment.class, getClass().getClassLoader());
        // The key wraps FeelGoodViewmodel in dagger.Lazy, so the fragment gets a handle that
        // creates the viewmodel on its first get().
        mFeelGoodViewmodel = (Binding<Lazy<FeelGoodViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.viewmodel.FeelGoodViewmodel>", FeedFragment.class, getClass().getClassLoader());
        mDataGuardViewmodel = (Binding<DataGuardViewmodel>) linker.requestBinding("com.base.consult.data.dataguard.DataGuardViewmodel", FeedFragment.class, getClass().getClassLoader());
        supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", FeedFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All bindings go into the members set and none into getBindings, because the constructor
        // takes no arguments.
        injectMembersBindings.add(mUserViewmodel);
        injectMembersBindings.add(mConsultViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mFeelGoodViewmodel);
        injectMembersBindings.add(mDataGuardViewmodel);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FeedFragment get() {
        FeedFragment result = new FeedFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FeedFragment object) {
        object.mUserViewmodel = mUserViewmodel.get();
        object.mConsultViewmodel = mConsultViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mFeelGoodViewmodel = mFeelGoodViewmodel.get();
        object.mDataGuardViewmodel = mDataGuardViewmodel.get();
        // Supertype injection runs last, after the subclass fields are set.
        supertype.injectMembers(object);
    }

}
