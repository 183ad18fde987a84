package com.obravia.android.core;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.consult.AppTest;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.obravia.android.core.helper2.analytics.Analytics2Helper;
import com.obravia.android.core.view.ObraviaListView;
import com.obravia.android.core.view.ShareMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The core library's pieces that the app's screens build on: list views, the share menu and the
 * analytics helper.
 */
public class CoreLibraryTest extends AppTest {

    private final Activity mActivity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void listViewMadeInCodeTakesAnEdgeColor() {
        ObraviaListView list = new ObraviaListView(mActivity);
        list.setEdgeEffectColor(Color.RED);
        assertEquals(mActivity, list.getOriginalContext());
    }

    @Test
    public void shareMenuListsAnAppWithAStyledLabel() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.mail";
        app.activityInfo.name = "com.example.mail.Compose";
        SpannableString label = new SpannableString("Mail");
        label.setSpan(new StyleSpan(1), 0, 4, 0);
        app.nonLocalizedLabel = label;
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(send, app);

        ShareMenu menu = new ShareMenu(mActivity) {
            @Override
            public ViewGroup onCreateShareView(LayoutInflater inflater, RelativeLayout contentView) {
                return new ListView(getContext());
            }

            @Override
            public ListView getListView(ViewGroup shareView) {
                return (ListView) shareView;
            }

            @Override
            public View getMenuItemView(ShareOption so, View convertView, ViewGroup parent) {
                TextView view = new TextView(getContext());
                view.setText(so.title);
                return view;
            }
        };
        menu.setIntent(send);
        menu.attachTo(mActivity);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Mail", texts(mActivity).get(0));
    }

    @Test
    public void eachCustomVarOfAnArrayGoesToItsOwnDimension() {
        Analytics2Helper.setParam(Analytics2Helper.PARAM_GA_CUSTOM_VAR, new String[]{"prepaid", "", "nl"});
        Analytics2Helper.get();

        String code = (String) Analytics2Helper.getParam(Analytics2Helper.PARAM_GACODE);
        assertEquals(Arrays.asList("dimension 1=prepaid", "dimension 3=nl"),
                GoogleAnalytics.getInstance(mActivity).getTracker(code).getHits());
    }
}
