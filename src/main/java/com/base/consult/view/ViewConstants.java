/*
 * Integer ids that tell card kinds apart; NoFirstInvoiceConsultCard, for example, passes one to
 * the DbCard constructor. The values 1 to 19 each appear exactly once, although the fields are not
 * declared in numeric order.
 */
package com.base.consult.view;

public class ViewConstants {

    public static int CARD_INVOICE_PAYMENT_ACCEPTED = 1;
    public static int CARD_INVOICE_PAYMENT_EXCEPTION = 2;
    public static int CARD_INVOICE_NEW = 3;
	public static int CARD_TOPUP_ACCEPTED = 4;
	public static int CARD_TOPUP_EX = 5;
	public static int CARD_TUTORIAL_0 = 6;
	public static int CARD_TUTORIAL_1 = 7;
	public static int CARD_TUTORIAL_2 = 8;
	public static int CARD_TUTORIAL_3 = 9;
	public static int CARD_TUTORIAL_4 = 10;
    public static int CARD_TOPUP_THIRD_PARTY_ACCEPTED = 11;
    public static int CARD_INVOICE_THIRD_PARTY_ACCEPTED = 16;
    public static int CARD_TOPUP_RECEIVED = 12;
    public static int CARD_CONSULT_NO_DATA = 17;
    public static int CARD_FEELGOOD = 18;
    public static int CARD_TOPUP_THRESHOLD_CREDIT_BELOW = 13;
    public static int CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES = 14;
    public static int CARD_TOPUP_THRESHOLD_FEED_SETTINGS = 15;
    public static int CARD_CONSULT_NO_FIRST_INVOICE = 19;

}
