/*
 * One period of a game as Gson reads it: the nested info carries the period's short name, and the
 * nested stats carry each side's goals as text.
 */
package com.zaltavo.lsmobileappbase.model.svf.scores;

import com.google.gson.annotations.SerializedName;

/**
 * One period of a game: its name and each team's goals in it.
 */
public class GamePeriod {

  @SerializedName("info")
  private Info mInfo;
  @SerializedName("stats")
  private Stats mStats;

  public Info getInfo() {
    return mInfo;
  }

  public Stats getStats() {
    return mStats;
  }

  /**
   * Static nested, so it can be built without an enclosing GamePeriod.
   */
  public static class Info {
    @SerializedName("short_name")
    private String mShortName;

    public String getShortName() {
      return mShortName;
    }
  }

  public static class Stats {
    @SerializedName("home_goals")
    private String mHomeGoals;
    @SerializedName("visiting_goals")
    private String mVisitingGoals;

    public String getHomeGoals() {
      return mHomeGoals;
    }

    public String getVisitingGoals() {
      return mVisitingGoals;
    }
  }
}
