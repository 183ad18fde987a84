/*
 * Dagger members-injection binding for TopupList. attach asks the linker for the bindings of the
 * three injected fields and for the members binding of ObraviaListView; getDependencies reports
 * all four; injectMembers sets each field from its resolved binding and then passes the object to
 * the supertype binding, so fields the parent class injects are filled as well. attach has to run
 * before injectMembers, since the binding fields are null until then.
 */
package com.base.consult.module.view;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class TopupList$$InjectAdapter extends Binding<com.base.consult.module.view.TopupList> implements MembersInjector<com.base.consult.module.view.TopupList> {
  private Binding<com.base.consult.module.viewmodel.TopUpViewmodel> mTopUpViewmodel;
  private Binding<com.base.consult.user.UserViewModel> mUserViewmodel;
  private Binding<com.base.consult.navigation.RouteManager> mRouteManager;
  private Binding<com.obravia.android.core.view.ObraviaListView> supertype;

  public TopupList$$InjectAdapter() {
    // There is no provide key, only a members key, so this binding fills an existing TopupList
    // rather than constructing one, and false marks it as not a singleton.
    super(null, "members/com.base.consult.module.view.TopupList", false, com.base.consult.module.view.TopupList.class);
  }

  @Override
  public void attach(Linker linker) {
    mTopUpViewmodel = (Binding<com.base.consult.module.viewmodel.TopUpViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.TopUpViewmodel", com.base.consult.module.view.TopupList.class, getClass().getClassLoader());
    mUserViewmodel = (Binding<com.base.consult.user.UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", com.base.consult.module.view.TopupList.class, getClass().getClassLoader());
    mRouteManager = (Binding<com.base.consult.navigation.RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", com.base.consult.module.view.TopupList.class, getClass().getClassLoader());
    // The parent is requested by its members key with mustHaveInjections false, so it resolves
    // even if ObraviaListView declares no injected fields.
    supertype = (Binding<com.obravia.android.core.view.ObraviaListView>) linker.requestBinding("members/com.obravia.android.core.view.ObraviaListView", com.base.consult.module.view.TopupList.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mTopUpViewmodel);
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(com.base.consult.module.view.TopupList object) {
    object.mTopUpViewmodel = mTopUpViewmodel.get();
    object.mUserViewmodel = mUserViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    // The parent's members are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
