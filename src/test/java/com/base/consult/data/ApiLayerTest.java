package com.base.consult.data;

import com.base.consult.AppTest;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.api.TokenManager;
import com.base.consult.data.api.user.UserCallback;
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
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import dagger.Lazy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The app's UserViewModel against the backend stand-in. */
public class ApiLayerTest extends AppTest {

    private final List<Object> mResults = new ArrayList<Object>();

    @SuppressWarnings("unchecked")
    private static UserViewModel userViewModel() throws Exception {
        Field field = ApplicationController.class.getDeclaredField("mUserViewmodel");
        field.setAccessible(true);
        return ((Lazy<UserViewModel>) field.get(RuntimeEnvironment.getApplication())).get();
    }

    /** A callback that records the names of the outcomes it is told. */
    private UserCallback recorder() {
        return (UserCallback) Proxy.newProxyInstance(UserCallback.class.getClassLoader(), new Class<?>[]{UserCallback.class},
                (proxy, method, args) -> {
                    mResults.add(method.getName());
                    return null;
                });
    }

    @Test
    public void loginRefusesAWrongPasswordThenStoresTokenAndUser() throws Exception {
        UserViewModel users = userViewModel();
        users.loginUserAsync("32486000001", "wrong", recorder());
        waitFor("the refusal", () -> mResults.size() == 1);
        assertEquals("onLoginPasswordIncorrect", mResults.get(0));
        assertFalse(TokenManager.getInstance().hasToken());

        users.loginUserAsync("32486000001", "prepaid1", recorder());
        waitFor("the login", () -> mResults.size() == 2);
        assertEquals("onLoginSuccess", mResults.get(1));
        User stored = ((UserRepo) DatabaseManager.getInstance().getRepository(User.class)).getMe();
        assertFalse(stored.getToken().isEmpty());
        assertEquals(TokenManager.getInstance().getToken(), stored.getToken());
        assertEquals("Ann", stored.getFirstName());
    }

    @Test
    public void unknownTokenPostsUnAuthorizedEvent() throws Exception {
        GlobalBus.getInstance().register(new Object() {
            @Subscribe
            public void onUnauthorized(UnAuthorizedEvent event) {
                mResults.add(event);
            }
        });
        UserViewModel users = userViewModel();
        users.setToken("expired");
        users.updateUserInfo(recorder(), null);
        waitFor("the refusal", () -> mResults.size() == 2);
        assertEquals("onLoginPasswordIncorrect", mResults.get(0));
        assertEquals(UnAuthorizedEvent.class, mResults.get(1).getClass());
    }
}
