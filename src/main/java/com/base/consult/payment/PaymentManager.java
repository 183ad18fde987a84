package com.base.consult.payment;

import android.content.Context;
import android.text.TextUtils;

import com.obravia.android.core.data.observable.ArrayListObservable;
import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.services.ServiceProvider;
import com.obravia.android.services.logging.LoggingService;
import com.base.consult.R;
import com.base.consult.Utils.AppPreferenceManager;
import com.base.consult.data.user.User;
import com.base.consult.payment.types.PaymentType;
import com.base.consult.user.UserViewModel;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * PaymentManager keeps the available payment types and the stored payment preferences.
 */
public class PaymentManager {
    public static final String KEY_LAST_SUCCESSFUL_METHOD = "lastsuccessfulmethod";
    public static final String KEY_PREFERRED_PAYMENT_METHOD = "preferredPaymentMethod";
    private static final String TAG = "base_payment_manager";
    @NotNull
    private Context mContext;
    private IObservableCollection<PaymentType> mPaymentTypes;
    @NotNull
    private Lazy<UserViewModel> mUserviewmodel;
    private boolean mSkipNextAlias = false;

    public PaymentManager(@NotNull Context context, @NotNull Lazy<UserViewModel> userViewModel) {
        mContext = context;
        // buildPaymentTypes reads mContext, so mContext must be assigned first.
        mPaymentTypes = buildPaymentTypes();
        mUserviewmodel = userViewModel;
    }

    /**
     * Creates the payment types listed in the paymentTypes resource array
     * Unknown entries are skipped
     */
    private IObservableCollection<PaymentType> buildPaymentTypes() {
        // Types keep the order of the resource array. A duplicated entry yields two separate
        // PaymentType items.
        String[] typeNames = mContext.getResources().getStringArray(R.array.paymentTypes);
        ArrayList<PaymentType> paymentTypes = new ArrayList<PaymentType>(typeNames.length);
        PaymentType type;

        for (String typeName : typeNames) {
            if (typeName.equals(PaymentType.PAYMENT_TYPE_AMERICAN_EXPRESS))
                type = PaymentType.AmericanExpress();
            else if (typeName.equals(PaymentType.PAYMENT_TYPE_VISA))
                type = PaymentType.Visa();
            else if (typeName.equals(PaymentType.PAYMENT_TYPE_MASTERCARD))
                type = PaymentType.MasterCard();
            else if (typeName.equals(PaymentType.PAYMENT_TYPE_BANCONTACT))
                type = PaymentType.BanContact();
            else if (typeName.equals(PaymentType.PAYMENT_TYPE_BASE_MASTERCARD))
                type = PaymentType.BaseMasterCard();
            else {
                continue;
            }
            paymentTypes.add(type);
        }

        return new ArrayListObservable<PaymentType>(paymentTypes);
    }

    public IObservableCollection<PaymentType> getPaymentTypes() {
        return mPaymentTypes;
    }

    /**
     * Returns the payment type object that equals the given {@param name}
     *
     * @param name the key to search for
     * @return the {@link com.base.consult.payment.types.PaymentType} object if found, null if not
     */
    @Nullable
    public PaymentType getPaymentType(@NotNull String name) {
        // Compares each PaymentType object to the String through equals. getPaymentTypeFromName
        // compares getName() ignoring case instead.
        for (int i = 0; i < mPaymentTypes.size(); i++) {
            PaymentType paymentType = mPaymentTypes.getItem(i);
            if (paymentType.equals(name)) {
                return paymentType;
            }
        }
        return null;
    }

    /**
     * Reads the preferred payment method key form the {@link AppPreferenceManager} Singleton
     *
     * @return the preferred payment type, or null if none was stored
     */
    @Nullable
    public PaymentType getPreferredPaymentMethod() {
        // An empty stored value means none is set. Clearing with null stores "" rather than
        // removing the key. Matching on getName() is case-sensitive and the first match wins.
        String storedName = AppPreferenceManager.getInstance(mContext).getStringValue(KEY_PREFERRED_PAYMENT_METHOD);
        if (storedName != null && storedName.length() > 0) {
            for (int i = 0; i < mPaymentTypes.size(); i++) {
                PaymentType paymentType = mPaymentTypes.getItem(i);
                if (paymentType.getName().equals(storedName)) {
                    return paymentType;
                }
            }
        }

        return null;
    }

    /**
     * Sets the preferred payment method name key in the {@link AppPreferenceManager} Singleton
     *
     * @param paymentType the payment type to store, or null to clear it
     */
    public void setPreferredPaymentMethod(@Nullable PaymentType paymentType) {
        // Only a non-null selection is tracked in analytics.
        if (paymentType != null) {
            //Track selecting default payment method
            Analytics2Helper.get().trackEvent("payment", "default", paymentType.getName(), 1L);

            AppPreferenceManager.getInstance(mContext.getApplicationContext()).setStringValue(KEY_PREFERRED_PAYMENT_METHOD, paymentType.getName());
        } else {
            AppPreferenceManager.getInstance(mContext.getApplicationContext()).setStringValue(KEY_PREFERRED_PAYMENT_METHOD, "");
        }
    }

