/*
 * Top-up feature module: registers the top-up feed card types, routes "pay", "list" and
 * "thirdparty" URIs to payment fragments, shows a thresholds settings card for prepaid users, and
 * offers top-up search keywords. init obtains the TopUp repository and triggers field injection of
 * the two lazy view models through the application controller, so init must run before
 * getSettingViews, which dereferences mUserViewmodel. getDaggerProviders supplies a TopUpProvider
 * built from the module's context.
 */
package com.base.consult.module;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.consult.R;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.card.DbCard;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.module.cards.TopUpPaymentExceptionCard;
import com.base.consult.module.cards.TopupFeedSettingsCard;
import com.base.consult.module.cards.TopupPaymentAcceptedCard;
import com.base.consult.module.cards.TopupThirdPartyPaymentAcceptedCard;
import com.base.consult.module.cards.TopupThresholdCreditBelow;
import com.base.consult.module.cards.TopupThresholdCreditExpires;
import com.base.consult.module.data.TopUpProvider;
import com.base.consult.module.fragment.TopUpFragment;
import com.base.consult.module.fragment.TopUpPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpWebPaymentFragment;
import com.base.consult.module.fragment.TopupOtherFragment;
import com.base.consult.module.fragment.TopupOtherValidationFragment;
import com.base.consult.module.fragment.TopupSelectOtherFragment;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.search.BasicSearchResult;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.ViewConstants;
import com.base.consult.view.cards.User.CreditIncreasedCard;

