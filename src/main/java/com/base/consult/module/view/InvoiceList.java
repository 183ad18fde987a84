package com.base.consult.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.core.helper2.LogcatHelper;
import com.obravia.android.core.view.ObraviaListView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.user.User;
import com.base.consult.module.models.Invoice;
import com.base.consult.module.viewmodel.InvoiceViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.inject.Inject;

/**
 * Text list for invoices.
 */
public class InvoiceList extends ObraviaListView {

	private static final String TAG = "base_invoice_list";

	/* Member declaration. */
	private BindableViewAdapter<Invoice> mInvoiceAdapter;
	private LayoutInflater mInflater;
	private PropertyChangeListener mInvoicesUpdatedListener;
	private PropertyChangeListener mUserUpdatedListener;
	private PropertyChangeListener mInvoicePdfDownloadedListener;
	private InvoiceHeader mPaymentHeader;
	private View mListFooter;
	private View mInvoiceSelectOtherHeaderView;
	private View mInvoiceHeaderDirectDebit;
	private View mNoOutStandingAmountHeader;
	private View mListHeader;

	/* Dependencies declaration. */
	@Inject
	protected UserViewModel mUserViewmodel;
	@Inject
	protected InvoiceViewmodel mInvoiceViewmodel;
	@Inject
	protected RouteManager mRouteManager;

	public InvoiceList(Context context) {
		super(context);
		init();
	}

	public InvoiceList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public InvoiceList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/* (non-Javadoc)
	 * @see android.view.ViewGroup#onFinishInflate()
	 */
	@Override
	protected void onFinishInflate() {
		// The inflater is set before loadData, because updateHeader and addFooter inflate with it.
		super.onFinishInflate();

		/* Get layout inflator. */
		mInflater = LayoutInflater.from(getContext());
		loadData();
		loadListener();
	}

