/*
 * Fills a WebPaymentFragment's injected fields through Dagger's linker. attach resolves bindings
 * for RouteManager, PaymentManager and the ConsultFragment members, getDependencies reports them,
 * and injectMembers assigns the two fields and then delegates to the superclass binding. attach
 * has to run before injectMembers, because the binding fields stay null until it does.
 */
package com.base.consult.payment;

import com.base.consult.fragment.ConsultFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dependency injection adapter
 */
public final class WebPaymentFragment$$InjectAdapter extends Binding<WebPaymentFragment> implements MembersInjector<WebPaymentFragment> {
  private Binding<RouteManager> mRouteManager;
  private Binding<PaymentManager> mPaymentManager;
  private Binding<ConsultFragment> supertype;

  public WebPaymentFragment$$InjectAdapter() {
    // No provide key is passed, so this binding only injects members into an existing fragment and
    // never creates one.
    super(null, "members/com.base.consult.payment.WebPaymentFragment", false, com.base.consult.payment.WebPaymentFragment.class);
  }

  @Override public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", com.base.consult.payment.WebPaymentFragment.class, getClass().getClassLoader());
    mPaymentManager = (Binding<PaymentManager>) linker.requestBinding("com.base.consult.payment.PaymentManager", com.base.consult.payment.WebPaymentFragment.class, getClass().getClassLoader());
    // The members key of the superclass lets ConsultFragment's own injected fields be filled
    // through the same linker.
    supertype = (Binding<ConsultFragment>) linker.requestBinding("members/com.base.consult.fragment.ConsultFragment", com.base.consult.payment.WebPaymentFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mPaymentManager);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(com.base.consult.payment.WebPaymentFragment object) {
    object.mRouteManager = mRouteManager.get();
    object.mPaymentManager = mPaymentManager.get();
    // Superclass fields are injected last, after this class's two fields.
    supertype.injectMembers(object);
  }

}
