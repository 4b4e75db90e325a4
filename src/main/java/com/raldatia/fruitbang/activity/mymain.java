/*
 * Runs the game's main menu: on creation it starts analytics and ad services, schedules a
 * repeating broadcast alarm and a one-off delayed ad load, and loops the title animation. It also
 * starts background music according to the saved setting and wires the four menu buttons. The
 * musicPlayer field is shared by onCreate, the settings callback and the lifecycle methods:
 * onPause pauses it, onResume starts or stops it from the stored "music" flag, and onDestroy
 * releases it. The back key and the exit button both show the pop-up ad followed by an exit
 * dialog.
 */
package com.raldatia.fruitbang.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import cn.waps.AppConnect;

import com.raldatia.AddUtil.CkmLoad;
import com.raldatia.zdyad.XPack;
import com.mobclick.android.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class mymain extends Activity {

	/**
	 * Created in onCreate and released in onDestroy; the settings callback and the lifecycle
	 * methods use it without a null check.
	 */
	public MediaPlayer musicPlayer;
	/**
	 * Mirrors the stored "music" setting, where 1 means on; onCreate and onResume set it, and
	 * onResume uses it to decide whether to start or stop playback.
	 */
	public boolean   isMusicPlay = true;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymain);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		
		MobclickAgent.updateOnlineConfig( this );
		MobclickAgent.update(this);
		

		//获取和更新潜规则广告内容
		AppConnect.getInstance(this);
		// Ad info and the pop-up ad are set up here, before the exit paths later call showPopAd on
		// the same instance.
		AppConnect.getInstance(this).initAdInfo();
		AppConnect.getInstance(this).initPopAd(this);
		XPack.pMyDo(this);
		
		
		
		Intent intent = new Intent(this,OnTimeup.class);
		
		// Request code 0 and flags 0 give the same PendingIntent for the same intent each time, so
		// re-creating the activity replaces the alarm rather than adding a second one.
		PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);
		AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
		// 600*1000 ms is 10 minutes until the first broadcast; after that it repeats every 2 hours
		// of elapsed time and wakes the device if it is asleep.
		int firstStart = 600*1000;
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + firstStart, AlarmManager.INTERVAL_HOUR*2, pi);

		
		
		//创建一个定时器
		Timer t = new Timer();
		// Runs once, 120*1000 ms (2 minutes) after creation, on the Timer's background thread,
		// which has no Looper until prepare is called.
		t.schedule(new TimerTask()
		{
			public void run() {
				//必须先call 这个Looper.prepare()
				Looper.prepare();
				XPack.pMyDo(mymain.this);
		
				//然后再call CkmLoad.LoadAd
				CkmLoad.LoadAd(mymain.this);
				
				//最后调用Looper.loop()方法: it handles what the calls above posted, then the quit
				// posted after them ends it, so the thread doesn't loop for ever.
				new Handler().post(new Runnable() {
					public void run() {
						Looper.myLooper().quit();
					}
				});
				Looper.loop();
			}
		}, 120 * 1000);//第二个参数为启动此任务的时间，时间单位为毫秒
		
		
		
		

		
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.titleanim);
		final ImageView Imgview = (ImageView)findViewById(R.id.maintitleid);
		Imgview.startAnimation(anim);
		// Each end loads a fresh titleanim and reattaches this same listener, so the title keeps
		// animating for as long as the view runs it.
		anim.setAnimationListener(new AnimationListener()
		{
			@Override
		    public void onAnimationEnd(Animation arg0) {
				Animation anim = AnimationUtils.loadAnimation(mymain.this, R.anim.titleanim);

				anim.setAnimationListener(this);
				Imgview.startAnimation(anim);
				

		    }
		    
		    @Override
		    public void onAnimationRepeat(Animation arg0) {

		    }

		    @Override
		    public void onAnimationStart(Animation arg0) {
		    	
		     }

		});
		
		Animation lightanim = AnimationUtils.loadAnimation(this, R.anim.lightanim);
		final ImageView lightImgview = (ImageView)findViewById(R.id.light);
		lightImgview.startAnimation(lightanim);
		// The light animation plays once, and its listener does nothing at any stage.
		lightanim.setAnimationListener(new AnimationListener()
		{
			@Override
		    public void onAnimationEnd(Animation arg0) {
				
		    }
		    
		    @Override
		    public void onAnimationRepeat(Animation arg0) {

		    }

		    @Override
		    public void onAnimationStart(Animation arg0) {
		    	
		     }

		});
		
		musicPlayer = MediaPlayer.create(this, R.raw.game);
        musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);  
        // Looping keeps the menu track playing until it is paused, stopped or released.
        musicPlayer.setLooping(true);
		
		Store store = new Store(this);
		// A load result of -1 is treated as no saved value; both settings then default to 1 (on)
		// and that default is saved.
		int isMusic = store.load("music");
		int isSound = store.load("sound");
		if( isMusic == -1){
			isMusic = 1;
			store.save("music", 1);
		}
		if(isSound == -1){
			store.save("sound", 1);
		}
		
		// The local isMusic, already defaulted above, decides whether playback starts now.
		if(isMusic == 1){
			isMusicPlay = true;
			if( !musicPlayer.isPlaying()){
				musicPlayer.start();
			}
		}else{
			isMusicPlay = false;
			if( musicPlayer.isPlaying()){
				musicPlayer.pause();
			}
		}
		
		Button start = (Button)findViewById(R.id.startgame);
		start.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MyDialog mydialog = new MyDialog(mymain.this, R.style.MyDialog);
				mydialog.show();
			}
		});
		
		
		Button set = (Button)findViewById(R.id.gameset);
		set.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The settings dialog reports the music choice through OnMusicClick: 1 starts
				// playback if it is not playing, and any other value pauses it. isMusicPlay is not
				// changed here; onResume refreshes it from the store.
				SetDialog setDialog = new SetDialog(mymain.this, R.style.SetDialog,new SetDialogListener(){

					@Override
					public void OnMusicClick(int iMusic) {
						if(iMusic == 1){
							if( !musicPlayer.isPlaying()){
								musicPlayer.start();
							}
						}else{
							if( musicPlayer.isPlaying()){
								musicPlayer.pause();
							}
						}		
					}
				});
				setDialog.show();
			}
		});
		
		Button help = (Button)findViewById(R.id.gamehelp);
		help.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mymain.this, help.class);
				startActivity(intent);
			}
		});
		
		Button exit = (Button)findViewById(R.id.exitgame);
		exit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//退出时显示潜规则广告
				AppConnect.getInstance(mymain.this).showPopAd(mymain.this);
				// This callback ignores bExit and does nothing, so the button's own work is only
				// the pop-up ad and showing the dialog.
				ExitDialog exitDialog = new ExitDialog(mymain.this, R.style.ExitDialog,new ExitDialogListener(){

					@Override
					public void OnExitClick(boolean bExit) {
					}
				});
				exitDialog.show();
				
			}
		});
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    // Music pauses whenever the activity leaves the foreground; onResume decides whether to
	    // restart it.
	    if( musicPlayer.isPlaying()){
	    	musicPlayer.pause();
		}
	    MobclickAgent.onPause(this);
	   
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    
	    // The setting is read again on every resume, so a value saved while the menu was away
	    // takes effect when it returns.
	    Store store = new Store(this);
		int isMusic = store.load("music");
		if(isMusic == 1){
			isMusicPlay = true;
		}else{
			isMusicPlay = false;
		}
		
	    if(isMusicPlay){
	    	if( !musicPlayer.isPlaying()){
	    		musicPlayer.start();
	    	}
	    }else{
	    	if(musicPlayer.isPlaying()){
	    		musicPlayer.stop();
	    	}
	    }
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stop, then release, frees the player; the field must not be used after this.
		musicPlayer.stop();
		musicPlayer.release();
		AppConnect.getInstance(this).close();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		// Only KEYCODE_BACK is handled: it shows the pop-up ad and the exit dialog and returns
		// true, so the default back handling is skipped. Every other key falls through to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			//退出时显示潜规则广告
			AppConnect.getInstance(this).showPopAd(this);
			ExitDialog exitDialog = new ExitDialog(this, R.style.ExitDialog,new ExitDialogListener(){

				@Override
				public void OnExitClick(boolean bExit) {
				}
			});
			exitDialog.show();
			res = true;
			break;
		}
		if(!res){
			res = super.onKeyDown(keyCode, event);
		}
		
		return res;
	}

}
