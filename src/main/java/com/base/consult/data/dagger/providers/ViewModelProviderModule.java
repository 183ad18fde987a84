/*
 * Declares how the app's shared objects are built. One Context, held from construction, feeds the
 * managers and view models. One REST stack is assembled from a SwitchableEndpoint and turned into
 * the five service interfaces. Every @Provides method is @Singleton, so each type is created once
 * per graph and then shared. The private helpers build that REST stack: an Apache-based HTTP
 * client with timeouts taken from resources, a logger, an error handler that records each
 * RetrofitError, a per-request header interceptor and a Gson converter. Two dependency loops,
 * UserViewModel with PaymentManager and ConsultViewModel with DataGuardViewmodel, are broken by
 * taking a Lazy on one side.
 */
package com.base.consult.data.dagger.providers;

import android.content.Context;
import android.net.http.AndroidHttpClient;

import com.obravia.android.core.helper2.LogcatHelper;
import com.base.consult.R;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.activity.DashboardActivity;
import com.base.consult.activity.LoginActivity;
import com.base.consult.activity.StartUpActivity;
import com.base.consult.activity.TermsActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.TokenManager;
import com.base.consult.data.api.consult.IConsultService;
import com.base.consult.data.api.dataguard.IDataguardService;
import com.base.consult.data.api.pay.IPayService;
import com.base.consult.data.api.reload.IReloadService;
import com.base.consult.data.api.user.IUserService;
import com.base.consult.data.api.util.SwitchableEndpoint;
import com.base.consult.data.database.repo.DbCardRepo;
import com.base.consult.data.dataguard.DataGuardViewmodel;
import com.base.consult.data.error.ErrorLogger;
import com.base.consult.data.updater.CoreUpdater;
import com.base.consult.fragment.FeedFragment;
import com.base.consult.fragment.LoginFragment;
import com.base.consult.fragment.PaymentTypeFragment;
import com.base.consult.fragment.SettingsFragment;
import com.base.consult.fragment.TermsFragment;
import com.base.consult.module.LogoutModule;
import com.base.consult.module.ModuleManager;
import com.base.consult.module.TutorialModule;
import com.base.consult.module.search.fragment.SearchResultFragment;
import com.base.consult.module.search.view.SearchResultListitem;
import com.base.consult.module.view.InvoiceNewCardView;
import com.base.consult.navigation.RouteManager;
import com.base.consult.pay.PayViewmodel;
import com.base.consult.payment.PaymentManager;
import com.base.consult.payment.WebPaymentFragment;
import com.base.consult.reload.ReloadViewmodel;
import com.base.consult.roaming.RoamingViewmodel;
import com.base.consult.sms.receiver.SmsViewModel;
import com.base.consult.sms.receiver.TextSMSReceiver;
import com.base.consult.user.UserViewModel;
import com.base.consult.view.cards.general.FlipableCard;
import com.base.consult.view.cards.register.RegisterUserCard;
import com.base.consult.view.cards.tutorial.view.SettingsTutorialCardview;
import com.base.consult.view.consult.ConsultFooterView;
import com.base.consult.view.consult.ConsultUsageGaugeView;
import com.base.consult.view.consult.ConsultUserView;
import com.base.consult.view.consult.ConsultView;
import com.base.consult.view.consult.ConsultViewModel;
import com.base.consult.view.drawer.BaseConsultDrawerMenu;
import com.base.consult.view.drawer.BaseConsultDrawerMenuViewmodel;
import com.base.consult.view.drawer.header.MenuHeaderView;
import com.base.consult.view.drawer.header.MenuHeaderViewModel;
import com.base.consult.view.feed.FeedEmptyView;
import com.base.consult.view.feed.FeedView;
import com.base.consult.view.feed.FeedViewModel;
import com.base.consult.view.other.RoamingBanner;
import com.google.gson.GsonBuilder;

import dagger.Lazy;
import dagger.Module;
import dagger.Provides;

import java.util.HashMap;

import javax.inject.Singleton;

import org.apache.http.client.HttpClient;
import org.apache.http.params.HttpConnectionParams;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.ApacheClient;
import retrofit.client.Client;
import retrofit.converter.GsonConverter;

