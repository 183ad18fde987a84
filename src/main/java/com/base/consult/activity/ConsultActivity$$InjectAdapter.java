/*
 * Dagger member injector for ConsultActivity: attach() looks up the UserViewModel binding,
 * getDependencies() reports it for graph validation, and injectMembers() copies its value into the
 * activity field.
 */
package com.base.consult.activity;

import com.base.consult.user.UserViewModel;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A class used by Dagger to inject the members marked with @Inject
 */
public final class ConsultActivity$$InjectAdapter extends Binding<ConsultActivity> implements MembersInjector<ConsultActivity> {
  private Binding<UserViewModel> mUserViewmodel;

  public ConsultActivity$$InjectAdapter() {
    // A null provide key marks this adapter as members-only: it fills fields of an existing
    // activity and never creates one.
    super(null, "members/com.base.consult.activity.ConsultActivity", false, ConsultActivity.class);
  }

  @Override public void attach(Linker linker) {
    mUserViewmodel = (Binding<UserViewModel>) linker.requestBinding("com.base.consult.user.UserViewModel", ConsultActivity.class, getClass().getClassLoader());
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mUserViewmodel);
  }

  @Override public void injectMembers(ConsultActivity object) {
    object.mUserViewmodel = mUserViewmodel.get();
  }

}
