/*
 * Tests call UserViewModel directly. They use either the app's own instance, taken by reflection
 * from ApplicationController's Lazy field, or one built on a chosen SwitchableEndpoint with a
 * dynamic proxy acting as IUserService. Proxy callbacks append the name of each method called on
 * them to mResults, so each test asserts which outcomes occurred and in what order. Real calls
 * finish asynchronously, so those tests poll with waitFor until the expected count is reached,
 * while proxied services answer on the calling thread.
 */
package com.base.consult.data;

import android.content.Context;

import com.base.consult.AppTest;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.Utils.retrofit.IRetroFitObservable;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.TokenManager;
import com.base.consult.data.api.user.IUserService;
import com.base.consult.data.api.user.UserCallback;
import com.base.consult.data.api.util.SwitchableEndpoint;
import com.base.consult.data.database.DatabaseManager;
import com.base.consult.data.user.User;
import com.base.consult.data.user.UserRepo;
import com.base.consult.event.GlobalBus;
import com.base.consult.event.UnAuthorizedEvent;
import com.base.consult.user.UserViewModel;
import com.squareup.otto.Subscribe;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dagger.Lazy;
import retrofit.Callback;
import retrofit.RetrofitError;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The app's UserViewModel against the backend stand-in. */
public class ApiLayerTest extends AppTest {

    /**
     * JUnit creates a new test instance for each test, so this list starts empty every time. It is
     * shared by all recorders and by the bus subscriber.
     */
    private final List<Object> mResults = new ArrayList<Object>();

    @SuppressWarnings("unchecked")
    private static UserViewModel userViewModel() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed. setAccessible is
        // needed because the field is private.
        Field field = ApplicationController.class.getDeclaredField("mUserViewmodel");
        field.setAccessible(true);
        // Dagger's Lazy creates its value on first get and returns the same one afterwards, so the
        // tests use the very instance the app uses.
        return ((Lazy<UserViewModel>) field.get(RuntimeEnvironment.getApplication())).get();
    }

    /** A UserViewModel on the given endpoint whose user service answers each call with the handler. */
    private static UserViewModel userViewModel(SwitchableEndpoint endpoint, InvocationHandler service) {
        Context app = RuntimeEnvironment.getApplication();
        // Every IUserService method goes to the handler, which decides how each call is answered.
        return new UserViewModel(app, endpoint, (IUserService) Proxy.newProxyInstance(IUserService.class.getClassLoader(),
                new Class<?>[]{IUserService.class}, service), new CallPreferenceManager(app), null);
    }

    /** A callback that records the names of the outcomes it is told. */
    private UserCallback recorder() {
        return recorder(UserCallback.class);
    }

    private <T> T recorder(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> {
                    mResults.add(method.getName());
                    return null;
                }));
    }

    @Test
    public void loginRefusesAWrongPasswordThenStoresTokenAndUser() throws Exception {
        UserViewModel users = userViewModel();
        users.loginUserAsync("32486000001", "wrong", recorder());
        waitFor("the refusal", () -> mResults.size() == 1);
        assertEquals("onLoginPasswordIncorrect", mResults.get(0));
        // A refused login must not leave a token behind.
        assertFalse(TokenManager.getInstance().hasToken());

        users.loginUserAsync("32486000001", "prepaid1", recorder());
        waitFor("the login", () -> mResults.size() == 2);
        assertEquals("onLoginSuccess", mResults.get(1));
        User stored = ((UserRepo) DatabaseManager.getInstance().getRepository(User.class)).getMe();
        assertFalse(stored.getToken().isEmpty());
        // After a successful login, the stored user and TokenManager hold the same non-empty
        // token.
        assertEquals(TokenManager.getInstance().getToken(), stored.getToken());
        assertEquals("Ann", stored.getFirstName());
    }

    @Test
    public void unknownTokenPostsUnAuthorizedEvent() throws Exception {
        GlobalBus.getInstance().register(new Object() {
            @Subscribe
            public void onUnauthorized(UnAuthorizedEvent event) {
                // The event object itself is recorded, after the name of the callback method.
                mResults.add(event);
            }
        });
        UserViewModel users = userViewModel();
        // The server does not know this token.
        users.setToken("expired");
        users.updateUserInfo(recorder(), null);
        // Two entries are expected: the callback first, then the posted UnAuthorizedEvent.
        waitFor("the refusal", () -> mResults.size() == 2);
        assertEquals("onLoginPasswordIncorrect", mResults.get(0));
        assertEquals(UnAuthorizedEvent.class, mResults.get(1).getClass());
    }

    @Test
    public void userInfoThatItsModelRefusesIsInvalidAndAMissingMasterFlagIsAccepted() throws Exception {
        UserViewModel users = userViewModel();
        // Without that field, the login reply fails the user model's check and is reported as
        // onInvalid, not as a success.
        sServer.setUserValue("32486000001", "creditExpirationDate", null); // a prepaid master account needs it
        users.loginUserAsync("32486000001", "prepaid1", recorder());
        waitFor("the refusal", () -> mResults.size() == 1);
        assertEquals("onInvalid", mResults.get(0));

        // The postpaid user still logs in when this flag is missing.
        sServer.setUserValue("32486000002", "masterAccountHolder", null);
        users.loginUserAsync("32486000002", "postpaid2", recorder());
        waitFor("the login", () -> mResults.size() == 2);
        assertEquals("onLoginSuccess", mResults.get(1));
    }

    @Test
    public void implicitLoginAsksItsTokenOverTheSchemeOfTheApiUrl() throws Exception {
        SwitchableEndpoint endpoint = new SwitchableEndpoint("https://localhost/api");
        // The handler records the endpoint's URL at the moment login3gAsync reaches the service.
        // One entry with the https URL unchanged means exactly one call, made over the API URL's
        // own scheme.
        userViewModel(endpoint, (proxy, method, args) -> mResults.add(endpoint.getUrl())).login3gAsync(recorder());
        // This is asserted without waitFor, so the service must be called on this very thread.
        assertEquals(Arrays.asList("https://localhost/api"), mResults);
    }

    @Test
    public void socketTimeoutsAreToldAsTimeouts() {
        UserViewModel users = userViewModel(new SwitchableEndpoint("http://localhost/api"), (proxy, method, args) -> {
            ((Callback<?>) args[args.length - 1]).failure(RetrofitError.networkError("http://localhost/api", new SocketTimeoutException()));
            return null;
        });
        users.loginUserAsync("32486000001", "prepaid1", recorder());
        // Both recorders append to the same mResults, so their entries interleave in the order
        // they are called.
        users.updateUserInfo(recorder(), recorder(IRetroFitObservable.class));
        // The login reports onTimeOut. updateUserInfo then adds onLoginFailedUnknown and onTimeOut
        // across its two recorders, in that order.
        assertEquals(Arrays.asList("onTimeOut", "onLoginFailedUnknown", "onTimeOut"), mResults);
    }
}