import dagger.Lazy;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class TopUpModule extends AbstractModule {

    /**
     * Set by TopUpModule$$InjectAdapter when init calls inject, and null until then; Lazy defers
     * creating each view model until its first get().
     */
    @Inject protected Lazy<UserViewModel> mUserViewmodel;
    @Inject protected Lazy<TopUpViewmodel> mTopupViewmodel;

    public static final String TAG = "base_topup";

    public TopUpModule(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return UriConstants.TOPUP_INDEX;
    }

    @Override
    public void init() {
        // Called for its effect of obtaining the TopUp repository; the returned repository is
        // discarded.
        DatabaseManager.getInstance().getRepository(TopUp.class);

        ((ApplicationController) getContext().getApplicationContext()).inject(this);
    }

    @Override
    public void updateSync(RetroFitQueue retroFitQueue) {

    }

    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {

        // A new anonymous HashMap subclass is built on each call, mapping seven card view
        // constants to the classes that represent them.
        return new HashMap<Integer, Class<? extends DbCard>>() {{
            put(ViewConstants.CARD_TOPUP_ACCEPTED, TopupPaymentAcceptedCard.class);
            put(ViewConstants.CARD_TOPUP_EX, TopUpPaymentExceptionCard.class);
            put(ViewConstants.CARD_TOPUP_THIRD_PARTY_ACCEPTED, TopupThirdPartyPaymentAcceptedCard.class);
            // The received-credit card reuses CreditIncreasedCard from the user cards package
            // rather than a top-up card class.
            put(ViewConstants.CARD_TOPUP_RECEIVED, CreditIncreasedCard.class);
            put(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_BELOW, TopupThresholdCreditBelow.class);
            put(ViewConstants.CARD_TOPUP_THRESHOLD_FEED_SETTINGS, TopupFeedSettingsCard.class);
            put(ViewConstants.CARD_TOPUP_THRESHOLD_CREDIT_EXPIRES, TopupThresholdCreditExpires.class);
        }};
    }

    @Override
    public boolean onUriHit(ConsultActivity act, String moduleName, boolean newClearStack, boolean showUpButton, List<String> paths, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean externalUri) {

        // hasMenuView returns true in this class, so at this point only a null or empty path list
        // returns false.
        if (!hasMenuView() || (paths==null||paths.size()<1)) {
            return false;
        }

        if (paths.get(0).equalsIgnoreCase("pay")) {

            // "pay" needs an amount. With a chosen type as well it goes straight to the web
            // payment; with only an amount, or an empty or "{type}" type, the user first picks a
            // payment type. Without an amount it falls
            // through to false.
            if (arguments.containsKey("type") && arguments.containsKey("amount")
                    && !arguments.get("type").equals("") && !arguments.get("type").equals("{type}")) {
                // The whole URI is handed to the fragment rather than the parsed arguments map.
                act.navigateTo(TopUpWebPaymentFragment.getInstance(uri), true);
                return true;
            } else if (arguments.containsKey("amount")) {
                act.navigateTo(TopUpPaymentTypeFragment.getInstance(uri), true);
                return true;
            }

        } else if (paths.get(0).equalsIgnoreCase("list")){
            // "list" ignores any arguments and always opens the top-up list.
            act.navigateTo(new TopUpFragment(), true);
            return true;
        } else if (paths.get(0).equalsIgnoreCase("thirdparty")) {

            //IF there is a msisdn
            if (arguments != null && arguments.containsKey("msisdn")) {

                // An empty value or the literal placeholder text "{msisdn}" counts as no number,
                // so the user is sent to pick one first.
                if (arguments.get("msisdn").equalsIgnoreCase("") || arguments.get("msisdn").equalsIgnoreCase("{msisdn}")) {
                    act.navigateTo(new TopupSelectOtherFragment(), true);
                    return true;
                } else {
                    // With a real msisdn but no pricepoint argument, control falls through to the
                    // final false.
                    if (arguments.containsKey("pricepoint")) {

                        // An empty or placeholder pricepoint opens TopupOtherFragment with the
                        // URI, before the type is looked at.
                        if (arguments.get("pricepoint").equalsIgnoreCase("") || arguments.get("pricepoint").equalsIgnoreCase("{pricepoint}")) {
                            act.navigateTo(TopupOtherFragment.getInstance(uri), true);
                            return true;
                        }
                        // Example: msisdn=N, pricepoint=P and type=T, all real, go to
                        // TopupOtherValidationFragment; the same URI with no type, or with type
                        // "{type}", goes to TopUpThirdPartyPaymentTypeFragment.
                        if (arguments.containsKey("type")) {

                            String type = arguments.get("type");
                            if (type.equalsIgnoreCase("") || type.equalsIgnoreCase("{type}")) {
                                act.navigateTo(TopUpThirdPartyPaymentTypeFragment.getInstance(uri), true);
                                return true;
                            }
                            act.navigateTo(TopupOtherValidationFragment.getInstance(uri), true);
                            return true;
                        } else {
                            act.navigateTo(TopUpThirdPartyPaymentTypeFragment.getInstance(uri), true);
                            return true;
                        }
                    }
                }
            }

        }

        // Reached for an unknown first segment and for pay or thirdparty URIs that lack a required
        // argument.
        return false;
    }

    @Override
    public boolean hasMenuView() {
        return true;
    }

    @Override
    public int getMenuImageResourceId() {

        return R.drawable.ic_menu_topup_selector;
    }

    @Override
    public String getMenuName() {

        return getContext().getString(R.string.menu_item_topup);
    }

    @Override
    public Uri getMenuUri() {

        // Menu and search results both link to UriConstants.TOPUP_LIST rather than the module
        // index.
        return UriBuilder.Builder(getContext()).setPaths(UriConstants.TOPUP_LIST).build();
    }

    @Override
    public int getPriority() {

        // Priority 2, against 9998 for terms and 1 for tutorial.
        return 2;
    }

    @Override
    public Object[] getDaggerProviders(Context appContext) {

        // One provider instance, built from the module's own context rather than the appContext
        // parameter.
        return new Object[]{
                new TopUpProvider(getContext())
        };
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup root) {

        // mUserViewmodel is null until init has injected it, so calling this earlier throws
        // NullPointerException.
        User user = mUserViewmodel.get().getUser();

        try {
            // Only prepaid users get the thresholds card; inflating with attachToRoot false
            // returns the new view without adding it to root, and every other outcome ends in
            // null.
            if (user.getContractType() == User.ContractType.PREPAID) {
                return new View[]{inflater.inflate(R.layout.card_settings_config_thresholds, root, false)};
            }
        } catch (ParseException e) {
            // unknown contract type: no settings view
        }
        return null;
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(String input) {

        if (hasMenuView()) {

            List<ISearchResult> results = null;
            // Keywords work as in the terms and tutorial modules: split on ';', matched against
            // the input after lowercasing only the keyword, each hit linking to TOPUP_LIST.
            String[] keywords = getContext().getString(R.string.search_result_topup).split(";");

            if (keywords.length > 0) {

                results = new ArrayList<>(keywords.length);

                for (String key : keywords) {

                    if (key.toLowerCase().contains(input)) {
                        results.add(new BasicSearchResult(UriBuilder.Builder(getContext())
                                .setPaths(UriConstants.TOPUP_LIST).build(), key));
                    }
                }

                return results;

            } else {
                return null;
            }

        } else {
            return null;
        }
    }
}
