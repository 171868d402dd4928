/*
 * Stand-in for the "de.codecrafters.tableview" table view library, which no registry serves.
 * Written for this app: only the members its schedule table calls.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;

/**
 * A header row of labels over the adapter's rows (scrolling vertically), in equal-width columns.
 * Tapping a header sorts the rows by that column's comparator.
 */
public class SortableTableView<T> extends LinearLayout {

    private LinearLayout mHeader;
    private LinearLayout mRows;
    private Comparator<T>[] mComparators;
    private TableDataAdapter<T> mAdapter;

    public SortableTableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mHeader = new LinearLayout(context);
        addView(mHeader);
        mRows = new LinearLayout(context);
        mRows.setOrientation(VERTICAL);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(mRows);
        addView(scrollView);
    }

    public void setHeaderLabels(String... labels) {
        mComparators = new Comparator[labels.length];
        mHeader.removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final int column = i;
            TextView label = new TextView(getContext());
            label.setText(labels[i]);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mComparators[column] != null && mAdapter != null) {
                        // Sorts ascending on every tap, whereas the library's SortableTableView
                        // reverses the order when the same header is tapped again.
                        Collections.sort(mAdapter.getData(), mComparators[column]);
                        renderRows();
                    }
                }
            });
            mHeader.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setColumnComparator(int columnIndex, Comparator<T> comparator) {
        mComparators[columnIndex] = comparator;
    }

    public void setDataAdapter(TableDataAdapter<T> adapter) {
        mAdapter = adapter;
        renderRows();
    }

    /**
     * Builds every row at once with no view recycling, whereas the library shows its rows in a
     * list view.
     */
    private void renderRows() {
        mRows.removeAllViews();
        for (int r = 0; r < mAdapter.getData().size(); r++) {
            LinearLayout row = new LinearLayout(getContext());
            for (int c = 0; c < mComparators.length; c++) {
                row.addView(mAdapter.getCellView(r, c, row), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            mRows.addView(row);
        }
    }
}
