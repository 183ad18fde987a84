/*
 * Gson fills the public fields. validateAnnotations checks the Required ones, and validate checks
 * only that issueDate parses as a day/month/year date.
 */
package com.base.consult.module.data.api;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * One invoice of the invoice list
 */
public class ApiInvoice extends ApiResponse {
    @Required
    public String invoiceNumber;
    @Required
    public String documentId;
    /**
     * dd/MM/yyyy
     */
    @Required
    public String issueDate;
    @Required
    public Float amount;

    @Override
    public boolean validate() {
        try {
            // Builds a new formatter on each call because SimpleDateFormat is not thread-safe. The
            // formatter is lenient, so "31/02/2015" passes while "2015-01-31" fails.
            new SimpleDateFormat("dd/MM/yyyy", Locale.US).parse(issueDate);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
