package com.zaltavo.lsmobileappbase.repositories;

import android.content.Context;
import android.text.TextUtils;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.managers.ApiConfigurationManager;
import com.zaltavo.lsmobileappbase.managers.NavigationDrawerConfigManager;
import com.zaltavo.lsmobileappbase.model.lsapi.LSConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationInfo;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationOption;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationSubscriptionResponse;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Team;
import com.zaltavo.lsmobileappbase.model.svf.bootstrap.Tournament;
import com.zaltavo.lsmobileappbase.model.svf.playersearch.PlayerSearchParams;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One callback serves every subscription call, whether fetch or update. Each reply refreshes
 * NotificationManager, reaches all listeners, then triggers an app config reload.
 */
public class NotificationsRepository implements Callback<NotificationSubscriptionResponse> {

  private static NotificationsRepository mInstance;
  /**
   * The list is static, so it outlives any screen. Listeners stay referenced until they
   * unregister.
   */
  private static List<NotificationsRepositoryListener> mListeners = new ArrayList<>();
  private NotificationManager mNotificationManager;
  /**
   * Option ids with special meaning. The option with id TEAM_ID carries the favorite team id, and
   * TOURNAMENT_ID marks the favorite tournament.
   */
  private static final String TOURNAMENT_ID = "1";
  private static final String TEAM_ID = "2";
  private AppConfig mAppConfig;
  private NavigationDrawerConfigManager mNavigationDrawerConfigManager;
  private ApiConfigurationManager mApiConfigurationManager;
  private ApiConfiguration mApiConfiguration = ApiConfiguration.getInstance();

  private NotificationsRepository(Context context) {
    mNotificationManager = NotificationManager.getInstance(context);
    mAppConfig = AppConfig.getInstance();
    mNavigationDrawerConfigManager = NavigationDrawerConfigManager.getInstance();
    mApiConfigurationManager = ApiConfigurationManager.getInstance();
  }

