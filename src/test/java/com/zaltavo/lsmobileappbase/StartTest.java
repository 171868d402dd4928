/*
 * Checks the start path from SplashActivity. The first test waits until the splash finishes
 * itself, then asserts that the drawer groups, the server's logo URL and the team list were loaded
 * and that ScoresActivity was started.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.ui.activities.ScoresActivity;
import com.zaltavo.lsmobileappbase.ui.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestCase {

  @Test
  public void splashLoadsConfigAndSubscriptionsThenOpensScores() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    await(splash::isFinishing);

    assertEquals(2, NavigationDrawerConfig.getInstance().getNavigationGroups().size());
    assertEquals(server.url() + "logos/league.png", ApiConfiguration.getInstance().getLogoURL());
    assertFalse(NotificationManager.getInstance(app).getTeams().isEmpty());
    startedActivity(splash, ScoresActivity.class);
  }

  @Test
  public void splashStillOpensScoresWhenTheServerIsDown() {
    // Stopping the server before the splash is built makes all of its requests fail, yet it must
    // still hand over to ScoresActivity.
    server.stop();
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    await(splash::isFinishing);

    startedActivity(splash, ScoresActivity.class);
  }
}
