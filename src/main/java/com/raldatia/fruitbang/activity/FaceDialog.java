/*
 * Lets the player pick one of five backgrounds. onCreate checks the radio button at the index
 * stored under "face". OK maps the checked button id back to its position in FACES, passes that
 * index to the listener, then dismisses; cancel only dismisses.
 */
package com.raldatia.fruitbang.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

/**
 * Background chooser. OK gives the listener the index 0 to 4 of the checked choice.
 */
public class FaceDialog extends Dialog {
	/**
	 * Order matters: a button's position here is the index that is stored and reported, so face3
	 * is index 2, and a stored value outside 0 to 4 cannot index it.
	 */
	private static final int[] FACES = {
		R.id.face1, R.id.face2, R.id.face3, R.id.face4, R.id.face5
	};
	Context context;
	FaceDialogListener listener;
	RadioGroup group;
	Button ok;
	Button cancel;

	public FaceDialog(Context context, int theme, FaceDialogListener listener) {
		super(context, theme);
		this.context=context;
		this.listener=listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.facedialog);
		group=(RadioGroup)this.findViewById(R.id.radiogroup);
		ok=(Button)this.findViewById(R.id.btok);
		cancel=(Button)this.findViewById(R.id.btcancel);

		// The background in use is checked first; main.LoadFace has stored it as 0 to 4.
		group.check(FACES[new Store(context).load("face")]);

		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The listener is called only when the checked id matches an entry; with nothing
				// checked the dialog closes without a report.
				for(int i=0;i<FACES.length;i++)
				{
					if(FACES[i]==group.getCheckedRadioButtonId())
						listener.OnOkClick(i);
				}
				FaceDialog.this.dismiss();
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				FaceDialog.this.dismiss();
			}
		});
	}
}
