/*
 * Shows the available top-ups as a list with headers above and a footer below, kept in step with
 * TopUpViewmodel. The attribute constructors inject the route manager and view models and
 * subscribe to the view model's top-ups-updated property; each such event copies the current
 * top-ups into the adapter. onFinishInflate builds the headers, footer and adapter, then installs
 * the item click handler, which opens the tapped top-up's URI through RouteManager when the list
 * belongs to a ConsultActivity. The list header and footer are hidden whenever the adapter holds
 * no items.
 */
package com.base.consult.module.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.obravia.android.core.data.adapters.BindableViewAdapter;
import com.obravia.android.core.view.ObraviaListView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.data.user.User;
import com.base.consult.module.model.TopUp;
import com.base.consult.module.viewmodel.TopUpViewmodel;
import com.base.consult.navigation.RouteManager;
import com.base.consult.user.UserViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;

import javax.inject.Inject;

public class TopupList extends ObraviaListView {
    private LayoutInflater mInflater;
    private TopupHeader mTopupPayHeader;
    private View mTopupPostPaidHeader;
    private TopupSelectOtherHeader mTopupOtherHeader;
    private View mListHeader;
    private View mFooter;

    private PropertyChangeListener mTopupsChangedListener;

    private BindableViewAdapter<TopUp> mTopUpAdapter;

    @Inject
    protected RouteManager mRouteManager;

    @Inject
    protected TopUpViewmodel mTopUpViewmodel;

    @Inject
    protected UserViewModel mUserViewmodel;

    /**
     * This constructor skips init, so no injection and no subscription to top-up updates happen.
     */
    public TopupList(Context context) {
        super(context);
    }

    public TopupList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public TopupList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onFinishInflate(){
        super.onFinishInflate();
        // The inflater is set before loadData because updateHeader and addFooter inflate with it.
        mInflater = LayoutInflater.from(getContext());

        loadData();
        loadListener();
    }

    private void init(){
        ((ApplicationController)getContext().getApplicationContext()).inject(this);

        mTopupsChangedListener = new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
                refreshData();
            }
        };
        mTopUpViewmodel.addPropertyChangeListener(TopUpViewmodel.KEY_TOPUPS_UPDATED,mTopupsChangedListener);
    }

    @Override
    protected void onAttachedToWindow(){
        super.onAttachedToWindow();


    }

    @Override
    protected void onDetachedFromWindow(){
        super.onDetachedFromWindow();
    }

    private void loadData(){
        // Headers and the footer are added before setAdapter, since older Android ListView
        // releases reject addHeaderView once an adapter is set.
        updateHeader();
        addFooter();
        mTopUpAdapter = new BindableViewAdapter<TopUp>(getContext(), R.layout.topup_listitem);
        setAdapter(mTopUpAdapter);

        // Runs last because checkEmpty toggles mListHeader and mFooter, which only exist after
        // updateHeader and addFooter.
        refreshData();
    }

    private void loadListener(){
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Positions count the header rows, so they are subtracted first: with the pay,
                // other and list headers present, position 3 maps to adapter item 0.
                TopUp topup = mTopUpAdapter.getItem(position - getHeaderViewsCount());

                if (topup != null && (getOriginalContext() instanceof ConsultActivity)){
                    ConsultActivity act = (ConsultActivity)getOriginalContext();
                    mRouteManager.navigate(act, Uri.parse(topup.getUri()));
                }
            }
        });
    }

    private void updateHeader(){
        User user = mUserViewmodel.getUser();
        try{
            // The pay header is added only for prepaid users; if reading the contract type throws
            // ParseException, this step is skipped and the remaining headers are still added.
            if (user.getContractType() == User.ContractType.PREPAID){
                // A header that already exists is refreshed or kept rather than added again, so a
                // repeat call does not duplicate headers.
                if (mTopupPayHeader == null){
                    mTopupPayHeader = (TopupHeader)mInflater.inflate(R.layout.topup_header, this, false);
                    addHeaderView(mTopupPayHeader);
                }else{
                    mTopupPayHeader.refreshData();
                }
            }
        }catch(ParseException e){

        }

        if (mTopupOtherHeader == null){
            mTopupOtherHeader = (TopupSelectOtherHeader)mInflater.inflate(R.layout.topup_other_header, this, false);
            addHeaderView(mTopupOtherHeader);
        }

        if (mListHeader == null){
            mListHeader = mInflater.inflate(R.layout.topup_list_header, null);
            addHeaderView(mListHeader);
        }
    }

    private void addFooter(){
        mFooter = mInflater.inflate(R.layout.topup_footer, null);
        addFooterView(mFooter);
    }

    private void refreshData(){
        // The whole collection is replaced from the view model, then the list is told to redraw.
        mTopUpAdapter.setCollection(mTopUpViewmodel.getTopups());
        mTopUpAdapter.notifyDataSetChanged();

        checkEmpty();
    }

    /**
     * Lets the pay header consume the back press; returns false when there is no pay header, as
     * for non-prepaid users.
     */
    public Boolean onBackPressed(){
        if (mTopupPayHeader != null){
            return mTopupPayHeader.onBackPressed();
        }else{
            return false;
        }
    }

    /**
     * Requires mListHeader and mFooter to be set, which loadData does before its first
     * refreshData.
     */
    private void checkEmpty(){
        if ((mTopUpAdapter != null)
                && (mTopUpAdapter.getCount() > 0)){
            mListHeader.setVisibility(View.VISIBLE);
            mFooter.setVisibility(View.VISIBLE);
        }else{
            mListHeader.setVisibility(View.GONE);
            mFooter.setVisibility(View.GONE);
        }
    }
}