@Module(injects = {FeedFragment.class, ApplicationController.class, StartUpActivity.class, LoginFragment.class, DashboardActivity.class, ConsultView.class, LoginActivity.class, TermsActivity.class, TermsFragment.class, FeedView.class, BaseConsultDrawerMenu.class,
        MenuHeaderView.class,LogoutModule.class, ConsultUserView.class,ConsultUsageGaugeView.class,PaymentTypeFragment.class,WebPaymentFragment.class,PaymentTypeFragment.class,
        DbCardRepo.class, ConsultFooterView.class, FlipableCard.class, TutorialModule.class, InvoiceNewCardView.class,
        SearchResultFragment.class, SearchResultListitem.class, SettingsFragment.class, SettingsTutorialCardview.class,RegisterUserCard.class, TextSMSReceiver.class,
        RoamingBanner.class,FeedEmptyView.class}, complete=false, library=true)
public class ViewModelProviderModule {

    // Set once in the constructor and used by most providers. The request interceptor also reads
    // it on every call to load header strings from resources.
    private Context mContext;
    private static final String TAG = "base_dagger";

    // The context must be valid before any provider or helper runs, since each of them
    // dereferences mContext.
    public ViewModelProviderModule(Context context){
        LogcatHelper.get().d(TAG, "Making main dagger provider");
        this.mContext = context;
    }
    // Builds the single RestAdapter that all service interfaces are created from. The HTTP client,
    // logging, error handling, endpoint, headers and converter set here therefore apply to every
    // API call.
    private RestAdapter buildRestAdapter(SwitchableEndpoint endpoint) {

        return new RestAdapter.Builder()
                .setClient(getThreadSafeClient())
                .setLog(new RestAdapter.Log() {
                    @Override
                    public void log(String message) {
                        // Retrofit's log lines go to logcat under their own tag, separate from
                        // TAG.
                        LogcatHelper.get().d("retrofit", message);
                    }
                })
                // headers and bodies carry the authentication token, so only the request line is logged
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setErrorHandler(new ErrorHandler() {
                    @Override
                    public Throwable handleError(RetrofitError retrofitError) {
                        // Records the failure and returns the same error object, so callers see
                        // exactly the error Retrofit raised.
                        ErrorLogger.getInstance().logError(retrofitError);
                        return  retrofitError;
                    }
                })
                .setEndpoint(endpoint)
                .setRequestInterceptor(getInterceptor())
                .setConverter(getRestGsonConverter())
                .build();
    }

    private GsonConverter getRestGsonConverter(){
        GsonBuilder builder = new GsonBuilder();


        // The pattern is day, month and four-digit year separated by slashes. Gson applies it both
        // when reading Date fields from responses and when writing them into request bodies.
        builder.setDateFormat("dd/MM/yyyy");

        return new GsonConverter(builder.create());
    }

