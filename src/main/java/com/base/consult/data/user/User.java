/*
 * Describes the user record stored by the ORM and queried through UserRepo: token, phone numbers,
 * rate plan, credit, balance, top-up limits and amounts, and details of the previous card. Several
 * getters hide unset values: a null credit reads as -1, a null balance reads as 0, and min never
 * reads below 1. Money values are formatted with the German locale, so they use a comma as the
 * decimal separator. Top-up amounts are held twice, as a stored JSON column and as a parsed array
 * field, and the two setters keep them in step. ContractType turns the raw stored string into an
 * enum value.
 */
package com.base.consult.data.user;

import com.obravia.android.core.data.orm.annotation.Column;
import com.obravia.android.core.data.orm.annotation.Entity;
import com.obravia.android.core.data.orm.annotation.PrimaryKey;
import com.obravia.android.core.data.orm.annotation.Version;
import com.obravia.android.core.data.orm.base.BaseEntity;
import com.base.consult.Utils.GsonParser;
import com.base.consult.Utils.PhoneUtils;
import com.base.consult.data.api.TokenManager;
import com.base.consult.user.UserTopupAmount;

import java.text.ParseException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Entity(repositoryClass = UserRepo.class)
public class User implements BaseEntity {

    /**
     * Column names used to build filters; UserRepo queries on COLUMNPARENTID and COLUMNTOKEN.
     */
    public static final String COLUMNID = "_id";

    public static final String COLUMNPARENTID = "parentId";

    public static final String COLUMNTOKEN = "token";
    public static final String COLUMNPHONENUMBER = "phoneNumber";
    public static final String COLUMNPLANCODE = "rateplanCode";
    public static final String COLUMNPLANNAME = "rateplanName";
    public static final String COLUMNCONTRACTTYPE = "contractType";
    public static final String COLUMNREMAININGCREDIT = "remainingCredit";
    public static final String COLUMNOUTSTANDINGBALANCE = "outstandingBalance";
    public static final String COLUMN_MASTER_ACCOUNT_HOLDER = "masteraccountHolder";
    public static final String COLUMN_FIRST_NAME = "firstName";
    public static final String COLUMN_LAST_NAME = "lastName";

    @Column
    @PrimaryKey(generate = true)
    private int id;

    @Column
    private String firstName = "";

    @Column
    private String lastName = "";

    @Column
    private String phoneNumber = "";

    @Column
    private String token = "";

    @Column
    private Integer rateplanCode = 0;

    @Column
    private String rateplanName = "";

    @Column
    private String contractType;

    /**
     * Defaults to -1, the same value getRemainingCredit returns when the field is null.
     */
    @Column
    private Float remainingCredit = -1f;

    @Column
    private Float outstandingBalance = 0f;

    @Column
    private boolean masteraccountHolder;

    /**
     * UserRepo.getMasterUser selects the row whose parentId is -1; the no-arg constructor leaves
     * this null.
     */
    @Column
    private Long parentId;

    @Column
    private String creditExpirationDate = "";

    @Column
    private Float max = 0f;

    @Column
    private Float min = 0f;

    /**
     * Starts at 0, so isValid is false until a non-zero number is set.
     */
    @Column()
    private Long msisdn = 0l;

    @Column
    private String amountJson = "";

    @Column
    private boolean ereloadAllowed;

    @Column
    private boolean automaticPaymentEnabled;

    private UserTopupAmount[] mUserAmounts;

    @Column(version = @Version(since = 3))
    @NotNull
    private String previousCreditCardExpDate = "";

    @Column(version = @Version(since = 3))
    @NotNull
    private String previousCreditCardNr = "";

    @Column(version = @Version(since = 3))
    @NotNull
    private String previousCreditCardBrand = "";

    /**
     * Exposes the int key as text, e.g. 42 becomes "42".
     */
    @Override
    public String getId() {
        return String.valueOf(id);
    }

    public User() {
    }

