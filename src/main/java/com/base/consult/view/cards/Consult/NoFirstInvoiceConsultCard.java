/*
 * Card record for the no-first-invoice case. It carries the id CARD_CONSULT_NO_FIRST_INVOICE (19),
 * uses the card_no_first_invoice_consult_data layout and reports the type name "nofirstinvoice".
 */
package com.base.consult.view.cards.Consult;

import com.base.consult.R;
import com.base.consult.data.card.DbCard;
import com.base.consult.view.ViewConstants;

public class NoFirstInvoiceConsultCard extends DbCard<Object> {

    public NoFirstInvoiceConsultCard() {
        super(ViewConstants.CARD_CONSULT_NO_FIRST_INVOICE, "");
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_no_first_invoice_consult_data;
    }

    @Override
    public String getCoasterTypeName() {
        return "nofirstinvoice";
    }

}
