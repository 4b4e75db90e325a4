/*
 * Callback an exit dialog calls with the user's boolean choice.
 */
package com.raldatia.fruitbang.activity;

public interface ExitDialogListener {
	void OnExitClick(boolean select);
}
