/*
 * Describes one payment brand as a name, a drawable resource id and an ogoneId, with static
 * factories that build the five known brands from the paired constants below. Each factory pairs
 * an upper-case name constant with its display-form counterpart, so a brand can be recognised by
 * either spelling. Both equals overloads accept a match on the name or on the ogoneId, with case
 * ignored. Instances expose only getters.
 */
package com.base.consult.payment.types;

import com.base.consult.R;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class PaymentType {

	/**
	 * Name constants: each factory stores one of these as name, and getName returns it.
	 */
	public static String PAYMENT_TYPE_AMERICAN_EXPRESS = "AMERICAN_EXPRESS";
	public static String PAYMENT_TYPE_VISA = "VISA";
	public static String PAYMENT_TYPE_MASTERCARD = "MASTERCARD";
	public static String PAYMENT_TYPE_BANCONTACT = "BANCONTACT";//Bancontact/Mister Cash
    public static String PAYMENT_TYPE_BASE_MASTERCARD = "BASE_MASTERCARD";

	/**
	 * Display-form counterparts stored as ogoneId; the VISA pair has the same text in both forms.
	 */
	public static String PAYMENT_TYPE_AMERICAN_EXPRESS_OGONE = "American Express";
	public static String PAYMENT_TYPE_VISA_OGONE = "VISA";
	public static String PAYMENT_TYPE_MASTERCARD_OGONE = "MasterCard";
	public static String PAYMENT_TYPE_BANCONTACT_OGONE = "Bancontact/Mister Cash";
    public static String PAYMENT_TYPE_BASE_MASTERCARD_OGONE = "";
	private String name;
	private int imageResourceId;
	private String ogoneId;

	public PaymentType(@NotNull String name, int imageResourceId, @NotNull String ogoneId) {
		this.name = name;
		this.imageResourceId = imageResourceId;
		this.ogoneId = ogoneId;
	}

	public String getName() {
		return name;
	}

	public int getImageResourceId() {
		return imageResourceId;
	}

	public String getOgoneId() {
		return ogoneId;
	}

	public static PaymentType AmericanExpress() {
		return new PaymentType(PAYMENT_TYPE_AMERICAN_EXPRESS, R.drawable.img_americanex, PAYMENT_TYPE_AMERICAN_EXPRESS_OGONE);
	}

	public static PaymentType Visa() {
		return new PaymentType(PAYMENT_TYPE_VISA, R.drawable.img_visa, PAYMENT_TYPE_VISA_OGONE);
	}

	public static PaymentType MasterCard() {
		return new PaymentType(PAYMENT_TYPE_MASTERCARD, R.drawable.img_mastercard, PAYMENT_TYPE_MASTERCARD_OGONE);
	}

	public static PaymentType BanContact() {
		return new PaymentType(PAYMENT_TYPE_BANCONTACT, R.drawable.img_bancontact, PAYMENT_TYPE_BANCONTACT_OGONE);
	}

	public static PaymentType BaseMasterCard() {
		return new PaymentType(PAYMENT_TYPE_BASE_MASTERCARD, R.drawable.img_base_mastercard, PAYMENT_TYPE_BASE_MASTERCARD_OGONE);
	}

	/**
	 * Matches a raw string against either form, ignoring case: for AmericanExpress() both
	 * "american_express" (the name) and "AMERICAN EXPRESS" (the ogoneId) return true. A null
	 * argument throws NullPointerException because equalsIgnoreCase is called on it.
	 */
	public boolean equals(@NotNull String paymentType) {
		return (paymentType.equalsIgnoreCase(getName()) || paymentType.equalsIgnoreCase(getOgoneId()));
	}

	@Override
	public boolean equals(Object o) {
		// instanceof is false for null, so comparing with null returns false.
		if (!(o instanceof PaymentType)) {
			return false;
		}
		PaymentType other = (PaymentType) o;
		// Either field matching is enough, so two instances with the same name are equal even when
		// their ogoneIds differ.
		return (other.getName().equalsIgnoreCase(getName()) || other.getOgoneId().equalsIgnoreCase(getOgoneId()));
	}

	/**
	 * From the name, ignoring case, as equals compares it; the types built here have a name and an
	 * Ogone id of their own each.
	 */
	@Override
	public int hashCode() {
		return getName().toUpperCase(Locale.ROOT).hashCode();
	}

	@Override
	public String toString() {
		return "PaymentType{" + "name='" + name + '\'' + '}';
	}
}
