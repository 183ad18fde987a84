/*
 * Shows a title-less dialog listing one contact's phone numbers and reports the tapped number,
 * formatted as E.164, to a registered listener. getInstance stores the contact id in the
 * arguments, and onCreate reads it back and builds the adapter from ContactManager. onCreateView
 * binds the list and attaches the click handler only when both the list and the adapter exist. The
 * listener is set separately through setPhoneSelectedListener and may be absent, in which case
 * taps do nothing.
 */
package com.base.consult.module.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.data.contact.ContactManager;
import com.obravia.android.data.contact.PhoneNumber;
import com.base.consult.R;
import com.base.consult.Utils.PhoneNumberFormatter;

import org.jetbrains.annotations.Nullable;

public class SelectPhoneNumberDialogFragment extends DialogFragment {

    /**
     * Argument key under which getInstance stores the contact id and from which onCreate reads it.
     */
    public static final String KEY_CONTACT_ID = "contactId";

    //<editor-fold desc="Members">

    private long mContactId;

    @InjectView(R.id.lst_numbers)
    ListView mLstNumbers;

    /**
     * Created in onCreate only when an activity is attached; when it stays null, the list gets
     * neither an adapter nor a click handler.
     */
    private BindableViewAdapter<PhoneNumber> mAdapter;

    /**
     * Kept outside the arguments, so after the system recreates the fragment it stays null until
     * setPhoneSelectedListener is called again.
     */
    private onPhoneSelectedListener mPhoneSelectedListener;

    //</editor-fold>

    public interface onPhoneSelectedListener {
        public void onPhoneNumberSelected(String phoneNumber);
    }

    //<editor-fold desc="Constructor">

    public SelectPhoneNumberDialogFragment() {
    }

    /**
     * Sets the id directly, but onCreate overwrites it from the arguments that getInstance writes,
     * and only those survive recreation.
     */
    private SelectPhoneNumberDialogFragment(long contactId) {
        this.mContactId = contactId;
    }

    public static SelectPhoneNumberDialogFragment getInstance(long contactId) {
        SelectPhoneNumberDialogFragment fragment = new SelectPhoneNumberDialogFragment(contactId);
        Bundle args = new Bundle();
        args.putLong(KEY_CONTACT_ID, contactId);
        fragment.setArguments(args);
        return fragment;
    }

    //</editor-fold>

    //<editor-fold desc="Lifecycle">

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The contact id is read from the arguments under KEY_CONTACT_ID, so it survives the
        // fragment being recreated.
        if (getArguments() != null) {
            mContactId = getArguments().getLong(KEY_CONTACT_ID);
        }
        Activity act = getActivity();
        if (act != null) {
            mAdapter = new BindableViewAdapter<PhoneNumber>(act, R.layout.topup_select_number_listitem, ContactManager.getInstance(getActivity()).getPhoneNumbersForContact(mContactId));
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Removes the title bar; requestFeature has to come before the dialog's content is set,
        // and onCreateDialog runs before that happens.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout parameters from the container are applied to
        // the root view.
        View v = inflater.inflate(R.layout.fragment_select_phone_number, null);
        ButterKnife.inject(this, v);

        if (mLstNumbers != null && mAdapter != null) {
            mLstNumbers.setAdapter(mAdapter);
            loadListeners();
        }

        return v;
    }

    //</editor-fold>

    //<editor-fold desc="UI">

    private void loadListeners() {

        mLstNumbers.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mPhoneSelectedListener != null) {

                    // The clicked position indexes straight into the adapter, and that row's
                    // normalized number is run through the E.164 formatter before it reaches the
                    // listener.
                    mPhoneSelectedListener.onPhoneNumberSelected(PhoneNumberFormatter.getInstance().formatE164(mAdapter.getItem(position).getNormalizedNumber()));
                }
            }
        });
    }

    //</editor-fold>

    //<editor-fold desc="Interface Handler">

    public void setPhoneSelectedListener(onPhoneSelectedListener listener) {

        this.mPhoneSelectedListener = listener;
    }

    //</editor-fold>
}
