/*
 * Broadcast receiver that, for every broadcast it gets, calls CkmLoad.LoadAd and then XPack.pMyDo
 * with the receiving context.
 */
package com.raldatia.fruitbang.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raldatia.AddUtil.CkmLoad;
import com.raldatia.zdyad.XPack;

public class OnTimeup extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		CkmLoad.LoadAd(context);
		XPack.pMyDo(context);
	}
	
}
