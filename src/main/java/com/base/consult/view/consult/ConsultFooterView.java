/*
 * Lists footer text lines for a consult screen. When built from attributes, it keeps a layout
 * inflater and asks the application object to inject a CallPreferenceManager. setFooterNotes then
 * rebuilds the children, putting a last-activity line first when a timestamp is known, followed by
 * one text view per message.
 */
package com.base.consult.view.consult;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obravia.android.core.helper2.FontsHelper;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.Utils.CallPreferenceManager;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.Consult.ConsultFooter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class ConsultFooterView extends LinearLayout {

    ////////////////////
    //// Properties ////
    ////////////////////

    private LayoutInflater mInflater;

    @Inject
    protected CallPreferenceManager mCallPreferenceManager;

    //////////////////
    //// Building ////
    //////////////////

    public ConsultFooterView(Context context) {
        super(context);
    }

    public ConsultFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ConsultFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Both values set here are used by setFooterNotes, so that method needs a view built through
     * one of the attribute-taking constructors.
     */
    private void init() {
        mInflater = LayoutInflater.from(getContext());

        ((ApplicationController)getContext().getApplicationContext()).inject(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    ///////////////////
    //// Functions ////
    ///////////////////

    /**
     * Used to actually add the notes to the view.
     * This will remove all existing views first.
     * @param messages the footer messages to show
     */
    public void setFooterNotes(List<ConsultFooter> messages) {
        // Clearing first makes each call replace the previous notes instead of appending to them.
        removeAllViews();

        String lastActivity = getLastActivityTimeStamp();
        // A null result means no positive timestamp was found, so the line is left out.
        if (lastActivity != null) {
            // Passing a null root gives the inflated text no layout params; addView then supplies
            // default ones for this LinearLayout.
            ObraviaTextView txtLastActivity = (ObraviaTextView) mInflater.inflate(R.layout.consult_footer_text, null);
            txtLastActivity.setTextCompat(getResources().getString(R.string.consult_last_activity) + " " + lastActivity);
            txtLastActivity.setTypeface(FontsHelper.get().getTypeface(getContext().getResources().getInteger(R.integer.font_opensans_bold)));

            addView(txtLastActivity);
        }

        // Messages appear in list order after the optional timestamp line; an empty list leaves
        // only that line, or nothing at all.
        for (ConsultFooter footer : messages) {
            ObraviaTextView txtMessage = (ObraviaTextView) mInflater.inflate(R.layout.consult_footer_text, null);
            txtMessage.setText(footer.getMessage());

            addView(txtMessage);
        }
    }

    private String getLastActivityTimeStamp() {
        Long consultTimeStamp = mCallPreferenceManager.getCallTimeStamp(CallPreferenceManager.KEY_CALL_CONSULT);
        Long userinfoTimeStamp = mCallPreferenceManager.getCallTimeStamp(CallPreferenceManager.KEY_CALL_USER_INFO);

        Long oldestTimeStamp = CallPreferenceManager.getOldest(consultTimeStamp, userinfoTimeStamp);

        String formattedDateString = null;
        // A zero or negative value counts as never recorded, so the method returns null.
        if (oldestTimeStamp > 0) {
            Date date = new Date(oldestTimeStamp);
            // The pattern gives day/month/year and 24-hour time in the device's default locale,
            // and the format is built anew on each call.
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
            formattedDateString = dateFormat.format(date);
        }

        return formattedDateString;
    }
}
