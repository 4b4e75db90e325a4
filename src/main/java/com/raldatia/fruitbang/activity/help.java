package com.raldatia.fruitbang.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Shows the help picture; Back returns to the menu.
 */
public class help extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}
}
