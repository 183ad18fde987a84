package com.base.consult.module.view;

import com.base.consult.module.viewmodel.FeelGoodViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.view.cards.general.FlipableCard;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FeelGoodCardView$$InjectAdapter extends Binding<FeelGoodCardView> implements MembersInjector<FeelGoodCardView> {
  private Binding<FeelGoodViewmodel> mFeelGoodViewmodel;
  private Binding<RouteManager> mRouteManager;
  private Binding<FlipableCard> supertype;

  public FeelGoodCardView$$InjectAdapter() {
    // No provide key is passed, so this binding can only inject an existing view, never create
    // one. It is not a singleton.
    super(null, "members/com.base.consult.module.view.FeelGoodCardView", false, FeelGoodCardView.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    mFeelGoodViewmodel = (Binding<FeelGoodViewmodel>) linker.requestBinding("com.base.consult.module.viewmodel.FeelGoodViewmodel", FeelGoodCardView.class, getClass().getClassLoader());
    mRouteManager = (Binding<RouteManager>) linker.requestBinding("com.base.consult.navigation.RouteManager", FeelGoodCardView.class, getClass().getClassLoader());
    // The superclass is requested as a members binding that is allowed to have no @Inject fields
    // of its own.
    supertype = (Binding<FlipableCard>) linker.requestBinding("members/com.base.consult.view.cards.general.FlipableCard", FeelGoodCardView.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to retrieve bindings for a type's dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFeelGoodViewmodel);
    injectMembersBindings.add(mRouteManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects dependencies.
   * The fields of an object are injected in the following order:
   * <ol>
   *   <li>Directly declared @Inject fields</li>
   *   <li>Super type @Inject fields </li>
   * </ol>
   */
  @Override public void injectMembers(FeelGoodCardView object) {
    object.mFeelGoodViewmodel = mFeelGoodViewmodel.get();
    object.mRouteManager = mRouteManager.get();
    // Runs after the view's own fields are set, so FlipableCard's fields are filled last.
    supertype.injectMembers(object);
  }

}
