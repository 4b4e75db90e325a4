/*
 * Stand-in for the Waps ad SDK's connection, which can't be had here. It asks no ad server and
 * shows no pop-up ad.
 */
package cn.waps;

import android.content.Context;

public class AppConnect {

	private static final AppConnect instance = new AppConnect();

	public static AppConnect getInstance(Context context) {
		return instance;
	}

	public void initAdInfo() {
	}

	public void initPopAd(Context context) {
	}

	public void showPopAd(Context context) {
	}

	public void close() {
	}
}
