/*
 * Stand-in for the SmartMad ad SDK's banner view, which can't be had here. It is a plain View
 * that shows no ad, so that Ads can build and place it.
 */
package cn.smartmad.ads.android;

import android.app.Activity;
import android.view.View;

public class SMAdBannerView extends View {

	public SMAdBannerView(Activity activity, String adSpaceId, int adMeasure) {
		super(activity);
	}

	public static void setAdAnimationType(int type) {
	}
}
