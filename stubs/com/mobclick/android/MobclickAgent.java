/*
 * Stand-in for the Umeng analytics agent, which can't be had here. It records and sends nothing.
 */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	public static void update(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
