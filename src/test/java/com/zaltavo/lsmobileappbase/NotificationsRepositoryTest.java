/*
 * Checks how replies from the server feed NotificationManager and NavigationDrawerConfig. The
 * first test shows that team and tournament updates set the favourites while the teams,
 * tournaments and options keep their sizes after the first load. The second test runs a second
 * LsServer whose configuration has an empty navigation map. It then checks that the reply updates
 * other configuration, such as the logo URL, while the drawer keeps its existing group list.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.zaltavo.lsmobileappbase.config.ApiConfiguration;
import com.zaltavo.lsmobileappbase.config.AppConfig;
import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import lsserver.LsServer;

import org.junit.Test;

public class NotificationsRepositoryTest extends AppTestCase {

  @Test
  public void repliesRefillWithoutDuplicatesAndSetTheFavorites() {
    loadSubscriptions();
    NotificationManager manager = NotificationManager.getInstance(app);
    NotificationsRepository repository = NotificationsRepository.getInstance(app);
    // Option 2 gets team 11, and the reply sets the favourite team.
    repository.updateTeamSubscriptionOnServer("2", "11");
    await(() -> "11".equals(manager.getFavoritedTeamId()));
    repository.updateTournamentSubscriptionOnServer("1", "2");
    await(() -> "2".equals(manager.getFavoritedTournamentId()));
    // The sizes match the first load, so each reply refills the lists instead of appending to
    // them.
    assertEquals(3, manager.getTeams().size());
    assertEquals(2, manager.getTournaments().size());
    assertEquals(6, manager.getNotificationOptions().size());
  }

  @Test
  public void configWithoutNavigationKeepsTheDrawer() throws Exception {
    loadSubscriptions();
    await(() -> !NavigationDrawerConfig.getInstance().getNavigationGroups().isEmpty());
    // The list object is kept so that assertSame can check it later.
    ArrayList<NavigationGroup> groups = NavigationDrawerConfig.getInstance().getNavigationGroups();

    // A stand-in whose config for this app has an empty navigation map.
    Path data = Files.createDirectories(Paths.get("target/lsdata-empty-navigation"));
    for (String name : new String[] {"subscriptions", "games", "schedule", "players"}) {
      Files.copy(Paths.get("stubs/lsserver/data", name + ".json"), data.resolve(name + ".json"),
          StandardCopyOption.REPLACE_EXISTING);
    }
    // The new logo_url lets the test tell when this reply has been applied.
    Files.writeString(data.resolve("config.json"),
        "{\"whl-v3\": {\"navigation\": {}, \"configuration\": {\"language_code\": \"en\", \"logo_url\": \"new.png\"}}}");
    // The property is set just before the second server starts and cleared just after, so other
    // servers use the default data.
    System.setProperty("lsserver.data", data.toString());
    LsServer other = LsServer.start(0);
    System.clearProperty("lsserver.data");
    // Points the app at the second server. The first one, from setup, keeps running until @After.
    AppConfig.getInstance().setLsApiBaseUrl(other.url());
    NotificationsRepository.getInstance(app).getNotificationSubscriptionsFromServer(app);
    await(() -> "new.png".equals(ApiConfiguration.getInstance().getLogoURL()));
    other.stop();
    // The very same list, still holding 2 groups, so the empty navigation map neither replaced it
    // nor emptied it.
    assertSame(groups, NavigationDrawerConfig.getInstance().getNavigationGroups());
    assertEquals(2, groups.size());
  }
}
