/*
 * Binds the fields of ConsultUsageGaugeView to child views looked up by id, and clears them again.
 * inject asks the ButterKnife Finder for each id in source, throws IllegalStateException as soon
 * as one is missing, and casts the found view to the field's declared type. reset sets every one
 * of those fields back to null. ConsultUsageGaugeView reaches inject through
 * ButterKnife.inject(this) in onFinishInflate, which must run before any of its methods write to
 * these fields.
 */
package com.base.consult.view.consult;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class ConsultUsageGaugeView$$ViewInjector {
    /**
     * Fields are assigned one at a time in this order. When a lookup fails, the fields assigned
     * before it keep their views and the later ones stay unset. A cast throws ClassCastException
     * if the layout gives an id a different view type than the field expects.
     */
    public static void inject(ButterKnife.Finder finder, final com.base.consult.view.consult.ConsultUsageGaugeView target, Object source) {
        // Reused for every lookup; each result is stored in its field before the next findById
        // overwrites it.
        View view;
        view = finder.findById(source, R.id.bg_gauge_fill);
        // Every view here is required, so a missing id aborts the whole binding rather than
        // leaving a null field behind.
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230918' for field 'mBgGaugeFill' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mBgGaugeFill = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.gauge_first_perc);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230919' for field 'mGaugeFirstPerc' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mGaugeFirstPerc = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.gauge_free);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230920' for field 'mGaugeFree' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mGaugeFree = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.txt_consult_usage_gauge_perc);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230921' for field 'mTxtConsultUsageGaugePerc' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtConsultUsageGaugePerc = (com.obravia.android.core.view.ObraviaTextView) view;
        view = finder.findById(source, R.id.txt_consult_usage_gauge_perc_symbol);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230922' for field 'mTxtConsultUsageGaugePercSymbol' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtConsultUsageGaugePercSymbol = (com.obravia.android.core.view.ObraviaTextView) view;
        view = finder.findById(source, R.id.gauge);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230917' for field 'mGauge' was not found. If this view is optional add '@Optional' annotation.");
        }
        // mGauge is declared as a plain View, so no cast is needed and any view type under this id
        // is accepted.
        target.mGauge = view;
        view = finder.findById(source, R.id.txt_consult_usage_type);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230923' for field 'mTxtConsultUsageType' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtConsultUsageType = (com.obravia.android.core.view.ObraviaTextView) view;
        view = finder.findById(source, R.id.txt_usage_money);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230925' for field 'mTxtUsageMoney' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtUsageMoney = (com.obravia.android.core.view.ObraviaTextView) view;
        view = finder.findById(source, R.id.txt_usage_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230926' for field 'mTxtUsageTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtUsageTitle = (com.obravia.android.core.view.ObraviaTextView) view;
        view = finder.findById(source, R.id.usage_text);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230924' for field 'mUsageText' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mUsageText = (android.widget.LinearLayout) view;
    }

    /**
     * Drops all ten references so the target no longer holds its child views. Any target method
     * that touches them throws NullPointerException until inject runs again.
     */
    public static void reset(com.base.consult.view.consult.ConsultUsageGaugeView target) {
        target.mBgGaugeFill = null;
        target.mGaugeFirstPerc = null;
        target.mGaugeFree = null;
        target.mTxtConsultUsageGaugePerc = null;
        target.mTxtConsultUsageGaugePercSymbol = null;
        target.mGauge = null;
        target.mTxtConsultUsageType = null;
        target.mTxtUsageMoney = null;
        target.mTxtUsageTitle = null;
        target.mUsageText = null;
    }
}
