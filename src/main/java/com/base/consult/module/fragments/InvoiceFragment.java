/*
 * Plugs the invoice screen into the ConsultFragment base: the module type ties the fragment to
 * InvoiceModule, and the view comes from the invoice layout.
 */
package com.base.consult.module.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.fragment.ConsultFragment;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.InvoiceModule;

/**
 * Invoice screen: holds the {@link com.base.consult.module.view.InvoiceList}, which loads its
 * headers and invoices itself.
 */
public class InvoiceFragment extends ConsultFragment {

    @Override
    public Class<? extends AbstractModule> getModuleType() {
        return InvoiceModule.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_invoice, container, false);
    }
}
