/*
 * The start: runs the game in Robolectric, which is its Android host here. It starts the launcher
 * activity from the manifest, lets the clock run, starts each activity the app asks for, taps what
 * -Dtaps names, and writes a screenshot of the screen it reached to target/screen.png.
 *
 * -Dtaps is a comma-separated list of steps: a view id name (startgame, easy, btyes, ...) taps
 * that view in the dialog or screen on top, "back" presses Back, "menu:N" picks options menu item
 * N, and "cell:X:Y" taps the board's cell X, Y.
 */
package com.raldatia.fruitbang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;


import com.raldatia.fruitbang.domain.BeadBoard;
import com.raldatia.fruitbang.view.GameView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
	private ActivityController<? extends Activity> current;

	@Test
	public void start() throws Exception {
		// The host's part: frames run only as the clock moves, and the media player knows the sounds.
		ShadowChoreographer.setPaused(true);
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		Application app = RuntimeEnvironment.getApplication();
		open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		run(3500);
		String taps = System.getProperty("taps", "");
		for (String step : taps.isEmpty() ? new String[0] : taps.split(",")) {
			tap(step.trim());
			run(1500);
		}
		Activity activity = current.get();
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			screenshot(activity).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + activity.getClass().getSimpleName());
		System.out.println("screenshot: " + png.getAbsolutePath());
	}

	@SuppressWarnings("unchecked")
	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		if (!stack.isEmpty()) {
			stack.peek().pause().stop();
		}
		current = Robolectric.buildActivity(type, intent).setup();
		stack.push(current);
	}

	/**
	 * Moves the clock in real time too, since the game's animations run on java.util.Timer threads,
	 * and draws a frame at each step, as the host's renderer would. A finished activity leaves the
	 * back stack, and the one under it comes back.
	 */
	private void run(long millis) throws Exception {
		for (long t = 0; t < millis; t += 50) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			screenshot(current.get());
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next != null) {
				open(next);
			}
			for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
				if (controller.get().isFinishing()) {
					stack.remove(controller);
					if (controller == current) {
						controller.pause().stop();
					}
					controller.destroy();
					if (controller == current && !stack.isEmpty()) {
						current = stack.peek().restart().resume();
					}
				}
			}
			if (stack.isEmpty()) {
				System.out.println("the app closed");
				return;
			}
		}
	}

	private void tap(String step) {
		Activity activity = current.get();
		Dialog dialog = showingDialog();
		if (step.equals("back")) {
			// Back goes to the dialog on top when one shows, else to the activity, as a key down and up.
			Window.Callback target = dialog != null ? dialog : activity;
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			target.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (step.startsWith("menu:")) {
			activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, Integer.parseInt(step.substring(5)), 0);
		} else if (step.startsWith("cell:")) {
			String[] xy = step.split(":");
			GameView board = (GameView) activity.findViewById(com.raldatia.fruitbang.activity.R.id.gameView);
			float x = board.getBeadBoard().gridWidth * (Integer.parseInt(xy[1]) + 0.5f);
			float y = board.getBeadBoard().topImage.getHeight() + BeadBoard.TOP_SPACE + board.getBeadBoard().gridHeight * (Integer.parseInt(xy[2]) + 0.5f);
			long now = SystemClock.uptimeMillis();
			board.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		} else {
			int id = activity.getResources().getIdentifier(step, "id", activity.getPackageName());
			if (id == 0) {
				// An AlertDialog's buttons are the framework's: button1 is the positive one.
				id = activity.getResources().getIdentifier(step, "id", "android");
			}
			View view = dialog != null ? dialog.findViewById(id) : null;
			if (view == null) {
				view = activity.findViewById(id);
			}
			if (view == null) {
				throw new IllegalArgumentException("no view " + step + " on screen");
			}
			// A real tap does nothing on a view that is not enabled.
			if (view.isEnabled()) {
				view.performClick();
			}
		}
	}

	/** The dialog on top, or null when none shows. */
	private static Dialog showingDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** The activity's window, with a showing dialog drawn over it in the middle. */
	private Bitmap screenshot(Activity activity) {
		View decor = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		Dialog dialog = showingDialog();
		if (dialog != null) {
			View top = dialog.getWindow().getDecorView();
			canvas.drawColor(Color.argb(128, 0, 0, 0));
			canvas.translate((decor.getWidth() - top.getWidth()) / 2f, (decor.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		return bitmap;
	}
}
