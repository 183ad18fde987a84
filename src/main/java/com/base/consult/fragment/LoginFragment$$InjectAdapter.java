/*
 * Supplies LoginFragment instances to the dagger object graph and fills their @Inject fields. The
 * linker first calls attach, which resolves the bindings for UserViewModel, RouteManager,
 * ConsultViewModel and the ConsultFragment members binding. getDependencies then reports them, and
 * get or injectMembers read from them. injectMembers uses the fields set in attach, so attach must
 * run first.
 */
package com.base.consult.fragment;

import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Binding that provides and injects {@link LoginFragment}.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> implements Provider<LoginFragment>, MembersInjector<LoginFragment> {
    private Binding<UserViewModel> mUserViewmodel;
    private Binding<RouteManager> mRouteManager;
    private Binding<ConsultViewModel> mConsultViewmodel;
    /**
     * Members-only binding for the superclass, used to fill the fields ConsultFragment declares
     * after LoginFragment's own fields.
     */
    private Binding<ConsultFragment> supertype;
    public LoginFragment$$InjectAdapter() {
        // Arguments: the provider key, the members-injection key, false for not a singleton, and
        // the class that requires the binding.
        super("com.base.consult.fragment.LoginFragment", "members/com.base.consult.fragment.LoginFragment", false, LoginFragment.class);
    }
    /**
     * Used internally to link bindings/provides together.
     */
    @Override public void attach(Linker linker) {
        mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", LoginFragment.class, getClass().getClassLoader());
        mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", LoginFragment.class, getClass().getClassLoader());
        mConsultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", LoginFragment.class, getClass().getClassLoader());
        // The extra flags allow this binding to resolve even when ConsultFragment has no
        // injectable members of its own.
        supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
    }
    /**
     * Used internally to get dependencies.
     */
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four bindings go into the members set and none into the get set, because the
        // constructor takes no injected parameters.
        injectMembersBindings.add(mUserViewmodel);
        injectMembersBindings.add(mRouteManager);
        injectMembersBindings.add(mConsultViewmodel);
        injectMembersBindings.add(supertype);
    }
    /**
     * Returns the fully provisioned instance satisfying this binding.
     */
    @Override public LoginFragment get() {
        // The no-argument constructor is used, so every dependency arrives through fields, not
        // constructor arguments.
        LoginFragment result = new LoginFragment();
        injectMembers(result);
        return result;
    }
    /**
     * Injects the {@code @Inject} annotated fields of the given instance,
     * then the members of its superclass.
     */
    @Override public void injectMembers(LoginFragment object) {
        object.mUserViewmodel = mUserViewmodel.get();
        object.mRouteManager = mRouteManager.get();
        object.mConsultViewmodel = mConsultViewmodel.get();
        supertype.injectMembers(object);
    }
}
