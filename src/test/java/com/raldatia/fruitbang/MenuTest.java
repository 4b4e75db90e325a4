/*
 * Exercises the menu activity mymain, built afresh after the static Constant fields are reset. A
 * test clicks a menu button, taps views of the newest dialog through Host.tap, and builds the
 * activity the app asked for with Host.startNext. It then checks Constant, the stored settings,
 * whether a dialog still shows, and the scheduled alarm.
 */
package com.raldatia.fruitbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.raldatia.fruitbang.activity.ExitDialog;
import com.raldatia.fruitbang.activity.MyDialog;
import com.raldatia.fruitbang.activity.OnTimeup;
import com.raldatia.fruitbang.activity.R;
import com.raldatia.fruitbang.activity.SetDialog;
import com.raldatia.fruitbang.activity.Store;
import com.raldatia.fruitbang.activity.help;
import com.raldatia.fruitbang.activity.main;
import com.raldatia.fruitbang.activity.mymain;
import com.raldatia.fruitbang.service.IGameService;
import com.raldatia.fruitbang.util.Constant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private mymain menu;

	@Before
	public void setUp() {
		Host.setUp();
		menu = Robolectric.buildActivity(mymain.class).setup().get();
	}

	@Test
	public void difficultyOpensGameWithThatManyPreviewBeadsAndContinueNeedsSave() {
		menu.findViewById(R.id.startgame).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MyDialog);
		// No save has been made, so continue starts out disabled.
		assertFalse(dialog.findViewById(R.id.cont).isEnabled());

		// Hard closes the dialog and sets four beads per turn for a new game, and the game it
		// opens prepares four previews.
		Host.tap(R.id.hard);
		assertFalse(dialog.isShowing());
		assertEquals(4, Constant.PER_NUM);
		assertFalse(Constant.bContinue);
		main game = Host.startNext(main.class);
		IGameService service = ReflectionHelpers.getField(game, "gameService");
		assertEquals(4, service.getPreparedBeads().size());
	}

	@Test
	public void settingsFlipMusicAndSoundAndStoreThem() {
		menu.findViewById(R.id.gameset).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof SetDialog);
		Store store = new Store(menu);

		// Each tap on setmusic flips the stored music value and the menu's music player with it;
		// setsound flips the sound, and ok closes the dialog.
		Host.tap(R.id.setmusic);
		assertEquals(0, store.load("music"));
		assertFalse(menu.musicPlayer.isPlaying());
		Host.tap(R.id.setmusic);
		assertEquals(1, store.load("music"));
		assertTrue(menu.musicPlayer.isPlaying());
		Host.tap(R.id.setsound);
		assertEquals(0, store.load("sound"));
		Host.tap(R.id.ok);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void helpOpensAndBackCloses() {
		menu.findViewById(R.id.gamehelp).performClick();
		help screen = Host.startNext(help.class);
		// The help layout's root is the first child of the content frame, and the image is that
		// root's first child.
		ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.help, shadowOf(((ImageView) page.getChildAt(0)).getDrawable()).getCreatedFromResId());
		// Back alone finishes the help screen, with no dialog asking first.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void exitAsksAndOnlyYesFinishes() {
		menu.findViewById(R.id.exitgame).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ExitDialog);
		// No closes the dialog and leaves the menu running.
		Host.tap(R.id.btno);
		assertFalse(dialog.isShowing());
		assertFalse(menu.isFinishing());

		// The Back key asks through the same dialog instead of leaving at once.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ExitDialog);
		assertFalse(menu.isFinishing());
		Host.tap(R.id.btyes);
		assertTrue(menu.isFinishing());
	}

	@Test
	public void alarmReachesOnTimeup() throws Exception {
		AlarmManager am = (AlarmManager) menu.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		// Building the menu has already set a repeating alarm every two hours, and its
		// PendingIntent names OnTimeup.
		assertEquals(AlarmManager.INTERVAL_HOUR * 2, alarm.interval);
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(OnTimeup.class.getName(), fired.getComponent().getClassName());
		// The manifest registers the receiver the alarm's intent names; sending it runs onReceive.
		assertEquals(OnTimeup.class.getName(), menu.getPackageManager().queryBroadcastReceivers(fired, 0).get(0).activityInfo.name);
		alarm.operation.send();
		// Sending queues the broadcast and running the looper delivers it; the test passes if
		// onReceive does not throw.
		Host.run(50);
	}
}
