/*
 * Injects the fields of an existing InvoiceList through Dagger 1 bindings. attach looks up one
 * binding for each of the three injected fields and one for the members of the parent class
 * ObraviaListView. getDependencies reports all four to the graph. injectMembers then fills the
 * fields and passes the object on for the parent's members. attach has to run before
 * injectMembers, because the binding fields stay null until then.
 */
package com.base.consult.module.view;

import com.obravia.android.core.view.ObraviaListView;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/** Provides members injection for {@link InvoiceList} class. **/
public final class InvoiceList$$InjectAdapter extends Binding<InvoiceList> implements MembersInjector<InvoiceList> {
	private Binding<InvoiceViewmodel> mInvoiceViewmodel;
	private Binding<RouteManager> mRouteManager;
	private Binding<UserViewModel> mUserViewmodel;
	private Binding<ObraviaListView> supertype;

	public InvoiceList$$InjectAdapter() {
		// The provide key is null, so this binding only injects members into an InvoiceList that
		// already exists and never creates one; the false argument marks it as not a singleton.
		super(null, "members/com.base.consult.module.view.InvoiceList", false, InvoiceList.class);
	}

	@Override
	public void attach(Linker linker) {
		// Each key is the plain class name, so it resolves to whatever the graph binds for that
		// type.
		mInvoiceViewmodel = (Binding<InvoiceViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.InvoiceViewmodel", InvoiceList.class, getClass().getClassLoader());
		mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", InvoiceList.class, getClass().getClassLoader());
		mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceList.class, getClass().getClassLoader());
		// The superclass binding is requested with relaxed flags, so ObraviaListView need not
		// declare injectable members of its own.
		supertype = (Binding<ObraviaListView>) linker.requestBinding("members/com.obravia.android.core.view.ObraviaListView", InvoiceList.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All four go into the members-injection set, not getBindings, because none of them is
		// needed to construct the object.
		injectMembersBindings.add(mInvoiceViewmodel);
		injectMembersBindings.add(mUserViewmodel);
		injectMembersBindings.add(mRouteManager);
		injectMembersBindings.add(supertype);
	}

	@Override
	public void injectMembers(InvoiceList object) {
		// Each get() asks the linked binding for an instance; the parent's members are injected
		// last, after this class's own fields.
		object.mInvoiceViewmodel = mInvoiceViewmodel.get();
		object.mUserViewmodel = mUserViewmodel.get();
		object.mRouteManager = mRouteManager.get();
		supertype.injectMembers(object);
	}
}
