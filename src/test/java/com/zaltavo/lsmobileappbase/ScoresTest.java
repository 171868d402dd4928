/*
 * Drives the scores screen against the test server with team "12" as the favorite. The test waits
 * until the drawer config and favorite have loaded, then opens ScoresActivity with the params of
 * the drawer's "schedule_scores" item. It checks the three cards through texts and children, which
 * flatten TextViews into one space-separated string, and then checks the intents Robolectric
 * records for taps on a card and on its tickets button. The tall screen qualifier gives the
 * RecyclerView room to lay out all three cards as children.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;
import com.zaltavo.lsmobileappbase.ui.activities.ScoresActivity;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;

import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/**
 * The scores screen as the drawer opens it, with team "12" (Foxes) as the favorite.
 */
@Config(qualifiers = "w400dp-h1400dp")
public class ScoresTest extends AppTestCase {

  @Test
  public void showsCardsForTheDrawersParams() {
    loadSubscriptions();
    NotificationManager manager = NotificationManager.getInstance(app);
    NotificationsRepository.getInstance(app).updateTeamSubscriptionOnServer("2", "12");
    // All three conditions must hold first: the params below come from the loaded navigation
    // groups, and the favorite decides which cards get the star.
    await(() -> "12".equals(manager.getFavoritedTeamId()) && !manager.isAnyRequiredFieldNotSet()
        && !NavigationDrawerConfig.getInstance().getNavigationGroups().isEmpty());

    // Stays null when no item is named "schedule_scores"; if there are several, the last one wins.
    HashMap<String, String> params = null;
    for (NavigationGroup group : NavigationDrawerConfig.getInstance().getNavigationGroups()) {
      for (NavigationItem item : group.getNavigationItems()) {
        if ("schedule_scores".equals(item.getName())) {
          params = item.getParams();
        }
      }
    }
    Intent intent = new Intent(app, ScoresActivity.class).putExtra("params", params);
    ScoresActivity activity = Robolectric.buildActivity(ScoresActivity.class, intent).setup().get();
    RecyclerView list = activity.findViewById(R.id.scores_recycler_view);
    // The stand-in has three games on the drawer's date.
    await(() -> list.getChildCount() == 3);

    View finalGame = list.getChildAt(0);
    // Fields are read home side, then visiting side, then status and venue, so "Otters 4 1/3 31"
    // is the home name, goals, power play and shots.
    assertEquals("Otters 4 1/3 31 Herons 2 0/2 24 Final Otter Arena",
        texts(finalGame, R.id.homeTeamName, R.id.statsHomeTeamGoalsTotal, R.id.statsHomeTeamPowerPlay,
            R.id.statsHomeTeamShots, R.id.visitingTeamName, R.id.statsVisitingTeamGoalsTotal,
            R.id.statsVisitingTeamPowerPlay, R.id.statsVisitingTeamShots, R.id.gameStatus, R.id.gameVenueName));
    assertEquals("1 2 3", children(finalGame, R.id.periodHeadersContainer));
    // There is one goal count per period header, so home scored 1, 2 and 1 in periods 1 to 3,
    // matching its total of 4; visiting's 0, 1 and 1 match its 2.
    assertEquals("1 2 1", children(finalGame, R.id.homePeriodStatsContainer));
    assertEquals("0 1 1", children(finalGame, R.id.visitingPeriodStatsContainer));
    assertEquals(View.GONE, finalGame.findViewById(R.id.buyTicketsButton).getVisibility());

    View upcoming = list.getChildAt(2);
    assertEquals(View.INVISIBLE, upcoming.findViewById(R.id.homeTeamStats).getVisibility());
    assertEquals(View.GONE, upcoming.findViewById(R.id.gameVenueName).getVisibility());
    assertEquals("Heron Centre", texts(upcoming, R.id.ticketsVenueName));

    // The star marks only the games of the favorite team.
    assertEquals(View.GONE, finalGame.findViewById(R.id.favoriteIndicator).getVisibility());
    assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.favoriteIndicator).getVisibility());
    assertEquals(View.VISIBLE, upcoming.findViewById(R.id.favoriteIndicator).getVisibility());

    upcoming.findViewById(R.id.buyTicketsButton).performClick();
    Intent tickets = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, tickets.getAction());
    assertEquals(server.url() + "pages/tickets.html", tickets.getDataString());

    upcoming.performClick();
    finalGame.performClick();
    // getNextStartedActivity takes started intents oldest first, removing each, so this is the
    // first intent started by the two card taps, after the tickets intent was taken above.
    Intent summary = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), summary.getComponent().getClassName());
    assertEquals(server.url() + "pages/summary-1.html", summary.getStringExtra("Url"));
    assertTrue(summary.getBooleanExtra("UseToolbarIconAsBack", false));
  }

  /**
   * Appends a space and each TextView's text in the given order, then trims the leading space, so
   * the name and goals give "Otters 4"; an id that is not a TextView throws ClassCastException.
   */
  private static String texts(View card, int... ids) {
    StringBuilder text = new StringBuilder();
    for (int id : ids) {
      text.append(' ').append(((TextView) card.findViewById(id)).getText());
    }
    return text.toString().trim();
  }

  /**
   * Works like texts but over every child of the container, each of which must be a TextView; an
   * empty container gives "".
   */
  private static String children(View card, int id) {
    ViewGroup container = card.findViewById(id);
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < container.getChildCount(); i++) {
      text.append(' ').append(((TextView) container.getChildAt(i)).getText());
    }
    return text.toString().trim();
  }
}
