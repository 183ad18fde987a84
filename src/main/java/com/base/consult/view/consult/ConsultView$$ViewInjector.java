/*
 * Binds the seven child views of a ConsultView to its package-private fields and clears them
 * again. inject looks up each id in source through the ButterKnife Finder. When a view is absent
 * it fails with an IllegalStateException naming the field; otherwise it casts the view to the
 * field's type. reset sets the same seven fields back to null. ButterKnife.inject(this) in
 * ConsultView.onFinishInflate reaches inject, so these fields hold views only once inflation has
 * finished.
 */
package com.base.consult.view.consult;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.base.consult.R;
import com.nhaarman.listviewanimations.widget.DynamicListView;

public class ConsultView$$ViewInjector {
    /**
     * Each view is checked before it is assigned, so a layout missing one of these ids stops
     * injection at the first gap and leaves the later fields unset. A view of the wrong class
     * fails the cast with a ClassCastException instead.
     */
    public static void inject(ButterKnife.Finder finder, final com.base.consult.view.consult.ConsultView target, Object source) {
        View view;
        // The single local view is reused for every lookup, and each null check tests only the
        // value just found.
        view = finder.findById(source, R.id.btn_consult_restore);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + ("2131230853") + "' for field 'mBtnConsultRestore' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBtnConsultRestore = (Button) view;
        view = finder.findById(source, R.id.consult_header);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + ("2131230847") + "' for field 'mConsultHeader' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultHeader = (RelativeLayout) view;
        view = finder.findById(source, R.id.consult_fade_top);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + ("2131230851") + "' for field 'mConsultFadeTop' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultFadeTop = (ImageView) view;
        view = finder.findById(source, R.id.consult_fade_bot);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + ("2131230852") + "' for field 'mConsultFadeBot' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultFadeBot = (ImageView) view;
        view = finder.findById(source, R.id.lst_consult_cards);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + ("2131230850") + "' for field 'mLstConsultCards' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mLstConsultCards = (DynamicListView) view;
        view = finder.findById(source, R.id.consult_user);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + ("2131230848") + "' for field 'mConsultUserView' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultUserView = (com.base.consult.view.consult.ConsultUserView) view;
        view = finder.findById(source, R.id.consult_usage);
        if (view == null) {
            throw new IllegalStateException("Required view with id '" + ("2131230849") + "' for field 'mConsultUsage' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mConsultUsage = (com.base.consult.view.consult.ConsultUsageGaugeView) view;
    }

    /**
     * Undoes inject field by field, so the target no longer refers to its child views. Code that
     * reads these fields after reset gets null until inject runs again.
     */
    public static void reset(com.base.consult.view.consult.ConsultView target) {
        target.mBtnConsultRestore = null;
        target.mConsultHeader = null;
        target.mConsultFadeTop = null;
        target.mConsultFadeBot = null;
        target.mLstConsultCards = null;
        target.mConsultUserView = null;
        target.mConsultUsage = null;
    }
}
