/*
 * Starts the LsServer on port 8080, then walks the app's screens under Robolectric, starting from
 * the launcher intent. It builds each activity and runs the main looper until that activity starts
 * another one or about 3 s pass. It then prints the screen's title and visible texts and follows
 * the started intent. The first screen that starts nothing ends the walk, and its decor view is
 * drawn to a PNG. The finally block stops the server even when a step throws.
 */
package com.zaltavo.lsmobileappbase;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import lsserver.LsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start run (README): the LS API stand-in on port 8080 and the app under Robolectric from its
 * launcher, following each started activity; prints each screen's title and texts and saves a
 * screenshot of the last one to target/last-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppStart {

  @Test
  public void start() throws Exception {
    // A fixed port, unlike the tests' port 0, so the run fails if 8080 is already taken.
    LsServer server = LsServer.start(8080);
    try {
      Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
          .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
      Activity activity = null;
      while (intent != null) {
        // setup() takes the activity through create, start and resume before its screen is read.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        activity = controller.get();
        Intent next = null;
        // At most 300 rounds of idle plus a 10 ms sleep, about 3 s, so replies from the server can
        // reach the main looper; the loop stops at the first started activity.
        for (int i = 0; i < 300 && next == null; i++) {
          shadowOf(Looper.getMainLooper()).idle();
          Thread.sleep(10);
          next = shadowOf(activity).getNextStartedActivity();
        }
        // One more idle, so work posted during the last round has run before the screen is
        // printed.
        shadowOf(Looper.getMainLooper()).idle();
        if (activity.isFinishing()) {
          // As Android does once a finished screen is left.
          controller.pause().stop().destroy();
        }
        // Screens with the custom toolbar title print its text; others fall back to the activity
        // title.
        TextView title = activity.findViewById(R.id.toolbar_title);
        System.out.println("== " + activity.getClass().getSimpleName() + ": "
            + (title == null ? activity.getTitle() : title.getText()));
        print(activity.getWindow().getDecorView(), "  ");
        // Only screens with a navigation drawer have this list.
        View drawerItems = activity.findViewById(R.id.navdrawer_items_list);
        if (drawerItems != null) {
          System.out.println("  drawer (closed):");
          print(drawerItems, "    ");
        }
        // A null next ends the loop, so activity is left holding the last screen.
        intent = next;
      }
      View decor = activity.getWindow().getDecorView();
      // The size is the decor view's laid-out size under the w411dp-h731dp qualifier.
      Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
      decor.draw(new Canvas(bitmap));
      // FileOutputStream creates no directories, so target must already exist.
      try (FileOutputStream out = new FileOutputStream("target/last-screen.png")) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("Screenshot of the last screen: target/last-screen.png");
    } finally {
      server.stop();
    }
  }

  /**
   * Depth-first walk that uses the same indent at every depth. A view that isn't VISIBLE is
   * skipped together with all its children, and empty texts are left out.
   */
  private static void print(View view, String indent) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(indent + ((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i), indent);
      }
    }
  }
}
