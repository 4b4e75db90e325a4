package com.raldatia.fruitbang;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import com.raldatia.fruitbang.activity.main;
import com.raldatia.fruitbang.domain.BeadBoard;
import com.raldatia.fruitbang.view.GameView;

@RunWith(RobolectricTestRunner.class)
public class ExpTest {
  @Test public void exp() throws Exception {
    ShadowChoreographer.setPaused(true);
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    main m = Robolectric.buildActivity(main.class).setup().get();
    GameView v = m.findViewById(com.raldatia.fruitbang.activity.R.id.gameView);
    BeadBoard b = v.getBeadBoard();
    for (int k = 0; k < 20; k++) {
      Thread.sleep(50);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
      int s = 0; for (int i=0;i<9;i++) for (int j=0;j<9;j++) s += b.beads[i][j].iShow;
      System.out.println("k=" + k + " sum iShow " + s + " w=" + v.getWidth()+" h="+v.getHeight() + " attached " + v.isAttachedToWindow() + " shown " + v.isShown());
    }
  }
}
