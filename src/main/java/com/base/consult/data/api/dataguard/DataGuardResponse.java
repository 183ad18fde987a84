/*
 * Gson fills the public card fields directly from the response. No field is Required and validate
 * always returns true, so a null card reaches callers unchecked.
 */
package com.base.consult.data.api.dataguard;

import com.base.consult.data.api.ApiResponse;
import com.base.consult.data.api.consult.ConsultResponseCard;

/**
 * Data guard usage, national and roaming, each as a consult card; either may be absent (the
 * roaming one when the user is not abroad).
 */
public class DataGuardResponse extends ApiResponse {
    public ConsultResponseCard nationalUsageCard;
    public ConsultResponseCard roamingUsageCard;

    public ConsultResponseCard getNationalUsageCard() {
        return nationalUsageCard;
    }

    public ConsultResponseCard getRoamingUsageCard() {
        return roamingUsageCard;
    }

    @Override
    public boolean validate() {
        return true;
    }
}
