/*
 * Holds notification settings in one process-wide instance: in-memory team, tournament and option
 * lists, favourite ids and two player search parameter sets, next to tokens and flags kept in the
 * default SharedPreferences. The lists grow only through the add methods and empty only through
 * clearCache, so a refresh must clear before adding or entries repeat. Getters return the live
 * lists. Each preference write ends with commit, which stores synchronously before returning.
 */
package com.zaltavo.lsmobileappbase.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zaltavo.lsmobileappbase.model.lsapi.NotificationOption;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Team;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Tournament;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchParams;

import java.util.ArrayList;

public class NotificationManager {

  private static NotificationManager mInstance;
  private ArrayList<Team> mTeams = new ArrayList<>();
  private ArrayList<Tournament> mTournaments = new ArrayList<>();
  private ArrayList<NotificationOption> mNotificationOptions = new ArrayList<>();
  private String mFavoritedTeamId;
  private String mFavoritedTournamentId;
  private SharedPreferences mSharedPreferences;
  private PlayerSearchParams mPlayer1SearchParams;
  private PlayerSearchParams mPlayer2SearchParams;

  /**
   * Leaves mSharedPreferences null; only the Context constructor sets it, which the preference
   * methods rely on.
   */
  private NotificationManager() {

  }

  private NotificationManager(Context context) {
    this();
    mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
  }

  /**
   * Singleton for the {@link NotificationManager}
   */
  public static NotificationManager getInstance(Context context) {
    // Only the first call's context is used; later calls return the same instance whatever context
    // they pass.
    if (mInstance == null) {
      mInstance = new NotificationManager(context);
    }
    return mInstance;
  }

  /**
   * Empties only the three lists; favourites, player search parameters and stored preferences keep
   * their values until overwritten.
   */
  public void clearCache() {
    mTeams.clear();
    mTournaments.clear();
    mNotificationOptions.clear();
  }

  public String getFavoritedTeamId() {
    return mFavoritedTeamId;
  }

  public void setFavoritedTeamId(String favoritedTeamId) {
    mFavoritedTeamId = favoritedTeamId;
  }

  public String getFavoritedTournamentId() {
    return mFavoritedTournamentId;
  }

  public void setFavoritedTournamentId(String favoritedTournamentId) {
    mFavoritedTournamentId = favoritedTournamentId;
  }

  public void addTeam(Team team) {
    mTeams.add(team);
  }

  public void addTournament(Tournament tournament) {
    mTournaments.add(tournament);
  }

  /**
   * Appends to what is already cached, so two calls without clearCache hold each option twice; a
   * null list throws NullPointerException.
   */
  public void addNotificationOptions(ArrayList<NotificationOption> notificationOptions) {
    mNotificationOptions.addAll(notificationOptions);
  }

  public ArrayList<Team> getTeams() {
    return mTeams;
  }

  public ArrayList<Tournament> getTournaments() {
    return mTournaments;
  }

  public ArrayList<NotificationOption> getNotificationOptions() {
    return mNotificationOptions;
  }

  public void persistDeviceIdAndJwtToken(String deviceId, String jwtToken) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putString(Constants.SharedPreferences.Notifications.LS_DEVICE_ID, deviceId);
    editor.putString(Constants.SharedPreferences.Notifications.JWT_TOKEN, jwtToken);
    editor.commit();
  }

  public boolean isGcmTokenSentToServer() {
    return mSharedPreferences.getBoolean(Constants.SharedPreferences.Notifications.SENT_GCM_TOKEN_TO_SERVER, false);
  }

  public void setTokenSentToLSServer(boolean sentToken) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putBoolean(Constants.SharedPreferences.Notifications.SENT_GCM_TOKEN_TO_SERVER, sentToken);
    editor.commit();
  }

  public void persistFcmToken(String fcmToken) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putString(Constants.SharedPreferences.Notifications.FCM_TOKEN, fcmToken);
    editor.commit();
  }

  public String getLsDeviceId() {
    // Returns an empty string, not null, when nothing was stored, as do getJwtToken and
    // getFCMToken.
    return mSharedPreferences.getString(Constants.SharedPreferences.Notifications.LS_DEVICE_ID, "");
  }

  public String getJwtToken() {
    return mSharedPreferences.getString(Constants.SharedPreferences.Notifications.JWT_TOKEN, "");
  }

  public String getFCMToken() {
    return mSharedPreferences.getString(Constants.SharedPreferences.Notifications.FCM_TOKEN, "");
  }

  public boolean isRegistrationComplete() {
    return mSharedPreferences.getBoolean(Constants.SharedPreferences.Notifications.REGISTRATION_COMPLETE, false);
  }

  public void setRegistrationComplete(boolean completed) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putBoolean(Constants.SharedPreferences.Notifications.REGISTRATION_COMPLETE, completed);
    editor.commit();
  }

  public void persistSelectedPlayerName(String id, String name) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    // The key is the prefix plus id, so id 5 gives playerName5 and a null id gives playerNamenull.
    editor.putString(Constants.SharedPreferences.Notifications.PLAYER_NAME + id, name);
    editor.commit();
  }

  public void persistSelectedTournamentId(String tournamentId) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putString(Constants.SharedPreferences.SELECTED_TOURNAMENT_ID, tournamentId);
    editor.commit();
  }

  public String getSelectedPlayerName(String id) {
    return mSharedPreferences.getString(Constants.SharedPreferences.Notifications.PLAYER_NAME + id, "");
  }

  public String getSelectedTournamentId() {
    // The null default lets callers tell a tournament that was never stored from one stored as
    // empty.
    return mSharedPreferences.getString(Constants.SharedPreferences.SELECTED_TOURNAMENT_ID, null);
  }

  public void setPlayer1SearchParams(PlayerSearchParams params) {
    mPlayer1SearchParams = params;
  }

  public void setPlayer2SearchParams(PlayerSearchParams params) {
    mPlayer2SearchParams = params;
  }

  public PlayerSearchParams getPlayer1SearchParams() {
    return mPlayer1SearchParams;
  }

  public PlayerSearchParams getPlayer2SearchParams() {
    return mPlayer2SearchParams;
  }

  /**
   * Returns true at the first required option whose value is null or empty; with no cached options
   * it returns false, so the result only means something after options are loaded.
   */
  public boolean isAnyRequiredFieldNotSet() {
    for (NotificationOption option : mNotificationOptions) {
      if (option.isRequired() && TextUtils.isEmpty(option.getValue())) {
        return true;
      }
    }
    return false;
  }
}
