/*
 * Fetches schedule rows for its params and shows them in a SortableTableView built in code. KEYS
 * and LABELS are parallel arrays: index i gives a column's feed key, header text and comparator.
 * The same key list goes to ScheduleTableDataAdapter so that cells line up under their headers.
 * The fragment is its own Retrofit callback and wraps each reply row in a ScheduleRow.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants.Schedule.FeedData;
import com.zaltavo.lsmobileappbase.model.svf.schedule.ScheduleRow;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;
import com.zaltavo.lsmobileappbase.ui.adapters.ScheduleTableDataAdapter;

import de.codecrafters.tableview.SortableTableView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The schedule rows for the params (season, month, team) in a table sortable by each column.
 */
public class SortableSchedulesTableFragment extends Fragment
        implements Callback<ArrayList<LinkedHashMap<String, String>>> {

    /**
     * Array order is column order; a new column needs its label at the same index in LABELS.
     */
    private static final String[] KEYS = {FeedData.GAME_DATE, FeedData.VISITING_TEAM_LOGO,
            FeedData.VISITING_TEAM_SCORE, FeedData.HOME_TEAM_LOGO, FeedData.HOME_TEAM_SCORE,
            FeedData.GAME_STATUS, FeedData.VENUE_NAME, FeedData.GAME_SUMMARY};
    private static final int[] LABELS = {R.string.schedule_date, R.string.schedule_visiting_team,
            R.string.schedule_visiting_score, R.string.schedule_home_team, R.string.schedule_home_score,
            R.string.schedule_status, R.string.schedule_venue, R.string.schedule_summary};

    /**
     * Kept in a field because the activity replaces the fragment's arguments with null.
     */
    private HashMap<String, String> mParams = new HashMap<>();
    private SortableTableView<ScheduleRow> mTableView;

    public static SortableSchedulesTableFragment newInstance(HashMap<String, String> params) {
        SortableSchedulesTableFragment fragment = new SortableSchedulesTableFragment();
        // A null map keeps the empty default, so the call then sends no query params.
        if (params != null) {
            fragment.mParams = params;
        }
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mTableView = new SortableTableView<>(getContext());
        String[] labels = new String[LABELS.length];
        for (int i = 0; i < LABELS.length; i++) {
            labels[i] = getString(LABELS[i]);
        }
        mTableView.setHeaderLabels(labels);
        // Column i sorts by KEYS[i]; for example, column 0 sorts by the GAME_DATE text.
        for (int i = 0; i < KEYS.length; i++) {
            mTableView.setColumnComparator(i, byValueOf(KEYS[i]));
        }
        // Started with each view creation; the reply arrives at onResponse or onFailure below.
        LSApiService.getApi().getSchedule(mParams).enqueue(this);
        return mTableView;
    }

    /**
     * Compares the rows' values of the key as strings; a missing value comes first.
     */
    private static Comparator<ScheduleRow> byValueOf(final String key) {
        return new Comparator<ScheduleRow>() {
            @Override
            public int compare(ScheduleRow a, ScheduleRow b) {
                // Plain string order, so "10" sorts before "9", and dates sort in time order only
                // if their text does.
                return valueOf(a, key).compareTo(valueOf(b, key));
            }
        };
    }

    private static String valueOf(ScheduleRow row, String key) {
        String value = row.getRowData().get(key);
        // Turns a null or absent value into "" so compareTo never receives null.
        return value == null ? "" : value;
    }

    @Override
    public void onResponse(Call<ArrayList<LinkedHashMap<String, String>>> call,
                           Response<ArrayList<LinkedHashMap<String, String>>> response) {
        // A reply after the screen has gone, or without a body, shows nothing.
        if (!isAdded() || response.body() == null) {
            return;
        }
        // Each row's logo and summary properties are picked out as its ScheduleRow is built.
        ArrayList<ScheduleRow> rows = new ArrayList<>();
        for (LinkedHashMap<String, String> rowData : response.body()) {
            rows.add(new ScheduleRow(rowData));
        }
        // A new adapter replaces any earlier one, so only this reply's rows show.
        mTableView.setDataAdapter(new ScheduleTableDataAdapter(getContext(), rows, Arrays.asList(KEYS)));
    }

    /**
     * A failed call leaves the table as it was.
     */
    @Override
    public void onFailure(Call<ArrayList<LinkedHashMap<String, String>>> call, Throwable t) {
    }

    public interface OnFragmentInteractionListener {
    }
}
