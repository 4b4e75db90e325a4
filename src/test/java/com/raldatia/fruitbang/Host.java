package com.raldatia.fruitbang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.raldatia.fruitbang.util.Constant;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part in the tests: what Android does around the app, and a user's taps. */
final class Host {
	private static final Canvas SCREEN = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));

	/** Frames run only as the clock moves, the media player knows the sounds, and a game starts afresh. */
	static void setUp() {
		ShadowChoreographer.setPaused(true);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Constant.PER_NUM = 3;
		Constant.bContinue = false;
		Constant.bBomb = false;
		Constant.ibombs = Constant.ALLBOMBS;
		Constant.bShowAdd = false;
		Constant.bShowBomsEff = false;
		Constant.ibombShows = Constant.iALLBOMBSEFF;
	}

	/** Moves the clock in real time too (the game animates on Timer threads), drawing a frame each step. */
	static void run(long millis, View... drawn) throws InterruptedException {
		for (long t = 0; t < millis; t += 25) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
			for (View view : drawn) {
				view.draw(SCREEN);
			}
		}
	}

	/** Starts the activity the app asked for, which must be of the given type. */
	static <T extends Activity> T startNext(Class<T> type) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Taps a view of the dialog on top. */
	static void tap(int id) {
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}
}
