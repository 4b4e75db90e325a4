/*
 * Settings dialog with music and sound toggles kept in Store under the keys "music" and "sound".
 * onCreate reads the stored values to pick each button's image. Each later click reads the value
 * again, saves the flipped value and swaps the image. Only the music toggle also tells the
 * listener. A stored 1 means on; anything else shows off, including the -1 returned for a key
 * never saved. From that off state the first click saves 1.
 */
package com.raldatia.fruitbang.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SetDialog extends Dialog {
	Context context;
	SetDialogListener listener;
	Button music;
	Button sound;
	Button ok;
	public SetDialog(Context context,SetDialogListener listener) {
		super(context);
		this.context=context;
		this.listener=listener;
	}
	
	public SetDialog(Context context, int theme,SetDialogListener listener) {
		super(context, theme);
		this.context=context;
		this.listener=listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.setdialog);
		music=(Button)this.findViewById(R.id.setmusic);
		sound=(Button)this.findViewById(R.id.setsound);
		ok=(Button)this.findViewById(R.id.ok);
		
		// One Store is shared by all three click handlers, which query it on every click instead
		// of caching a value.
		final Store store=new Store(context);
		int isMusic=store.load("music");
		int isSound=store.load("sound");
		if(isMusic==1)
			music.setBackgroundResource(R.drawable.music_1);
		else
			music.setBackgroundResource(R.drawable.music_0);
		if(isSound==1)
			sound.setBackgroundResource(R.drawable.sound_1);
		else
			sound.setBackgroundResource(R.drawable.sound_0);
		
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				SetDialog.this.dismiss();
			}
		});
		
		music.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The saved value, not the button image, decides the new state, so the toggle
				// always follows what was last stored.
				int iMusic=store.load("music");
				if(iMusic==1)
				{
					music.setBackgroundResource(R.drawable.music_0);
					store.save("music", 0);
					listener.OnMusicClick(0);
				}
				else
				{
					music.setBackgroundResource(R.drawable.music_1);
					store.save("music", 1);
					listener.OnMusicClick(1);
				}
		}
		});
		
		sound.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				int iSound=store.load("sound");
				if(iSound==1)
				{
					sound.setBackgroundResource(R.drawable.sound_0);
					store.save("sound", 0);
				}
				else
				{
					sound.setBackgroundResource(R.drawable.sound_1);
					store.save("sound", 1);
				}
		}
		});
	}
}
