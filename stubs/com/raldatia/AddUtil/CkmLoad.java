/*
 * Stand-in for the maker's own ad loader, which can't be had here. It loads and shows no ad.
 */
package com.raldatia.AddUtil;

import android.content.Context;

public class CkmLoad {

	public static void LoadAd(Context context) {
	}
}
