/*
 * Stand-in for the maker's own ad package, which can't be had here. It fetches and shows no ad.
 */
package com.raldatia.zdyad;

import android.content.Context;

public class XPack {

	public static void pMyDo(Context context) {
	}
}
