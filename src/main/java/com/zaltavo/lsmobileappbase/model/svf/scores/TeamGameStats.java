/*
 * Gson fills a team's game totals from the feed; each stays a string, so any arithmetic, such as
 * power-play goals over opportunities, needs parsing and a null check for absent keys.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.SerializedName;

/**
 * A team's totals in one game, as the text shown.
 */
public class TeamGameStats {

  @SerializedName("goals")
  private String mGoals;
  @SerializedName("power_play_goals")
  private String mPowerPlayGoals;
  @SerializedName("power_play_opportunities")
  private String mPowerPlayOpportunities;
  @SerializedName("shots")
  private String mShots;

  public String getGoals() {
    return mGoals;
  }

  public String getPowerPlayGoals() {
    return mPowerPlayGoals;
  }

  public String getPowerPlayOpportunities() {
    return mPowerPlayOpportunities;
  }

  public String getShots() {
    return mShots;
  }
}
