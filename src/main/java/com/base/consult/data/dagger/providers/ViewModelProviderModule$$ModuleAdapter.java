/*
 * Registers the @Provides methods of ViewModelProviderModule with Dagger 1's object graph, each
 * under a string key naming the provided type. getBindings hands one nested adapter per key to the
 * BindingsGroup. Later the Linker calls each adapter's attach to look up the bindings for its
 * parameters, getDependencies to report them for graph checks, and get to call the module method
 * with the resolved values. Every adapter is flagged singleton, so its module method runs once per
 * graph and the result is shared. Data flows from SwitchableEndpoint to RestAdapter, then to the
 * five service interfaces, and on into the view models. Two loops, UserViewModel with
 * PaymentManager and ConsultViewModel with DataGuardViewmodel, are broken by Lazy parameters.
 */
package com.base.consult.data.dagger.providers;

import android.content.Context;

import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.data.api.consult.IConsultService;
import com.base.consult.data.api.dataguard.IDataguardService;
import com.base.consult.data.api.pay.IPayService;
import com.base.consult.data.api.reload.IReloadService;
import com.base.consult.data.api.user.IUserService;
import com.base.consult.data.api.util.SwitchableEndpoint;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.pay.PayViewmodel;
import com.base.consult.payment.PaymentManager;
import com.base.consult.reload.ReloadViewmodel;
import com.base.consult.roaming.RoamingViewmodel;
import com.base.consult.sms.receiver.SmsViewModel;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.consult.ConsultViewModel;
import com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel;
import com.base.consult.view.drawer.header.MenuHeaderViewModel;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Lazy;
import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.RestAdapter;

/**
 * A manifest of {@code @Provides} methods for {@link ViewModelProviderModule}.
 */
public final class ViewModelProviderModule$$ModuleAdapter extends ModuleAdapter<ViewModelProviderModule> {
	private static final String[] INJECTS = { 
			"members/com.base.consult.fragment.FeedFragment", 
			"members/com.base.consult.app.ApplicationController",
			"members/com.base.consult.activity.StartUpActivity", 
			"members/com.base.consult.fragment.LoginFragment",
			"members/com.base.consult.activity.DashboardActivity",
			"members/com.base.consult.view.consult.ConsultView",
			"members/com.base.consult.activity.LoginActivity",
			"members/com.base.consult.activity.TermsActivity",
			"members/com.base.consult.fragment.TermsFragment",
			"members/com.base.consult.view.feed.FeedView",
			"members/com.base.consult.view.drawer.BaseConsultDrawerMenu",
			"members/com.base.consult.view.drawer.header.MenuHeaderView",
			"members/com.base.consult.module.LogoutModule",
			"members/com.base.consult.view.consult.ConsultUserView",
			"members/com.base.consult.view.consult.ConsultUsageGaugeView",
			"members/com.base.consult.fragment.PaymentTypeFragment",
			"members/com.base.consult.payment.WebPaymentFragment",
			"members/com.base.consult.fragment.PaymentTypeFragment",
			"members/com.base.consult.data.database.repo.DbCardRepo",
			"members/com.base.consult.view.consult.ConsultFooterView",
			"members/com.base.consult.view.cards.general.FlipableCard",
			"members/com.base.consult.module.TutorialModule",
			"members/com.base.consult.module.view.InvoiceNewCardView",
			"members/com.base.consult.module.search.fragment.SearchResultFragment",
			"members/com.base.consult.module.search.view.SearchResultListitem",
			"members/com.base.consult.fragment.SettingsFragment",
			"members/com.base.consult.view.cards.tutorial.view.SettingsTutorialCardview",
			"members/com.base.consult.view.cards.register.RegisterUserCard",
			"members/com.base.consult.sms.receiver.TextSMSReceiver",
			"members/com.base.consult.view.other.RoamingBanner",
			"members/com.base.consult.view.feed.FeedEmptyView",
	};

	/**
	 * Empty, so no class has static fields filled from this module.
	 */
	private static final Class<?>[] STATIC_INJECTIONS = {
	};

	/**
	 * Empty, so this module pulls in no other modules, and only the graph it is added to can
	 * supply keys it does not bind itself.
	 */
	private static final Class<?>[] INCLUDES = {
	};

	/**
	 * overrides false means these bindings may not replace same-keyed bindings from other modules.
	 * complete false lets the graph accept parameters this module cannot satisfy on its own.
	 * library true stops the graph check from reporting bindings that no entry point uses.
	 */
	public ViewModelProviderModule$$ModuleAdapter() {
		super(ViewModelProviderModule.class, INJECTS, STATIC_INJECTIONS, false /*overrides*/, INCLUDES, /*complete*/false,
				/*library*/true);
	}

