/*
 * One side of a game: Gson fills its identity from "info" and its totals from "stats", and Game's
 * favorite check reads the info id.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.SerializedName;

public class GameTeam {

  @SerializedName("info")
  private TeamInfo mTeamInfo;
  @SerializedName("stats")
  private TeamGameStats mStats;

  public TeamInfo getTeamInfo() {
    return mTeamInfo;
  }

  public TeamGameStats getStats() {
    return mStats;
  }
}
