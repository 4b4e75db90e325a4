/*
 * Tests the app's splash-to-menu flow under Robolectric. The first test launches the splash screen
 * through the package's launcher intent and expects it to finish and start the menu, which then
 * plays music and stores both settings as 1. The second test expects that leaving the splash early
 * opens no menu. The third test expects the menu to store its settings even when the app targets
 * Android N.
 */
package com.raldatia.fruitbang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Build;

import com.raldatia.fruitbang.activity.Store;
import com.raldatia.fruitbang.activity.Welcome;
import com.raldatia.fruitbang.activity.mymain;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {
	@Before
	public void setUp() {
		Host.setUp();
	}

	@Test
	public void launcherSplashOpensMenuWhichPlaysMusicAndStoresSettings() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher intent must name Welcome, so a manifest change that moves the launcher
		// fails here.
		assertEquals(Welcome.class.getName(), launch.getComponent().getClassName());
		Welcome welcome = Robolectric.buildActivity(Welcome.class, launch).setup().get();

		// No menu may start after 2900 passed to Host.run, but the splash must be finishing after
		// 200 more, which pins the handover between those totals.
		Host.run(2900);
		assertNull(shadowOf(app).peekNextStartedActivity());
		Host.run(200);
		assertTrue(welcome.isFinishing());
		mymain menu = Host.startNext(mymain.class);

		assertTrue(menu.musicPlayer.isPlaying());
		assertEquals(1, new Store(menu).load("music"));
		assertEquals(1, new Store(menu).load("sound"));
	}

	@Test
	public void leavingTheSplashEarlyOpensNoMenu() throws Exception {
		ActivityController<Welcome> splash = Robolectric.buildActivity(Welcome.class).setup();
		Host.run(1000);
		// Pausing and stopping at 1000 must finish the splash, and running 2500 more, past the
		// 3000 total of the first test, must still start nothing.
		splash.pause().stop();
		assertTrue(splash.get().isFinishing());
		Host.run(2500);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
	}

	@Test
	public void menuStoresSettingsWherePlatformRefusesWorldReadableFiles() {
		// From API 24, Android throws a SecurityException for world-readable preference files; the
		// menu must still store music as 1.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		mymain menu = Robolectric.buildActivity(mymain.class).setup().get();
		assertEquals(1, new Store(menu).load("music"));
	}
}
