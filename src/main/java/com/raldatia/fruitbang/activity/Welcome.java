/*
 * Splash screen that loops a title animation and starts a frame animation half a second in. After
 * three seconds it opens mymain and closes itself. All timing runs through myHandler: message 1
 * starts the loading animation and message 2 launches the next screen.
 */
package com.raldatia.fruitbang.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Welcome extends Activity {
	public AnimationDrawable LoadingAnimation;
	public ImageView loadImgView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		//加载进度动画
		loadImgView=(ImageView) this.findViewById(R.id.loadimgview);
		loadImgView.setBackgroundResource(R.drawable.loading); 
		// The cast works only if the loading resource is a frame animation; it must be read back
		// from the background after being set.
		LoadingAnimation=(AnimationDrawable)loadImgView.getBackground();
		// Loops the frames instead of stopping on the last one.
		LoadingAnimation.setOneShot(false);        
        // Starting is deferred 500 ms through the handler; what=1 is the start signal, and the two
        // int arguments are unused.
        Message msg=Message.obtain(myHandler,1,0,0);
        myHandler.sendMessageDelayed(msg, 500);
        Message msg2=Message.obtain(myHandler,2,0,0);
        // At 3000 ms what=2 opens mymain, unless onPause has removed the message first.
        myHandler.sendMessageDelayed(msg2, 3000); 
        
        //标题动画
        final Animation anim=AnimationUtils.loadAnimation(this, R.anim.titleanim);
        final ImageView Imgview=(ImageView) this.findViewById(R.id.titleview);
        Imgview.startAnimation(anim);    
        anim.setAnimationListener(new AnimationListener(){
        	@Override
        	public void onAnimationEnd(Animation animation)
        	{
        		// Each time the title animation ends, a fresh copy is loaded and given this same
        		// listener, so it replays endlessly while the activity lives.
        		Animation anim=AnimationUtils.loadAnimation(Welcome.this, R.anim.titleanim);
        		anim.setAnimationListener(this);
        		Imgview.startAnimation(anim);
        	}

    		@Override
    		public void onAnimationRepeat(Animation animation) {
    		}

    		@Override
    		public void onAnimationStart(Animation animation) {
    		}

        });
	}
	
	@Override
	protected void onPause()
	 {
		// Leaving the splash for any reason closes it, so pressing back never returns here, and
		// drops the pending messages, so the menu doesn't open after the user left.
		myHandler.removeCallbacksAndMessages(null);
		this.finish();
		super.onPause();
	 }
	/**
	 * Built in a field initializer on the main thread, so messages run on the UI thread, where
	 * starting animations and activities is allowed.
	 */
	Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
        	
            switch (msg.what)
            {
            case 1:
                    LoadingAnimation.start();
                    break;
            case 2:
                    Intent localIntent = new Intent(Welcome.this,mymain.class);
                    // If mymain is already in the task, CLEAR_TOP closes the activities above it
                    // rather than stacking a new copy on top.
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(localIntent);
                    finish();
                    break;
            }
        }
    };
}
