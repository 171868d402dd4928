/*
 * Binds a list of games to score cards in a RecyclerView. For each position onBindViewHolder fills
 * team names and logos, then branches on whether the game has started: started games show the
 * scoreboard, per-period goals and a venue line under it, while upcoming games hide the scoreboard
 * and show a buy-tickets button with the venue beside it. Because holders are recycled, each
 * branch sets the visibility of both layouts, and the period columns are rebuilt from scratch on
 * every bind. Ticket clicks go to the listener given at construction, and tapping a started game's
 * card opens its summary in WebViewActivity.
 */
package com.zaltavo.lsmobileappbase.ui.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.R;
import com.zaltavo.lsmobileappbase.model.svf.scores.Game;
import com.zaltavo.lsmobileappbase.model.svf.scores.GamePeriod;
import com.zaltavo.lsmobileappbase.model.svf.scores.GameTeam;
import com.zaltavo.lsmobileappbase.model.svf.scores.TeamGameStats;
import com.zaltavo.lsmobileappbase.model.svf.scores.TeamInfo;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ScoresRecyclerViewAdapter extends RecyclerView.Adapter<ScoresRecyclerViewAdapter.ScoresViewHolder>
        implements View.OnClickListener {

    /**
     * setGames only replaces this reference and calls no notify method, so the RecyclerView
     * redraws only after the caller notifies the adapter.
     */
    private ArrayList<Game> mGames;
    private Context mContext;
    /**
     * Receives the tickets URL when an enabled buy-tickets button is clicked.
     */
    ScoresRecyclerAdapterListener mListener;

    /**
     * The adapter only passes the tickets URL on; how it is opened is up to the implementer.
     */
    public interface ScoresRecyclerAdapterListener {
        void onBuyTicketButtonLinkClicked(String url);
    }

    public ScoresRecyclerViewAdapter(ArrayList<Game> games, Context context,
                                     ScoresRecyclerAdapterListener listener) {
        mGames = games;
        mContext = context;
        mListener = listener;
    }

    public void setGames(ArrayList<Game> games) { mGames = games; }

    /**
     * Looks up every child view of the score_row layout once per holder, so binding reuses these
     * references instead of searching the view tree again.
     */
    public static class ScoresViewHolder extends RecyclerView.ViewHolder {

        CardView statsCardView;
        RelativeLayout detailedStatsView;
        ImageView homeTeamLogo;
        ImageView visitingTeamLogo;
        ImageView favoriteIndicator;
        TextView gameStatus;
        LinearLayout homeTeamStats;
        LinearLayout visitingTeamStats;
        LinearLayout scoreboardHeader;
        LinearLayout periodHeadersContainer;
        LinearLayout visitingPeriodStatsContainer;
        LinearLayout homePeriodStatsContainer;
        View scoreboardSeparator;
        TextView homeTeamName;
        TextView statsHomeTeamGoalsTotal;
        TextView statsHomeTeamPowerPlay;
        TextView statsHomeTeamShots;
        TextView visitingTeamName;
        TextView statsVisitingTeamGoalsTotal;
        TextView statsVisitingTeamPowerPlay;
        TextView statsVisitingTeamShots;
        TextView gameVenueName;
        Button buyTicketsButton;
        TextView ticketsVenueName;

        public ScoresViewHolder(View itemView) {
            super(itemView);
            statsCardView = (CardView)itemView.findViewById(R.id.stats_card_view);
            detailedStatsView = (RelativeLayout)itemView.findViewById(R.id.detailed_stats_view);
            homeTeamLogo = (ImageView)itemView.findViewById(R.id.homeTeamLogo);
            visitingTeamLogo = (ImageView)itemView.findViewById(R.id.visitingTeamLogo);
            favoriteIndicator = (ImageView) itemView.findViewById(R.id.favoriteIndicator);
            gameStatus = (TextView)itemView.findViewById(R.id.gameStatus);
            homeTeamStats = (LinearLayout)itemView.findViewById(R.id.homeTeamStats);
            visitingTeamStats = (LinearLayout)itemView.findViewById(R.id.visitingTeamStats);
            scoreboardHeader = (LinearLayout)itemView.findViewById(R.id.scoreboardHeader);
            periodHeadersContainer = (LinearLayout)itemView.findViewById(R.id.periodHeadersContainer);
            visitingPeriodStatsContainer = (LinearLayout)itemView.findViewById(R.id.visitingPeriodStatsContainer);
            homePeriodStatsContainer = (LinearLayout)itemView.findViewById(R.id.homePeriodStatsContainer);
            scoreboardSeparator = itemView.findViewById(R.id.scoreboardSeparator);
            homeTeamName = (TextView)itemView.findViewById(R.id.homeTeamName);
            statsHomeTeamGoalsTotal = (TextView)itemView.findViewById(R.id.statsHomeTeamGoalsTotal);
            statsHomeTeamPowerPlay = (TextView)itemView.findViewById(R.id.statsHomeTeamPowerPlay);
            statsHomeTeamShots = (TextView)itemView.findViewById(R.id.statsHomeTeamShots);
            visitingTeamName = (TextView)itemView.findViewById(R.id.visitingTeamName);
            statsVisitingTeamGoalsTotal = (TextView)itemView.findViewById(R.id.statsVisitingTeamGoalsTotal);
            statsVisitingTeamPowerPlay = (TextView)itemView.findViewById(R.id.statsVisitingTeamPowerPlay);
            statsVisitingTeamShots = (TextView)itemView.findViewById(R.id.statsVisitingTeamShots);
            gameVenueName = (TextView) itemView.findViewById(R.id.gameVenueName);
            buyTicketsButton = (Button) itemView.findViewById(R.id.buyTicketsButton);
            ticketsVenueName = (TextView) itemView.findViewById(R.id.ticketsVenueName);
        }

    }

    @Override
    public ScoresViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.score_row, parent, false);

        return new ScoresViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ScoresViewHolder holder, int position) {

        Game game = mGames.get(position);

        if (game != null) {

            // Read once here and reused for both teams and for the layout branch below.
            final boolean gameStarted = game.hasStarted();
            GameTeam homeTeam = game.getHomeTeam();

            if (homeTeam != null) {

                renderHomeTeamDetails(holder, homeTeam);

                // Stats text is only written for started games; for upcoming games the whole
                // scoreboard is hidden instead.
                if (gameStarted) {
                    TeamGameStats homeTeamStats = homeTeam.getStats();
                    if (homeTeamStats != null)
                        renderHomeTeamStats(holder, homeTeamStats);
                    else {
                        // A recycled holder would still show the stats of the game it held before.
                        holder.statsHomeTeamGoalsTotal.setText("");
                        holder.statsHomeTeamPowerPlay.setText("");
                        holder.statsHomeTeamShots.setText("");
                    }
                }
            }

            GameTeam visitingTeam = game.getVisitingTeam();
            if (visitingTeam != null) {

                renderVisitingTeamDetails(holder, visitingTeam);

                if (gameStarted) {
                    TeamGameStats visitingTeamStats = visitingTeam.getStats();
                    if (visitingTeamStats != null)
                        renderVisitingTeamStats(holder, visitingTeamStats);
                    else {
                        holder.statsVisitingTeamGoalsTotal.setText("");
                        holder.statsVisitingTeamPowerPlay.setText("");
                        holder.statsVisitingTeamShots.setText("");
                    }
                }
            }

            // The two branches mirror each other: each shows one venue view and hides the other,
            // and shows or hides the scoreboard and ticket views to match.
            if (gameStarted) {
                showStatsTable(holder);

                ArrayList<GamePeriod> periods = game.getPeriods();
                renderGamePeriodStats(holder, periods);
                renderGameVenue(holder, game.getVenue());
                hideTicketingLinkAndVenue(holder);
            }
            else {
                hideStatsTable(holder);
                hideBottomVenueView(holder);
                renderTicketingLinkAndVenue(holder, game);
            }

            // The card's listener is replaced on every bind, so a recycled card never keeps the
            // previous game's URL; games that have not started get a listener that does nothing.
            handleScoreCardClick(holder, game.getGameSummaryUrl(), game.hasStarted());
            renderGameStatus(holder, game);

            setFavoriteIndicatorVisibility(holder, game);
        }
    }

    private void setFavoriteIndicatorVisibility(ScoresViewHolder holder, Game game) {

        // The indicator is hidden only when neither team is favourited.
        if (!game.hasFavoritedHomeTeam() && !game.hasFavoritedVisitingTeam())
            holder.favoriteIndicator.setVisibility(View.GONE);
        else
            holder.favoriteIndicator.setVisibility(View.VISIBLE);
    }

    private void handleScoreCardClick(final ScoresViewHolder holder, final String gameSummaryUrl,
                                      final boolean hasStarted) {

        holder.statsCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // hasStarted is captured at bind time, so a game that starts later opens its
                // summary only after it is bound again.
                if (!hasStarted)
                    return;

                Intent intent = new Intent(mContext, WebViewActivity.class);
                Bundle args = new Bundle();
                args.putString("Url", gameSummaryUrl);
                args.putString("Title", mContext.getString(R.string.gameDetails));
                // Makes the web screen show a back icon instead of the drawer icon from its first
                // page.
                args.putBoolean("UseToolbarIconAsBack", true);
                intent.putExtras(args);
                mContext.startActivity(intent);
            }
        });
    }

    private void hideBottomVenueView(ScoresViewHolder holder) {
        holder.gameVenueName.setVisibility(View.GONE);
    }

    private void renderTicketingLinkAndVenue(ScoresViewHolder holder, Game game) {

        final String ticketsUrl = game.getTicketsUrl();

        // For upcoming games the button is always visible but disabled when there is no URL; a
        // disabled button ignores taps, so a listener left from an earlier bind does not fire.
        holder.buyTicketsButton.setVisibility(View.VISIBLE);
        if (ticketsUrl != null && !ticketsUrl.isEmpty()) {
            holder.buyTicketsButton.setEnabled(true);
            holder.buyTicketsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.onBuyTicketButtonLinkClicked(ticketsUrl);
                }
            });
        }
        else
            holder.buyTicketsButton.setEnabled(false);

        holder.ticketsVenueName.setText(game.getVenue());
        holder.ticketsVenueName.setVisibility(View.VISIBLE);
    }

    private void hideTicketingLinkAndVenue(ScoresViewHolder holder) {
        holder.buyTicketsButton.setVisibility(View.GONE);
        holder.ticketsVenueName.setVisibility(View.GONE);
    }

    private void hideStatsTable(ScoresViewHolder holder) {

        // INVISIBLE rather than GONE keeps the scoreboard's space in the layout.
        holder.scoreboardHeader.setVisibility(View.INVISIBLE);
        holder.homeTeamStats.setVisibility(View.INVISIBLE);
        holder.visitingTeamStats.setVisibility(View.INVISIBLE);
        holder.scoreboardSeparator.setVisibility(View.INVISIBLE);
    }

    private void showStatsTable(ScoresViewHolder holder) {
        holder.scoreboardHeader.setVisibility(View.VISIBLE);
        holder.homeTeamStats.setVisibility(View.VISIBLE);
        holder.visitingTeamStats.setVisibility(View.VISIBLE);
        holder.scoreboardSeparator.setVisibility(View.VISIBLE);
    }

    private void renderGameVenue(ScoresViewHolder holder, String venue) {
        holder.gameVenueName.setText(venue);
        holder.gameVenueName.setVisibility(View.VISIBLE);
    }

    private void renderGamePeriodStats(ScoresViewHolder holder, ArrayList<GamePeriod> periods) {

        // The containers are emptied first because the holder may come from another game; without
        // this, period columns would keep adding up across binds.
        holder.periodHeadersContainer.removeAllViews();
        holder.homePeriodStatsContainer.removeAllViews();
        holder.visitingPeriodStatsContainer.removeAllViews();

        // Each non-null period adds one view to each of the three rows in the same order, so
        // headers and scores stay lined up by column.
        for (GamePeriod period : periods)
            if (period != null)
                renderGamePeriod(holder, period);
    }

    private void renderGamePeriod(ScoresViewHolder holder, GamePeriod period) {

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with no root, so layout attributes from the XML are dropped and the size is set
        // explicitly below.
        TextView headerText = (TextView)inflater.inflate(R.layout.period_header_view, null);
        String periodTitle = period.getInfo().getShortName();
        // The short names "PROL1" and "PROL2" become "PR1" and "PR2" to fit the 28 dp wide column;
        // any other name is shown as given.
        if ("PROL1".equals(periodTitle))
            periodTitle = "PR1";
        else if ("PROL2".equals(periodTitle))
            periodTitle = "PR2";

        headerText.setText(periodTitle);
        // Header cells are 28 by 30 dp and score cells 28 by 40 dp, so all three rows share one
        // column width.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(getPixelsFromDp(28),
                                              getPixelsFromDp(30));
        headerText.setLayoutParams(params);
        holder.periodHeadersContainer.addView(headerText);

        TextView visitingTeamGoals = (TextView)inflater.inflate(R.layout.period_score_view, null);
        visitingTeamGoals.setText(period.getStats().getVisitingGoals());
        params = new LinearLayout.LayoutParams(getPixelsFromDp(28), getPixelsFromDp(40));
        visitingTeamGoals.setLayoutParams(params);
        holder.visitingPeriodStatsContainer.addView(visitingTeamGoals);

        TextView homeTeamGoals = (TextView)inflater.inflate(R.layout.period_score_view, null);
        homeTeamGoals.setText(period.getStats().getHomeGoals());
        params = new LinearLayout.LayoutParams(getPixelsFromDp(28), getPixelsFromDp(40));
        homeTeamGoals.setLayoutParams(params);
        holder.homePeriodStatsContainer.addView(homeTeamGoals);
    }

    private void renderHomeTeamDetails(ScoresViewHolder holder, GameTeam homeTeam) {

        TeamInfo homeTeamInfo = homeTeam.getTeamInfo();

        if (homeTeamInfo != null) {
            holder.homeTeamName.setText(homeTeamInfo.getNickname());

            // Picasso loads the logo in the background into the holder's ImageView, scaled to 120
            // by 60 pixels.
            Picasso.with(mContext)
                    .load(homeTeamInfo.getLogo())
                    .resize(120, 60)
                    .into(holder.homeTeamLogo);
        }
    }

    private void renderHomeTeamStats(ScoresViewHolder holder, TeamGameStats homeTeamStats) {

        holder.statsHomeTeamGoalsTotal.setText(homeTeamStats.getGoals());
        // Shown as goals over chances; for example 1 power-play goal from 4 opportunities gives
        // "1/4".
        holder.statsHomeTeamPowerPlay.setText(homeTeamStats.getPowerPlayGoals() + "/" +
                                              homeTeamStats.getPowerPlayOpportunities());
        holder.statsHomeTeamShots.setText(homeTeamStats.getShots());
    }

    private void renderVisitingTeamDetails(ScoresViewHolder holder, GameTeam visitingTeam) {

        TeamInfo visitingTeamInfo = visitingTeam.getTeamInfo();

        if (visitingTeamInfo != null) {
            holder.visitingTeamName.setText(visitingTeamInfo.getNickname());

            Picasso.with(mContext)
                    .load(visitingTeamInfo.getLogo())
                    .resize(120, 60)
                    .into(holder.visitingTeamLogo);
        }
    }

    private void renderVisitingTeamStats(ScoresViewHolder holder, TeamGameStats visitingTeamStats) {

        holder.statsVisitingTeamGoalsTotal.setText(visitingTeamStats.getGoals());
        holder.statsVisitingTeamPowerPlay.setText(visitingTeamStats.getPowerPlayGoals() + "/" +
                visitingTeamStats.getPowerPlayOpportunities());
        holder.statsVisitingTeamShots.setText(visitingTeamStats.getShots());
    }

    /**
     * Sets the venue text only when the map holds a "venue_name" key and leaves it unchanged
     * otherwise.
     */
    private void renderVenueName(ScoresViewHolder holder, LinkedHashMap<String, String> rowData) {

        if (rowData.containsKey("venue_name")) {
            String venueName = rowData.get("venue_name");
            holder.gameVenueName.setText(venueName);
        }
    }

    /**
     * In-progress games get red normal-weight text on a light grey rounded background; all others
     * get black bold text on a transparent background.
     */
    private void renderGameStatus(ScoresViewHolder holder, Game game) {

        holder.gameStatus.setText(game.getStatus());

        // Both branches set background, colour and typeface, so a recycled holder never keeps the
        // other style.
        if (game.isInProgress()) {
            // Context.getDrawable exists from API 21 and Context.getColor from API 23; older
            // devices use the Resources methods instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                holder.gameStatus.setBackground(mContext.getDrawable(R.drawable.rounded_rectangle_light_grey));
            else
                holder.gameStatus.setBackground(mContext.getResources().getDrawable(R.drawable.rounded_rectangle_light_grey));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.gameStatus.setTextColor(mContext.getColor(R.color.red));
            else
                holder.gameStatus.setTextColor(mContext.getResources().getColor(R.color.red));

            holder.gameStatus.setTypeface(null, Typeface.NORMAL);
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.gameStatus.setBackgroundColor(mContext.getColor(android.R.color.transparent));
            else
                holder.gameStatus.setBackgroundColor(mContext.getResources().getColor(android.R.color.transparent));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                holder.gameStatus.setTextColor(mContext.getColor(R.color.black));
            else
                holder.gameStatus.setTextColor(mContext.getResources().getColor(R.color.black));

            holder.gameStatus.setTypeface(null, Typeface.BOLD);
        }
    }

    @Override
    public int getItemCount() {
        return mGames.size();
    }

    @Override
    public void onClick(View view) {
        final ScoresViewHolder holder = (ScoresViewHolder)view.getTag();
    }

    /**
     * Converts dp to whole pixels by multiplying by the screen density and rounding to the nearest
     * pixel: 28 dp at density 1.5 gives 42.0 + 0.5, which truncates to 42, and at density 2.625
     * gives 73.5 + 0.5, which is 74.
     */
    private int getPixelsFromDp(int dps) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dps * scale + 0.5f);
    }

}
