/*
 * Gson builds one scores-feed game with its two sides and its periods; the screen then stamps it
 * with the user's favorite team id, which both favorite checks compare against each side's info id
 * through isFavorited.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One game of the scores feed.
 */
public class Game {

  @SerializedName("status")
  private String mStatus;
  @SerializedName("started")
  private boolean mStarted;
  @SerializedName("in_progress")
  private boolean mInProgress;
  @SerializedName("venue")
  private String mVenue;
  @SerializedName("game_summary_url")
  private String mGameSummaryUrl;
  @SerializedName("tickets_url")
  private String mTicketsUrl;
  @SerializedName("home_team")
  private GameTeam mHomeTeam;
  @SerializedName("visiting_team")
  private GameTeam mVisitingTeam;
  /**
   * Starts empty, so a game whose JSON has no periods still gives an empty list.
   */
  @SerializedName("periods")
  private ArrayList<GamePeriod> mPeriods = new ArrayList<>();
  /**
   * Not part of the feed: the user's favorite team, set by the screen that shows the game.
   */
  private transient String mFavoritedTeamId;

  public String getStatus() {
    return mStatus;
  }

  public boolean hasStarted() {
    return mStarted;
  }

  public boolean isInProgress() {
    return mInProgress;
  }

  public String getVenue() {
    return mVenue;
  }

  public String getGameSummaryUrl() {
    return mGameSummaryUrl;
  }

  public String getTicketsUrl() {
    return mTicketsUrl;
  }

  public GameTeam getHomeTeam() {
    return mHomeTeam;
  }

  public GameTeam getVisitingTeam() {
    return mVisitingTeam;
  }

  public ArrayList<GamePeriod> getPeriods() {
    return mPeriods;
  }

  public void setFavoritedTeamId(String favoritedTeamId) {
    mFavoritedTeamId = favoritedTeamId;
  }

  public boolean hasFavoritedHomeTeam() {
    return isFavorited(mHomeTeam);
  }

  public boolean hasFavoritedVisitingTeam() {
    return isFavorited(mVisitingTeam);
  }

  /**
   * Returns false when the favorite id, the team or its info is missing, so before
   * setFavoritedTeamId runs neither side counts; with the id "12" and a home info id of "12", only
   * hasFavoritedHomeTeam is true, unless the visiting id is also "12".
   */
  private boolean isFavorited(GameTeam team) {
    return mFavoritedTeamId != null && team != null && team.getTeamInfo() != null
        && mFavoritedTeamId.equals(team.getTeamInfo().getId());
  }
}
