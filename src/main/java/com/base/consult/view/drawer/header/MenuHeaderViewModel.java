/*
 * Supplies the header's text and highlight state from the current user and the current route,
 * reading both again on every call.
 */
package com.base.consult.view.drawer.header;

import com.obravia.android.core.data.viewmodel.BaseViewModel;
import com.base.consult.Utils.PhoneUtils;
import com.base.consult.data.user.User;
import com.base.consult.module.AbstractModule;
import com.base.consult.module.FeedModule;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

public class MenuHeaderViewModel extends BaseViewModel
{
    public static final String KEY_HIGHLIGHTED = "highlighted";
    private UserViewModel mUserViewModel;
    private RouteManager mRouteManager;

    public MenuHeaderViewModel(UserViewModel userViewModel, RouteManager routeManager)
    {
        mUserViewModel = userViewModel;
        mRouteManager = routeManager;
        init();
    }

    private void init()
    {

    }

    public Boolean isHighlighted()
    {
        Class<? extends AbstractModule> currentModule = mRouteManager.getCurrentNavigatedModuleType();
        // True only when a module is current and it is exactly FeedModule; a null type gives
        // false.
        return currentModule!=null && currentModule.equals(FeedModule.class) ? true : false;
    }

    public String getName()
    {
        User user = mUserViewModel.getUser();
        // Joins the first and last name with one space, so "A" and "B" give "A B"; a null user
        // gives an empty string.
        return (user != null) ? user.getFirstName() + " " + user.getLastName() : "";
    }

    public String getPhoneNumber()
    {
        User user = mUserViewModel.getUser();
        // Puts a plus sign in front of the stored number before formatting it; with no user the
        // result is empty, which hides the header's number field.
        return (user != null) ? PhoneUtils.formatNumber("+" + user.getPhoneNumber()) : "";

    }
}
