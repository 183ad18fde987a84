/*
 * min and max are Required, so a response missing either fails validateAnnotations; brand may be
 * null, and validate adds no check.
 */
package com.base.consult.data.api.pay;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;

/**
 * Limits for paying the invoice of a third party number
 */
public class PayAuthorizationResponse extends ApiResponse {
    @Required
    public Float min;
    @Required
    public Float max;
    public String brand;

    @Override
    public boolean validate() {
        return true;
    }
}
