/*
 * Opens WebViewActivity with Url and Title extras and checks that it loads the URL, shows the
 * title and starts with the drawer icon. Once the web view has a page to go back to, a finished
 * page switches the toolbar icon to a back arrow. The first back press then steps back in the
 * history and keeps the activity open, and the second press finishes it.
 */
package com.zaltavo.lsmobileappbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.zaltavo.lsmobileappbase.ui.activities.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class WebViewTest extends AppTestCase {

  @Test
  public void loadsTheUrlAndStepsBackThroughHistoryBeforeClosing() {
    String news = server.url() + "pages/news.html";
    Intent intent = new Intent(app, WebViewActivity.class).putExtra("Url", news).putExtra("Title", "News");
    WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    WebView webView = activity.findViewById(R.id.webView);
    ShadowWebView shadowWebView = shadowOf(webView);

    assertEquals(news, shadowWebView.getLastLoadedUrl());
    assertEquals("News", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

    Toolbar toolbar = activity.findViewById(R.id.toolbar_actionbar);
    // getCreatedFromResId tells which drawable resource the navigation icon was built from.
    assertEquals(R.drawable.ic_ab_drawer, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());
    // Robolectric's WebView loads nothing: record each page and its end as a browser would.
    String more = server.url() + "pages/more.html";
    shadowWebView.pushEntryToHistory(news);
    webView.loadUrl(more);
    shadowWebView.pushEntryToHistory(more);
    // The two pushed history entries give the web view a page to go back to, and calling the
    // activity's own client here is what turns the icon into the back arrow.
    shadowWebView.getWebViewClient().onPageFinished(webView, more);
    assertEquals(R.drawable.ic_arrow_back, shadowOf(toolbar.getNavigationIcon()).getCreatedFromResId());

    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(1, shadowWebView.getGoBackInvocations());
    assertFalse(activity.isFinishing());

    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertTrue(activity.isFinishing());
  }
}
