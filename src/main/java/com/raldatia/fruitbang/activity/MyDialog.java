package com.raldatia.fruitbang.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.raldatia.fruitbang.util.Constant;

/**
 * Start dialog: continue the saved game, or start a new one with 2, 3 or 4 beads per turn.
 */
public class MyDialog extends Dialog {
	Context context;
	Button cont;
	Button easy;
	Button middle;
	Button hard;

	public MyDialog(Context context, int theme) {
		super(context, theme);
		this.context=context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.mydialog);
		cont=(Button)this.findViewById(R.id.cont);
		easy=(Button)this.findViewById(R.id.easy);
		middle=(Button)this.findViewById(R.id.middle);
		hard=(Button)this.findViewById(R.id.hard);

		final Store store=new Store(context);
		// GameView.Save writes continue=1 last, so only a finished save can be continued.
		cont.setEnabled(store.load("continue")==1);
		cont.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The saved bead count is set before the game opens, so its high score is read.
				startGame(store.load("PRENUM"), true);
			}
		});
		easy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGame(2, false);
			}
		});
		middle.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGame(3, false);
			}
		});
		hard.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startGame(4, false);
			}
		});
	}

	private void startGame(int perNum, boolean bContinue) {
		Constant.PER_NUM=perNum;
		Constant.bContinue=bContinue;
		context.startActivity(new Intent(context, main.class));
		MyDialog.this.dismiss();
	}
}
