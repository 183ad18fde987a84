/*
 * Dagger binding for DashboardActivity that can both create an instance and inject an existing
 * one. attach() resolves the four field bindings plus the members binding of ConsultActivity, and
 * getDependencies() reports them all. injectMembers() fills the activity's own fields before
 * delegating to the parent's injector.
 */
package com.base.consult.activity;

import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.module.ModuleManager;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class used by Dagger to provide and inject the members marked with @Inject
 */
public final class DashboardActivity$$InjectAdapter extends Binding<DashboardActivity> implements Provider<DashboardActivity>, MembersInjector<DashboardActivity> {
  private Binding<ModuleManager> mModuleManager;
  private Binding<UserViewModel> mUserViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<CoreUpdater> mCoreUpdater;
  private Binding<ConsultActivity> supertype;

  public DashboardActivity$$InjectAdapter() {
    // The non-null provide key lets this binding supply DashboardActivity instances through get().
    super("com.base.consult.activity.DashboardActivity", "members/com.base.consult.activity.DashboardActivity", false, DashboardActivity.class);
  }

  @Override public void attach(Linker linker) {
    mModuleManager = (Binding<ModuleManager>) linker.requestBinding("com.base.consult.module.ModuleManager", DashboardActivity.class, getClass().getClassLoader());
    mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", DashboardActivity.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", DashboardActivity.class, getClass().getClassLoader());
    mCoreUpdater = (Binding<CoreUpdater>) linker.requestBinding("com.base.consult.data.updater.CoreUpdater", DashboardActivity.class, getClass().getClassLoader());
    // Fetches the parent's members injector so inherited @Inject fields are filled too;
    // mustHaveInjections false means the parent is not required to have any.
    supertype = (Binding<ConsultActivity>) linker.requestBinding("members/com.base.consult.activity.ConsultActivity", DashboardActivity.class, getClass().getClassLoader(), /* mustHaveInjections */ false, /* library */ true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mModuleManager);
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mCoreUpdater);
    injectMembersBindings.add(supertype);
  }

  @Override public DashboardActivity get() {
    // Creates the activity with its no-argument constructor and injects it at once.
    DashboardActivity result = new DashboardActivity();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(DashboardActivity object) {
    object.mModuleManager = mModuleManager.get();
    object.mUserViewmodel = mUserViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    object.mCoreUpdater = mCoreUpdater.get();
    // DashboardActivity declares its own mUserViewmodel, hiding the parent field. The line above
    // fills the subclass field and this call fills ConsultActivity's, so both end up set.
    supertype.injectMembers(object);
  }

}
