/*
 * Route strings without a scheme, to be fed to UriBuilder, which prefixes the flavor scheme. The
 * first segment becomes the URI host, which RouteManager matches against module names. Query parts
 * hold {placeholders} that callers overwrite through UriBuilder.setArguments, and "?root=1" sets
 * the root flag that RouteManager's getParameterBool reads as true. Most fields are public static
 * but not final, so any code can reassign them at runtime.
 */
package com.base.consult.navigation;

public class UriConstants {

	//TUTORIAL
	public static final String TUTORIAL_INDEX = "initialize";
	public static final String TUTORIAL_WELCOME = "initialize/welcome";
	public static final String TUTORIAL_CARDS = "initialize/tutorial";

	//SEARCH
	public static final String SEARCH_INDEX = "search";

	public static String INTERNAL_PREFIX = "http://app.example/";

	//LOGIN
	public static String LOGIN_INDEX = "login";
	/**
	 * Built by concatenation, so a change to LOGIN_INDEX also changes this value when the class
	 * initializes.
	 */
	public static String LOGIN_INDEX_ROOT = LOGIN_INDEX + "?root=1";

	//FEED
	public static String FEED_INDEX = "feed";
	public static String FEED_INDEX_ROOT = FEED_INDEX + "?root=1";

	//TERMS
	public static String TERMS_INDEX = "terms";

	//LOGOUT
	public static String LOGOUT = "logout";

	//SETTINGS
	public static String SETTINGS = "settings";
	public static String SETTINGS_INDEX_ROOT = SETTINGS + "?root=1";

	//DEBUG
	public static String DEBUG = "debug";

	//INVOICES
	public static String INVOICES_INDEX = "invoices";
	public static String INVOICES_LIST = "invoices/list";
	/**
	 * Both braces placeholders are meant to be overwritten by setArguments before building.
	 */
	public static String INVOICES_DETAIL = "invoices/detail?documentId={documentId}&invoiceNumber={invoiceNumber}";

	//Start paying from a certain amount
	public static String INVOICE_PAYINVOICE_AMOUNT = "invoices/pay?amount={amount}";
	/**
	 * Variant of INVOICE_PAYINVOICE_AMOUNT that also carries a payment type placeholder.
	 */
	public static String INVOICE_PAYINVOICE_AMOUNT_TYPE = "invoices/pay?amount={amount}&type={type}";
	public static String INVOICE_THIRD_PARTY = "invoices//thirdparty?msisdn={msisdn}&pricepoint={pricepoint}&type={type}";

	//Callbacks for invoice payments
	public static String INVOICE_INTERNAL_ACCEPT = "invoices/payaccept";
	public static String INVOICE_INTERNAL_DECLINE = "invoices/paydecline";
	public static String INVOICE_INTERNAL_EX = "invoices/payexception";
	public static String INVOICE_INTERNAL_CANCEL = "invoices/paycancel";
	public static String INVOICE_THIRD_PARTY_INTERNAL_ACCEPT = "invoices/thirdparty/accept";

	//TOPUP
	public static String TOPUP_INDEX = "topup";
	public static String TOPUP_LIST = "topup/list";

	//Start paying from a certain amount
	public static String TOPUP_INDEX_PAY_AMOUNT = "topup/pay?amount={amount}&promotion={promotion}";
	public static String TOPUP_INDEX_PAY_AMOUNT_TYPE = "topup/pay?amount={amount}&type={type}&promotion={promotion}";
	public static String TOPUP_THIRDPARTY = "topup/thirdparty?msisdn={msisdn}&pricepoint={pricepoint}&type={type}";

	//Callbacks for top up payments
	public static String TOPUP_INTERNAL_ACCEPT = "topup/payaccept";
	public static String TOPUP_INTERNAL_DECLINE = "topup/paydecline";
	public static String TOPUP_INTERNAL_EX = "topup/payexception";
	public static String TOPUP_INTERNAL_CANCEL = "topup/paycancel";
	/**
	 * Its host is topupthirdparty, not topup, so RouteManager offers it to a module with that name
	 * rather than to the topup module.
	 */
	public static String TOPUP_THIRD_PARTY_INTERNAL_ACCEPT = "topupthirdparty/payaccept";

	/**
	 * SMS
	 */
	public static String SMS_INDEX = "compose";
	/**
	 * Carries message and to parameters with empty values, so callers can set both with
	 * setArguments.
	 */
	public static String SMS_MESSAGE = SMS_INDEX + "?message=&to=";

	//OUT
	public static String OUT_INDEX = "out";

	/**
	 * DEBUG
	 */
	public static String TESTING_INDEX = "internal_testing";

}
