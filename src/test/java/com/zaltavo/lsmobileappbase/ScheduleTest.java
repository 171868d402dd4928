/*
 * Opens SchedulesActivity and reads the schedule fragment's table. The table's child 0 is the
 * header row, and child 1 wraps the data rows in its first child. The first test passes the
 * drawer's schedule params and checks several things: only December's rows appear, the columns
 * hold the expected values, a header tap sorts whole rows, and a row's game link opens
 * WebViewActivity. The second test passes no params and expects every row. The helpers table,
 * rows, cell and texts wait for the rows and then read them by row and column index.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;
import com.zaltavo.lsmobileappbase.ui.activities.SchedulesActivity;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ScheduleTest extends AppTestCase {

  @Test
  public void showsSortsAndLinksTheDrawersScheduleRows() {
    loadSubscriptions();
    // A team is set so that no required field is missing; the null check below confirms that the
    // screen started nothing else.
    NotificationsRepository.getInstance(app).updateTeamSubscriptionOnServer("2", "10");
    await(() -> !NotificationManager.getInstance(app).isAnyRequiredFieldNotSet()
        && !NavigationDrawerConfig.getInstance().getNavigationGroups().isEmpty());
    HashMap<String, String> params = null;
    // The last item named "schedule" wins. params stays null if there is none, which shows every
    // row, as in the second test.
    for (NavigationGroup group : NavigationDrawerConfig.getInstance().getNavigationGroups()) {
      for (NavigationItem item : group.getNavigationItems()) {
        if ("schedule".equals(item.getName())) {
          params = item.getParams();
        }
      }
    }
    SchedulesActivity activity = open(new Intent(app, SchedulesActivity.class).putExtra("params", params));
    assertNull(shadowOf(activity).getNextStartedActivity());
    ViewGroup table = table(activity);

    // Only December's rows, in the server's order; logos in the logo columns.
    assertEquals(Arrays.asList("2026-12-05", "2026-12-05", "2026-12-06", "2026-12-12"), texts(table, 0));
    assertEquals(Arrays.asList("Otter Arena", "Fox Den", "Heron Centre", "Otter Arena"), texts(table, 6));
    assertEquals(Arrays.asList("4", "1", "3", "0"), texts(table, 4));
    // Columns 1 and 3 hold the logos as ImageViews.
    assertTrue(cell(table, 0, 1) instanceof ImageView && cell(table, 0, 3) instanceof ImageView);

    // Tapping the venue header sorts whole rows by venue.
    ((ViewGroup) table.getChildAt(0)).getChildAt(6).performClick();
    // The two Otter Arena rows keep their earlier order, 12-05 before 12-12.
    assertEquals(Arrays.asList("Fox Den", "Heron Centre", "Otter Arena", "Otter Arena"), texts(table, 6));
    // The dates move with their rows: Fox Den 12-05, Heron Centre 12-06, then Otter Arena 12-05
    // and 12-12.
    assertEquals(Arrays.asList("2026-12-05", "2026-12-06", "2026-12-05", "2026-12-12"), texts(table, 0));

    // The first row's game link opens its summary in the web view.
    cell(table, 0, 7).findViewById(R.id.imageView).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
    // The URL is built on the server's base URL, so it follows whatever port the server got.
    assertEquals(server.url() + "pages/summary-2.html", intent.getStringExtra("Url"));
    assertEquals(activity.getString(R.string.gameDetails), intent.getStringExtra("Title"));
  }

  @Test
  public void showsAllRowsWithoutParams() {
    // Without a params extra, all 5 rows appear, not just December's four.
    assertEquals(5, texts(table(open(new Intent(app, SchedulesActivity.class))), 0).size());
  }

  private static SchedulesActivity open(Intent intent) {
    return Robolectric.buildActivity(SchedulesActivity.class, intent).setup().get();
  }

  /**
   * The schedule fragment's table, once its rows have arrived.
   */
  private static ViewGroup table(SchedulesActivity activity) {
    ViewGroup table = (ViewGroup) activity.getSupportFragmentManager()
        .findFragmentById(R.id.content_fragment_holder).getView();
    // Rows arrive from the server through the main looper, so the test waits until at least one is
    // present.
    await(() -> rows(table).getChildCount() > 0);
    return table;
  }

  private static ViewGroup rows(ViewGroup table) {
    return (ViewGroup) ((ViewGroup) table.getChildAt(1)).getChildAt(0);
  }

  private static View cell(ViewGroup table, int row, int column) {
    return ((ViewGroup) rows(table).getChildAt(row)).getChildAt(column);
  }

  private static List<String> texts(ViewGroup table, int column) {
    List<String> texts = new ArrayList<>();
    for (int row = 0; row < rows(table).getChildCount(); row++) {
      // Every cell in the column is cast to TextView, so only text columns such as 0, 4 and 6 can
      // be read here.
      texts.add(((TextView) cell(table, row, column)).getText().toString());
    }
    return texts;
  }
}
