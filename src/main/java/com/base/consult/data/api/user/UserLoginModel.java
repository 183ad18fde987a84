/*
 * Login model carrying the user name and password it was built with and the account data that a
 * response fills in. validate adds rules that the @Required annotations can't express, depending
 * on whether the account is a master account holder and on its contract type.
 */
package com.base.consult.data.api.user;

import com.base.consult.data.Annotation.Required;
import com.base.consult.data.api.ApiResponse;
import com.base.consult.user.UserTopupAmount;

public class UserLoginModel extends ApiResponse {

    public String user;
    public String password;

    @Required
    public Long msisdn;

    @Required
    public String contractType;
    @Required
    public Integer ratePlanCode;
    @Required
    public String ratePlanName;

    public Float outstandingBalance;
    public Float min;
    public Float max;
    public Float remainingCredit;

    public String firstName;
    public String lastName;
    public String companyName;
    public Boolean masterAccountHolder;
    public Boolean epaymentAllowed;
    public Boolean eReloadAllowed;
    public String emailAddress;
    public String creditCardBrand;
    public String previousCreditCardBrand;
    public String previousCreditCardNr;
    public String previousCreditCardExpDate;
    public String creditExpirationDate;
    public UserTopupAmount[] amounts;
    public Boolean automaticPaymentEnabled;

    public UserLoginModel(String userName, String password) {
        this.user = userName;
        this.password = password;
    }

    @Override
    public boolean validate() {
        // masterAccountHolder is optional; a missing flag needs no extra fields, as for a line that
        // is no master account holder.
        if (Boolean.TRUE.equals(masterAccountHolder)) {
            // Checked only for a master account holder. contractType is non-null here when
            // validateAnnotations has passed first, as it does in AuthenticationCallback.success.
            if (firstName == null || lastName == null || companyName == null) {
                return false;
            }

            // Matching is exact and case-sensitive, so any other value, such as "prepaid", adds no
            // balance requirement.
            if (contractType.equals("PREPAID")) {
                if (remainingCredit == null || creditExpirationDate == null) {
                    return false;
                }
            }

            if (contractType.equals("POSTPAID")) {
                // For example, a POSTPAID master account holder with min set but max null fails.
                if (outstandingBalance == null || epaymentAllowed == null || min == null || max == null) {
                    return false;
                }
            }
        }

        return true;
    }
}
