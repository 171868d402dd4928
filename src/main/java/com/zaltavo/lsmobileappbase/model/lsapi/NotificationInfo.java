package com.zaltavo.lsmobileappbase.model.lsapi;

import com.google.gson.annotations.SerializedName;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchParams;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A device's notification settings: the teams and tournaments to choose from (id to name), the
 * extra params of each player search, and the options with their current values.
 */
public class NotificationInfo {

  @SerializedName("teams")
  private LinkedHashMap<String, String> mTeams;
  @SerializedName("tournaments")
  private LinkedHashMap<String, String> mTournaments;
  @SerializedName("player1")
  private PlayerSearchParams mPlayer1;
  @SerializedName("player2")
  private PlayerSearchParams mPlayer2;
  @SerializedName("notification_options")
  private ArrayList<NotificationOption> mNotificationOptions;

  public LinkedHashMap<String, String> getTeams() {
    return mTeams;
  }

  public LinkedHashMap<String, String> getTournaments() {
    return mTournaments;
  }

  public PlayerSearchParams getPlayer1() {
    return mPlayer1;
  }

  public PlayerSearchParams getPlayer2() {
    return mPlayer2;
  }

  public ArrayList<NotificationOption> getNotificationOptions() {
    return mNotificationOptions;
  }
}
