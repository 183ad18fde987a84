/*
 * Lets the injection graph fill the members of a FeedView. attach resolves two bindings through
 * the linker: one for the FeedViewModel and one for the members of the PullToRefreshLayout
 * supertype. getDependencies reports both bindings. injectMembers then writes the view model into
 * the field before injecting the supertype's members. attach must run before injectMembers, since
 * both bindings are null until then.
 */
package com.base.consult.view.feed;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout;

/**
 * A {@code Binding<FeedView>} that injects the
 * {@code members} of the target type, and injects its supertypes if it has any.
 */
public final class FeedView$$InjectAdapter extends Binding<FeedView> implements MembersInjector<FeedView> {
  private Binding<FeedViewModel> mFeedViewmodel;
  private Binding<PullToRefreshLayout> supertype;

  public FeedView$$InjectAdapter() {
    super(null, "members/com.base.consult.view.feed.FeedView", false, FeedView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the fully qualified class name of FeedViewModel, the declared type of the field.
    mFeedViewmodel = (Binding<FeedViewModel>)linker.requestBinding("com.base.consult.view.feed.FeedViewModel", FeedView.class, getClass().getClassLoader());
    supertype = (Binding<PullToRefreshLayout>)linker.requestBinding("members/uk.co.senab.actionbarpulltorefresh.extras.actionbarcompat.PullToRefreshLayout", FeedView.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mFeedViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(FeedView object) {
    // get() supplies the instance the graph binds to that key, and the supertype's members are
    // injected after the field is set.
    object.mFeedViewmodel = mFeedViewmodel.get();
    supertype.injectMembers(object);
  }

}
