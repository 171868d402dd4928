/*
 * Fetches the games for its params from the scores endpoint and shows them through
 * ScoresRecyclerViewAdapter, which starts empty and receives each reply whole. Before the
 * handover, each game is stamped with the favorite team id from NotificationManager so its card
 * can mark that team. The fragment is also the adapter's listener and opens ticket links in an
 * outside app.
 */
package com.zaltavo.lsmobileappbase.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.svf.scores.Game;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;
import com.zaltavo.lsmobileappbase.ui.adapters.ScoresRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the games the server gives for the screen's params as score cards. A failed call leaves
 * the list empty.
 */
public class ScoresRecyclerViewFragment extends Fragment
        implements ScoresRecyclerViewAdapter.ScoresRecyclerAdapterListener {

    /**
     * Kept in a field because the activity replaces the fragment's arguments after newInstance.
     */
    private HashMap<String, String> mParams;
    private ScoresRecyclerViewAdapter mAdapter;

    public interface OnFragmentInteractionListener {
    }

    public static ScoresRecyclerViewFragment newInstance(HashMap<String, String> params) {
        ScoresRecyclerViewFragment fragment = new ScoresRecyclerViewFragment();
        // A null map becomes an empty one, so the call then sends no query params.
        fragment.mParams = params != null ? params : new HashMap<String, String>();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_scores, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.scores_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new ScoresRecyclerViewAdapter(new ArrayList<Game>(), getContext(), this);
        recyclerView.setAdapter(mAdapter);
        // Runs with every view creation, so a rebuilt view fetches the games again into a fresh
        // adapter.
        loadGames();
        return layout;
    }

    private void loadGames() {
        LSApiService.getApi().getScores(mParams).enqueue(new Callback<ArrayList<Game>>() {
            @Override
            public void onResponse(Call<ArrayList<Game>> call, Response<ArrayList<Game>> response) {
                ArrayList<Game> games = response.body();
                // The reply may come after the screen is gone, or without a body.
                if (games == null || !isAdded()) {
                    return;
                }
                // Read once per reply, so a favorite changed later shows only after the next load;
                // a null id marks no team.
                String favoritedTeamId = NotificationManager.getInstance(getContext()).getFavoritedTeamId();
                for (Game game : games) {
                    game.setFavoritedTeamId(favoritedTeamId);
                }
                // The adapter takes the reply's list itself, and notifyDataSetChanged rebinds
                // every card.
                mAdapter.setGames(games);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<ArrayList<Game>> call, Throwable t) {
            }
        });
    }

    @Override
    public void onBuyTicketButtonLinkClicked(String url) {
        // If no app can view the URL, startActivity throws ActivityNotFoundException.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
