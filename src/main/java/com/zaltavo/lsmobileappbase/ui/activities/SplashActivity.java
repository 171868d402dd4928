/*
 * Runs at launch: requests the app config for this app name, FCM token and language, hands the
 * reply to the notifications repository, then has the repository fetch the notification
 * subscriptions and opens Scores once that call succeeds or fails. A failed config call still
 * moves on to the second step, so a config failure does not stop startup.
 */
package com.zaltavo.lsmobileappbase.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.LSConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NotificationSubscriptionResponse;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;
import com.zaltavo.lsmobileappbase.network.services.LSApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The launcher: loads the app config, then the notification subscriptions, then opens Scores.
 */
public class SplashActivity extends AppCompatActivity implements NotificationsRepository.NotificationsRepositoryListener {

    private NotificationsRepository mNotificationsRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNotificationsRepository = NotificationsRepository.getInstance(this);

        // The language sent is the current ApiConfiguration value, "en" until a server config sets
        // another.
        Call<LSConfig> call = LSApiService.getApi().getAppConfigFromServer(AppConfig.getInstance().getAppName(),
                NotificationManager.getInstance(this).getFCMToken(), ApiConfiguration.getInstance().getLanguageCode());
        call.enqueue(new Callback<LSConfig>() {
            @Override
            public void onResponse(Call<LSConfig> call, Response<LSConfig> response) {
                // For an unsuccessful HTTP reply body() is null, and that null is passed on as is.
                mNotificationsRepository.updateAppConfig(response.body());
                loadNotificationSubscriptions();
            }

            @Override
            public void onFailure(Call<LSConfig> call, Throwable t) {
                loadNotificationSubscriptions();
            }
        });
    }

    private void loadNotificationSubscriptions() {
        // Registered before the request starts, so neither callback can fire before the activity
        // listens.
        mNotificationsRepository.registerListener(this);
        mNotificationsRepository.getNotificationSubscriptionsFromServer(this);
    }

    @Override
    protected void onDestroy() {
        // Not inside the callbacks: the repository is iterating its listeners there.
        mNotificationsRepository.unRegisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onNotificationSubscriptionsFetched(NotificationSubscriptionResponse notificationSubscriptionResponse) {
        openScores();
    }

    @Override
    public void onNotificationSubscriptionsCallFailure() {
        openScores();
    }

    private void openScores() {
        startActivity(new Intent(this, ScoresActivity.class));
        // Finishing removes the splash from the back stack, so Back from Scores does not return
        // here.
        finish();
    }
}