  /**
   * Singleton for the {@link NotificationsRepository}
   */
  public static NotificationsRepository getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new NotificationsRepository(context);
    }
    return mInstance;
  }

  /**
   * Call to retrieve the notification subscriptions from the server
   */
  public void getNotificationSubscriptionsFromServer(Context context) {
    // Sends the stored JWT token, which is an empty string if none was saved.
    Call<NotificationSubscriptionResponse> call = LSApiService.getApi().listNotificationSubscriptions(mApiConfiguration.getLanguageCode(), NotificationManager.getInstance(context).getJwtToken());
    call.enqueue(NotificationsRepository.this);
  }

  /**
   * Call to update the selected Notification subscription checkbox option on the server (On/Off)
   *
   * @param notificationOption Notification Option for the checkbox pressed
   * @param isSelected         Whether the checkbox is selected or not
   * @param selectedTeamId     Selected team id sent along with the subscription
   */
  public void updateNotificationSubscriptionOnServer(final NotificationOption notificationOption, final boolean isSelected, String selectedTeamId) {
    HashMap<String, String> params = new HashMap<>();
    String id = notificationOption.getId();

    // Builds a form pair such as "subscriptions[5]" = "1" for on, or "0" for off.
    String key = "subscriptions" + "[" + id + "]";
    String value = isSelected ? "1" : "0";
    params.put(key, value);

    // The team id travels as a separate argument and need not relate to the option.
    Call<NotificationSubscriptionResponse> call = LSApiService.getApi().updateNotificationSubscriptions(params, selectedTeamId, mApiConfiguration.getLanguageCode(), mNotificationManager.getJwtToken());
    call.enqueue(NotificationsRepository.this);
  }

  /**
   * Call to update the selected Player Search Notification option on server (Player 1 or Player 2)
   *
   * @param id             Id assigned to the Player Search option
   * @param playerId       PlayerID associated with the Player Search option
   * @param selectedTeamId Selected team id sent along with the subscription
   */
  public void updatePlayerSearchSubscriptionOnServer(String id, String playerId, String selectedTeamId) {
    HashMap<String, String> params = new HashMap<>();
    String key = "subscriptions" + "[" + id + "]";
    // Here the subscription value is the player id rather than "1" or "0".
    params.put(key, playerId);

    Call<NotificationSubscriptionResponse> call = LSApiService.getApi().updateNotificationSubscriptions(params, selectedTeamId, mApiConfiguration.getLanguageCode(), mNotificationManager.getJwtToken());
    call.enqueue(NotificationsRepository.this);
  }

  /**
   * Call to update the selected Team Notification option on the server
   *
   * @param id             Id assigned to the Team option
   * @param selectedTeamId TeamID associated with the Team option
   */
  public void updateTeamSubscriptionOnServer(String id, String selectedTeamId) {
    HashMap<String, String> params = new HashMap<>();
    String key = "subscriptions" + "[" + id + "]";
    // The team id is sent both as the subscription value and as the team argument.
    params.put(key, selectedTeamId);

    Call<NotificationSubscriptionResponse> call = LSApiService.getApi().updateNotificationSubscriptions(params, selectedTeamId, mApiConfiguration.getLanguageCode(), mNotificationManager.getJwtToken());
    call.enqueue(NotificationsRepository.this);
  }

  /**
   * Call to update the selected Tournament Notification option on the server
   *
   * @param id               Id assigned to the Tournament option
   * @param tournamentId     TournamentId associated with the Tournament option
   */
  public void updateTournamentSubscriptionOnServer(String id, String tournamentId) {
    HashMap<String, String> params = new HashMap<>();
    String key = "subscriptions" + "[" + id + "]";
    params.put(key, tournamentId);

    // Tournament updates pass an empty team argument.
    Call<NotificationSubscriptionResponse> call = LSApiService.getApi().updateNotificationSubscriptions(params, "", mApiConfiguration.getLanguageCode(), mNotificationManager.getJwtToken());
    call.enqueue(NotificationsRepository.this);
  }

  /**
   * Add a listener
   */
  public void registerListener(NotificationsRepositoryListener listener) {
    if (mListeners != null) {
      // Registering the same listener twice makes it called twice; remove() drops one entry per
      // call.
      mListeners.add(listener);
    }
  }

  /**
   * Remove a listener
   */
  public void unRegisterListener(NotificationsRepositoryListener listener) {
    if (mListeners != null) {
      mListeners.remove(listener);
    }
  }

  @Override
  public void onResponse(Call<NotificationSubscriptionResponse> call, Response<NotificationSubscriptionResponse> response) {
    // Retrofit gives a null body for non-2xx responses.
    NotificationSubscriptionResponse notificationSubscriptionResponse = response.body();

    //Update the Notification Manager with the received data
    if (notificationSubscriptionResponse != null) {
      updateNotificationManagerWithUpdatedData(notificationSubscriptionResponse);
    }

    // Listeners are notified even when the body is null, so they must handle null.
    notifyListenersWithUpdatedData(notificationSubscriptionResponse);

    //Call the refresh Api whether or not a body was received
    refreshAppConfigFromServer();
  }

  @Override
  public void onFailure(Call<NotificationSubscriptionResponse> call, Throwable t) {
    if (mListeners != null) {
      // Listeners must not register or unregister inside this callback. Changing the list while
      // iterating throws ConcurrentModificationException.
      for (NotificationsRepositoryListener listener : mListeners) {
        listener.onNotificationSubscriptionsCallFailure();
      }
    }
  }

  /**
   * Parse the incoming response and update the local notification configuration if it has notification info
   *
   * @param notificationSubscriptionResponse the incoming response
   */
  private void updateNotificationManagerWithUpdatedData(NotificationSubscriptionResponse notificationSubscriptionResponse) {

    // A response without notification info leaves the cached data untouched.
    NotificationInfo notificationsInfo = notificationSubscriptionResponse.getNotificationInfo();
    if (notificationsInfo != null) {
      updateNotificationConfiguration(notificationsInfo);
    }
  }

  /**
   * Method to update the local Notification configuration.
   * The local notification configuration is cleared first, then the team, tournament,
   * player search and notification option data is filled in.
   *
   * @param notificationsInfo Notification Info object received from the server
   */
  private void updateNotificationConfiguration(NotificationInfo notificationsInfo) {
    // Clears the lists first so the adds below do not duplicate them. Player params and favorites
    // are not cleared.
    mNotificationManager.clearCache();

    //Add the Team list locally
    LinkedHashMap<String, String> teamsHashMap = notificationsInfo.getTeams();
    if (teamsHashMap != null && !teamsHashMap.isEmpty()) {
      for (Map.Entry<String, String> entry : teamsHashMap.entrySet()) {
        String id = entry.getKey();
        String name = entry.getValue();
        Team team = new Team(id, name);
        mNotificationManager.addTeam(team);
      }
    }

    //Add the Tournaments list locally
    LinkedHashMap<String, String> tournamentsHashMap = notificationsInfo.getTournaments();
    if (tournamentsHashMap != null && !tournamentsHashMap.isEmpty()) {
      for (Map.Entry<String, String> entry : tournamentsHashMap.entrySet()) {
        String id = entry.getKey();
        String name = entry.getValue();
        Tournament tournament = new Tournament(id, name);
        mNotificationManager.addTournament(tournament);
      }
    }

    PlayerSearchParams player1SearchParams = notificationsInfo.getPlayer1();
    // A missing player keeps the previously stored params.
    if (player1SearchParams != null) {
      mNotificationManager.setPlayer1SearchParams(player1SearchParams);
    }

    PlayerSearchParams player2SearchParams = notificationsInfo.getPlayer2();
    if (player2SearchParams != null) {
      mNotificationManager.setPlayer2SearchParams(player2SearchParams);
    }

    ArrayList<NotificationOption> notificationOptionsList = notificationsInfo.getNotificationOptions();
    // The favorite team and tournament are updated only when the reply includes options.
    if (notificationOptionsList != null) {
      mNotificationManager.addNotificationOptions(notificationOptionsList);
      updateFavoritedTeam(notificationOptionsList);
      updateFavoritedTournament(notificationOptionsList);
    }
  }

  /**
   * Method to set the local Favorited team as per the data sent by the server
   *
   * @param notificationOptions the notification options to be parsed
   */
  private void updateFavoritedTeam(ArrayList<NotificationOption> notificationOptions) {
    // The last matching option with a non-empty value wins. An empty value keeps the previous
    // favorite.
    if (!notificationOptions.isEmpty()) {
      for (NotificationOption option : notificationOptions) {
        if (TEAM_ID.equals(option.getId())) {
          if (!TextUtils.isEmpty(option.getValue())) {
            mNotificationManager.setFavoritedTeamId(option.getValue());
          }
        }
      }
    }
  }

  /**
   * Method to set the local Favorited Tournament as per the data sent by the server
   *
   * @param notificationOptions the notification options to be parsed
   */
  private void updateFavoritedTournament(ArrayList<NotificationOption> notificationOptions) {
    // Same as updateFavoritedTeam, applied to the option whose id is TOURNAMENT_ID.
    if (!notificationOptions.isEmpty()) {
      for (NotificationOption option : notificationOptions) {
        if (TOURNAMENT_ID.equals(option.getId())) {
          if (!TextUtils.isEmpty(option.getValue())) {
            mNotificationManager.setFavoritedTournamentId(option.getValue());
          }
        }
      }
    }
  }

  /**
   * Send the data from the incoming response to the listeners.
   */
  private void notifyListenersWithUpdatedData(NotificationSubscriptionResponse notificationSubscriptionResponse) {
    if (mListeners != null) {
      for (NotificationsRepositoryListener listener : mListeners) {
        listener.onNotificationSubscriptionsFetched(notificationSubscriptionResponse);
      }
    }
  }

  /**
   * Refresh the app configuration from the server and update the navigation drawer
   * and api configuration with the received data.
   */
  private void refreshAppConfigFromServer() {
    // Sends the app name, the stored FCM token (empty if none) and the language code.
    Call<LSConfig> call = LSApiService.getApi().getAppConfigFromServer(mAppConfig.getAppName(), mNotificationManager.getFCMToken(), mApiConfiguration.getLanguageCode());
    call.enqueue(new Callback<LSConfig>() {
      @Override
      public void onResponse(Call<LSConfig> call, Response<LSConfig> response) {
        updateAppConfig(response.body());
      }

      // Failures are ignored, so the previous navigation and API configuration stay in effect.
      @Override
      public void onFailure(Call<LSConfig> call, Throwable t) {
      }
    });
  }

  /**
   * Update the navigation drawer and api configuration with an app config from the server.
   */
  public void updateAppConfig(LSConfig config) {
    if (config != null) {
      // An empty navigation map keeps the existing drawer config.
      if (config.getNavigationHashMap() != null && config.getNavigationHashMap().size() > 0) {
        mNavigationDrawerConfigManager.updateNavigationDrawerConfig(config.getNavigationHashMap());
      }
      if (config.getConfiguration() != null) {
        mApiConfigurationManager.updateApiConfiguration(config.getConfiguration());
      }
    }
  }

  /**
   * On Android, Retrofit delivers these callbacks on the main thread.
   */
  public interface NotificationsRepositoryListener {

    /**
     * The response may be null when the server returned no body.
     */
    void onNotificationSubscriptionsFetched(NotificationSubscriptionResponse notificationSubscriptionResponse);

    void onNotificationSubscriptionsCallFailure();
  }
}
