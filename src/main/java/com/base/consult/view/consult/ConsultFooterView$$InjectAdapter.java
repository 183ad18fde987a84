/*
 * Lets the injection graph fill the CallPreferenceManager field of a ConsultFooterView. attach
 * resolves the dependency through the linker, getDependencies reports it, and injectMembers copies
 * the resolved instance into the view.
 */
package com.base.consult.view.consult;

import com.base.consult.Utils.CallPreferenceManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ConsultFooterView$$InjectAdapter
        extends Binding<com.base.consult.view.consult.ConsultFooterView>
        implements MembersInjector<com.base.consult.view.consult.ConsultFooterView> {
    private Binding<CallPreferenceManager> mCallPreferenceManager;

    public ConsultFooterView$$InjectAdapter() {
        // A null provide key means this binding only injects members and never creates views;
        // false marks it as not a singleton.
        super(null, "members/com.base.consult.view.consult.ConsultFooterView", false, com.base.consult.view.consult.ConsultFooterView.class);
    }

    @Override
    public void attach(Linker linker) {
        mCallPreferenceManager = (Binding<CallPreferenceManager>) linker.requestBinding("com.base.consult.Utils.CallPreferenceManager", com.base.consult.view.consult.ConsultFooterView.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(mCallPreferenceManager);
    }

    @Override
    public void injectMembers(com.base.consult.view.consult.ConsultFooterView object) {
        // Requires attach to have run first; otherwise the binding is still null.
        object.mCallPreferenceManager = mCallPreferenceManager.get();
    }

}