	/* (non-Javadoc)
	 * Initialize member here.
	 */
	private void init() {
		/* Set dependencies. */
		((ApplicationController) getContext().getApplicationContext()).inject(this);

		/* Init listener. */
		mInvoicesUpdatedListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// The invoice collection changed: rebind the adapter and recheck the empty state.
				refreshData();
			}
		};

		mUserUpdatedListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				// User data changed: headers are added or removed to match contract and balance.
				updateHeader();

			}
		};

		/* Listener notifying that an invoice has been downloaded. */
		mInvoicePdfDownloadedListener = new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				/* Refresh data so the items show their new state. */
				refreshData();
			}
		};
	}

	/* (non-Javadoc)
	 * @see android.view.View#onAttachedToWindow()
	 */
	@Override
	protected void onAttachedToWindow() {
		// Listeners are registered by property name only while attached. onDetachedFromWindow must
		// remove the same names and instances.
		super.onAttachedToWindow();

		/* Add listeners. */
		mInvoiceViewmodel.addPropertyChangeListener(InvoiceViewmodel.KEY_INVOICES_UPDATED, mInvoicesUpdatedListener);
		mUserViewmodel.addPropertyChangeListener(UserViewModel.KEY_USER_UPDATED, mUserUpdatedListener);
		mInvoiceViewmodel.addPropertyChangeListener(InvoiceViewmodel.KEY_INVOICE_PDF_DOWNLOADED, mInvoicePdfDownloadedListener);
	}

	/* (non-Javadoc)
	 * @see android.view.View#onDetachedFromWindow()
	 */
	@Override
	protected void onDetachedFromWindow() {
		// Removes exactly the pairs added in onAttachedToWindow, so a detached list stops reacting
		// to view model changes.
		super.onDetachedFromWindow();

		/* Remove listener. */
		mInvoiceViewmodel.removePropertyChangeListener(InvoiceViewmodel.KEY_INVOICES_UPDATED, mInvoicesUpdatedListener);
		mUserViewmodel.removePropertyChangeListener(UserViewModel.KEY_USER_UPDATED, mUserUpdatedListener);
		mInvoiceViewmodel.removePropertyChangeListener(InvoiceViewmodel.KEY_INVOICE_PDF_DOWNLOADED, mInvoicePdfDownloadedListener);
	}

	/**
	 * Order matters: headers and footer exist before the adapter is set, and refreshData runs last
	 * because checkEmpty uses mListHeader and mListFooter.
	 */
	private void loadData() {

		/* Create header. */
		updateHeader();

		/* Create footer. */
		addFooter();

		/* Create adapter. */
		mInvoiceAdapter = new BindableViewAdapter<>(getOriginalContext(), R.layout.invoice_listitem);

		/* Bind the adapter. */
		setAdapter(mInvoiceAdapter);

		/* Refresh the data according to the current data in the view model. */
		refreshData();
	}

	private void loadListener() {
		/* Add invoice list item click listener. */
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position counts header views, so they are subtracted to get the adapter index.
				// With three headers, position 3 is the first invoice.
				Invoice model = mInvoiceAdapter.getItem(position - getHeaderViewsCount());

				if (model != null) {
					// A downloaded invoice opens its detail. Any other state starts a download
					// instead.
					if (model.getState(getOriginalContext()) == Invoice.InvoiceState.DOWNLOADED) {
						mRouteManager.navigate(((ConsultActivity) getOriginalContext()), mInvoiceViewmodel.getOpenDetailUri(model.getDocumentId(), model.getInvoiceNumber()));
					}
					else {
						mInvoiceViewmodel.startAsyncDownloadFor(((ConsultActivity) getOriginalContext()), model);
						// Redraws the rows so the clicked item shows its new download state.
						mInvoiceAdapter.notifyDataSetChanged();
					}
				}
			}
		});
	}

	/**
	 * Adds or removes the list headers according to the user's contract and balance.
	 */
	private void updateHeader() {

		/* Get user data. */
		User user = mUserViewmodel.getUser();

		// A ParseException from the user data leaves the balance headers as they were, and the two
		// headers below are still added.
		try {
			// Postpaid users only. Direct debit gets its own header, which removes the other two.
			// Otherwise a positive balance shows the payment header and a zero or negative balance
			// shows the no-outstanding header, each removing the other.
			if (user.getContractType() == User.ContractType.POSTPAID) {
				if (user.isAutomaticPaymentEnabled()) {
					if (mInvoiceHeaderDirectDebit == null) {
						mInvoiceHeaderDirectDebit = mInflater.inflate(R.layout.invoice_header_direct_debit, this, false);
						addBalanceHeader(mInvoiceHeaderDirectDebit);
					}

					/* Remove the payment and no outstanding amount headers. */
					if (mPaymentHeader != null) {
						removeHeaderView(mPaymentHeader);
						mPaymentHeader = null;
					}
					if (mNoOutStandingAmountHeader != null) {
						removeHeaderView(mNoOutStandingAmountHeader);
						mNoOutStandingAmountHeader = null;
					}
				}
				else if (user.getOutstandingBalance() > 0) {

					/* Create payment header. */
					if (mPaymentHeader == null) {
						// Inflated with this list as parent but not attached, so the layout params
						// fit the list. addHeaderView does the attaching.
						mPaymentHeader = (InvoiceHeader) mInflater.inflate(R.layout.invoice_header, this, false);
						addBalanceHeader(mPaymentHeader);
					}
					else {
						// An existing payment header is updated in place rather than added again.
						mPaymentHeader.refreshData();
					}

					/* Remove header for no outstanding amount. */
					if (mNoOutStandingAmountHeader != null) {
						removeHeaderView(mNoOutStandingAmountHeader);
						// Cleared so that a later zero balance inflates and adds a fresh header.
						mNoOutStandingAmountHeader = null;
					}
				}
				else {

					/* Remove payment header. */
					if (mPaymentHeader != null) {
						// Cleared so that a later positive balance inflates and adds a fresh
						// header.
						removeHeaderView(mPaymentHeader);
						mPaymentHeader = null;
					}

					/* Create header for no outstanding amount. */
					if (mNoOutStandingAmountHeader == null) {
						mNoOutStandingAmountHeader = mInflater.inflate(R.layout.invoice_header_no_outstanding, this, false);
						addBalanceHeader(mNoOutStandingAmountHeader);
					}
				}
			}
		} catch (ParseException e) {
			LogcatHelper.get().d(TAG, "Can't read the user's contract type or balance: " + e.getMessage());
		}

		/* Create "select others". */
		if (mInvoiceSelectOtherHeaderView == null) {
			// Added once. A balance header added on a later call is put back above these two by
			// addBalanceHeader.
			mInvoiceSelectOtherHeaderView = mInflater.inflate(R.layout.invoice_other_header, this, false);
			addHeaderView(mInvoiceSelectOtherHeaderView);
		}

		/* Create list header. */
		if (mListHeader == null) {
			mListHeader = mInflater.inflate(R.layout.invoice_list_header, this, false);
			addHeaderView(mListHeader);
		}
	}

	/**
	 * addHeaderView appends, so a balance header added after the first pass moves the "select
	 * others" and list headers below it again.
	 */
	private void addBalanceHeader(View header) {
		addHeaderView(header);
		if (mInvoiceSelectOtherHeaderView != null) {
			removeHeaderView(mInvoiceSelectOtherHeaderView);
			removeHeaderView(mListHeader);
			addHeaderView(mInvoiceSelectOtherHeaderView);
			addHeaderView(mListHeader);
		}
	}

	/**
	 * Inflated without a parent. checkEmpty hides it while there are no invoices.
	 */
	private void addFooter() {
		/* Inflate footer. */
		mListFooter = mInflater.inflate(R.layout.invoice_footer, null);

		/* Add footer to view. */
		addFooterView(mListFooter);
	}

	/**
	 * Needs loadData to have run, since it uses the adapter, mListHeader and mListFooter.
	 */
	private void refreshData() {
		mInvoiceAdapter.setCollection(mInvoiceViewmodel.getInvoices());
		mInvoiceAdapter.notifyDataSetChanged();
		checkEmpty();
	}

	private void checkEmpty() {
		// The list header and footer show only with at least one invoice. A null adapter counts as
		// empty.
		if (mInvoiceAdapter != null && mInvoiceAdapter.getCount() > 0) {
			mListHeader.setVisibility(View.VISIBLE);
			mListFooter.setVisibility(View.VISIBLE);
		}
		else {
			mListHeader.setVisibility(View.GONE);
			mListFooter.setVisibility(View.GONE);
		}
	}
}
