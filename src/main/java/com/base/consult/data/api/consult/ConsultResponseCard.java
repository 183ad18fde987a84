/*
 * Card model from a consult response whose validation requires its title, description, date info
 * and extra info and, when usage stats are present, their percentage and free flag.
 */
package com.base.consult.data.api.consult;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;

public class ConsultResponseCard extends ApiResponse {
    @Required
    public String title;
    @Required
    public String description;
    @Required
    public String dateInfo;
    public String lastActivity;
    @Required
    public String extraInfo;
    public ConsultResponseUsageStats usageStats;
    public String usageInfo;
    public boolean unlimited;

    @Override
    public boolean validate() {
        // Since && binds tighter than ||, a card with no usageStats passes, while stats whose free
        // flag is null fail the whole card.
        return validateAnnotations() && (usageStats == null || usageStats.validateAnnotations() && usageStats.validate());
    }

    public class ConsultResponseUsageStats extends ApiResponse {
        @Required
        public Integer usagePercentage;
        @Required
        public Boolean free;

        @Override
        public boolean validate() {
            return true;
        }
    }
}
