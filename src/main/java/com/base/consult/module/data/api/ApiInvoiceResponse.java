/*
 * Response wrapper whose validation fails as soon as any contained invoice fails.
 */
package com.base.consult.module.data.api;

import com.base.consult.data.api.ApiResponse;

public class ApiInvoiceResponse extends ApiResponse {
    public ApiInvoice[] invoices;

    @Override
    public boolean validate() {
        // A null array passes; each invoice must pass both its annotation check and its own
        // `validate`, and the first failure returns false.
        if (invoices != null) {
            for (ApiInvoice invoice : invoices) {
                if (!invoice.validateAnnotations() || !invoice.validate()) {
                    return false;
                }
            }
        }
        return true;
    }
}
