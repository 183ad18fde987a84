package com.base.consult.fragment;

import com.base.consult.module.AbstractModule;

/**
 * What every fragment shown in Consult tells its host.
 */
public interface IConsultFragment {

    /**
     * @return the module this fragment belongs to, so the menu can highlight it; null for none.
     */
    Class<? extends AbstractModule> getModuleType();
}
