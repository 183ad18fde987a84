/*
 * Dagger binding that builds InvoiceSelectOtherFragment instances and fills their injected fields.
 * attach requests the RouteManager binding and the members binding of SelectContactFragment, and
 * getDependencies reports both as member dependencies. injectMembers sets mRouteManager and then
 * lets the supertype binding fill the inherited fields. attach must run before get or
 * injectMembers, because both bindings are null until then.
 */
package com.base.consult.module.fragments;

import com.base.consult.fragment.SelectContactFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class InvoiceSelectOtherFragment$$InjectAdapter extends Binding<InvoiceSelectOtherFragment> implements Provider<InvoiceSelectOtherFragment>, MembersInjector<InvoiceSelectOtherFragment> {
  private Binding<RouteManager> mRouteManager;
  private Binding<SelectContactFragment> supertype;

  public InvoiceSelectOtherFragment$$InjectAdapter() {
    // The keys are the class name and its members/ form; false marks the binding as not a
    // singleton.
    super("com.base.consult.module.fragments.InvoiceSelectOtherFragment", "members/com.base.consult.module.fragments.InvoiceSelectOtherFragment", false, InvoiceSelectOtherFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", InvoiceSelectOtherFragment.class, getClass().getClassLoader());
    supertype = (Binding<SelectContactFragment>) linker.requestBinding("members/com.base.consult.fragment.SelectContactFragment", InvoiceSelectOtherFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public InvoiceSelectOtherFragment get() {
    InvoiceSelectOtherFragment result = new InvoiceSelectOtherFragment();
    // A new instance is returned fully injected, including the fields inherited from
    // SelectContactFragment.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(InvoiceSelectOtherFragment object) {
    object.mRouteManager = mRouteManager.get();
    supertype.injectMembers(object);
  }
}
