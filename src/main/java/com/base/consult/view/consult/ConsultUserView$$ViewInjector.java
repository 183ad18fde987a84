/*
 * Binds ConsultUserView's title, arrow and two subtitle fields to child views by id, and clears
 * them again. inject throws IllegalStateException when any of the four ids is missing and casts
 * each found view to the field's type; reset nulls all four. ConsultUserView triggers inject with
 * ButterKnife.inject(this) in onFinishInflate, before updateUserInfo writes to the fields.
 */
package com.base.consult.view.consult;

import android.view.View;

import butterknife.ButterKnife;

import com.base.consult.R;

public class ConsultUserView$$ViewInjector {
    /**
     * Lookups run in field order. A failure leaves the earlier fields set and the later ones
     * untouched.
     */
    public static void inject(ButterKnife.Finder finder, final com.base.consult.view.consult.ConsultUserView target, Object source) {
        View view;
        view = finder.findById(source, R.id.txt_consult_user_title);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230927' for field 'mTxtConsultUserTitle' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtConsultUserTitle = (com.obravia.android.core.view.ObraviaTextView) view;
        view = finder.findById(source, R.id.img_consult_arrow);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230928' for field 'mImgConsultArrow' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mImgConsultArrow = (android.widget.ImageView) view;
        view = finder.findById(source, R.id.txt_consult_user_subtitl_1);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230929' for field 'mTxtConsultUserSubtitl1' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtConsultUserSubtitl1 = (com.obravia.android.core.view.ObraviaTextView) view;
        view = finder.findById(source, R.id.txt_consult_user_subtitl_2);
        if (view == null) {
            throw new IllegalStateException("Required view with id '2131230930' for field 'mTxtConsultUserSubtitl2' was not found. If this view is optional add '@Optional' annotation.");
        }
        target.mTxtConsultUserSubtitl2 = (com.obravia.android.core.view.ObraviaTextView) view;
    }

    /**
     * After this, updateUserInfo and setState dereference null fields until inject runs again.
     */
    public static void reset(com.base.consult.view.consult.ConsultUserView target) {
        target.mTxtConsultUserTitle = null;
        target.mImgConsultArrow = null;
        target.mTxtConsultUserSubtitl1 = null;
        target.mTxtConsultUserSubtitl2 = null;
    }
}
