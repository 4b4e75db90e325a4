/*
 * Callback a dialog calls with the user's choice as an int.
 */
package com.raldatia.fruitbang.activity;

public interface FaceDialogListener {
	void OnOkClick(int select);
}
