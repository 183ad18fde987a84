/*
 * Declares the Dagger module for the invoice feature. It supplies a Retrofit-backed
 * IInvoiceService and an InvoiceViewmodel built from that service, the application context and
 * four shared managers. Both provides are singletons, so every injection of either type within one
 * graph receives the same instance. complete = false lets it rely on RestAdapter, RouteManager and
 * the other managers bound by other modules. The injects list names the views and fragments this
 * graph may members-inject.
 */
package com.base.consult.module.data;

import android.content.Context;

import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.module.InvoiceModule;
import com.base.consult.module.fragments.InvoiceOtherFragment;
import com.base.consult.module.fragments.InvoiceOtherValidationFragment;
import com.base.consult.module.fragments.InvoicePaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceSelectOtherFragment;
import com.base.consult.module.fragments.InvoiceThirdPartyPaymentTypeFragment;
import com.base.consult.module.fragments.InvoiceThirdPartyWebPaymentFragment;
import com.base.consult.module.fragments.InvoiceWebPaymentFragment;
import com.base.consult.module.view.InvoiceHeader;
import com.base.consult.module.view.InvoiceHeaderVariableView;
import com.base.consult.module.view.InvoiceList;
import com.base.consult.module.view.InvoiceListItem;
import com.base.consult.module.view.InvoicePaymentAcceptCardView;
import com.base.consult.module.view.InvoiceSelectOtherHeader;
import com.base.consult.module.view.InvoiceThirdPartyPaymentAcceptCardView;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.payment.PaymentManager;
import com.base.consult.view.feed.FeedViewModel;

import dagger.Provides;

import javax.inject.Singleton;

import retrofit.RestAdapter;

@dagger.Module(
        complete = false,
        injects = {
                InvoiceModule.class,
                InvoiceList.class,
                InvoiceHeader.class,
                InvoiceListItem.class,
                InvoiceWebPaymentFragment.class,
                InvoicePaymentTypeFragment.class,
                InvoicePaymentAcceptCardView.class,
                InvoiceSelectOtherHeader.class,
                InvoiceSelectOtherFragment.class,
                InvoiceOtherFragment.class,
                InvoiceOtherFragment.class,
                InvoiceHeaderVariableView.class,
                InvoiceThirdPartyPaymentTypeFragment.class,
                InvoiceThirdPartyWebPaymentFragment.class,
                InvoiceOtherValidationFragment.class,
                InvoiceThirdPartyPaymentAcceptCardView.class
        },
        library = true
)
public class InvoiceProvider {

    // Captured at construction and passed only into the view model.
    private Context mAppContext;

    public InvoiceProvider(Context applicationContext) {
        mAppContext = applicationContext;
    }

    @Provides
    @Singleton
    IInvoiceService provideInvoiceService(RestAdapter restAdapter) {
        // restAdapter.create returns a proxy implementing the interface's annotated methods;
        // @Singleton means it is created once per graph.
        return restAdapter.create(IInvoiceService.class);
    }

    @Provides
    @Singleton
    InvoiceViewmodel provideInvoiceViewModel(IInvoiceService invoiceService,
                                             RouteManager routeManager,
                                             FeedViewModel feedViewmodel,
                                             CallPreferenceManager callPreferenceManager,
                                             PaymentManager paymentManager) {

        // Argument order follows the InvoiceViewmodel constructor; the generated adapter calls
        // this method with the resolved bindings in its parameter order.
        return new InvoiceViewmodel(mAppContext, invoiceService, routeManager, feedViewmodel, callPreferenceManager, paymentManager);
    }

}
