/*
 * Holds the payment request data that WebPaymentFragment passes through GsonParser to build the
 * JSON body of the page download. The two constructors differ only in whether smsMessage is set.
 */
package com.base.consult.payment;

/**
 * Gson data object for web parameters
 */
public class WebPaymentParamsGson {
    public String msisdn;
    /**
     * The boxed Float can be null, unlike a primitive amount.
     */
    public Float amount;
    public String paymentType;
    public String templateUrl;
    public String cancelUrl;
    public String acceptUrl;
    public String declineUrl;
    public String exceptionUrl;
    /**
     * Stays null unless the nine-argument constructor supplies a value.
     */
    public String smsMessage = null;

    /**
     * The arguments go accept, cancel, decline, exception, which differs from the field
     * declaration order, so callers must pass acceptUrl before cancelUrl.
     */
    public WebPaymentParamsGson(String msisdn, Float amount,String paymentType, String templateUrl, String acceptUrl, String cancelUrl, String declineUrl, String exceptionUrl) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.paymentType = paymentType;
        this.templateUrl = templateUrl;
        this.acceptUrl = acceptUrl;
        this.cancelUrl = cancelUrl;
        this.declineUrl = declineUrl;
        this.exceptionUrl = exceptionUrl;
    }

    public WebPaymentParamsGson(String msisdn, Float amount, String paymentType, String templateUrl, String acceptUrl, String cancelUrl, String declineUrl, String exceptionUrl, String smsMessage) {
        this.msisdn = msisdn;
        this.amount = amount;
        this.paymentType = paymentType;
        this.templateUrl = templateUrl;
        this.acceptUrl = acceptUrl;
        this.cancelUrl = cancelUrl;
        this.declineUrl = declineUrl;
        this.exceptionUrl = exceptionUrl;
        this.smsMessage = smsMessage;
    }

    @Override
    public String toString() {
        // Prints every field, smsMessage included, even when it is null.
        return "WebPaymentParamsGson{" +
                "msisdn='" + msisdn + '\'' +
                ", amount=" + amount +
                ", paymentType='" + paymentType + '\'' +
                ", templateUrl='" + templateUrl + '\'' +
                ", acceptUrl='" + acceptUrl + '\'' +
                ", cancelUrl='" + cancelUrl + '\'' +
                ", declineUrl='" + declineUrl + '\'' +
                ", exceptionUrl='" + exceptionUrl + '\'' +
                ", smsMessage='" + smsMessage + '\'' +
                '}';
    }
}
