/*
 * Registers FeelGoodProvider with the Dagger runtime: the classes whose members it may inject, no
 * included modules, and one binding for FeelGoodViewmodel. getBindings adds that binding under the
 * view model's class name. Its attach asks the linker for the five constructor arguments,
 * getDependencies reports them, and get passes their current values to provideFeelGoodViewmodel.
 * attach must run before get, which reads the fields that attach sets.
 */
package com.base.consult.module.viewmodel;

import android.content.Context;

import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.feed.FeedViewModel;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

public final class FeelGoodProvider$$ModuleAdapter extends ModuleAdapter<FeelGoodProvider> {
  /**
   * The "members/" keys name classes this module may inject into; they match the injects list on
   * the module annotation.
   */
  private static final String[] INJECTS = { "members/com.base.consult.module.FeelGoodModule", "members/com.base.consult.fragment.FeedFragment", "members/com.base.consult.module.view.FeelGoodCardView", "members/com.base.consult.module.data.model.FeelGoodCard", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FeelGoodProvider$$ModuleAdapter() {
    // The flags mean: not overriding, complete false and library true, matching the annotation.
    super(FeelGoodProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public FeelGoodProvider newModule() {
    return new FeelGoodProvider();
  }

  @Override
  public void getBindings(BindingsGroup map, FeelGoodProvider module) {
    // The key is the bare class name with no qualifier, so only unqualified requests for
    // FeelGoodViewmodel resolve here.
    map.contributeProvidesBinding("com.base.consult.module.viewmodel.FeelGoodViewmodel", new ProvideFeelGoodViewmodelProvidesAdapter(module));
  }

  public static final class ProvideFeelGoodViewmodelProvidesAdapter extends ProvidesBinding<FeelGoodViewmodel> implements Provider<FeelGoodViewmodel> {
    private final FeelGoodProvider module;
    private Binding<Context> context;
    private Binding<UserViewModel> userViewModel;
    private Binding<FeedViewModel> feedViewModel;
    private Binding<RouteManager> routeManager;
    private Binding<CallPreferenceManager> callManager;

    public ProvideFeelGoodViewmodelProvidesAdapter(FeelGoodProvider module) {
      // The true marks the binding as a singleton, matching @Singleton; the last two arguments
      // name the providing module and method.
      super("com.base.consult.module.viewmodel.FeelGoodViewmodel", true, "com.base.consult.module.viewmodel.FeelGoodProvider", "provideFeelGoodViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // FeelGoodProvider is given as the requester, so an unresolved argument is reported against
      // this module.
      context = (Binding<Context>) linker.requestBinding("android.content.Context", FeelGoodProvider.class, getClass().getClassLoader());
      userViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", FeelGoodProvider.class, getClass().getClassLoader());
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", FeelGoodProvider.class, getClass().getClassLoader());
      routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", FeelGoodProvider.class, getClass().getClassLoader());
      callManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.Utils.CallPreferenceManager", FeelGoodProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
      getBindings.add(userViewModel);
      getBindings.add(feedViewModel);
      getBindings.add(routeManager);
      getBindings.add(callManager);
    }

    @Override
    public FeelGoodViewmodel get() {
      // The argument order must match the parameter order of provideFeelGoodViewmodel.
      return module.provideFeelGoodViewmodel(context.get(), userViewModel.get(), feedViewModel.get(), routeManager.get(), callManager.get());
    }
  }
}
