/*
 * Follows a player pick from the settings screen through PlayerSearchActivity and back. Clicking a
 * player row starts the search with the row's key and option id. A name search fills the results
 * list from the server. Clicking a result finishes the search with the option and player ids. That
 * result is handed back to the settings, which sends it to the server, shows the player's name in
 * the row and stores it in NotificationManager.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.ui.activities.NotificationSettingsActivity;
import com.zaltavo.lsmobileappbase.ui.activities.PlayerSearchActivity;
import com.zaltavo.lsmobileappbase.ui.fragments.NotificationSettingsFragment;

import org.junit.Test;

public class PlayerSearchTest extends AppTestCase {

  @Test
  public void pickedPlayerIsShownSentAndStored() {
    loadSubscriptions();
    NotificationSettingsActivity settings = NotificationSettingsTest.open(app);
    // Row 2 is the first player row, and its option id is "3".
    View player1Row = NotificationSettingsTest.row(settings, 2);
    player1Row.performClick();
    PlayerSearchActivity search = startedActivity(settings, PlayerSearchActivity.class);
    // The "Key" and "Id" extras name the option the search is for.
    assertEquals("player1", search.getIntent().getStringExtra("Key"));
    assertEquals("3", search.getIntent().getStringExtra("Id"));

    ((EditText) search.findViewById(R.id.playerSearchName)).setText("carter");
    search.findViewById(R.id.playerSearchButton).performClick();
    ListView results = search.findViewById(R.id.playerSearchResults);
    // The adapter is set only once results arrive from the server.
    await(() -> results.getAdapter() != null);
    // Both "Carter"s play in player1's league ({"league": "whl"}); neither is a goalie as player2 asks.
    assertEquals(2, results.getAdapter().getCount());
    // Each result has three lines: the name, then the position and team, then the birth date and
    // birthplace.
    assertEquals("Carter Lindqvist\nC, Northfield Otters\n2007-03-14, Maple Ridge, BC", results.getAdapter().getItem(0));

    // Clicking a result finishes the search with RESULT_OK, option 3 and player 101.
    shadowOf(results).performItemClick(0);
    assertTrue(search.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
    Intent result = shadowOf(search).getResultIntent();
    assertEquals("3", result.getStringExtra(NotificationSettingsFragment.NOTIFICATION_ID));
    assertEquals("101", result.getStringExtra(NotificationSettingsFragment.PLAYER_ID));

    // The result is handed to the settings by hand, with the search's own intent as the request.
    shadowOf(settings).receiveResult(search.getIntent(), Activity.RESULT_OK, result);
    await(() -> "101".equals(server.subscriptions("").get("3")));
    // The row now shows the picked player's name.
    assertEquals("Carter Lindqvist", ((TextView) player1Row.findViewById(R.id.searchResultLabel)).getText().toString());
    // NotificationManager keeps the name for option 3.
    assertEquals("Carter Lindqvist", NotificationManager.getInstance(app).getSelectedPlayerName("3"));
  }
}
