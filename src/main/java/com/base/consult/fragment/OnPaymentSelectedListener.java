/*
 * Single-method callback that carries the picked PaymentType.
 */
package com.base.consult.fragment;

import com.base.consult.payment.types.PaymentType;

/**
 * Told which payment type the user picked in a {@link PaymentTypeFragment}.
 */
public interface OnPaymentSelectedListener {

    void onPaymentTypeSelected(PaymentType type);
}
