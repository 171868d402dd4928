/*
 * Finds a player for one player notification option. The typed name plus the stored search params
 * of the slot named by the "Key" argument go to the players endpoint, and each result becomes a
 * three-line row. A tap returns that player's id and name with the "Id" argument as the activity's
 * result. mPlayers holds the latest reply and the list's positions index it, so both must change
 * together.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.config.Constants.PlayerSearch.Keys;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchParams;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches players by name with the params of the tapped player row ("Key") and returns the chosen
 * player to the settings screen as the activity's result, for the option "Id".
 */
public class PlayerSearchFragment extends Fragment {

    private EditText mNameField;
    private ListView mResultsList;
    private ArrayList<LinkedHashMap<String, String>> mPlayers = new ArrayList<>();

    /**
     * The args should hold the Constants.Notifications KEY and ID strings; without a bundle,
     * searchPlayers and returnPlayer throw a NullPointerException.
     */
    public static PlayerSearchFragment newInstance(Bundle args) {
        PlayerSearchFragment playerSearchFragment = new PlayerSearchFragment();
        playerSearchFragment.setArguments(args);
        return playerSearchFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_player_search, container, false);
        mNameField = (EditText) layout.findViewById(R.id.playerSearchName);
        mResultsList = (ListView) layout.findViewById(R.id.playerSearchResults);

        layout.findViewById(R.id.playerSearchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchPlayers();
            }
        });

        mResultsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnPlayer(mPlayers.get(position));
            }
        });
        return layout;
    }

    private void searchPlayers() {
        NotificationManager notificationManager = NotificationManager.getInstance(getContext());
        // Any KEY other than PLAYER1, including none, selects the second player's params.
        PlayerSearchParams searchParams = Constants.Notifications.Tracker.Keys.PLAYER1.equals(getArguments().getString(Constants.Notifications.KEY))
                ? notificationManager.getPlayer1SearchParams() : notificationManager.getPlayer2SearchParams();

        // A fresh map, so adding the name leaves the returned PlayerSearchParams untouched; null
        // params send the name alone.
        HashMap<String, String> params = new HashMap<>();
        if (searchParams != null) {
            params.putAll(searchParams);
        }
        // Put last, so it overrides any NAME entry in the stored params; an empty field sends an
        // empty name.
        params.put(Keys.NAME, mNameField.getText().toString());

        LSApiService.getApi().searchPlayers(params).enqueue(new Callback<ArrayList<LinkedHashMap<String, String>>>() {
            @Override
            public void onResponse(Call<ArrayList<LinkedHashMap<String, String>>> call, Response<ArrayList<LinkedHashMap<String, String>>> response) {
                // A reply after the fragment is detached, or without a body, changes nothing,
                // which also keeps getContext below from being null.
                if (!isAdded() || response.body() == null) {
                    return;
                }
                // Replaced before the new adapter is set, so a row's position matches its index
                // here.
                mPlayers = response.body();
                ArrayList<String> rows = new ArrayList<>();
                for (LinkedHashMap<String, String> player : mPlayers) {
                    // Concatenation prints a missing field as "null"; for example, a player
                    // without a position shows "null, " before the team name.
                    rows.add(player.get(Keys.NAME) + "\n" + player.get(Keys.POSITION) + ", " + player.get(Keys.CURRENT_TEAM)
                            + "\n" + player.get(Keys.BIRTH_DATE) + ", " + player.get(Keys.BIRTH_PLACE));
                }
                mResultsList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
            }

            // A failed search keeps the previous results on screen.
            @Override
            public void onFailure(Call<ArrayList<LinkedHashMap<String, String>>> call, Throwable t) {
            }
        });
    }

    private void returnPlayer(LinkedHashMap<String, String> player) {
        Intent result = new Intent();
        result.putExtra(NotificationSettingsFragment.NOTIFICATION_ID, getArguments().getString(Constants.Notifications.ID));
        result.putExtra(NotificationSettingsFragment.PLAYER_ID, player.get(Keys.ID));
        result.putExtra(NotificationSettingsFragment.PLAYER_NAME, player.get(Keys.NAME));
        // Calling setResult before finish hands RESULT_OK and these extras back to the activity
        // that started this one for a result.
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }
}
