/*
 * Drawer header that shows the user's name and phone number and opens the feed when tapped. The
 * attribute constructors inject the viewmodel and route manager. onFinishInflate then binds the
 * text views, fills them once from the viewmodel and sets the click handler. Both texts are read
 * only at inflation, so they do not refresh if the user changes later.
 */
package com.base.consult.view.drawer.header;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.navigation.RouteManager;
import com.base.consult.navigation.UriBuilder;
import com.base.consult.navigation.UriConstants;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

public class MenuHeaderView extends LinearLayout
{

    @InjectView(R.id.txt_menu_header_name)
    ObraviaTextView mTxtMenuHeaderName;
    @InjectView(R.id.txt_menu_header_number)
    ObraviaTextView mTxtMenuHeaderNumber;

    @Inject
    protected MenuHeaderViewModel mViewModel;

    @Inject
    protected RouteManager mRouteManager;

    public MenuHeaderView(Context context)
    {
        // Skips init, so nothing is injected on this path.
        super(context);
    }

    public MenuHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public MenuHeaderView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        ((ApplicationController)getContext().getApplicationContext()).inject(this);
        mViewModel.addPropertyChangeListener(MenuHeaderViewModel.KEY_HIGHLIGHTED, new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                onHighlightChanged((Boolean) evt.getNewValue());
            }
        });

    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // View binding must come before loadData, which writes to both text views, and it relies
        // on init having already injected mViewModel.
        ButterKnife.inject(this);
        loadData();
        loadListeners();

    }

    private void loadListeners()
    {
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Uri uri = UriBuilder.Builder(getContext()).setPaths(UriConstants.FEED_INDEX).build();
                // The cast requires the view's context to be a ConsultActivity.
                mRouteManager.navigate((ConsultActivity)getContext(),uri);
            }
        });
    }

    private void onHighlightChanged(Boolean newValue)
    {

    }

    private void loadData()
    {
        // Each field is shown only when its trimmed text is non-empty. A null user yields "", and
        // a user with empty first and last names yields " ", which trims to "". In both cases the
        // view is hidden with GONE rather than left as blank space, while non-empty text is set
        // untrimmed.
        if (!"".equals(mViewModel.getName().trim()))
        {
            mTxtMenuHeaderName.setText(mViewModel.getName());
            mTxtMenuHeaderName.setVisibility(VISIBLE);
        }
        else
        {
            mTxtMenuHeaderName.setVisibility(GONE);
        }

        if (!"".equals(mViewModel.getPhoneNumber().trim()))
        {
            mTxtMenuHeaderNumber.setText(mViewModel.getPhoneNumber());
            mTxtMenuHeaderNumber.setVisibility(VISIBLE);
        }
        else
        {
            mTxtMenuHeaderNumber.setVisibility(GONE);
        }
    }
}
