/*
 * Tests the navigation drawer on NotificationSettingsActivity. The activity is built only after
 * the subscriptions have loaded and the drawer config holds its groups. The first test checks how
 * the list lays out the two groups around a separator, and that the toolbar's navigation button
 * starts opening the drawer. The other tests click items found by their shown text. They check
 * which activity starts and whether the current one finishes. item looks an entry up in the
 * config, and click and text find its view among the children of mItems.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.config.NavigationDrawerConfig;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationGroup;
import com.zaltavo.lsmobileappbase.model.lsapi.NavigationItem;
import com.zaltavo.lsmobileappbase.ui.activities.DrawerActivity;
import com.zaltavo.lsmobileappbase.ui.activities.NotificationSettingsActivity;
import com.zaltavo.lsmobileappbase.ui.activities.SchedulesActivity;
import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;
import com.zaltavo.lsmobileappbase.ui.widgets.NavDrawerItemView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class DrawerTest extends AppTestCase {

  /**
   * Reassigned by the web test to the web screen, so that click acts on that screen's drawer.
   */
  private DrawerActivity mActivity;
  /**
   * The drawer's item list on mActivity. It holds one NavDrawerItemView per item plus the
   * separator.
   */
  private ViewGroup mItems;

  @Before
  public void openScreenWithDrawer() {
    // Each subscriptions reply refreshes the drawer config.
    loadSubscriptions();
    // The activity is built only once the groups exist, so its drawer list has items to show.
    await(() -> !NavigationDrawerConfig.getInstance().getNavigationGroups().isEmpty());
    mActivity = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
    mItems = mActivity.findViewById(R.id.navdrawer_items_list);
  }

  @Test
  public void drawerShowsGroupsWithSeparatorAndToolbarIconOpensIt() {
    ArrayList<NavigationItem> first = NavigationDrawerConfig.getInstance().getNavigationGroups().get(0).getNavigationItems();
    ArrayList<NavigationItem> second = NavigationDrawerConfig.getInstance().getNavigationGroups().get(1).getNavigationItems();
    // The first group's items, one separator, then the second group's items; for example, 3 and 2
    // items give 6 children.
    assertEquals(first.size() + 1 + second.size(), mItems.getChildCount());
    // The separator sits at index first.size(), right after the first group.
    assertFalse(mItems.getChildAt(first.size()) instanceof NavDrawerItemView);
    assertEquals(second.get(0).getText(), text(mItems.getChildAt(first.size() + 1)));

    // Robolectric doesn't run the drawer's slide, so the test sees it start to open.
    DrawerLayout drawer = mActivity.findViewById(R.id.drawer_layout);
    // A one-element array, so the anonymous listener can write a value that the test reads
    // afterwards.
    int[] state = {DrawerLayout.STATE_IDLE};
    drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
      @Override
      public void onDrawerStateChanged(int newState) {
        state[0] = newState;
      }
    });
    Toolbar toolbar = mActivity.findViewById(R.id.toolbar_actionbar);
    // Every ImageButton child of the toolbar is clicked; the navigation icon is one of them.
    for (int i = 0; i < toolbar.getChildCount(); i++) {
      if (toolbar.getChildAt(i) instanceof ImageButton) {
        toolbar.getChildAt(i).performClick();
      }
    }
    assertEquals(DrawerLayout.STATE_SETTLING, state[0]);
  }

  @Test
  public void nativeItemOpensItsScreenWithItsParams() {
    NavigationItem schedule = item("schedule");
    click(schedule);
    Intent intent = shadowOf(mActivity).getNextStartedActivity();
    assertEquals(SchedulesActivity.class.getName(), intent.getComponent().getClassName());
    // The item's params map travels as the Serializable extra "params".
    assertEquals(schedule.getParams(), intent.getSerializableExtra("params"));
    // Opening a native item leaves the drawer screen running.
    assertFalse(mActivity.isFinishing());
  }

  @Test
  public void webItemOpensWebViewAndFinishesWhereAsTheCurrentItemOnlyClosesTheDrawer() {
    NavigationItem web = item(null);
    click(web);
    // Opening a web item finishes the drawer screen.
    assertTrue(mActivity.isFinishing());
    WebViewActivity webView = startedActivity(mActivity, WebViewActivity.class);
    // The web screen's toolbar title is the item's text.
    assertEquals(web.getText(), ((TextView) webView.findViewById(R.id.toolbar_title)).getText().toString());

    mActivity = webView;
    mItems = webView.findViewById(R.id.navdrawer_items_list);
    // On the web screen this item is the current one. Clicking it marks it activated, starts
    // nothing and keeps the screen open.
    View current = click(web);
    assertTrue(current.isActivated());
    assertNull(shadowOf(webView).getNextStartedActivity());
    assertFalse(webView.isFinishing());
  }

  /** The native item of that name, or the web item for null. */
  private NavigationItem item(String name) {
    for (NavigationGroup group : NavigationDrawerConfig.getInstance().getNavigationGroups()) {
      for (NavigationItem item : group.getNavigationItems()) {
        // A null name selects by view "web", and any other name selects by item name; the first
        // match in group order wins.
        if (name == null ? "web".equals(item.getView()) : name.equals(item.getName())) {
          return item;
        }
      }
    }
    // An item missing from the config fails the test with its name.
    throw new AssertionError(name);
  }

  private View click(NavigationItem item) {
    for (int i = 0; i < mItems.getChildCount(); i++) {
      // Matches by the shown title, so of two items with the same text the first is clicked. The
      // separator's text is null and never matches.
      if (item.getText().equals(text(mItems.getChildAt(i)))) {
        mItems.getChildAt(i).performClick();
        return mItems.getChildAt(i);
      }
    }
    throw new AssertionError(item.getText());
  }

  /**
   * Any child that isn't a NavDrawerItemView, such as the separator, gives null.
   */
  private static String text(View itemView) {
    return itemView instanceof NavDrawerItemView
        ? ((TextView) itemView.findViewById(R.id.title)).getText().toString() : null;
  }
}