    private RequestInterceptor getInterceptor(){
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {

                // The headers are rebuilt for every request rather than once, so a token stored
                // after login, or changed later, is sent on the next call without rebuilding the
                // RestAdapter.
                HashMap<String, String> headers = getHeaders(mContext);

                for(String key : headers.keySet()){
                    request.addHeader(key, headers.get(key));
                }
            }
        };
    }

    // Public and static, so code outside Retrofit can get the same header set. Each call returns a
    // new map, so a caller's edits never reach other requests.
    public static HashMap<String, String> getHeaders(Context context){
        HashMap<String, String> headers = new HashMap<String, String>();

        headers.put("X-Brand-Id", context.getString(R.string.api_brand_id));
        headers.put("Accept-Language", context.getString(R.string.language_shortcode));
        headers.put("X-Application-Id", "cpr-android");



        // The token header is added only when a token is present. Before that, requests carry just
        // the brand, language and application headers.
        if(TokenManager.getInstance().hasToken()) {
            headers.put("X-authentication-Token", TokenManager.getInstance().getToken());
        }

        return headers;
    }

    private Client getThreadSafeClient(){

        // The user agent comes from the http.agent system property. Both timeouts are integer
        // resources in milliseconds: the first limits how long opening a connection may take, the
        // second how long to wait for data on an open socket.
        HttpClient httpClient = AndroidHttpClient.newInstance(System.getProperty("http.agent"));

        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), mContext.getResources().getInteger(R.integer.api_timeout));
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), mContext.getResources().getInteger(R.integer.api_so_timeout));

        return new ApacheClient(httpClient);
    }



    @Provides
    @Singleton
    Context provideAppContext(){
        return mContext;
    }

    @Provides
    @Singleton
    FeedViewModel provideFeedViewModel(ModuleManager moduleManager){
        return new FeedViewModel(mContext,moduleManager);
    }

    @Provides
    @Singleton
    ModuleManager provideModuleManager(){
        return new ModuleManager(mContext);
    }

    @Provides
    @Singleton
    RouteManager provideRouteManager(ModuleManager moduleManager){
        return new RouteManager(mContext, moduleManager);
    }

    @Provides
    @Singleton
    CoreUpdater provideCoreUpdater(ModuleManager moduleManager,
                                   UserViewModel userViewModel,
                                   ConsultViewModel consultViewModel,
                                   FeedViewModel feedViewModel){
        return new CoreUpdater(mContext, moduleManager, userViewModel, consultViewModel, feedViewModel);
    }

    @Provides
    @Singleton
    UserViewModel provideUserViewModel(IUserService userService, SwitchableEndpoint switchableEndpoint, CallPreferenceManager callPreferenceManager, PaymentManager paymentManager){
        // The parameters are reordered for the constructor: endpoint before service.
        return new UserViewModel(mContext,switchableEndpoint, userService, callPreferenceManager, paymentManager);
    }

    @Provides
    @Singleton
    ConsultViewModel provideConsultViewmodel(UserViewModel userViewmodel, IConsultService consultService, CallPreferenceManager callPreferenceManager, FeedViewModel feedViewModel, Lazy<DataGuardViewmodel> dataguardViewModel){
        return new ConsultViewModel(mContext, userViewmodel, consultService, callPreferenceManager, feedViewModel,dataguardViewModel);
    }

    @Provides
    @Singleton
    DataGuardViewmodel provideDataGuardViewmodel(IDataguardService dataguardService, ConsultViewModel consultViewmodel, CallPreferenceManager callPreferenceManager){
        return new DataGuardViewmodel(mContext, dataguardService,consultViewmodel, callPreferenceManager);
    }

    @Provides
    @Singleton
    IDataguardService provideDataGuardService(RestAdapter adapter){
        // adapter.create returns a proxy for the interface. Each call on it goes through the
        // shared client, interceptor, error handler and converter.
        return adapter.create(IDataguardService.class);
    }

    @Provides
    @Singleton
    BaseConsultDrawerMenuViewmodel provideMenuViewmodel(ModuleManager moduleManager, RouteManager routeManager){
        return new BaseConsultDrawerMenuViewmodel(mContext, moduleManager,routeManager);
    }

    @Provides @Singleton
    MenuHeaderViewModel provideMenuHeaderViewmodel(UserViewModel userviewModel, RouteManager routeManager){
        return new MenuHeaderViewModel(userviewModel,routeManager);
    }

    @Provides
    @Singleton
    ReloadViewmodel provideReloadViewmodel(IReloadService reloadService){
        return new ReloadViewmodel(reloadService);
    }


    @Provides
    @Singleton
    IUserService provideUserService(RestAdapter adapter){
        return adapter.create(IUserService.class);
    }

    @Provides
    @Singleton
    IConsultService provideConsultService(RestAdapter adapter){
        return adapter.create(IConsultService.class);
    }

    @Provides
    @Singleton
    IReloadService provideReloadService(RestAdapter adapter){
        return adapter.create(IReloadService.class);
    }

    @Provides
    @Singleton
    RestAdapter provideRestAdapter(SwitchableEndpoint switchableEndpoint){
        // Because this is @Singleton, the HTTP client and converter inside are built once and
        // shared by every service.
        return buildRestAdapter(switchableEndpoint);
    }

    @Provides
    @Singleton
    SwitchableEndpoint provideApiEndpoint(){
        // The api_url string resource is the starting endpoint. The RestAdapter keeps this object
        // as its Endpoint, and Retrofit asks an Endpoint for its URL on each request.
        return new SwitchableEndpoint(mContext.getString(R.string.api_url));
    }

    @Provides
    @Singleton
    PaymentManager providePaymentManager(Lazy<UserViewModel> userViewModel){
        // The Lazy defers UserViewModel, which itself takes this PaymentManager directly. This is
        // how the loop between the two is broken.
        return new PaymentManager(mContext, userViewModel);
    }

    @Provides
    @Singleton
    CallPreferenceManager provideCallPrefManager(){
        return new CallPreferenceManager(mContext);
    }

    @Provides
    @Singleton
    SmsViewModel provideSmsViewmodel(){
        return new SmsViewModel(mContext);
    }

    @Provides @Singleton
    IPayService providePayService(RestAdapter adapter){
        return adapter.create(IPayService.class);
    }

    @Provides @Singleton
    PayViewmodel providePayViewmodel(IPayService payservice){
        return new PayViewmodel(payservice);
    }


    @Provides
    @Singleton
    RoamingViewmodel provideRoamingViewmodel(){
        return new RoamingViewmodel(mContext);
    }
}
