/*
 * Navigation drawer list that shows one row per menu module below a header row and keeps the
 * current module's row checked. The two attribute constructors inject the viewmodel and wire its
 * listeners, and onFinishInflate then adds the header, takes the adapter from the viewmodel and
 * checks the first row to mark. Clicks go to the viewmodel for navigation, and its selection
 * events come back to re-check the highlighted row. Every list position is shifted by one for the
 * header.
 */
package com.base.consult.view.drawer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.obravia.android.core.data.observable.IObservableCollection;
import com.obravia.android.core.view.ObraviaListView;
import com.obravia.android.core.view.ObraviaTextView;
import com.base.consult.R;
import com.base.consult.activity.ConsultActivity;
import com.base.consult.app.ApplicationController;
import com.base.consult.module.AbstractModule;
import com.base.consult.view.drawer.listitem.DrawerListItemViewModel;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.inject.Inject;

public class BaseConsultDrawerMenu extends ObraviaListView
{
    @InjectView(R.id.txt_menu_header_name)
    ObraviaTextView mTxtMenuHeaderName;
    @InjectView(R.id.txt_menu_header_number)
    ObraviaTextView mTxtMenuHeaderNumber;

    private LayoutInflater mInflater;

    private AbstractModule mCurrentNavigatedModule;

    private ModuleAdapter mAdapter;

    @Inject
    protected BaseConsultDrawerMenuViewmodel mViewmodel;

    public BaseConsultDrawerMenu(Context context)
    {
        // Does not run init, so this path leaves the inflater and viewmodel unset and registers no
        // listeners.
        super(context);
    }

    public BaseConsultDrawerMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public BaseConsultDrawerMenu(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {
        mInflater = LayoutInflater.from(getOriginalContext());

        ((ApplicationController) getContext().getApplicationContext()).inject(this);
        // Must follow injection, because both listeners are registered through mViewmodel.
        loadListeners();
    }

    private void loadListeners()
    {
        // List positions count the header as 0, so the click handler passes position minus one:
        // tapping list row 3 asks for menu item 2, and tapping the header passes -1, which
        // navigateToMenuItem rejects.
        setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Position 0 is the header view
                mViewmodel.navigateToMenuItem(position - 1, (ConsultActivity)getOriginalContext());

            }
        });
        // The event's new value is the viewmodel's menu collection, whose highlight flags are
        // already updated when the event fires.
        mViewmodel.addPropertyChangeListener(BaseConsultDrawerMenuViewmodel.KEY_SELECTION_UPDATED, new PropertyChangeListener()
        {
            @Override
            public void propertyChange(PropertyChangeEvent evt)
            {
                updateHighlight((IObservableCollection<DrawerListItemViewModel>) evt.getNewValue());
            }
        });

    }

    public void updateStates()
    {
        updateHighlight(mViewmodel.getMenuItems());
    }

    /**
     * Checks the list row of the first highlighted item, adding one to skip the header. With items
     * [A, B*, C], index is 1 and list row 2 is checked; with a null collection or no highlighted
     * item, index stays -1 and row 0, the header, is checked.
     */
    private void updateHighlight(IObservableCollection<DrawerListItemViewModel> items)
    {
        int index = -1;
        if(items!=null) {
            for (int i = 0; i < items.size(); ++i) {
                DrawerListItemViewModel item = items.getItem(i);
                if (item.isHighlighted()) {
                    index = i;
                    break;
                }
            }
        }
        setItemChecked(index + 1, true);

    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // ListView on older Android versions requires header views to be added before setAdapter.
        // getModuleAdapter also builds the item list and adapter that the viewmodel later uses for
        // clicks and refreshes.
        addHeaderView(getHeaderView());
        setAdapter(mViewmodel.getModuleAdapter());
        // Single choice mode is what lets setItemChecked mark exactly one row.
        setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        updateStates();
    }

    private View getHeaderView()
    {

        // Inflates a new header view on every call.
        return mInflater.inflate(R.layout.view_menu_header, null);
    }

    private View getFooterView()
    {
        return mInflater.inflate(R.layout.view_menu_footer, null);
    }

}
