/*
 * Builds a feed card for a newly issued invoice. The invoice's amount (converted to float), issue
 * date and id are serialized to JSON through the shared Gson parser and handed to DbCard with the
 * CARD_INVOICE_NEW view type and empty title and description.
 */
package com.base.consult.module.cards;

import com.base.consult.R;
import com.base.consult.Utils.GsonParser;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.models.Invoice;
import com.base.consult.view.ViewConstants;

public class InvoiceNewCard extends DbCard<InvoiceNewCardData> {

    public InvoiceNewCard() {
    }

    public InvoiceNewCard(Invoice invoice) {
        // floatValue may round very large or very precise amounts; if getAmount returns null this
        // throws a NullPointerException.
        super("", "", ViewConstants.CARD_INVOICE_NEW,
                GsonParser.get().GsonDataToString(new InvoiceNewCardData(invoice.getAmount().floatValue(), invoice.getIssueDate(), invoice.getId())));
    }

    @Override
    public int getViewType() {
        return ViewConstants.CARD_INVOICE_NEW;
    }

    @Override
    public int getCardLayout() {
        return R.layout.card_invoice_new;
    }

    @Override
    public String getCoasterTypeName() {
        return "invoices/newinvoice";
    }
}
