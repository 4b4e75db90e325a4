/*
 * Callback told the new music setting, 1 for on and 0 for off.
 */
package com.raldatia.fruitbang.activity;

public interface SetDialogListener {
	void OnMusicClick(int select);
}
