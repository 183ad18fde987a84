/*
 * Supplies TopupSelectOtherFragment instances and injects their members for the dependency graph.
 * attach asks the Linker for the RouteManager binding and for the members binding of
 * SelectContactFragment. getDependencies reports both as members-injection dependencies.
 * injectMembers sets mRouteManager and then lets the supertype binding fill the inherited fields.
 * get creates a fragment with the no-argument constructor and runs injectMembers on it. attach
 * must run before get or injectMembers, because both binding fields are null until then.
 */
package com.base.consult.module.fragment;

import com.base.consult.fragment.SelectContactFragment;
import com.base.consult.navigation.RouteManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class TopupSelectOtherFragment$$InjectAdapter extends Binding<com.base.consult.module.fragment.TopupSelectOtherFragment> implements Provider<com.base.consult.module.fragment.TopupSelectOtherFragment>, MembersInjector<com.base.consult.module.fragment.TopupSelectOtherFragment> {
  private Binding<RouteManager> mRouteManager;
  private Binding<SelectContactFragment> supertype;

  public TopupSelectOtherFragment$$InjectAdapter() {
    super("com.base.consult.module.fragment.TopupSelectOtherFragment", "members/com.base.consult.module.fragment.TopupSelectOtherFragment", false, com.base.consult.module.fragment.TopupSelectOtherFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", com.base.consult.module.fragment.TopupSelectOtherFragment.class, getClass().getClassLoader());
    supertype = (Binding<SelectContactFragment>) linker.requestBinding("members/com.base.consult.fragment.SelectContactFragment", com.base.consult.module.fragment.TopupSelectOtherFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.base.consult.module.fragment.TopupSelectOtherFragment get() {
    com.base.consult.module.fragment.TopupSelectOtherFragment result = new com.base.consult.module.fragment.TopupSelectOtherFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.base.consult.module.fragment.TopupSelectOtherFragment object) {
    // The fragment's own field is set first, then the inherited ones through the supertype
    // binding.
    object.mRouteManager = mRouteManager.get();
    supertype.injectMembers(object);
  }

}
