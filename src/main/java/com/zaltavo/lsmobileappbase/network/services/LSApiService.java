/*
 * Builds and caches one Retrofit client for the LS API, with Gson turning each JSON reply into the
 * model classes. getApi reads the base URL from AppConfig on every call and rebuilds the client
 * only when that URL has changed, so callers that fetch it per request follow a new URL. LSApi
 * lists the endpoints, and each method returns a Call that the caller enqueues.
 */
package com.zaltavo.lsmobileappbase.network.services;

import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.LSConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationSubscriptionResponse;
import com.zaltavo.lsmobileappbase.model.svf.scores.Game;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The LS API, at the base URL of the AppConfig. On Android, replies arrive on the main thread.
 */
public class LSApiService {

  private static LSApi mApi;
  private static String mBaseUrl;

  public static LSApi getApi() {
    String baseUrl = AppConfig.getInstance().getLsApiBaseUrl();
    // Needs AppConfig.setInstance to have run, else this throws a NullPointerException; Retrofit
    // also rejects a base URL whose path does not end in "/".
    if (mApi == null || !baseUrl.equals(mBaseUrl)) {
      Retrofit retrofit = new Retrofit.Builder()
          .baseUrl(baseUrl)
          .addConverterFactory(GsonConverterFactory.create())
          .build();
      mApi = retrofit.create(LSApi.class);
      mBaseUrl = baseUrl;
    }
    return mApi;
  }

  public interface LSApi {

    @GET("notifications/subscriptions")
    Call<NotificationSubscriptionResponse> listNotificationSubscriptions(@Query("lang") String languageCode,
                                                                         @Query("jwt") String jwtToken);

    /**
     * Sends the subscription map and the team as form fields in the body, while the language and
     * the token stay in the query string.
     */
    @FormUrlEncoded
    @POST("notifications/subscriptions")
    Call<NotificationSubscriptionResponse> updateNotificationSubscriptions(@FieldMap Map<String, String> subscriptions,
                                                                           @Field("team") String teamId,
                                                                           @Query("lang") String languageCode,
                                                                           @Query("jwt") String jwtToken);

    @GET("config/{appName}")
    Call<LSConfig> getAppConfigFromServer(@Path("appName") String appName,
                                          @Query("fcm_token") String fcmToken,
                                          @Query("lang") String languageCode);

    @GET("scores")
    Call<ArrayList<Game>> getScores(@QueryMap Map<String, String> params);

    /**
     * Each row is a name-to-text map that keeps the feed's key order.
     */
    @GET("schedule")
    Call<ArrayList<LinkedHashMap<String, String>>> getSchedule(@QueryMap Map<String, String> params);

    @GET("players")
    Call<ArrayList<LinkedHashMap<String, String>>> searchPlayers(@QueryMap Map<String, String> params);
  }
}