	/**
	 * Every adapter wraps the same module instance, so every module method runs on the object that
	 * holds mContext. Each key string must equal, character for character, the string an adapter
	 * passes to requestBinding, because the Linker matches on the text. For example,
	 * ProvideUserServiceProvidesAdapter asks for "retrofit.RestAdapter" and gets the adapter
	 * contributed under that key below. The order of contributions does not matter, since lookups
	 * happen later, by key.
	 */
	@Override public void getBindings(BindingsGroup map, ViewModelProviderModule module) {
		// The Context key is bound here, so any class in the injects list that asks for Context
		// gets the module's stored context.
		map.contributeProvidesBinding("android.content.Context",
				new ProvideAppContextProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.view.feed.FeedViewModel",
				new ProvideFeedViewModelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.module.ModuleManager",
				new ProvideModuleManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.navigation.RouteManager",
				new ProvideRouteManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.data.updater.CoreUpdater",
				new ProvideCoreUpdaterProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.user.UserViewModel",
				new ProvideUserViewModelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.view.consult.ConsultViewModel",
				new ProvideConsultViewmodelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.data.dataguard.DataGuardViewmodel",
				new ProvideDataGuardViewmodelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.data.api.dataguard.IDataguardService",
				new ProvideDataGuardServiceProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel",
				new ProvideMenuViewmodelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.view.drawer.header.MenuHeaderViewModel",
				new ProvideMenuHeaderViewmodelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.reload.ReloadViewmodel",
				new ProvideReloadViewmodelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.data.api.user.IUserService",
				new ProvideUserServiceProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.data.api.consult.IConsultService",
				new ProvideConsultServiceProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.data.api.reload.IReloadService",
				new ProvideReloadServiceProvidesAdapter(module));
		// This one key backs five service adapters: pay, reload, consult, user and data guard. All
		// of them therefore receive the same RestAdapter instance.
		map.contributeProvidesBinding("retrofit.RestAdapter",
				new ProvideRestAdapterProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.data.api.util.SwitchableEndpoint",
				new ProvideApiEndpointProvidesAdapter(module));
		// PaymentManager is bound by plain type, while its own dependency is requested under a
		// Lazy key. See ProvidePaymentManagerProvidesAdapter.
		map.contributeProvidesBinding("com.base.consult.payment.PaymentManager",
				new ProvidePaymentManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.Utils.CallPreferenceManager",
				new ProvideCallPrefManagerProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.sms.receiver.SmsViewModel",
				new ProvideSmsViewmodelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.data.api.pay.IPayService",
				new ProvidePayServiceProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.pay.PayViewmodel",
				new ProvidePayViewmodelProvidesAdapter(module));
		map.contributeProvidesBinding("com.base.consult.roaming.RoamingViewmodel",
				new ProvideRoamingViewmodelProvidesAdapter(module));
	}

		/**
   * Provides a {@code PayViewmodel} instance for the {@code com.base.consult.pay.PayViewmodel} key.
   * @see ViewModelProviderModule#providePayViewmodel(IPayService)
   */

	public static final class ProvidePayViewmodelProvidesAdapter
			extends ProvidesBinding<PayViewmodel> implements Provider<PayViewmodel> {
		/**
		 * Holds the IPayService binding and stays null until attach runs, so get must not be
		 * called before the graph has been linked.
		 */
		private Binding<IPayService> payService;
		private final ViewModelProviderModule module;

		public ProvidePayViewmodelProvidesAdapter(ViewModelProviderModule module) {
			// The second argument marks the binding as singleton. The last two name the module
			// class and method, which the framework uses when it reports where a binding came
			// from. setLibrary(true) keeps this binding from being flagged if nothing ends up
			// using it.
			super("com.base.consult.pay.PayViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "providePayViewmodel");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// The IPayService key is supplied by this same module through
			// ProvidePayServiceProvidesAdapter. Passing the module class attributes a missing
			// binding to this module, and the class loader is used to find the adapter for the
			// key.
			payService = (Binding<IPayService>) linker.requestBinding("com.base.consult.data.api.pay.IPayService", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			// Declares the single parameter as a provision dependency. No members injection is
			// needed, so the second set is left alone.
			getBindings.add(payService);
		}

		@Override public PayViewmodel get() {
			// Resolving payService pulls in the whole chain first: the endpoint, then the
			// RestAdapter, then IPayService. Because the binding is singleton, the graph calls
			// this at most once and then reuses the PayViewmodel.
			return module.providePayViewmodel(payService.get());
		}
	}

		/**
   * Provides a {@code IPayService} instance for the {@code com.base.consult.data.api.pay.IPayService} key.
   * @see ViewModelProviderModule#providePayService(RestAdapter)
   */

	public static final class ProvidePayServiceProvidesAdapter
			extends ProvidesBinding<IPayService> implements Provider<IPayService> {
		/**
		 * Holds the shared RestAdapter binding; it is filled by attach.
		 */
		private Binding<RestAdapter> adapter;
		private final ViewModelProviderModule module;

		public ProvidePayServiceProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.data.api.pay.IPayService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "providePayService");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Requests the RestAdapter by its library class name, which is the exact key that
			// getBindings contributes for ProvideRestAdapterProvidesAdapter.
			adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(adapter);
		}

		@Override public IPayService get() {
			// The module turns the adapter into an IPayService proxy. The singleton flag means
			// only one proxy exists per graph.
			return module.providePayService(adapter.get());
		}
	}

