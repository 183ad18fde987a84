package com.base.consult.module.search.view;

import android.content.Context;
import android.support.v7.widget.SearchView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obravia.android.core.helper2.FontsHelper;
import com.obravia.android.core.helper2.ScreenHelper;
import com.base.consult.R;

/**
 * adjusts some styles of the search view: changes the background of the search plate and the
 * font, color and size of its text
 */
public class StyledSearchView extends SearchView {

    // ===========================================================
    // Members
    // ===========================================================
    private LinearLayout searchPlate;

    // ===========================================================
    // Constructors
    // ===========================================================
    public StyledSearchView(Context context) {
        // Styling runs after the superclass constructor has built its child views, so the search
        // plate can be found.
        super(context);
        styleEditText();
    }

    public StyledSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        styleEditText();
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void onActionViewExpanded() {
        super.onActionViewExpanded();
    }

    // ===========================================================
    // Methods
    // ===========================================================

    /**
     * search the search plate in our view hierarchy and style its text field
     */
    private void styleEditText() {
        try {
            // The plate id is looked up by name in this app's package at runtime; 0 means there is
            // no such resource, and styling is then skipped.
            final int id = this.getResources().getIdentifier("search_plate", "id",
                    this.getContext().getPackageName());
            if (id > 0) {
                // search plate
                searchPlate = (LinearLayout) this.findViewById(id);
                if (searchPlate != null) {
                    searchPlate.setBackgroundResource(R.drawable.cpr_edit_text_holo_light);
                    // text field of the search plate
                    final EditText txt = (EditText) searchPlate.getChildAt(0);
                    final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) txt.getLayoutParams();
                    // negative margins around the edittext
                    final int negativeMargin = (int) ScreenHelper.get().dp2px(-3);
                    params.bottomMargin = negativeMargin;
                    params.leftMargin = negativeMargin;
                    params.rightMargin = negativeMargin;
                    styleEditText(txt);
                }

            }

        } catch (final Exception e) {
        }
    }

    private void styleEditText(final EditText txt) {
        // set custom font (open sans regular)
        final Context context = getContext();
        // The font is chosen through an integer resource handed to FontsHelper.
        final int typeface = context.getResources().getInteger(R.integer.font_opensans_regular);
        txt.setTypeface(FontsHelper.get().getTypeface(typeface));
        // set text color
        txt.setTextColor(context.getResources().getColor(R.color.black_smooth));
        // set text size
        txt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.textsize_16));

    }

}
