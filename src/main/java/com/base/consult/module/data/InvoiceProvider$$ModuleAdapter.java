/*
 * Registers the two provider methods of InvoiceProvider with Dagger's object graph. getBindings
 * contributes one binding keyed by IInvoiceService and one keyed by InvoiceViewmodel. Each binding
 * follows the same lifecycle: attach asks the Linker for the bindings of its parameters,
 * getDependencies reports them so the graph can link them, and get calls the module's provider
 * method with the resolved values. The view-model binding depends on the service binding, which in
 * turn needs a RestAdapter bound elsewhere.
 */
package com.base.consult.module.data;

import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.view.feed.FeedViewModel;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A manifest of {@code @Provides} methods for InvoiceProvider.
 */
public final class InvoiceProvider$$ModuleAdapter extends ModuleAdapter<InvoiceProvider> {
  /**
   * Each key is "members/" plus a fully qualified class name, one per entry of the module's
   * injects list, in the same order.
   */
  private static final String[] INJECTS = { "members/com.base.consult.module.InvoiceModule", "members/com.base.consult.module.view.InvoiceList", "members/com.base.consult.module.view.InvoiceHeader", "members/com.base.consult.module.view.InvoiceListItem", "members/com.base.consult.module.fragments.InvoiceWebPaymentFragment", "members/com.base.consult.module.fragments.InvoicePaymentTypeFragment", "members/com.base.consult.module.view.InvoicePaymentAcceptCardView", "members/com.base.consult.module.view.InvoiceSelectOtherHeader", "members/com.base.consult.module.fragments.InvoiceSelectOtherFragment", "members/com.base.consult.module.fragments.InvoiceOtherFragment", "members/com.base.consult.module.fragments.InvoiceOtherFragment", "members/com.base.consult.module.view.InvoiceHeaderVariableView", "members/com.base.consult.module.fragments.InvoiceThirdPartyPaymentTypeFragment", "members/com.base.consult.module.fragments.InvoiceThirdPartyWebPaymentFragment", "members/com.base.consult.module.fragments.InvoiceOtherValidationFragment", "members/com.base.consult.module.view.InvoiceThirdPartyPaymentAcceptCardView" };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  private static final Class<?>[] INCLUDES = {  };

  public InvoiceProvider$$ModuleAdapter() {
    // The flags mirror the @Module annotation: it does not override other bindings, and it is
    // incomplete and a library. Dagger therefore accepts dependencies bound by other modules and
    // does not report unused bindings.
    super(InvoiceProvider.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, InvoiceProvider module) {
    // These keys must match the strings other bindings request. For example, the view-model
    // adapter's attach requests "com.base.consult.module.data.IInvoiceService", so renaming either
    // side would break linking.
    map.contributeProvidesBinding("com.base.consult.module.data.IInvoiceService", new ProvideInvoiceServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", new ProvideInvoiceViewModelProvidesAdapter(module));
  }

  /**
   * A {@code Binding<InvoiceViewmodel>} implementation which satisfies
   * Dagger's infrastructure requirements for the {@code @Provides}-annotated
   * {@code provideInvoiceViewModel()} method from
   * {@link com.base.consult.module.data.InvoiceProvider}.
   *
   * Dagger uses instances of this static class to resolve dependencies in
   * the object graph. Contributing instances of this class can be done by
   * any module.
   */
  public static final class ProvideInvoiceViewModelProvidesAdapter
      extends ProvidesBinding<InvoiceViewmodel>
      implements Provider<InvoiceViewmodel> {
    /**
     * The module instance that get delegates to; it carries the application context used to build
     * the view model.
     */
    private final InvoiceProvider module;

    /**
     * These fields stay null until attach runs, and get dereferences all five.
     */
    private Binding<IInvoiceService> invoiceService;
    private Binding<RouteManager> routeManager;
    private Binding<FeedViewModel> feedViewModel;
    private Binding<CallPreferenceManager> callPreferenceManager;
    private Binding<PaymentManager> paymentManager;

    public ProvideInvoiceViewModelProvidesAdapter(InvoiceProvider module) {
      // true marks the binding as singleton, matching @Singleton, so the graph creates one
      // InvoiceViewmodel and reuses it. The last two strings name the source module and method.
      super("com.base.consult.module.viewmodel.InvoiceViewmodel", true, "com.base.consult.module.data.InvoiceProvider", "provideInvoiceViewModel");
      this.module = module;
      // Matches library = true, so this binding is not flagged if nothing injects it.
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Each request is keyed by a fully qualified type name, with InvoiceProvider as the
      // requester and this adapter's class loader used to load the type.
      invoiceService = (Binding<IInvoiceService>) linker.requestBinding("com.base.consult.module.data.IInvoiceService", InvoiceProvider.class, getClass().getClassLoader());
      routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceProvider.class, getClass().getClassLoader());
      feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", InvoiceProvider.class, getClass().getClassLoader());
      callPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.Utils.CallPreferenceManager", InvoiceProvider.class, getClass().getClassLoader());
      paymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", InvoiceProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Reporting all five lets the graph link each parameter binding before get is called.
      getBindings.add(invoiceService);
      getBindings.add(routeManager);
      getBindings.add(feedViewModel);
      getBindings.add(callPreferenceManager);
      getBindings.add(paymentManager);
    }

    @Override
    public InvoiceViewmodel get() {
      // Valid only after attach(), because the fields are null before then. The argument order
      // must match the provideInvoiceViewModel parameter list.
      return module.provideInvoiceViewModel(invoiceService.get(), routeManager.get(), feedViewModel.get(), callPreferenceManager.get(), paymentManager.get());
    }
  }

  /**
   * A {@code Binding<IInvoiceService>} implementation which satisfies
   * Dagger's infrastructure requirements for the {@code @Provides}-annotated
   * {@code provideInvoiceService(retrofit.RestAdapter)} method from
   * {@link com.base.consult.module.data.InvoiceProvider}.
   *
   * Dagger uses instances of this static class to resolve dependencies in
   * the object graph. Contributing instances of this class can be done by
   * any module.
   */
  public static final class ProvideInvoiceServiceProvidesAdapter
      extends ProvidesBinding<IInvoiceService>
      implements Provider<IInvoiceService> {
    private final InvoiceProvider module;

    /**
     * Set in attach; get reads it, so attach must run first.
     */
    private Binding<RestAdapter> restAdapter;

    public ProvideInvoiceServiceProvidesAdapter(InvoiceProvider module) {
      // Singleton flag true, matching @Singleton on provideInvoiceService, so one proxy is shared
      // across the graph.
      super("com.base.consult.module.data.IInvoiceService", true, "com.base.consult.module.data.InvoiceProvider", "provideInvoiceService");
      this.module = module;
      setLibrary(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // RestAdapter is not provided by this module, so another module in the graph must bind it.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", InvoiceProvider.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public IInvoiceService get() {
      // Resolves the RestAdapter and lets the module create the Retrofit implementation of
      // IInvoiceService.
      return module.provideInvoiceService(restAdapter.get());
    }
  }
}