		/**
   * Provides a {@code SmsViewModel} instance for the {@code com.base.consult.sms.receiver.SmsViewModel} key.
   * @see ViewModelProviderModule#provideSmsViewmodel()
   */

	public static final class ProvideSmsViewmodelProvidesAdapter
			extends ProvidesBinding<SmsViewModel> implements Provider<SmsViewModel> {
		/**
		 * This adapter has no parameters, so it needs no Binding fields and no attach override.
		 * The defaults from ProvidesBinding are enough.
		 */
		private final ViewModelProviderModule module;

		public ProvideSmsViewmodelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.sms.receiver.SmsViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideSmsViewmodel");
			this.module = module;
			setLibrary(true);
		}

		@Override public SmsViewModel get() {
			// The module builds SmsViewModel from mContext alone, so nothing has to be linked
			// before this call.
			return module.provideSmsViewmodel();
		}
	}

		/**
   * Provides a {@code CallPreferenceManager} instance for the {@code com.base.consult.Utils.CallPreferenceManager} key.
   * @see ViewModelProviderModule#provideCallPrefManager()
   */

	public static final class ProvideCallPrefManagerProvidesAdapter
			extends ProvidesBinding<CallPreferenceManager> implements Provider<CallPreferenceManager> {
		/**
		 * There are no dependencies; the only state is the module whose method supplies the
		 * instance.
		 */
		private final ViewModelProviderModule module;

		public ProvideCallPrefManagerProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.Utils.CallPreferenceManager", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideCallPrefManager");
			this.module = module;
			setLibrary(true);
		}

		@Override public CallPreferenceManager get() {
			// The same CallPreferenceManager instance returned here is later passed to
			// UserViewModel, ConsultViewModel and DataGuardViewmodel, because the binding is
			// singleton.
			return module.provideCallPrefManager();
		}
	}

		/**
   * Provides a {@code PaymentManager} instance for the {@code com.base.consult.payment.PaymentManager} key.
   * @see ViewModelProviderModule#providePaymentManager(Lazy)
   */

	public static final class ProvidePaymentManagerProvidesAdapter
			extends ProvidesBinding<PaymentManager> implements Provider<PaymentManager> {
		/**
		 * The key is the Lazy wrapper, not UserViewModel itself. The graph hands back a Lazy that
		 * builds or fetches the UserViewModel singleton only when its get is first called. This is
		 * what lets UserViewModel take a PaymentManager while PaymentManager refers back to
		 * UserViewModel.
		 */
		private Binding<Lazy<UserViewModel>> userViewModelLazy;
		private final ViewModelProviderModule module;

		public ProvidePaymentManagerProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.payment.PaymentManager", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "providePaymentManager");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// The requested key is "dagger.Lazy<" plus the full UserViewModel name plus ">". The
			// framework resolves keys in that form to a deferring binding rather than to
			// UserViewModel's adapter directly.
			userViewModelLazy = (Binding<Lazy<UserViewModel>>) linker.requestBinding("dagger.Lazy<com.base.consult.user.UserViewModel>", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(userViewModelLazy);
		}

		@Override public PaymentManager get() {
			// In order: a request for UserViewModel first resolves PaymentManager, which receives
			// only the Lazy. UserViewModel is then built with that PaymentManager. When
			// PaymentManager later calls get on the Lazy, it receives that same singleton.
			return module.providePaymentManager(userViewModelLazy.get());
		}
	}

		/**
   * Provides a {@code SwitchableEndpoint} instance for the {@code com.base.consult.data.api.util.SwitchableEndpoint} key.
   * @see ViewModelProviderModule#provideApiEndpoint()
   */

	public static final class ProvideApiEndpointProvidesAdapter
			extends ProvidesBinding<SwitchableEndpoint> implements Provider<SwitchableEndpoint> {
		/**
		 * There are no parameters; the endpoint URL comes from resources inside the module method.
		 */
		private final ViewModelProviderModule module;

		public ProvideApiEndpointProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.data.api.util.SwitchableEndpoint", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideApiEndpoint");
			this.module = module;
			setLibrary(true);
		}

		@Override public SwitchableEndpoint get() {
			// The same SwitchableEndpoint is given to both ProvideRestAdapterProvidesAdapter and
			// ProvideUserViewModelProvidesAdapter, because the binding is singleton.
			return module.provideApiEndpoint();
		}
	}

		/**
   * Provides a {@code RestAdapter} instance for the {@code retrofit.RestAdapter} key.
   * @see ViewModelProviderModule#provideRestAdapter(SwitchableEndpoint)
   */

	public static final class ProvideRestAdapterProvidesAdapter
			extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
		/**
		 * Holds the endpoint binding. It is the only input the RestAdapter needs from the graph;
		 * the client, interceptor and converter are built inside the module.
		 */
		private Binding<SwitchableEndpoint> endpoint;
		private final ViewModelProviderModule module;

		public ProvideRestAdapterProvidesAdapter(ViewModelProviderModule module) {
			super("retrofit.RestAdapter", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideRestAdapter");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// The endpoint key is supplied by ProvideApiEndpointProvidesAdapter in this same
			// module.
			endpoint = (Binding<SwitchableEndpoint>) linker.requestBinding("com.base.consult.data.api.util.SwitchableEndpoint", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			// Declaring the endpoint here lets graph validation see the edge from RestAdapter to
			// SwitchableEndpoint.
			getBindings.add(endpoint);
		}

		@Override public RestAdapter get() {
			// Runs at most once per graph, so all five service interfaces share one HTTP client,
			// one interceptor and one converter.
			return module.provideRestAdapter(endpoint.get());
		}
	}

		/**
   * Provides a {@code IReloadService} instance for the {@code com.base.consult.data.api.reload.IReloadService} key.
   * @see ViewModelProviderModule#provideReloadService(RestAdapter)
   */

	public static final class ProvideReloadServiceProvidesAdapter
			extends ProvidesBinding<IReloadService> implements Provider<IReloadService> {
		/**
		 * Holds the same shared RestAdapter binding as the other service adapters.
		 */
		private Binding<RestAdapter> adapter;
		private final ViewModelProviderModule module;

		public ProvideReloadServiceProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.data.api.reload.IReloadService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideReloadService");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// The RestAdapter is requested under its library class name, not an app key.
			adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			// The only dependency is the RestAdapter, so validating this binding also pulls in the
			// endpoint behind it.
			getBindings.add(adapter);
		}

		@Override public IReloadService get() {
			// Returns the IReloadService proxy, which ReloadViewmodel receives through
			// ProvideReloadViewmodelProvidesAdapter.
			return module.provideReloadService(adapter.get());
		}
	}

		/**
   * Provides a {@code IConsultService} instance for the {@code com.base.consult.data.api.consult.IConsultService} key.
   * @see ViewModelProviderModule#provideConsultService(RestAdapter)
   */

	public static final class ProvideConsultServiceProvidesAdapter
			extends ProvidesBinding<IConsultService> implements Provider<IConsultService> {
		/**
		 * Holds the RestAdapter binding; it stays null until attach runs.
		 */
		private Binding<RestAdapter> adapter;
		private final ViewModelProviderModule module;

		public ProvideConsultServiceProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.data.api.consult.IConsultService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideConsultService");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Requests the shared RestAdapter; the same key string is used by every service
			// adapter in this class.
			adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(adapter);
		}

		@Override public IConsultService get() {
			// The IConsultService built here is one of the five inputs to ConsultViewModel.
			return module.provideConsultService(adapter.get());
		}
	}

		/**
   * Provides a {@code IUserService} instance for the {@code com.base.consult.data.api.user.IUserService} key.
   * @see ViewModelProviderModule#provideUserService(RestAdapter)
   */

	public static final class ProvideUserServiceProvidesAdapter
			extends ProvidesBinding<IUserService> implements Provider<IUserService> {
		/**
		 * Holds the RestAdapter binding that is used to create IUserService.
		 */
		private Binding<RestAdapter> adapter;
		private final ViewModelProviderModule module;

		public ProvideUserServiceProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.data.api.user.IUserService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideUserService");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Requests the shared RestAdapter, so IUserService uses the same headers and error
			// handling as every other service.
			adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(adapter);
		}

		@Override public IUserService get() {
			// The user service is the first parameter of provideUserViewModel, which the
			// UserViewModel adapter resolves through this binding.
			return module.provideUserService(adapter.get());
		}
	}

		/**
   * Provides a {@code ReloadViewmodel} instance for the {@code com.base.consult.reload.ReloadViewmodel} key.
   * @see ViewModelProviderModule#provideReloadViewmodel(IReloadService)
   */

	public static final class ProvideReloadViewmodelProvidesAdapter
			extends ProvidesBinding<ReloadViewmodel> implements Provider<ReloadViewmodel> {
		/**
		 * Holds the binding for the reload service interface, which is the view model's only
		 * dependency.
		 */
		private Binding<IReloadService> reloadService;
		private final ViewModelProviderModule module;

		public ProvideReloadViewmodelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.reload.ReloadViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideReloadViewmodel");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// The key matches the one contributed for ProvideReloadServiceProvidesAdapter, so the
			// chain continues down to the RestAdapter.
			reloadService = (Binding<IReloadService>) linker.requestBinding("com.base.consult.data.api.reload.IReloadService", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(reloadService);
		}

		@Override public ReloadViewmodel get() {
			// Building ReloadViewmodel builds IReloadService first, and that in turn builds the
			// RestAdapter if no earlier binding has done so.
			return module.provideReloadViewmodel(reloadService.get());
		}
	}

		/**
   * Provides a {@code MenuHeaderViewModel} instance for the {@code com.base.consult.view.drawer.header.MenuHeaderViewModel} key.
   * @see ViewModelProviderModule#provideMenuHeaderViewmodel(UserViewModel, RouteManager)
   */

	public static final class ProvideMenuHeaderViewmodelProvidesAdapter
			extends ProvidesBinding<MenuHeaderViewModel> implements Provider<MenuHeaderViewModel> {
		/**
		 * The fields are declared alphabetically, but attach and get follow the parameter order of
		 * the module method.
		 */
		private Binding<RouteManager> routeManager;
		private Binding<UserViewModel> userViewModel;
		private final ViewModelProviderModule module;

		public ProvideMenuHeaderViewmodelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.view.drawer.header.MenuHeaderViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideMenuHeaderViewmodel");
			this.module = module;
			setLibrary(true);
		}

		/**
		 * The order of requestBinding calls does not affect the result. get fixes the argument
		 * order as user view model, then route manager, to match provideMenuHeaderViewmodel.
		 */
		@Override public void attach(Linker linker) {
			userViewModel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
			// Both RouteManager and UserViewModel are singletons, so the header view model shares
			// them with the drawer menu view model and with CoreUpdater.
			routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(userViewModel);
			// Two provision dependencies are declared. UserViewModel brings in its own network and
			// payment chain.
			getBindings.add(routeManager);
		}

		@Override public MenuHeaderViewModel get() {
			// Resolving userViewModel may build UserViewModel, PaymentManager and IUserService
			// first, if no other binding has built them yet.
			return module.provideMenuHeaderViewmodel(userViewModel.get(), routeManager.get());
		}
	}

		/**
   * Provides a {@code BaseConsultDrawerMenuViewmodel} instance for the {@code com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel} key.
   * @see ViewModelProviderModule#provideMenuViewmodel(ModuleManager, RouteManager)
   */

	public static final class ProvideMenuViewmodelProvidesAdapter
			extends ProvidesBinding<BaseConsultDrawerMenuViewmodel> implements Provider<BaseConsultDrawerMenuViewmodel> {
		/**
		 * Both dependencies are app-level singletons with no network access in their own
		 * constructors' parameters.
		 */
		private Binding<ModuleManager> moduleManager;
		private Binding<RouteManager> routeManager;
		private final ViewModelProviderModule module;

		public ProvideMenuViewmodelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideMenuViewmodel");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
			// RouteManager itself depends on ModuleManager, so both fields end up pointing at
			// bindings that share the one ModuleManager.
			routeManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(moduleManager);
			// Lists both parameters so the graph check can confirm ModuleManager and RouteManager
			// are bound.
			getBindings.add(routeManager);
		}

		@Override public BaseConsultDrawerMenuViewmodel get() {
			// The arguments are passed in module-signature order: module manager, then route
			// manager.
			return module.provideMenuViewmodel(moduleManager.get(), routeManager.get());
		}
	}

		/**
   * Provides a {@code IDataguardService} instance for the {@code com.base.consult.data.api.dataguard.IDataguardService} key.
   * @see ViewModelProviderModule#provideDataGuardService(RestAdapter)
   */

	public static final class ProvideDataGuardServiceProvidesAdapter
			extends ProvidesBinding<IDataguardService> implements Provider<IDataguardService> {
		/**
		 * Holds the RestAdapter binding that is used to create the data guard service proxy.
		 */
		private Binding<RestAdapter> adapter;
		private final ViewModelProviderModule module;

		public ProvideDataGuardServiceProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.data.api.dataguard.IDataguardService", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideDataGuardService");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Uses the same RestAdapter key as the other four service adapters.
			adapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(adapter);
		}

		@Override public IDataguardService get() {
			// The IDataguardService returned here is the first argument to
			// provideDataGuardViewmodel.
			return module.provideDataGuardService(adapter.get());
		}
	}

		/**
   * Provides a {@code DataGuardViewmodel} instance for the {@code com.base.consult.data.dataguard.DataGuardViewmodel} key.
   * @see ViewModelProviderModule#provideDataGuardViewmodel(IDataguardService, ConsultViewModel, CallPreferenceManager)
   */

	public static final class ProvideDataGuardViewmodelProvidesAdapter
			extends ProvidesBinding<DataGuardViewmodel> implements Provider<DataGuardViewmodel> {
		/**
		 * Three direct dependencies, one of which, ConsultViewModel, is taken directly rather than
		 * through a Lazy.
		 */
		private Binding<CallPreferenceManager> callPreferenceManager;
		private Binding<ConsultViewModel> consultViewmodel;
		private Binding<IDataguardService> dataguardService;
		private final ViewModelProviderModule module;

		public ProvideDataGuardViewmodelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.data.dataguard.DataGuardViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideDataGuardViewmodel");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			dataguardService = (Binding<IDataguardService>) linker.requestBinding("com.base.consult.data.api.dataguard.IDataguardService", ViewModelProviderModule.class, getClass().getClassLoader());
			// ConsultViewModel is requested directly while ConsultViewModel asks only for a Lazy
			// of this view model. Building DataGuardViewmodel therefore builds ConsultViewModel
			// completely first, and no construction loop forms.
			consultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
			callPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.Utils.CallPreferenceManager", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(dataguardService);
			getBindings.add(consultViewmodel);
			// All three are reported as provision dependencies so validation walks through
			// ConsultViewModel's bindings too.
			getBindings.add(callPreferenceManager);
		}

		@Override public DataGuardViewmodel get() {
			// The arguments are passed in the order service, consult view model, call preferences,
			// matching the module method signature.
			return module.provideDataGuardViewmodel(dataguardService.get(), consultViewmodel.get(), callPreferenceManager.get());
		}
	}

		/**
   * Provides a {@code ConsultViewModel} instance for the {@code com.base.consult.view.consult.ConsultViewModel} key.
   * @see ViewModelProviderModule#provideConsultViewmodel(UserViewModel, IConsultService, CallPreferenceManager, FeedViewModel, Lazy)
   */

	public static final class ProvideConsultViewmodelProvidesAdapter
			extends ProvidesBinding<ConsultViewModel> implements Provider<ConsultViewModel> {
		/**
		 * Five parameter bindings; only dataGuardViewmodel is held through a Lazy.
		 */
		private Binding<CallPreferenceManager> callPreferenceManager;
		private Binding<IConsultService> consultService;
		/**
		 * A Lazy key lets ConsultViewModel be created before DataGuardViewmodel exists. The data
		 * guard instance is built only when ConsultViewModel first calls get on it.
		 */
		private Binding<Lazy<DataGuardViewmodel>> dataGuardViewmodel;
		private Binding<FeedViewModel> feedViewModel;
		private Binding<UserViewModel> userViewmodel;
		private final ViewModelProviderModule module;

		public ProvideConsultViewmodelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.view.consult.ConsultViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideConsultViewmodel");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			userViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
			consultService = (Binding<IConsultService>) linker.requestBinding("com.base.consult.data.api.consult.IConsultService", ViewModelProviderModule.class, getClass().getClassLoader());
			callPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.Utils.CallPreferenceManager", ViewModelProviderModule.class, getClass().getClassLoader());
			feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
			// The key string has the form "dagger.Lazy<" plus the full DataGuardViewmodel name
			// plus ">". Writing the plain type name here instead would close the loop with
			// ProvideDataGuardViewmodelProvidesAdapter.
			dataGuardViewmodel = (Binding<Lazy<DataGuardViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.data.dataguard.DataGuardViewmodel>", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(userViewmodel);
			getBindings.add(consultService);
			getBindings.add(callPreferenceManager);
			getBindings.add(feedViewModel);
			// The Lazy binding is still listed, so validation checks that DataGuardViewmodel can
			// be provided even though creating it is deferred.
			getBindings.add(dataGuardViewmodel);
		}

		@Override public ConsultViewModel get() {
			// The five arguments follow provideConsultViewmodel's order: user view model, consult
			// service, call preferences, feed view model, lazy data guard view model.
			return module.provideConsultViewmodel(userViewmodel.get(), consultService.get(), callPreferenceManager.get(), feedViewModel.get(), dataGuardViewmodel.get());
		}
	}

		/**
   * Provides a {@code UserViewModel} instance for the {@code com.base.consult.user.UserViewModel} key.
   * @see ViewModelProviderModule#provideUserViewModel(IUserService, SwitchableEndpoint, CallPreferenceManager, PaymentManager)
   */

	public static final class ProvideUserViewModelProvidesAdapter
			extends ProvidesBinding<UserViewModel> implements Provider<UserViewModel> {
		/**
		 * Four parameter bindings; PaymentManager is taken directly, and the loop back to this
		 * type is broken on PaymentManager's side.
		 */
		private Binding<CallPreferenceManager> callPreferenceManager;
		private Binding<SwitchableEndpoint> endpoint;
		private Binding<PaymentManager> paymentManager;
		private Binding<IUserService> userService;
		private final ViewModelProviderModule module;

		public ProvideUserViewModelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.user.UserViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideUserViewModel");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// IUserService and SwitchableEndpoint both lead to the shared network stack. The
			// endpoint is the same instance the RestAdapter uses.
			userService = (Binding<IUserService>) linker.requestBinding("com.base.consult.data.api.user.IUserService", ViewModelProviderModule.class, getClass().getClassLoader());
			endpoint = (Binding<SwitchableEndpoint>) linker.requestBinding("com.base.consult.data.api.util.SwitchableEndpoint", ViewModelProviderModule.class, getClass().getClassLoader());
			callPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.Utils.CallPreferenceManager", ViewModelProviderModule.class, getClass().getClassLoader());
			// Requesting PaymentManager directly is possible because PaymentManager asks only for
			// a Lazy of UserViewModel.
			paymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(userService);
			getBindings.add(endpoint);
			getBindings.add(callPreferenceManager);
			// All four are listed so the graph check covers both the network and the payment
			// branches.
			getBindings.add(paymentManager);
		}

		@Override public UserViewModel get() {
			// Argument order follows the module signature: service, endpoint, preferences,
			// payments. The module then reorders them for the UserViewModel constructor.
			return module.provideUserViewModel(userService.get(), endpoint.get(), callPreferenceManager.get(), paymentManager.get());
		}
	}

		/**
   * Provides a {@code CoreUpdater} instance for the {@code com.base.consult.data.updater.CoreUpdater} key.
   * @see ViewModelProviderModule#provideCoreUpdater(ModuleManager, UserViewModel, ConsultViewModel, FeedViewModel)
   */

	public static final class ProvideCoreUpdaterProvidesAdapter
			extends ProvidesBinding<CoreUpdater> implements Provider<CoreUpdater> {
		/**
		 * Four view-model-level dependencies, all singletons shared with the rest of the graph.
		 */
		private Binding<ConsultViewModel> consultViewmodel;
		private Binding<FeedViewModel> feedViewModel;
		private Binding<ModuleManager> moduleManager;
		private Binding<UserViewModel> userViewmodel;
		private final ViewModelProviderModule module;

		public ProvideCoreUpdaterProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.data.updater.CoreUpdater", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideCoreUpdater");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// ModuleManager is requested first. Its binding has no parameters, so it resolves
			// without pulling in anything else.
			moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
			userViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
			consultViewmodel = (Binding<ConsultViewModel>) linker.requestBinding("com.base.consult.view.consult.ConsultViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
			feedViewModel = (Binding<FeedViewModel>) linker.requestBinding("com.base.consult.view.feed.FeedViewModel", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(moduleManager);
			getBindings.add(userViewmodel);
			getBindings.add(consultViewmodel);
			// Declaring all four means validating CoreUpdater covers almost every other binding in
			// this class.
			getBindings.add(feedViewModel);
		}

		@Override public CoreUpdater get() {
			// The first CoreUpdater request also builds UserViewModel, ConsultViewModel and
			// FeedViewModel, along with everything they need, including the RestAdapter and
			// CallPreferenceManager.
			return module.provideCoreUpdater(moduleManager.get(), userViewmodel.get(), consultViewmodel.get(), feedViewModel.get());
		}
	}

		/**
   * Provides a {@code RouteManager} instance for the {@code com.base.consult.navigation.RouteManager} key.
   * @see ViewModelProviderModule#provideRouteManager(ModuleManager)
   */

	public static final class ProvideRouteManagerProvidesAdapter
			extends ProvidesBinding<RouteManager> implements Provider<RouteManager> {
		/**
		 * Holds the ModuleManager binding, the only input RouteManager needs besides the module's
		 * context.
		 */
		private Binding<ModuleManager> moduleManager;
		private final ViewModelProviderModule module;

		public ProvideRouteManagerProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.navigation.RouteManager", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideRouteManager");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// The ModuleManager key is supplied by ProvideModuleManagerProvidesAdapter in this
			// same module.
			moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(moduleManager);
		}

		@Override public RouteManager get() {
			// The RouteManager returned here is shared by the drawer menu and the header view
			// models.
			return module.provideRouteManager(moduleManager.get());
		}
	}

		/**
   * Provides a {@code ModuleManager} instance for the {@code com.base.consult.module.ModuleManager} key.
   * @see ViewModelProviderModule#provideModuleManager()
   */

	public static final class ProvideModuleManagerProvidesAdapter
			extends ProvidesBinding<ModuleManager> implements Provider<ModuleManager> {
		/**
		 * There are no parameters; the module builds ModuleManager from its context alone.
		 */
		private final ViewModelProviderModule module;

		public ProvideModuleManagerProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.module.ModuleManager", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideModuleManager");
			this.module = module;
			setLibrary(true);
		}

		@Override public ModuleManager get() {
			// ModuleManager is the root of the non-network branch: FeedViewModel, RouteManager,
			// the drawer menu view model and CoreUpdater all receive this single instance.
			return module.provideModuleManager();
		}
	}

		/**
   * Provides a {@code FeedViewModel} instance for the {@code com.base.consult.view.feed.FeedViewModel} key.
   * @see ViewModelProviderModule#provideFeedViewModel(ModuleManager)
   */

	public static final class ProvideFeedViewModelProvidesAdapter
			extends ProvidesBinding<FeedViewModel> implements Provider<FeedViewModel> {
		/**
		 * Holds the binding for the shared ModuleManager.
		 */
		private Binding<ModuleManager> moduleManager;
		private final ViewModelProviderModule module;

		public ProvideFeedViewModelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.view.feed.FeedViewModel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideFeedViewModel");
			this.module = module;
			setLibrary(true);
		}

		@Override public void attach(Linker linker) {
			// Requests ModuleManager by its full class name, the same key used by three other
			// adapters here.
			moduleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", ViewModelProviderModule.class, getClass().getClassLoader());
		}

		@Override public void getDependencies(Set<Binding<?>> getBindings,
				Set<Binding<?>> injectMembersBindings) {
			getBindings.add(moduleManager);
		}

		@Override public FeedViewModel get() {
			// The FeedViewModel built here is passed on to both ConsultViewModel and CoreUpdater.
			return module.provideFeedViewModel(moduleManager.get());
		}
	}

		/**
   * Provides a {@code Context} instance for the {@code android.content.Context} key.
   * @see ViewModelProviderModule#provideAppContext()
   */

	public static final class ProvideAppContextProvidesAdapter
			extends ProvidesBinding<Context> implements Provider<Context> {
		/**
		 * There are no parameters, only the module that holds the context.
		 */
		private final ViewModelProviderModule module;

		public ProvideAppContextProvidesAdapter(ViewModelProviderModule module) {
			super("android.content.Context", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideAppContext");
			this.module = module;
			setLibrary(true);
		}

		@Override public Context get() {
			// Returns the Context that was passed to the module constructor. Every class that
			// injects Context receives that same object.
			return module.provideAppContext();
		}
	}

		/**
   * Provides a {@code RoamingViewmodel} instance for the {@code com.base.consult.roaming.RoamingViewmodel} key.
   * @see ViewModelProviderModule#provideRoamingViewmodel()
   */

	public static final class ProvideRoamingViewmodelProvidesAdapter
			extends ProvidesBinding<RoamingViewmodel> implements Provider<RoamingViewmodel> {
		/**
		 * There are no dependencies; the roaming view model needs only the module's context.
		 */
		private final ViewModelProviderModule module;

		public ProvideRoamingViewmodelProvidesAdapter(ViewModelProviderModule module) {
			super("com.base.consult.roaming.RoamingViewmodel", true, "com.base.consult.data.dagger.providers.ViewModelProviderModule", "provideRoamingViewmodel");
			this.module = module;
			setLibrary(true);
		}

		@Override public RoamingViewmodel get() {
			// This is built once per graph, on the first request for RoamingViewmodel.
			return module.provideRoamingViewmodel();
		}
	}
}
