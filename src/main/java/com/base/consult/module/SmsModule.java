/*
 * Turns an internal navigation URI that carries both a "message" and a "to" argument into the
 * platform's SMS composer with that text and recipient filled in. onUriHit is the entry point: it
 * checks the four conditions and hands off to openComposerForMessage, whose boolean becomes the
 * routing answer. The rest of the module adds no menu entry, card types, settings views or search
 * results.
 */
package com.base.consult.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obravia.android.core.helper2.sms.SmsHelper;
import com.obravia.android.core.helper2.sms.SmsStatus;
import com.obravia.android.core.helper2.sms.interfaces.OnSmsSendCompleteListener;
import com.base.consult.Utils.retrofit.RetroFitQueue;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.data.card.DbCard;
import com.base.consult.module.search.ISearchResult;
import com.base.consult.navigation.INavigationObservable;
import com.base.consult.navigation.UriConstants;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SmsModule extends AbstractModule {

    public SmsModule(Context context) {
        super(context);
    }

    @Override
    public String getModuleName() {
        return UriConstants.SMS_INDEX;
    }

    @Override
    public void updateSync(RetroFitQueue retroFitQueue) {

    }

    @Override
    public void init() {

    }

    @Nullable
    @Override
    public HashMap<Integer, Class<? extends DbCard>> getSupportedCardTypes() {
        // null means this module registers no feed card types.
        return null;
    }

    @Override
    public boolean onUriHit(@Nullable ConsultActivity act, String moduleName, boolean newClearStack, boolean showUpButton, List<String> paths, Map<String, String> arguments, Uri uri, @Nullable INavigationObservable observable, boolean isExternalUri) {

        // All four conditions must hold, otherwise false reports the URI as unhandled; for example
        // a URI with "to" but no "message" gives false, and so does any external URI even when
        // both arguments are present.
        if (!isExternalUri && arguments.containsKey("message") && arguments.containsKey("to") && act != null) {

            // containsKey only proves the key exists, so get can still return null if the map
            // stores a null value for it.
            String message = arguments.get("message");
            String number = arguments.get("to");

            return openComposerForMessage(act, message, number, observable);
        }

        return false;
    }

    private boolean openComposerForMessage(@NotNull Activity act, @NotNull String message, @NotNull String number, @Nullable INavigationObservable obs) {

        // ACTION_SENDTO with the smsto: scheme asks for an app that sends messages; for a "to"
        // value N the data URI becomes smsto:N.
        String smsTo = "smsto:" + number;
        Intent smsIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(smsTo));
        // sms_body is the extra messaging apps commonly read as the prefilled text; compose_mode
        // is passed as true alongside it.
        smsIntent.putExtra("sms_body", message);
        smsIntent.putExtra("compose_mode", true);

        // startActivity throws ActivityNotFoundException when no installed app handles the intent,
        // and the catch turns that into false instead of a crash.
        try {
            act.startActivity(smsIntent);
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    private boolean sendMessageToNumber(@NotNull String message, @NotNull String number, @Nullable INavigationObservable obs) {
        // If the device is able to send SMS
        if (SmsHelper.get().isAbleToSendSMS()) {

            SmsHelper.get().sendSms(message, number, new OnSmsSendCompleteListener() {
                @Override
                public void OnSmsSendComplete(SmsStatus status, int smsId) {

                    if (obs != null) {

                        switch (status) {
                            case SMS_SENT:
                                obs.onSuccess(true);
                                break;
                            case SMS_FAILED:
                                obs.onError(false);
                                break;
                        }

                    }

                }
            });

            return true;

        } else {

            return false;
        }
    }

    @Override
    public boolean hasMenuView() {
        // No menu entry, so the menu getters below return only 0 or null.
        return false;
    }

    @Override
    public int getMenuImageResourceId() {

        return 0;
    }

    @Override
    public String getMenuName() {

        return null;
    }

    @Override
    public Uri getMenuUri() {

        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Object[] getDaggerProviders(Context appContext) {
        // No extra Dagger providers come from this module.
        return new Object[0];
    }

    @Nullable
    @Override
    public View[] getSettingViews(@NotNull LayoutInflater inflater, @Nullable ViewGroup root) {
        // An empty array here, while getSearchResults below returns null for the same "nothing"
        // case.
        return new View[0];
    }

    @Nullable
    @Override
    public List<ISearchResult> getSearchResults(@NotNull String input) {
        return null;
    }
}
