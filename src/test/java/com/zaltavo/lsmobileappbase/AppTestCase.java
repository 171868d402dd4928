package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import lsserver.LsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets fresh app singletons and a fresh LS API stand-in that the app is pointed at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

  protected LsServer server;
  protected Context app;

  @Before
  public void startServer() throws Exception {
    for (Class<?> type : new Class<?>[] {NotificationManager.class, NotificationsRepository.class,
        NavigationDrawerConfig.class, ApiConfiguration.class}) {
      staticField(type, "mInstance").set(null, null);
    }
    ((List<?>) staticField(NotificationsRepository.class, "mListeners").get(null)).clear();
    server = LsServer.start(0);
    AppConfig.getInstance().setLsApiBaseUrl(server.url());
    app = RuntimeEnvironment.getApplication();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static Field staticField(Class<?> type, String name) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    return field;
  }

  /**
   * Runs the main looper, where the server's replies arrive, until done holds (at most 10 s).
   */
  public static void await(BooleanSupplier done) {
    for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
      shadowOf(Looper.getMainLooper()).idle();
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new RuntimeException(e);
      }
    }
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue("timed out", done.getAsBoolean());
  }

  /**
   * Loads the device's subscriptions into NotificationManager as the app's start does.
   */
  protected void loadSubscriptions() {
    NotificationsRepository.getInstance(app).getNotificationSubscriptionsFromServer(app);
    await(() -> !NotificationManager.getInstance(app).getNotificationOptions().isEmpty());
  }

  /**
   * The next activity that from started must be a T; builds it from that intent, resumed.
   */
  protected <T extends Activity> T startedActivity(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    assertEquals(type.getName(), intent.getComponent().getClassName());
    return Robolectric.buildActivity(type, intent).setup().get();
  }
}
