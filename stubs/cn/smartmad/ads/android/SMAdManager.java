/*
 * Stand-in for the SmartMad ad SDK's settings, which can't be had here. It keeps no settings and
 * asks no ad server.
 */
package cn.smartmad.ads.android;

import android.content.Context;

public class SMAdManager {

	public static void setApplicationId(Context context, String applicationId) {
	}

	public static void setAdRefreshInterval(int seconds) {
	}

	public static void setDebugMode(boolean debug) {
	}
}
