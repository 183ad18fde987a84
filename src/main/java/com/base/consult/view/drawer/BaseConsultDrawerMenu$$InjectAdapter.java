/*
 * Dagger members-injection binding for BaseConsultDrawerMenu. The linker calls attach to resolve
 * the viewmodel binding and the ObraviaListView members binding, getDependencies reports both to
 * the graph, and injectMembers then reads them, so attach has to run before any injection.
 */
package com.base.consult.view.drawer;

import com.obravia.android.core.view.ObraviaListView;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Fills mViewmodel on a BaseConsultDrawerMenu, then runs the members injection of
 * ObraviaListView.
 */
public final class BaseConsultDrawerMenu$$InjectAdapter extends Binding<BaseConsultDrawerMenu> implements MembersInjector<BaseConsultDrawerMenu> {
  private Binding<BaseConsultDrawerMenuViewmodel> mViewmodel;
  private Binding<ObraviaListView> supertype;

  public BaseConsultDrawerMenu$$InjectAdapter() {
    // A null provide key means this binding only injects members into an existing instance and
    // cannot construct one; false marks it as not a singleton.
    super(null, "members/com.base.consult.view.drawer.BaseConsultDrawerMenu", false, BaseConsultDrawerMenu.class);
  }

  @Override public void attach(Linker linker) {
    mViewmodel = (Binding<BaseConsultDrawerMenuViewmodel>) linker.requestBinding("com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel", BaseConsultDrawerMenu.class, getClass().getClassLoader());
    // The false flag lets the superclass members binding resolve even when ObraviaListView
    // declares no injectable members of its own.
    supertype = (Binding<ObraviaListView>) linker.requestBinding("members/com.obravia.android.core.view.ObraviaListView", BaseConsultDrawerMenu.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override public void injectMembers(BaseConsultDrawerMenu object) {
    object.mViewmodel = mViewmodel.get();
    supertype.injectMembers(object);
  }

}
