/*
 * Dagger 1 adapter that gives the object graph `TopUpProvider`'s bindings through plain method
 * calls instead of reflection. It passes the list of types the module may inject to the base
 * class, and `getBindings` registers one binding per provides method, keyed by type name. Each
 * binding holds the module instance. The view-model binding must first be attached by the
 * `Linker`, which resolves its five dependencies, and `getDependencies` reports them so the graph
 * can link them; only then may `get()` be called. The config-manager binding needs no
 * dependencies, so its `get()` calls the module directly.
 */
package com.base.consult.module.data;

import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.feed.FeedViewModel;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for {TopUpProvider}.
 *
 * <ul>
 *   <li>{@link TopUpProvider#provideTopUpViewmodel}
 *   <li>{@link TopUpProvider#provideTopupConfigManager}
 * </ul>
 */
public final class TopUpProvider$$ModuleAdapter extends ModuleAdapter<TopUpProvider> {
  /**
   * The `members/` prefix marks keys for types that receive field injection; the entries match the
   * classes in the module annotation's `injects` list.
   */
  private static final String[] INJECTS = { "members/com.base.consult.module.TopUpModule", "members/com.base.consult.module.view.TopupList", "members/com.base.consult.module.view.TopupHeader", "members/com.base.consult.module.fragment.TopUpPaymentTypeFragment", "members/com.base.consult.module.fragment.TopUpWebPaymentFragment", "members/com.base.consult.module.view.TopupHeaderVariableView", "members/com.base.consult.module.view.TopupPaymentAcceptCardView", "members/com.base.consult.module.view.TopUpListItem", "members/com.base.consult.module.view.TopupSelectOtherHeader", "members/com.base.consult.module.fragment.TopupSelectOtherFragment", "members/com.base.consult.module.fragment.TopupOtherFragment", "members/com.base.consult.module.view.TopupOtherHeaderView", "members/com.base.consult.module.fragment.TopUpThirdPartyWebPaymentFragment", "members/com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment", "members/com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView", "members/com.base.consult.module.fragment.TopupOtherValidationFragment", "members/com.base.consult.module.view.SettingsConfigThresholdsCardView", "members/com.base.consult.user.UserViewModel", "members/com.base.consult.module.view.TopupFeedLowCreditView", "members/com.base.consult.module.view.FeedSettingsConfigThresholdsCardView", "members/com.base.consult.module.view.FeedExpireCardview", "members/com.base.consult.module.view.TopUpListItem", };
  /**
   * Both arrays are empty: the module performs no static injection and includes no other modules.
   */
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public TopUpProvider$$ModuleAdapter() {
    // The flags mean overrides false and complete false, so bindings may rely on other modules,
    // such as the one supplying `UserViewModel`; library true means unused provided bindings are
    // not reported as errors.
    super(TopUpProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override
  public void getBindings(BindingsGroup map, TopUpProvider module) {
    // Keys are fully qualified type names with no qualifier, so every unqualified injection point
    // for these two types resolves to these adapters.
    map.contributeProvidesBinding("com.base.consult.module.viewmodel.TopUpViewmodel", new ProvideTopUpViewmodelProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.module.config.TopupConfigManager", new ProvideTopupConfigManagerProvidesAdapter(module));
  }

  /**
   * @see TopUpProvider#provideTopUpViewmodel
   */
  public static final class ProvideTopUpViewmodelProvidesAdapter extends ProvidesBinding<TopUpViewmodel>
      implements Provider<TopUpViewmodel> {
    /**
     * These `Binding` fields stay null until `attach` runs, so `get()` is only usable after
     * linking.
     */
    private final TopUpProvider module;
    private Binding<UserViewModel> userViewModel;
    private Binding<FeedViewModel> feedViewModel;
    private Binding<RouteManager> routeManager;
    private Binding<TopupConfigManager> configManager;
    private Binding<PaymentManager> paymentManager;

    public ProvideTopUpViewmodelProvidesAdapter(TopUpProvider module) {
      // The `true` argument marks the binding as singleton, matching `@Singleton` on the provides
      // method; the last two strings identify the module class and method that supply it.
      super("com.base.consult.module.viewmodel.TopUpViewmodel", true, "com.base.consult.module.data.TopUpProvider", "provideTopUpViewmodel");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Each request names `TopUpProvider` as the requiring source and uses this class's loader;
      // the cast is unchecked and relies on the key matching the field's type.
      userViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", TopUpProvider.class, getClass().getClassLoader());
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", TopUpProvider.class, getClass().getClassLoader());
      routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", TopUpProvider.class, getClass().getClassLoader());
      configManager = (Binding<TopupConfigManager>) linker.requestBinding("com.base.consult.module.config.TopupConfigManager", TopUpProvider.class, getClass().getClassLoader());
      paymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", TopUpProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Dependencies go into `getBindings`, not `injectMembersBindings`, because their values are
      // passed as method arguments rather than injected into fields.
      getBindings.add(userViewModel);
      getBindings.add(feedViewModel);
      getBindings.add(routeManager);
      getBindings.add(configManager);
      getBindings.add(paymentManager);
    }

    @Override
    public TopUpViewmodel get() {
      // The argument order must match the parameter order of `provideTopUpViewmodel`; this call
      // builds a new view model each time, and the singleton flag lets the graph reuse one
      // instance.
      return module.provideTopUpViewmodel(userViewModel.get(), feedViewModel.get(), routeManager.get(), configManager.get(), paymentManager.get());
    }
  }

  /**
   * @see TopUpProvider#provideTopupConfigManager
   */
  public static final class ProvideTopupConfigManagerProvidesAdapter extends ProvidesBinding<TopupConfigManager>
      implements Provider<TopupConfigManager> {
    /**
     * No `attach` or `getDependencies` override is needed, because `provideTopupConfigManager`
     * takes no arguments.
     */
    private final TopUpProvider module;

    public ProvideTopupConfigManagerProvidesAdapter(TopUpProvider module) {
      super("com.base.consult.module.config.TopupConfigManager", true, "com.base.consult.module.data.TopUpProvider", "provideTopupConfigManager");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public TopupConfigManager get() {
      return module.provideTopupConfigManager();
    }
  }
}
