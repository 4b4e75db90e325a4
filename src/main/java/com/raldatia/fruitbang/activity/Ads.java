/*
 * Puts a banner ad at the bottom of an activity. The constructor configures the ad manager once.
 * Then getAd builds a banner inside a RelativeLayout container and lays it over the activity's
 * existing content. The context passed in must be an Activity, since it is cast and used to host
 * the banner.
 */
package com.raldatia.fruitbang.activity;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.smartmad.ads.android.SMAdBannerView;
import cn.smartmad.ads.android.SMAdManager;

public class Ads {
	public Activity activity;
	private SMAdBannerView myAdView;
	private RelativeLayout myAdonContainerView;
	public Context context;
	public Ads(Context c)
	{
		// Throws ClassCastException if the context is not an Activity.
		activity=(Activity) c;		
		context=c;
		InitAd();
	}
	
	public void InitAd()
	{
		 //自己广告代码
		 SMAdManager.setApplicationId(context, "YOUR_SMARTMAD_APP_ID");

		 // 设置幻灯模式广告切换频率（广告轮播时间）
		 SMAdManager.setAdRefreshInterval(30);
         SMAdManager.setDebugMode(false);
	}
	
	public Ads getAd()
	{
		 SMAdBannerView.setAdAnimationType(3);
         myAdView = new SMAdBannerView(activity, "YOUR_SMARTMAD_ADSPACE_ID", 0);
         myAdonContainerView =new RelativeLayout(context);
         myAdonContainerView.addView(myAdView);
         FrameLayout.LayoutParams myLayoutParam = new FrameLayout.LayoutParams
                 (LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
         myLayoutParam.bottomMargin = 0;
         myLayoutParam.gravity = Gravity.BOTTOM;
         // addContentView layers the container over the current content, so each call to getAd
         // adds another banner.
         activity.addContentView(myAdonContainerView, myLayoutParam);
         // Returns this so the call can be chained after new Ads(context).
         return this;
	}
	
}
