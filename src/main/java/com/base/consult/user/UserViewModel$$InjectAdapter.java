/*
 * Supplies Dagger's members injection for UserViewModel: it has no provider of its own, so it only
 * fills the fields of an instance that already exists. The linker first calls attach to resolve
 * each dependency key to a binding, then collects those bindings through getDependencies, and
 * injectMembers later copies one Lazy from each binding into the view model before handing the
 * same object to the BaseViewModel binding.
 */
package com.base.consult.user;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class UserViewModel$$InjectAdapter extends Binding<UserViewModel> implements MembersInjector<UserViewModel> {
  private Binding<Lazy<TopUpViewmodel>> mTopupViewmodel;
  private Binding<Lazy<TopupConfigManager>> mTopupConfigManager;
  private Binding<Lazy<RouteManager>> mRouteManager;
  private Binding<Lazy<FeedViewModel>> mFeedviewmodel;
  private Binding<Lazy<FeelGoodViewmodel>> mFeelGoodViewmodel;
  private Binding<BaseViewModel> supertype;

  public UserViewModel$$InjectAdapter() {
    // A null provide key means this binding cannot construct a UserViewModel; the members key and
    // the false singleton flag make it an injector only, with UserViewModel.class recorded as the
    // requester.
    super(null, "members/com.base.consult.user.UserViewModel", false, UserViewModel.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mTopupViewmodel = (Binding<Lazy<TopUpViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.viewmodel.TopUpViewmodel>", UserViewModel.class, getClass().getClassLoader());
    mTopupConfigManager = (Binding<Lazy<TopupConfigManager>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.config.TopupConfigManager>", UserViewModel.class, getClass().getClassLoader());
    mRouteManager = (Binding<Lazy<RouteManager>>) linker.requestBinding("dagger.Lazy<com.base.consult.navigation.RouteManager>", UserViewModel.class, getClass().getClassLoader());
    mFeedviewmodel = (Binding<Lazy<FeedViewModel>>) linker.requestBinding("dagger.Lazy<com.base.consult.view.feed.FeedViewModel>", UserViewModel.class, getClass().getClassLoader());
    mFeelGoodViewmodel = (Binding<Lazy<FeelGoodViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.viewmodel.FeelGoodViewmodel>", UserViewModel.class, getClass().getClassLoader());
    // The two extra flags request the superclass binding with mustHaveInjections false and library
    // true, so a BaseViewModel without injected fields still links without an error.
    supertype = (Binding<BaseViewModel>) linker.requestBinding("members/com.obravia.android.core.data.viewmodel.BaseViewModel", UserViewModel.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of several bindings to an ordered set.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six go to the members set because each is used only to fill fields, never to build a
    // constructor argument.
    injectMembersBindings.add(mTopupViewmodel);
    injectMembersBindings.add(mTopupConfigManager);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(mFeedviewmodel);
    injectMembersBindings.add(mFeelGoodViewmodel);
    injectMembersBindings.add(supertype);
  }

  /**
   * Used internally to inject dependencies into members.
   */
  @Override
  public void injectMembers(UserViewModel object) {
    // Each get returns a Lazy wrapper, so the wrapped objects are built only when the view model
    // first calls get on that field; attach must have run before this, or these bindings are null.
    object.mTopupViewmodel = mTopupViewmodel.get();
    object.mTopupConfigManager = mTopupConfigManager.get();
    object.mRouteManager = mRouteManager.get();
    object.mFeedviewmodel = mFeedviewmodel.get();
    object.mFeelGoodViewmodel = mFeelGoodViewmodel.get();
    supertype.injectMembers(object);
  }

}
