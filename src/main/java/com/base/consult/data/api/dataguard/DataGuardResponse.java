package com.base.consult.data.api.dataguard;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;
import com.base.consult.data.api.consult.ConsultResponseCard;

/**
 * Data guard usage, national and roaming, each as a consult card
 */
public class DataGuardResponse extends ApiResponse {
    @Required
    public ConsultResponseCard nationalUsageCard;
    @Required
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
