/*
 * Lists device contacts that have a phone number, filtered by a search box in the options menu,
 * and reports one chosen number through the abstract onNumberSelected. The adapter is built once
 * in onCreate and reattached to each new list view. Typing in the search view trims the text into
 * mNameFilter and swaps in a fresh cursor. Tapping a contact either forwards its only number in
 * E.164 form or opens a dialog to pick among several.
 */
package com.base.consult.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.core.data.observable.ObservableCollection;
import com.obravia.android.core.data.observable.ObservableContentResolverCollection;
import com.obravia.android.core.data.orm.util.Order;
import com.obravia.android.core.data.orm.util.OrderBy;
import com.obravia.android.core.data.orm.util.filter.EqualsFilter;
import com.obravia.android.core.view.ObraviaListView;
import com.obravia.android.data.contact.ContactManager;
import com.obravia.android.data.contact.LookupResult;
import com.obravia.android.data.contact.PhoneNumber;
import com.base.consult.R;
import com.base.consult.Utils.PhoneNumberFormatter;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.fragment.SelectPhoneNumberDialogFragment;
import com.base.consult.module.search.view.StyledSearchView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class SelectContactFragment extends ConsultFragment {

	@InjectView(R.id.lst_contacts) ObraviaListView mLstContacts;
	private BindableViewAdapter<LookupResult> mContactAdapter;
	private String mNameFilter = "";
	private StyledSearchView mSearchView;
	private MenuItem mMenuSearch;
	
	/**
	 * Receives the chosen number. On the single-number path it arrives formatted to E.164; when
	 * the contact has several numbers, it arrives as returned by the dialog.
	 */
	public abstract void onNumberSelected(@NotNull String number);

	public SelectContactFragment() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		init();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_select_contact, null);
		ButterKnife.inject(this, v);
		
		mLstContacts.setAdapter(mContactAdapter);
		
		loadListeners();
		return v;
	}
	
	private void loadListeners(){
		mLstContacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				LookupResult result = mContactAdapter.getItem(position);
				Activity act = getActivity();
				if(act != null){
					ObservableCollection<PhoneNumber> numbers = ContactManager.getInstance(act).getPhoneNumbersForContact(result.getContactId());
					if(numbers != null){
						// Example: a contact with two numbers opens the picker dialog, while a
						// contact with exactly one skips it and formats that number directly. A
						// null collection ends the click without any call.
						if(numbers.size() > 1){
							showSelectNumberDialog(result);
						}
						else{
							onNumberSelected(PhoneNumberFormatter.getInstance().formatE164(numbers.getItem(0).getNormalizedNumber()));
						}
					}
				}
			}
		});
	}
	
	private void showSelectNumberDialog(@NotNull LookupResult result){
		final SelectPhoneNumberDialogFragment dialog = SelectPhoneNumberDialogFragment.getInstance(result.getContactId());
		dialog.setPhoneSelectedListener(new SelectPhoneNumberDialogFragment.onPhoneSelectedListener() {
			@Override
			public void onPhoneNumberSelected(String number) {
				dialog.dismiss();
				onNumberSelected(number);
			}
		});
		ConsultActivity act = getConsultActivity();
		if(act != null){
			// The dialog is shown only while a ConsultActivity is attached, and it is tagged by
			// its class's simple name.
			dialog.show(act.getSupportFragmentManager(),dialog.getClass().getSimpleName());
		}
	}
	
	private void init(){
		// The adapter is built from getCursor while mNameFilter still holds its initial empty
		// value, before the application injection below.
		mContactAdapter = ContactManager.getInstance(getActivity()).getContactList(getCursor(), R.layout.topup_select_other_listitem);
		Activity act = getActivity();
		if(act != null){
			((ApplicationController) act.getApplicationContext()).inject(this);
		}
	}

	@Nullable
	private Cursor getCursor() {
		// Keeps only rows whose has_phone_number column equals "1" and sorts them by display_name
		// ascending.
		EqualsFilter filter = new EqualsFilter("has_phone_number", new String[]{"1"});
		OrderBy orderBy = OrderBy.create("display_name", Order.ASC);
		return ContactManager.getInstance(getActivity()).getContactCursor(mNameFilter, filter, orderBy);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_select_other, menu);
		mMenuSearch = menu.findItem(R.id.action_search);
		mSearchView = (StyledSearchView) MenuItemCompat.getActionView(mMenuSearch);
		mSearchView.setQueryHint(getString(R.string.search_field_placeholder));
		// The saved filter is restored into the search view before the listener is attached, so
		// this setQuery does not reach onQueryTextChange or trigger a refresh.
		mSearchView.setQuery(mNameFilter, true);
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				// Returning false leaves submit handling to the search view; filtering already
				// happens on every text change.
				return false;
			}

			@Override
			public boolean onQueryTextChange(String query) {
				if (query != null) {
					// Example: typing "  ann " sets mNameFilter to "ann" and requeries right away.
					mNameFilter = query.trim();
					refreshResults();
				}
				return true;
			}
		});
	}
	
	private void refreshResults(){
		if(mContactAdapter != null){
			((ObservableContentResolverCollection)mContactAdapter.getCollection()).setCursor(getCursor());
			mContactAdapter.notifyDataSetChanged();
		}
	}

}
