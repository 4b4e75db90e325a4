/*
 * Asks before leaving, with the btyes and btno buttons wired in onCreate. Yes tells the listener
 * true, then closes the dialog and finishes the context that opened it; no only closes the dialog.
 */
package com.raldatia.fruitbang.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

/**
 * Asks before leaving. Yes tells the listener true and finishes the activity that opened the
 * dialog; no only closes the dialog.
 */
public class ExitDialog extends Dialog {
	Context context;
	ExitDialogListener listener;
	Button yes;
	Button no;

	public ExitDialog(Context context, int theme, ExitDialogListener listener) {
		super(context, theme);
		// The context must be an Activity, since the yes handler casts it in order to finish it.
		this.context=context;
		this.listener=listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.exitdialog);
		yes=(Button)this.findViewById(R.id.btyes);
		no=(Button)this.findViewById(R.id.btno);

		yes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener hears true before dismiss and finish run, so its work happens while
				// the activity is still open.
				listener.OnExitClick(true);
				ExitDialog.this.dismiss();
				((Activity)context).finish();
			}
		});
		no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ExitDialog.this.dismiss();
			}
		});
	}
}
