/*
 * Dagger members-injection binding for DbCardRepo. attach asks the linker for a lazy ModuleManager
 * binding and for the members binding of BaseRepository. getDependencies reports both as members
 * dependencies. injectMembers then sets the field and runs the base-class injection, in that
 * order.
 */
package com.base.consult.data.database.repo;

import com.obravia.android.core.data.orm.base.BaseRepository;
import com.base.consult.module.ModuleManager;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DbCardRepo$$InjectAdapter extends Binding<DbCardRepo> implements MembersInjector<DbCardRepo> {
  private Binding<Lazy<ModuleManager>> mModuleManager;
  private Binding<BaseRepository> supertype;

  public DbCardRepo$$InjectAdapter() {
    super(null, "members/com.base.consult.data.database.repo.DbCardRepo", false, DbCardRepo.class);
  }

  @Override
  public void attach(Linker linker) {
    mModuleManager = (Binding<Lazy<ModuleManager>>) linker.requestBinding("dagger.Lazy<com.base.consult.module.ModuleManager>", DbCardRepo.class, getClass().getClassLoader());
    // The extra flags ask for the BaseRepository members binding, which covers any injectable
    // members declared on the base class.
    supertype = (Binding<BaseRepository>) linker.requestBinding("members/com.obravia.android.core.data.orm.base.BaseRepository", DbCardRepo.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mModuleManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(DbCardRepo object) {
    object.mModuleManager = mModuleManager.get();
    // Delegates to the base-class binding so inherited injectable members are filled as well as
    // the field declared on this class.
    supertype.injectMembers(object);
  }

}
