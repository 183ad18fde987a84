/*
 * Dagger binding for TopUpModule that performs member injection only, with no constructor
 * bindings. attach resolves bindings for the two lazy view-model fields and for AbstractModule's
 * members; getDependencies reports those three so the object graph can check them; injectMembers
 * fills the fields and then hands the object to the supertype binding.
 */
package com.base.consult.module;

import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.user.UserViewModel;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<TopUpModule>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * - Injecting the annotated fields.
 * - Obtaining the bindings for the TopUpModule's
 *   non-static injected constructor (none).
 * - Delegating to the superclass Binding for any
 *   unsatisfied bindings.
 */
public final class TopUpModule$$InjectAdapter extends Binding<TopUpModule> implements MembersInjector<TopUpModule> {
  private Binding<Lazy<UserViewModel>> mUserViewmodel;
  private Binding<Lazy<TopUpViewmodel>> mTopupViewmodel;
  private Binding<AbstractModule> supertype;

  public TopUpModule$$InjectAdapter() {
    // The null first argument means this binding provides no key of its own; the "members/" key
    // marks it as a members injector for TopUpModule.
    super(null, "members/com.base.consult.module.TopUpModule", false, TopUpModule.class);
  }

  @Override
  public void attach(Linker linker) {
    // Keys are strings in Dagger's key format; requesting the Lazy form means each view model is
    // created on its first get(), not during injection.
    mUserViewmodel = (Binding<Lazy<UserViewModel>>) linker.requestBinding("dagger.Lazy<com.base.consult.user.UserViewModel>", TopUpModule.class, getClass().getClassLoader());
    mTopupViewmodel = (Binding<Lazy<TopUpViewmodel>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.viewmodel.TopUpViewmodel>", TopUpModule.class, getClass().getClassLoader());
    // The "members/" key asks for the superclass's member injector rather than a provider of
    // AbstractModule.
    supertype = (Binding<AbstractModule>) linker.requestBinding("members/com.base.consult.module.AbstractModule", TopUpModule.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserViewmodel);
    injectMembersBindings.add(mTopupViewmodel);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(TopUpModule object) {
    // attach must have run first, otherwise these binding fields are still null and this throws
    // NullPointerException.
    object.mUserViewmodel = mUserViewmodel.get();
    object.mTopupViewmodel = mTopupViewmodel.get();
    // Superclass fields are injected after this class's own fields.
    supertype.injectMembers(object);
  }

}
