/*
 * Drives NotificationSettingsActivity against LsServer. One test checks the rows and switches
 * built from the loaded options. It also checks that spinner picks, switch changes and a picked
 * player reach the server's stored subscriptions. The other tests cover the snackbars for a
 * missing required field and for a failed request. open, row, toggle and shows are static so that
 * PlayerSearchTest can use them. Each check of the server waits with await, because requests and
 * replies pass through the main looper.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.config.Constants;
import com.zaltavo.lsmobileappbase.ui.activities.NotificationSettingsActivity;
import com.zaltavo.lsmobileappbase.ui.activities.ScoresActivity;
import com.zaltavo.lsmobileappbase.ui.fragments.NotificationSettingsFragment;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationSettingsTest extends AppTestCase {

  /** Opens the settings as the drawer's item does. */
  static NotificationSettingsActivity open(Context app) {
    // An empty params map, as the drawer item passes.
    Intent intent = new Intent(app, NotificationSettingsActivity.class).putExtra("params", new HashMap<String, String>());
    return Robolectric.buildActivity(NotificationSettingsActivity.class, intent).setup().get();
  }

  /** Rows of the stand-in's options: 0 tournament, 1 team, 2 and 3 players; switches 0 goals ("1"), 1 final ("0"). */
  static View row(Activity activity, int index) {
    // The row container's children follow the order of the options: tournament, team, then the two
    // players.
    return ((ViewGroup) activity.findViewById(R.id.notificationsTrackerContainer)).getChildAt(index);
  }

  static Switch toggle(Activity activity, int index) {
    // Each child of the toggle container holds its Switch under notificationSwitch.
    return ((ViewGroup) activity.findViewById(R.id.notificationToggleOptionsContainer)).getChildAt(index).findViewById(R.id.notificationSwitch);
  }

  /** Lets the snackbars move on, then looks for one with that text. */
  static boolean shows(Activity activity, int text) {
    // Advancing the looper clock by 250 ms lets delayed posts run before the view tree is
    // searched.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    return find(activity.getWindow().getDecorView(), activity.getString(text));
  }

  /**
   * Depth-first search for a TextView whose text equals the given one exactly; the loop condition
   * also stops at views that aren't groups.
   */
  private static boolean find(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return true;
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (find(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  @Test
  public void rowsFollowTheOptionsAndEachChangeReachesTheServer() {
    loadSubscriptions();
    NotificationSettingsActivity activity = open(app);
    // Four selection rows and two switches.
    assertEquals(4, ((ViewGroup) activity.findViewById(R.id.notificationsTrackerContainer)).getChildCount());
    assertEquals(2, ((ViewGroup) activity.findViewById(R.id.notificationToggleOptionsContainer)).getChildCount());
    assertEquals("Favorite team", ((TextView) row(activity, 1).findViewById(R.id.selectLabel)).getText().toString());
    assertEquals("Favorite goalie", ((TextView) row(activity, 3).findViewById(R.id.searchLabel)).getText().toString());
    Spinner teams = row(activity, 1).findViewById(R.id.selectSpinner);
    assertEquals("Cedar Lake Herons", teams.getItemAtPosition(2));
    assertTrue(toggle(activity, 0).isChecked());

    teams.setSelection(2);
    // The team option is stored under key "2"; picking Cedar Lake Herons stores "11".
    await(() -> "11".equals(server.subscriptions("").get("2")));
    // The picked team satisfies the required check, so the switch is sent.
    toggle(activity, 0).setChecked(false);
    // Switch 0 is stored under key "5"; unchecking it stores "0".
    await(() -> "0".equals(server.subscriptions("").get("5")));
    // The favourite team is still 11 after the switch change.
    assertEquals("11", server.team(""));
    await(() -> shows(activity, R.string.notification_prefs_updated));

    // The prompt clears the team, which then no longer goes along with a picked player.
    teams.setSelection(0);
    // Clearing the team stores an empty value under key "2".
    await(() -> "".equals(server.subscriptions("").get("2")));
    row(activity, 2).performClick();
    // The player search's result is handed straight to the activity, with option 3 getting player
    // 101, without running PlayerSearchActivity.
    shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
        new Intent().putExtra(NotificationSettingsFragment.NOTIFICATION_ID, "3").putExtra(NotificationSettingsFragment.PLAYER_ID, "101"));
    await(() -> "101".equals(server.subscriptions("").get("3")));
    // After the player pick, the server reports no favourite team.
    assertNull(server.team(""));
  }

  @Test
  public void scoresAskForTheRequiredTeamAndSwitchesWaitForIt() {
    loadSubscriptions();
    Intent intent = new Intent(app, ScoresActivity.class).putExtra("params", new HashMap<String, String>());
    ScoresActivity scores = Robolectric.buildActivity(ScoresActivity.class, intent).setup().get();
    // ScoresActivity, built while no team is set, starts the settings right away with
    // SET_REQUIRED_FIELD.
    NotificationSettingsActivity activity = startedActivity(scores, NotificationSettingsActivity.class);
    assertTrue(activity.getIntent().getBooleanExtra(Constants.SET_REQUIRED_FIELD, false));
    TextView teamLabel = row(activity, 1).findViewById(R.id.selectLabel);
    // The label of the missing required team row is shown in error_red.
    assertEquals(activity.getResources().getColor(R.color.error_red), teamLabel.getCurrentTextColor());

    // Switch 1 is stored under key "6". With the team still missing, turning it on shows the
    // highlighted-fields snackbar.
    toggle(activity, 1).setChecked(true);
    await(() -> shows(activity, R.string.provide_highlighted_fields));
    // A later change that is sent arrives after the switch would have.
    ((Spinner) row(activity, 0).findViewById(R.id.selectSpinner)).setSelection(1);
    // The tournament row is stored under key "1". Once that change has arrived, key "6" still
    // being "0" shows that the switch was never sent.
    await(() -> "1".equals(server.subscriptions("").get("1")));
    assertEquals("0", server.subscriptions("").get("6"));
  }

  @Test
  public void failedChangeShowsTheErrorSnackbar() {
    loadSubscriptions();
    NotificationSettingsActivity activity = open(app);
    // The success snackbar is seen before the server stops.
    await(() -> shows(activity, R.string.notification_prefs_updated));
    // With the server stopped, the next change's request fails.
    server.stop();
    ((Spinner) row(activity, 1).findViewById(R.id.selectSpinner)).setSelection(1);
    await(() -> shows(activity, R.string.notification_prefs_not_updated));
  }
}
