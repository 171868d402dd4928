package com.zaltavo.lsmobileappbase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import com.zaltavo.lsmobileappbase.config.NotificationManager;
import com.zaltavo.lsmobileappbase.repositories.NotificationsRepository;
import com.zaltavo.lsmobileappbase.ui.activities.ScoresActivity;
import java.io.FileOutputStream;
import java.util.HashMap;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w400dp-h800dp")
public class ScoresShotTmpTest extends AppTestCase {
  @Test
  public void shot() throws Exception {
    loadSubscriptions();
    NotificationsRepository.getInstance(app).updateTeamSubscriptionOnServer("2", "12");
    await(() -> "12".equals(NotificationManager.getInstance(app).getFavoritedTeamId()));
    HashMap<String, String> p = new HashMap<>();
    p.put("date", "2026-12-05");
    ScoresActivity a = Robolectric.buildActivity(ScoresActivity.class, new Intent(app, ScoresActivity.class).putExtra("params", p)).setup().get();
    RecyclerView list = a.findViewById(R.id.scores_recycler_view);
    await(() -> list.getChildCount() == 3);
    Thread.sleep(1500);
    await(() -> true);
    View d = a.getWindow().getDecorView();
    Bitmap b = Bitmap.createBitmap(d.getWidth(), d.getHeight(), Bitmap.Config.ARGB_8888);
    d.draw(new Canvas(b));
    try (FileOutputStream o = new FileOutputStream("/tmp/scorespng/shot.png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
  }
}