    public void setLastSuccessfulPaymentMethod(@NotNull String lastSuccessful) {
        AppPreferenceManager.getInstance(mContext.getApplicationContext()).setStringValue(KEY_LAST_SUCCESSFUL_METHOD, lastSuccessful);
    }

    /**
     * Returns "ALIAS" when the previously saved credit card has the same brand as the requested payment type
     * and has not expired yet, so the saved card can be used again. Otherwise the given payment type is returned.
     * After {@link #setSkipNextAlias(boolean)} was set to true, the check is skipped once.
     *
     * @param paymenttype which paymenttype needs to be converted to an alias
     * @param user        this is the user used for payment
     * @return "ALIAS" when the saved card can be used, otherwise the paymenttype
     */
    @NotNull
    public String paymentTypeToAlias(@NotNull String paymenttype, @NotNull User user) {
        // The skip flag is one-shot. When set, this call returns paymenttype unchanged and clears
        // the flag, so the next call runs the check again.
        if (!mSkipNextAlias) {
            ServiceProvider.get(LoggingService.class).log(this, "Not skiping Alias");

            //Without a previously saved credit card there is no alias to use
            if (mUserviewmodel.get().getUser().getPreviousCreditCardBrand().equals("")) {
                return paymenttype;
            }

            // The brand comes from the view model's user, while the number, brand and expiry
            // checks below use the user argument.
            String previousCreditCardBrand = mUserviewmodel.get().getUser().getPreviousCreditCardBrand();
            PaymentType paymentTypeAtivo = getPaymentType(previousCreditCardBrand);
            if (paymentTypeAtivo != null) {
                //Check if the requested brand matches the saved credit card
                PaymentType paymentTypeSelected = getPaymentType(paymenttype);
                if (paymentTypeSelected != null) {
                    // All three saved-card fields must be non-empty before the expiry date is
                    // parsed.
                    if (paymentTypeSelected.equals(paymentTypeAtivo)
                            && !TextUtils.isEmpty(user.getPreviousCreditCardNr())
                            && !TextUtils.isEmpty(user.getPreviousCreditCardBrand())
                            && !TextUtils.isEmpty(user.getPreviousCreditCardExpDate())) {
                        // An unparsable date returns the current time, which is never greater than
                        // nowDate read afterwards. Such a card never yields "ALIAS".
                        long ccDate = monthYearToMs(user.getPreviousCreditCardExpDate());
                        long nowDate = System.currentTimeMillis();
                        if (ccDate > nowDate) {
                            //Previous credit card has the same brand and has not expired, use alias
                            return "ALIAS";
                        }
                    }
                } else {
                    LogcatHelper.get().d(TAG, "Couldn't parse paymenttype with type: " + paymenttype);
                }
            } else {
                LogcatHelper.get().d(TAG, "Couldn't parse paymenttype with type: " + mUserviewmodel.get().getUser().getPreviousCreditCardBrand());
            }
        } else {
            ServiceProvider.get(LoggingService.class).log(this, "Skipping Alias");
            setSkipNextAlias(false);
        }

        return paymenttype;
    }

    /**
     * @param monthYear expiry date as MMYY, e.g. '0115'
     * @return the time in miliseconds since 01/01/1970 at 00u00m00s, or the current time if it can't be parsed
     */
    private long monthYearToMs(@NotNull String monthYear) {
        // Example: "0115" gives month 1 and year 2015. Day 0 of index 1 (February) is 31 January
        // 2015 at 00:00 local time. From that moment the card counts as expired. "1225" rolls
        // leniently to 31 December 2025, and "0025" to 31 December 2024.
        if (monthYear.length() == 4) {
            String strMonth = monthYear.substring(0, 2);
            String strYears = monthYear.substring(2, 4);
            try {
                Integer years = Integer.parseInt(strYears);
                // Two-digit years always map into 2000–2099.
                years += 2000;
                Integer months = Integer.parseInt(strMonth);
                //months are count FROM 0 TO 11, so day 0 of the next month is the last day of the given month
                Calendar cld = new GregorianCalendar(years, months, 0);
                return cld.getTimeInMillis();
            } catch (NumberFormatException e) {
                LogcatHelper.get().d(TAG, "Can't parse months and year credit expire date because it can't be parsed to an integer: " + monthYear);
            }
        } else {
            LogcatHelper.get().d(TAG, "Can't parse previous credit expire date as length is : " + monthYear.length());
        }
        return System.currentTimeMillis();
    }

    @Nullable
    public PaymentType getPaymentTypeFromName(String name) {
        for (int i = 0; i < mPaymentTypes.size(); i++) {
            PaymentType paymentType = mPaymentTypes.getItem(i);
            // Case-insensitive, and the first match wins. A null name never matches, so null is
            // returned.
            if (paymentType.getName().equalsIgnoreCase(name)) {
                return paymentType;
            }
        }
        return null;
    }

    /**
     * Only affects the next paymentTypeToAlias call, which resets it to false.
     */
    public void setSkipNextAlias(boolean value) {
        this.mSkipNextAlias = value;
    }
}
