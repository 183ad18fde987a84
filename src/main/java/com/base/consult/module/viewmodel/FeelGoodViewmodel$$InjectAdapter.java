/*
 * Exposes a single shared FeelGoodViewmodel through Dagger's runtime binding protocol. The linker
 * first calls attach to look up bindings for the five constructor arguments and for
 * BaseViewModel's members. It then calls getDependencies to learn which of them are needed, and
 * get builds the instance from them. The only members injection delegates to BaseViewModel, since
 * FeelGoodViewmodel declares no injected fields of its own.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.feed.FeedViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Acts as both the provider and the members injector, so get and injectMembers share the same
 * resolved bindings.
 */
public final class FeelGoodViewmodel$$InjectAdapter extends Binding<FeelGoodViewmodel> implements Provider<FeelGoodViewmodel>, MembersInjector<FeelGoodViewmodel> {
	/**
	 * Each field stays null until attach runs, so get or injectMembers called earlier would throw.
	 */
	private Binding<Context> context;
	private Binding<UserViewModel> userViewModel;
	private Binding<FeedViewModel> feedViewmodel;
	private Binding<RouteManager> routeManager;
	private Binding<CallPreferenceManager> callManager;
	private Binding<BaseViewModel> supertype;

	public FeelGoodViewmodel$$InjectAdapter() {
		// The first two keys are the provide key and the members key, and true marks the binding
		// as a singleton to match the class annotation.
		super("com.base.consult.module.viewmodel.FeelGoodViewmodel", "members/com.base.consult.module.viewmodel.FeelGoodViewmodel", true, FeelGoodViewmodel.class);
	}

	@Override
	public void attach(Linker linker) {
		context = (Binding<Context>) linker.requestBinding("android.content.Context", FeelGoodViewmodel.class, getClass().getClassLoader());
		userViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", FeelGoodViewmodel.class, getClass().getClassLoader());
		feedViewmodel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", FeelGoodViewmodel.class, getClass().getClassLoader());
		routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", FeelGoodViewmodel.class, getClass().getClassLoader());
		callManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.Utils.CallPreferenceManager", FeelGoodViewmodel.class, getClass().getClassLoader());
		// This requests the members key of BaseViewModel, not a provide key, because only the
		// superclass's injected fields are filled here.
		supertype = (Binding<BaseViewModel>) linker.requestBinding("members/com.obravia.android.core.data.viewmodel.BaseViewModel", FeelGoodViewmodel.class, getClass().getClassLoader(), false, true);
	}

	/**
	 * Constructor arguments go into getBindings and the superclass members binding into
	 * injectMembersBindings, so the graph can be checked before anything is built.
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		getBindings.add(context);
		getBindings.add(userViewModel);
		getBindings.add(feedViewmodel);
		getBindings.add(routeManager);
		getBindings.add(callManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public FeelGoodViewmodel get() {
		// The argument order must match the @Inject constructor exactly.
		FeelGoodViewmodel result = new FeelGoodViewmodel(context.get(), userViewModel.get(), feedViewmodel.get(), routeManager.get(), callManager.get());
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(FeelGoodViewmodel object) {
		// The superclass fields are injected only after construction, so the constructor cannot
		// rely on them.
		supertype.injectMembers(object);
	}

}