    public User(long parentId) {
        this.parentId = parentId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public void setRateplanCode(Integer rateplanCode) {
        this.rateplanCode = rateplanCode;
    }

    public void setRateplanName(String rateplanName) {
        this.rateplanName = rateplanName;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public void setRemainingCredit(Float remainingCredit) {
        this.remainingCredit = remainingCredit;
    }

    public void setOutstandingBalance(Float outstandingBalance) {
        this.outstandingBalance = outstandingBalance;
    }

    public void setMasteraccountHolder(boolean masteraccountHolder) {
        this.masteraccountHolder = masteraccountHolder;
    }

    public boolean isMaster() {
        return masteraccountHolder;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public float getRemainingCredit() {
        // Maps a null field to -1, e.g. a stored null reads as -1.0.
        return (remainingCredit == null) ? -1 : remainingCredit;
    }

    public String getRemainingCreditFormatted() {
        // Writes 0 back into the field, so after this call getRemainingCredit returns 0 instead of
        // -1 for a user that had no credit value.
        if (remainingCredit == null) {
            remainingCredit = 0f;
        }
        // Always shows two decimals with a comma separator, e.g. 12.5 becomes "12,50".
        return String.format(Locale.GERMAN, "%.2f", remainingCredit);
    }

    @NotNull
    public Float getOutstandingBalance() {
        return (outstandingBalance == null) ? 0f : outstandingBalance;
    }

    public String getOutstandingBalanceFormatted() {
        if (getOutstandingBalance() == null) {
            outstandingBalance = 0f;
        }
        // Uses the same format as the credit, so a null balance prints as "0,00".
        return String.format(Locale.GERMAN, "%.2f", getOutstandingBalance());
    }

    public String getName() {
        // The trim drops the joining space when one part is empty, e.g. "Ana" and "" give "Ana".
        return (getFirstName() + " " + getLastName()).trim();
    }

    public ContractType getContractType() throws ParseException {
        // Throws ParseException for a null or empty value, or for anything other than the two
        // exact enum names.
        return ContractType.parse(contractType);
    }

    public String getRawContractType() {
        return contractType;
    }

    public String getPhoneNumberFormatted() {
        String phoneNumber = getPhoneNumber();
        // Adds a leading plus when it is missing, e.g. "123" becomes "+123", before PhoneUtils
        // formats the number.
        if (!phoneNumber.startsWith("+")) {
            phoneNumber = "+" + phoneNumber;
        }
        return PhoneUtils.formatNumber(phoneNumber);
    }

    public String getRateplanName() {
        return rateplanName;
    }

    public Float getMax() {
        return max;
    }

    public void setMax(Float max) {
        this.max = max;
    }

    public Float getMin() {
        // Raises anything below 1 to 1, e.g. 0 or 0.5 gives 1, while 5 stays 5.
        return min < 1 ? 1 : min;
    }

    public void setMin(Float min) {
        this.min = min;
    }

    public String getCreditExpirationDate() {
        return creditExpirationDate;
    }

    public void setCreditExpirationDate(String creditExpirationDate) {
        this.creditExpirationDate = creditExpirationDate;
    }

    public Long getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(Long msisdn) {
        this.msisdn = msisdn;
    }

    public void setAmountJson(String amountJson) {
        this.amountJson = amountJson;

        // A null or empty string, or JSON that fails to parse, leaves mUserAmounts as it was.
        // Parse exceptions are swallowed, so the stored string and the array can differ after such
        // a call.
        if (amountJson != null && amountJson.length() > 0) {
            try {
                mUserAmounts = GsonParser.get().parseFromJsonString(amountJson, UserTopupAmount[].class);
            } catch (Exception e) {
            }
        }
    }

    @Nullable
    public UserTopupAmount[] getUserAmounts() {
        return mUserAmounts;
    }

    public void setUserAmounts(@Nullable UserTopupAmount[] userAmounts) {
        mUserAmounts = userAmounts;
        // Rebuilds the JSON from the array so the stored column matches the new amounts.
        amountJson = GsonParser.get().GsonDataToString(userAmounts);
    }

    public boolean isEreloadAllowed() {
        return ereloadAllowed;
    }

    public void setEreloadAllowed(boolean ereloadAllowed) {
        this.ereloadAllowed = ereloadAllowed;
    }

    public boolean isAutomaticPaymentEnabled() {
        return automaticPaymentEnabled;
    }

    public void setAutomaticPaymentEnabled(boolean automaticPaymentEnabled) {
        this.automaticPaymentEnabled = automaticPaymentEnabled;
    }

    @NotNull
    public String getPreviousCreditCardExpDate() {
        return previousCreditCardExpDate;
    }

    public void setPreviousCreditCardExpDate(@NotNull String creditCardExpDate) {
        this.previousCreditCardExpDate = creditCardExpDate;
    }

    @NotNull
    public String getPreviousCreditCardNr() {
        return previousCreditCardNr;
    }

    public void setPreviousCreditCardNr(@NotNull String creditCardNr) {
        this.previousCreditCardNr = creditCardNr;
    }

    @NotNull
    public String getPreviousCreditCardBrand() {
        return previousCreditCardBrand;
    }

    public void setPreviousCreditCardBrand(@NotNull String creditCardBrand) {
        this.previousCreditCardBrand = creditCardBrand;
    }

    public boolean isValid() {
        // Only the msisdn decides validity; other fields are not checked.
        return msisdn != 0;
    }

    public boolean hasValidLoginToken() {
        // Asks the TokenManager singleton rather than this object's token field, so every User
        // instance gets the same answer.
        return TokenManager.getInstance().hasToken();
    }

    public enum ContractType {
        POSTPAID,
        PREPAID;

        /**
         * Matching is exact and case-sensitive: "postpaid" throws, with an error offset of 0.
         */
        public static ContractType parse(String input) throws ParseException {
            if (input != null && !"".equals(input)) {
                if (input.equals("POSTPAID")) {
                    return POSTPAID;
                } else if (input.equals("PREPAID")) {
                    return PREPAID;
                }
            }

            throw new ParseException("Can't parse " + input, 0);
        }

    }
}
