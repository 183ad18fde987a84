package com.base.consult.view.cards.general.Grid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.obravia.android.core.view.IBindableView;
import com.base.consult.R;

import java.util.List;

/**
 * Binds cells into a table of at most two rows. The last row is padded with empty cells so every
 * row is full.
 */
public class CoasterBottomGrid extends TableLayout implements IBindableView<List<CoasterGridCell>> {

    private static String TAG = "base_coaster_grid";

    private int mColumnCount = 0;
    private int mRowCount = 0;

    public CoasterBottomGrid(Context context) {
        super(context);
    }

    public CoasterBottomGrid(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Adds the cells row by row; a row is added to the grid once it is complete
     * @param items items that will be added to the grid
     */
    private void addViews(List<? extends CoasterGridCell> items) {
        TableRow currentRow = null;
        for (int i = 0; i < items.size(); i++) {

            CoasterGridCell view = items.get(i);

            // get index in this row
            int indexInRow = i % mColumnCount;
            int rowId = i / mColumnCount;

            // check if we need to create a new row
            if (indexInRow == 0) {
                // If we are at the beginning we need a new row
                currentRow = new TableRow(getContext());
            }

            // now set the button's type depending on position
            view.setType(getTypeForPosition(indexInRow, mColumnCount, rowId, mRowCount), items.get(i).isPreferred(), indexInRow == 0, rowId == (mRowCount -1));
            // currentRow is set here because index 0 always opens a row.
            currentRow.addView(view);

            // check if we are at the last element of the row
            if (indexInRow == mColumnCount - 1) {
                // A row is attached only once its last column is filled. The padding in bind keeps
                // the last row complete; otherwise its cells would never be added.
                addView(currentRow);
            }
        }
    }

    /**
     * Detect the type of the button at this position in the grid
     * @param indexInRow the position in the current row
     * @param columnCount the number of columns
     * @param row number of the current row
     * @param totalRows total number of rows
     * @return returns the type of the button
     */
    private CoasterGridCell.BottomGridType getTypeForPosition(int indexInRow, int columnCount, int row, int totalRows) {

        CoasterGridCell.BottomGridType type = CoasterGridCell.BottomGridType.NONE;

        // Only the last row gets bottom shapes. With one column the bottom cell is BOTTOM_LEFT,
        // because that check comes first.
        if (row < totalRows - 1) {
            type = CoasterGridCell.BottomGridType.NONE;
        } else if (indexInRow == 0) {
            type = CoasterGridCell.BottomGridType.BOTTOM_LEFT;
        } else if (indexInRow == columnCount - 1) {
            type = CoasterGridCell.BottomGridType.BOTTOM_RIGHT;
        } else {
            type = CoasterGridCell.BottomGridType.BOTTOM_MIDDLE;
        }

        return type;
    }

    @Override
    public void bind(List<CoasterGridCell> model) {

        // we only add items if a model is available
        if (model != null) {
            // The rows of an earlier bind are emptied and removed, so their cells can be added
            // again.
            for (int i = 0; i < getChildCount(); i++) {
                ((TableRow) getChildAt(i)).removeAllViews();
            }
            removeAllViews();

            // First detect the number of rows and columns we will have
            mColumnCount = calculateBestColumnCount(model.size());
            // For example, 5 cells give 3 columns and ceil(5/3) = 2 rows.
            mRowCount = calculateRows(model.size(), mColumnCount);


            // Buttons needs to be added to the model
            padButtons(model, mRowCount, mColumnCount);

            // The model now also holds the padding cells; the caller's list is changed in place.
            addViews(model);
        }
    }


    /**
     * detect number of rows we have
     * @param childCount total number of children
     * @param columnCount total number of columns
     * @return the appropriate number of rows
     */
    private int calculateRows(int childCount, int columnCount) {
        // Float division rounded up. For example, 7 cells over 4 columns gives 2 rows. Zero cells
        // give zero rows.
        return (int) Math.ceil(((float) childCount / columnCount));
    }

    private void padButtons(List<CoasterGridCell> buttons, int rows, int columns) {
        // make sure we have so many buttons in the model list to ensure that our last row has
        // the appropriate amount of buttons.
        // this way we ensure that the last row always has the perfect height
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // For 5 cells in 3 columns and 2 rows the target is 6, so one empty cell is added.
        int target = rows * columns;
        // fill up the grid with empty cells that are not tapable
        int toFillUp = target - buttons.size();
        for (int i = 0; i < toFillUp; i++) {
            // The layout root must be a CoasterEmptyGridCell or this cast throws. It is not
            // attached here, so it is added only through its row.
            CoasterEmptyGridCell emptyButton = (CoasterEmptyGridCell) inflater.inflate(R.layout.table_cell_empty, this, false);
            buttons.add(emptyButton);
        }
    }

    /**
     * Here we detect the best amount of columns for the grid
     * @param childCount amount of children
     * @return returns the best amount of columns for this amount of buttons
     */
    private int calculateBestColumnCount(int childCount) {
        // So far we say best is 2
        int columns = 2;
        // make exceptions for different listsizes
        // if child count is 1 so we want e.g.: 1 button to span from border to border
        // length of 3 has rendering problems with the divider for some reason so we also want to increase this to 3
        if (childCount == 0 || childCount == 1) {
            // Zero cells also get one column, so later divisions by the column count never use
            // zero.
            columns = 1;
        } else if (childCount == 2) {
            columns = 2;
        } else if (childCount == 3) {
            columns = 3;
        } else {
            // devide by 2, if uneven number, check number + 1
            columns = (int)Math.ceil((float) childCount / 2);
        }

        // Four or more cells get ceil(n/2) columns, for example 4 gives 2 and 7 gives 4, which
        // keeps the grid at two rows.
        return columns;
    }
}
