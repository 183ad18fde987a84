/*
 * Dagger 1 module that builds the top-up view model and its config manager as singletons, both
 * bound to the application context given at construction. The view model gets that context plus
 * four injected collaborators, one of them the config manager from this same module. The module
 * has no no-arg constructor, so an instance must be passed in when the graph is built.
 */
package com.base.consult.module.data;

import android.content.Context;

import com.base.consult.module.TopUpModule;
import com.base.consult.module.config.TopupConfigManager;
import com.base.consult.module.fragment.TopUpPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragment.TopUpThirdPartyWebPaymentFragment;
import com.base.consult.module.fragment.TopUpWebPaymentFragment;
import com.base.consult.module.fragment.TopupOtherFragment;
import com.base.consult.module.fragment.TopupOtherValidationFragment;
import com.base.consult.module.fragment.TopupSelectOtherFragment;
import com.base.consult.module.view.FeedExpireCardview;
import com.base.consult.module.view.FeedSettingsConfigThresholdsCardView;
import com.base.consult.module.view.SettingsConfigThresholdsCardView;
import com.base.consult.module.view.TopUpListItem;
import com.base.consult.module.view.TopupFeedLowCreditView;
import com.base.consult.module.view.TopupHeader;
import com.base.consult.module.view.TopupHeaderVariableView;
import com.base.consult.module.view.TopupList;
import com.base.consult.module.view.TopupOtherHeaderView;
import com.base.consult.module.view.TopupPaymentAcceptCardView;
import com.base.consult.module.view.TopupSelectOtherHeader;
import com.base.consult.module.view.TopupThirdPartyPaymentAcceptCardView;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * `complete = false` allows dependencies such as `FeedViewModel`, `RouteManager` and
 * `PaymentManager` to come from other modules; `library = true` keeps unused bindings from failing
 * graph validation.
 */
@dagger.Module(complete = false, injects = {TopUpModule.class, TopupList.class,
        TopupHeader.class, TopUpPaymentTypeFragment.class, TopUpWebPaymentFragment.class, TopupHeaderVariableView.class, TopupPaymentAcceptCardView.class,
        TopUpListItem.class, TopupSelectOtherHeader.class, TopupSelectOtherFragment.class,
        TopupOtherFragment.class, TopupOtherHeaderView.class, TopUpThirdPartyWebPaymentFragment.class,
        TopUpThirdPartyPaymentTypeFragment.class, TopupThirdPartyPaymentAcceptCardView.class,
        TopupOtherValidationFragment.class, SettingsConfigThresholdsCardView.class, UserViewModel.class, TopupFeedLowCreditView.class,
        FeedSettingsConfigThresholdsCardView.class, FeedExpireCardview.class, TopUpListItem.class},
        library = true
)
public class TopUpProvider {

    // Both provided objects receive this context.
    private Context mAppContext;

    public TopUpProvider(Context appContext) {
        mAppContext = appContext;
    }

    @Provides
    @Singleton
    TopUpViewmodel provideTopUpViewmodel(UserViewModel userViewModel, FeedViewModel feedViewModel, RouteManager routeManager, TopupConfigManager configManager, PaymentManager paymentManager) {
        // Because of `@Singleton`, the graph calls this once, so every injection point shares one
        // view model.
        return new TopUpViewmodel(mAppContext, userViewModel, feedViewModel, routeManager, configManager, paymentManager);
    }

    @Provides
    @Singleton
    TopupConfigManager provideTopupConfigManager() {
        // Singleton scope means the view model and any other consumer share this one config
        // manager.
        return new TopupConfigManager(mAppContext);
    }
}
