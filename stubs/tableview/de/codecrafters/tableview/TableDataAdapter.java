/*
 * Stand-in for the "de.codecrafters.tableview" table view library, which no registry serves.
 * Written for this app: only the members its schedule table calls.
 */
package de.codecrafters.tableview;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Holds the table's rows and makes the view of each cell.
 */
public abstract class TableDataAdapter<T> {

    private Context mContext;
    private List<T> mData;

    public TableDataAdapter(Context context, List<T> data) {
        mContext = context;
        mData = data;
    }

    public T getRowData(int rowIndex) {
        return mData.get(rowIndex);
    }

    /**
     * The rows in shown order; the table sorts this list in place.
     */
    public List<T> getData() {
        return mData;
    }

    public Context getContext() {
        return mContext;
    }

    public Resources getResources() {
        return mContext.getResources();
    }

    public LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(mContext);
    }

    public abstract View getCellView(int rowIndex, int columnIndex, ViewGroup parentView);
}
