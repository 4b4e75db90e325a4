/*
 * Runs the game screen of a bead board game: it wires the buttons, board touches, sound and music,
 * and drives each animation through one Timer whose ticks post Messages to the main-thread
 * handler. A touch selects a bead or asks the game service for a path. The path points are fed out
 * one per tick, and when they run out the handler calls autoScan(1), which either blinks and
 * clears lines or adds new beads; after the additions, autoScan(2) scans again and ends the game
 * when the board is full. The lock field blocks new moves until that chain finishes, bomb state
 * lives in static Constant fields, and music, sound and background choices persist through Store.
 */
package com.raldatia.fruitbang.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.waps.AppConnect;

import com.raldatia.fruitbang.R;
import com.raldatia.fruitbang.domain.Bead;
import com.raldatia.fruitbang.service.IGameService;
import com.raldatia.fruitbang.service.impl.GameServiceImpl;
import com.raldatia.fruitbang.util.Constant;
import com.raldatia.fruitbang.util.FileUtil;
import com.raldatia.fruitbang.view.GameView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class main extends Activity {
	private LinearLayout mainbg;
	private Button reset;
	private Button music;
	private Button sound;
	private Button bomb;
	private Button face;

	private SubMenu musicmenu;
	private SubMenu soundmenu;
	/**
	 * One player per sound role, as used below: 0 select, 1 no path, 2 clear, 3 game over, 4 move
	 * step, 5 bomb armed, 6 bomb explodes.
	 */
	private MediaPlayer[] soundPlayer = new MediaPlayer[7];
	private MediaPlayer musicPlayer;

	private GameView gameView;
	private IGameService gameService;
	private boolean isSoundPlay = true;
	private boolean isMusicPlay = true;

	/**
	 * Only one animation runs at a time: startAnim cancels whatever this field holds before
	 * replacing it.
	 */
	private Timer timer;
	/**
	 * Tick counter for the clear blink; it is reset to 0 when the blink ends.
	 */
	private int count = 0;
	/**
	 * Remaining path cells, taken from the front by the timer thread one per move tick.
	 */
	private List<Point> points;
	/**
	 * Beads still to be shown by the add animation, taken from the front one per tick.
	 */
	private List<Bead> beads;
	private Vibrator vibrator;
	/**
	 * Set when a move starts and cleared when the following clear blink ends, when a scan finds
	 * nothing, on reset or on game over; while set, touches cannot select, move or bomb.
	 */
	private boolean lock = false;
	private Ads ads;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);     
        setContentView(R.layout.main);  
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		  WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mainbg=(LinearLayout)findViewById(R.id.mainbg);
        reset = (Button) findViewById(R.id.reset);
        music = (Button) findViewById(R.id.music);
        sound = (Button) findViewById(R.id.sound);
        bomb = (Button) findViewById(R.id.bomb);
        face = (Button) findViewById(R.id.face);
        
        gameView = (GameView) findViewById(R.id.gameView);
        
        // The service works on the view's own board, so its changes appear on the view's next
        // redraw.
        gameService = new GameServiceImpl(this, gameView.getBeadBoard());
        gameView.setGameService(gameService);

        // Bomb state is static, so it is reset here to give each new screen a full supply with
        // none armed.
        Constant.bBomb = false;
        Constant.ibombs = Constant.ALLBOMBS;
        
        // A continued game reloads the saved board; otherwise the start animation redraws until
        // Constant.bShowAdd is cleared, then runs autoScan(2).
        if(Constant.bContinue) {
        	gameView.Load();
        }
        else {
        	Constant.bShowAdd = true;
    		startAnim(Constant.FLAG_START_BEADS, 50);
        }
        
        musicPlayer = MediaPlayer.create(this, R.raw.game);	
        musicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        musicPlayer.setLooping(true);
    	vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
	       
        // Each slot loads its clip from Constant.MEDIA_SOUNDS by the same index, so that array
        // needs at least seven entries.
        for(int i = 0; i < soundPlayer.length;i++){
        	soundPlayer[i] = MediaPlayer.create(this, Constant.MEDIA_SOUNDS[i]);
        	soundPlayer[i].setAudioStreamType(AudioManager.STREAM_MUSIC);	
        }
        showBomsButtonBackGround();
        
        AppConnect.getInstance(this).showPopAd(this);
    	ads = new Ads(this);
        ads.getAd();
    	
        reset.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// On confirm the board restarts with the start animation, the lock is released and
				// the bomb supply is refilled, with the five-bomb image set directly.
				AlertDialog.Builder builder = new Builder(main.this);
				builder.setTitle("重置").setMessage("确定重置吗?").
				 setPositiveButton("确定",new DialogInterface.OnClickListener() {		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						gameService.reset();
						Constant.bShowAdd = true;
			        	startAnim(Constant.FLAG_START_BEADS, 50);
						gameView.postInvalidate();
						lock = false;
				        Constant.bBomb = false;
				        Constant.ibombs = Constant.ALLBOMBS;
				        bomb.setBackgroundResource(R.drawable.bomb5);
					}
				 }).setNegativeButton("取消",null);
				builder.create().show();
			}});
        final Store store = new Store(this);
        // Stored preferences: a value of 1 turns music or sound on, and any other value turns it
        // off.
        int iface = store.load("face");
        LoadFace(iface);
        
        int isMusic = store.load("music");
        int isSound = store.load("sound");	
        if(isMusic == 1)
        {
        	isMusicPlay = true;
			music.setBackgroundResource(R.drawable.music_on);

			if(!musicPlayer.isPlaying()) {
				musicPlayer.start();
			}
        }
        else
        {
        	isMusicPlay = false;
			music.setBackgroundResource(R.drawable.music_off);
			if(musicPlayer.isPlaying()) {
				musicPlayer.pause();
			}
        }
        if(isSound == 1)
        {
        	isSoundPlay = true;
			sound.setBackgroundResource(R.drawable.sound_on);
        }
        else
        {
        	isSoundPlay = false;
			sound.setBackgroundResource(R.drawable.sound_off);
        }       

        // Each toggle keeps the flag, the button image, the player, the stored value and the
        // submenu icon in step; the submenu stays null until the options menu is first built.
        music.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(isMusicPlay) {
					isMusicPlay = false;							
					music.setBackgroundResource(R.drawable.music_off);
					
					if(musicPlayer.isPlaying()) {
						musicPlayer.pause();
					}
					
					store.save("music", 0);
					if(musicmenu != null) {
						musicmenu.setIcon(R.drawable.music_off);
					}							
				}
				else {
					isMusicPlay = true;
					music.setBackgroundResource(R.drawable.music_on);
					if(!musicPlayer.isPlaying()) {
						musicPlayer.start();
					}
					store.save("music", 1);
					if(musicmenu != null) {
						musicmenu.setIcon(R.drawable.music_on);
					}
				}
			}
		});
        
        sound.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {
				if(isSoundPlay) {
					isSoundPlay = false;
    				sound.setBackgroundResource(R.drawable.sound_off);
					store.save("sound", 0);
					if(soundmenu != null) {
						soundmenu.setIcon(R.drawable.sound_off);
					}
				} else {
					isSoundPlay = true;
					sound.setBackgroundResource(R.drawable.sound_on);
					if(soundmenu != null) {
						soundmenu.setIcon(R.drawable.sound_on);
					}
					store.save("sound", 1);
				}									
			}
		});
        // Arming needs at least one bomb left and none already armed; the count drops at arming,
        // and the bomb stays armed until a touch lands on the board.
        bomb.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {			
            	if( Constant.ibombs>0 && !Constant.bBomb ){
    				if(isSoundPlay) {
    					soundPlayer[5].start();
    				}					      					
    				Constant.ibombs--;
     				Constant.bBomb = true;
    				Log.e("boom true","true");
    				showBomsButtonBackGround();			       	   
            	}
			}
		});       
        face.setOnClickListener(new OnClickListener() { 
			@Override
			public void onClick(View v) {			
				FaceDialog faceDialog = new FaceDialog(main.this, R.style.FaceDialog, new FaceDialogListener(){

					@Override
					public void OnOkClick(int iSelectedId) {
						LoadFace(iSelectedId);
						
					}});
				faceDialog.show();
			}
		});
        
        // Only ACTION_DOWN is handled, and every event is consumed.
        gameView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
					
					// While a bomb is armed and no move runs, a touch on the board uses it and is
					// consumed. A touch outside the board, or during a move, leaves the bomb armed
					// and goes on to normal selection.
					if(Constant.bBomb && !lock) {
						Log.e("bombClick", "xxxxxx");
		        		if( Bombs(event.getX(), event.getY()) ) {
		        			return true;
		        		}
					}
					
					Bead bead = gameService.getSelectedBead(
							event.getX(), event.getY());			        			     
					// A cell with a bitmap holds a bead, so it becomes the selection and starts
					// bouncing; an empty cell with a selection already made is treated as a move
					// target instead.
					if(bead != null && bead.getBitmap() != null && !lock) {
						gameView.setSelectedBead(bead);       		
	               		startAnim(Constant.FLAG_BEAD_JUMP, 300);
	               		if(isSoundPlay) {
	               			soundPlayer[0].start();
	               		}
	               	}
					else if(bead != null && gameView.getSelectedBead() != null) {
	               		 // Example: a path of four points gives four move ticks 100 ms apart, and
	               		 // the fifth tick sends null, which makes the handler run autoScan(1).
	               		 points = gameService.getPath(gameView.getSelectedBead(), bead);
	               		 if(points != null && points.size() > 0) {
		               		 gameView.setTargetBead(bead);
		               		 lock = true; //锁定，在未完成移动前不能有其他动作
		               		 startAnim(Constant.FLAG_BEAD_MOVE, 100); //开始小球移动
	               		 }
	               		 else {
	               			if(isSoundPlay) {
	               				soundPlayer[1].start();
	               			}
	               		 }
	               	 }
				}
	
				return true;
			}
		});
    }
    
    /**
     * Ticks run on the Timer thread from time zero and then every time ms; each builds a Message
     * so the view work happens on the main thread in the handler. The move and blink cases end
     * themselves once their data runs out, while the add, start and bomb-effect cases run until a
     * Constant flag is cleared.
     */
    private void startAnim(final int flag,long time) {
		if(timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask(){
			@Override
			public void run() {
				Message msg = new Message();
				switch(flag) {
				case Constant.FLAG_BEAD_JUMP: //小球跳动动画
					msg.what = flag;
					handler.sendMessage(msg);
					break;
				case Constant.FLAG_BEAD_MOVE: //小球移动动画
					if(isSoundPlay) {
						soundPlayer[4].start();
					}
					
					msg.what = flag;
					if(points.isEmpty()) {
						msg.obj = null;
						// The final tick still sends a null point, which the handler reads as the
						// end of the move.
						timer.cancel();
					}
					else {
						msg.obj = points.remove(0);
					}
					handler.sendMessage(msg);
					break;
				case Constant.FLAG_CLEAR_BLINK: //自动扫描动画
					msg.what = flag;
					// Ticks with count 0, 1 and 2 send true and make the beads jump; the tick with
					// count 3 sends null, which triggers the clear.
					if(count++ == 3) {  //每闪动3次则扫描终止,这里这样做是为了能让用户看清消掉的小球
						msg.obj = null;
						count = 0;
						timer.cancel();
					}
					else {
						msg.obj = true;
					}
					
					handler.sendMessage(msg);
					break;
				case Constant.FLAG_ADD_BEADS:	//新增小球动画
					msg.what = flag;
					// With the list empty but bShowAdd still true, nulls keep coming every 50 ms
					// and only cause redraws; once bShowAdd is cleared, the last null leads to
					// autoScan(2).
					if(beads.isEmpty()) {
						msg.obj = null;
						if(!Constant.bShowAdd)
							timer.cancel();
					}
					else {
						msg.obj = beads.remove(0);
					}
					
					handler.sendMessage(msg);
					break;
				case Constant.FLAG_START_BEADS:
					msg.what = flag;
					// Same pattern as FLAG_ADD_BEADS without beads: it repeats redraws until
					// Constant.bShowAdd turns false, then a last message makes the handler run
					// autoScan(2).
					if(!Constant.bShowAdd) {
						timer.cancel();
					}
					handler.sendMessage(msg);
					break;
				case Constant.FLAG_BOMB_EFFECT: //炸弹效果动画
					msg.what = flag;
					// The effect repeats redraws until Constant.bShowBomsEff is cleared, and the
					// final tick still sends one more redraw.
					if(!Constant.bShowBomsEff) {
						timer.cancel();
					}
					handler.sendMessage(msg);
					break;
				}
			}		
		}, 0, time);
	}
	
	/**
	 * 消除小球,如果消除失败,
	 * 则随机在棋盘上增加小球
	 */
    private void autoScan(int type) {
    	// Called with 1 after a move and with 2 after new beads are placed. A successful scan
    	// starts the blink and keeps the lock until the blink ends.
    	if(gameService.scan(type)) {
	    	startAnim(Constant.FLAG_CLEAR_BLINK, 200); 
	    	if(isSoundPlay) {
	    		soundPlayer[2].start();
	    	}
		} else if(type == 1) { //随机增加小球		
			// A null list means no beads can be placed, which ends the game.
			beads = gameService.getDisplayBeads();
			if(beads != null) {
				Constant.bShowAdd = true;
				startAnim(Constant.FLAG_ADD_BEADS, 50);
			}	
			else {
				gameOver();
			}
		}	
		else { //棋盘已满则游戏结束
			// After placing beads with nothing to clear, the game ends only when no empty cell is
			// left; otherwise play resumes.
			if(gameService.getEmptyBeads().isEmpty()) {
    			gameOver();
    		}
			lock = false;
		}
    }
    /**
     * Saves the total as the high score when it beats the stored one, shows it, and restarts the
     * board with full bombs and the start animation.
     */
    private void gameOver() {
    	if(isSoundPlay) {
			soundPlayer[3].start();
		}
    	
    	int totalSco = gameView.getBeadBoard().getTotalScore();
    	int histSco = gameView.getBeadBoard().getHistScore();
    	if(totalSco > histSco)
    	{
    		gameView.getBeadBoard().setHistScore(totalSco);
    		FileUtil.writeScore(this, totalSco, Constant.PER_NUM);
    	}   
    	ShowScore(totalSco);
    	gameService.reset();
    	Constant.bShowAdd = true;
    	startAnim(Constant.FLAG_START_BEADS, 50);
    	gameView.postInvalidate();
		lock = false; //解锁
        Constant.bBomb = false;
        Constant.ibombs = Constant.ALLBOMBS;
        showBomsButtonBackGround();
        AppConnect.getInstance(this).showPopAd(this);
        ads.getAd();
    }
    
    /**
     * Created while the activity is constructed on the main thread, so each message from the timer
     * is handled on the UI thread.
     */
    private Handler handler = new Handler() {
    	public void handleMessage(Message msg) {
			switch(msg.what) {
				case Constant.FLAG_BEAD_JUMP:
					gameView.setBeadJump();
					break;
				case Constant.FLAG_BEAD_MOVE:
					// A null point marks the end of the path, so the move ends in a scan that may
					// clear lines or add beads.
					Point point = (Point) msg.obj;
					if(point != null)
						gameView.goBead(point);
					else {
						autoScan(1);
					}
					break;
				case Constant.FLAG_CLEAR_BLINK:
					if(msg.obj != null) {
						gameView.setBeadJump();
					}
					else {	//闪动结束，清除小球并显示得分
						// The beads are removed only after the blink, then the points for this
						// clear are shown when above zero.
						gameService.clearBead();
						int Score = gameService.getPerScore();
						if(Score>0) {
							ShowAddScore(Score);
						}
						gameView.postInvalidate();
						lock = false;
					}
					break;				
				case Constant.FLAG_ADD_BEADS:
					Bead bead = (Bead) msg.obj;
					if(bead != null) {
						gameView.displayBead(bead);
					}
					else {	//如果全部增加完了，则再扫描一轮
						if(Constant.bShowAdd)
							gameView.postInvalidate();
						else
							autoScan(2);
					}
					break;
				case Constant.FLAG_START_BEADS:
					if(Constant.bShowAdd)
						gameView.postInvalidate();
					else
						autoScan(2);
					break;
				case Constant.FLAG_BOMB_EFFECT:
					gameView.postInvalidate();
					break;
			}    		
    	}
    };
    
    @Override
    protected void onPause() {
    	// Music pauses with the screen and restarts in onResume only if it is enabled.
    	if(musicPlayer.isPlaying()) {
    		musicPlayer.pause();
    	}
    	super.onPause();
    }
    
    @Override
    protected void onResume() {
    	if(isMusicPlay) {
    	  musicPlayer.start();
    	}
    	super.onResume();
    }
    
    @Override
    protected void onDestroy() {
    	// The running animation stops first, so nothing reaches the released players or the view.
    	if(timer != null) {
    		timer.cancel();
    	}
    	// Removes queued ticks so no message reaches the players released just below.
    	handler.removeCallbacksAndMessages(null);
    	for(MediaPlayer p:soundPlayer) {
    		if(p.isPlaying())
    			p.stop();
			p.release();
		}	
		musicPlayer.stop();
		musicPlayer.release();
		
		// Keeps the high score when the screen closes mid-game, as gameOver does.
		int totalSco = gameView.getBeadBoard().getTotalScore();
    	int histSco = gameView.getBeadBoard().getHistScore();
    	if(totalSco > histSco)
    	{
    		gameView.getBeadBoard().setHistScore(totalSco);
    		FileUtil.writeScore(this, totalSco, Constant.PER_NUM);
    	} 
		super.onDestroy();
    }

    /**
     * Builds two submenus with exclusive check groups: group 1 holds ids 1 and 2 for music, group
     * 2 holds ids 3 and 4 for sound, and id 5 opens the exit dialog. The checked item matches the
     * current flag.
     */
    public boolean onCreateOptionsMenu(Menu menu) {  
    	Log.e("eee","eee");
    	
    	if(isMusicPlay) {
    		musicmenu = menu.addSubMenu("音乐设置").setIcon(R.drawable.music_on);
			musicmenu.add(1, 1, 1, "开启音乐").setChecked(true);
			musicmenu.add(1, 2, 2, "关闭音乐");
			musicmenu.setGroupCheckable(1, true, true);
    	}
    	else
    	{	
    		musicmenu = menu.addSubMenu("音乐设置").setIcon(R.drawable.music_off);
			musicmenu.add(1, 1, 1, "开启音乐");
			musicmenu.add(1, 2, 2, "关闭音乐").setChecked(true);
			musicmenu.setGroupCheckable(1, true, true);
    	}

    	
    	if(isSoundPlay) {
    		soundmenu = menu.addSubMenu("音效设置").setIcon(R.drawable.sound_on);
			soundmenu.add(2, 3, 1, "开启音效").setChecked(true);
			soundmenu.add(2, 4, 2, "关闭音效");
			soundmenu.setGroupCheckable(2, true, true);
    	}
    	else {
    		soundmenu = menu.addSubMenu("音效设置").setIcon(R.drawable.sound_off);
			soundmenu.add(2, 3, 1, "开启音效");
			soundmenu.add(2, 4, 2, "关闭音效").setChecked(true);
			soundmenu.setGroupCheckable(2, true, true);
    	}
    	
    	menu.add(3, 5, 1, "退出游戏").setIcon(R.drawable.exit);
    	
        return super.onCreateOptionsMenu(menu);  
    }
    
    public boolean onOptionsItemSelected(MenuItem item) {  
        // The check mark flips before the switch runs.
        item.setChecked(!item.isChecked());  
        switch(item.getItemId()) {  
        case 1:	//开启音乐
        	if(!musicPlayer.isPlaying()) {
        		musicPlayer.start();
        	}
        	isMusicPlay = true;
        	new Store(this).save("music", 1);
			music.setBackgroundResource(R.drawable.music_on);
			musicmenu.setIcon(R.drawable.music_on);
            break;  
        case 2:   //关闭音乐	  
        	if(musicPlayer.isPlaying()) {
        		musicPlayer.pause();
        	}
        	isMusicPlay = false;
        	new Store(this).save("music", 0);
			music.setBackgroundResource(R.drawable.music_off);
			musicmenu.setIcon(R.drawable.music_off);
            break;  
        case 3:   //开启音效
        	isSoundPlay = true;
        	new Store(this).save("sound", 1);
			sound.setBackgroundResource(R.drawable.sound_on);
			soundmenu.setIcon(R.drawable.sound_on);
            break;
        case 4:   //关闭音效
			isSoundPlay = false;
			new Store(this).save("sound", 0);
			sound.setBackgroundResource(R.drawable.sound_off);
			soundmenu.setIcon(R.drawable.sound_off);						        
            break;
        case 5:	
        	AppConnect.getInstance(this).showPopAd(this);
			// The listener saves the game whatever value bExit carries.
			ExitDialog exitDialog = new ExitDialog(main.this, R.style.ExitDialog, new ExitDialogListener(){

				@Override
				public void OnExitClick(boolean bExit) {
					Log.e("save","start");
					gameView.Save();
					Log.e("save","ok");
				}});
			exitDialog.show();
            break;
        }  
        return super.onOptionsItemSelected(item);  
    }
    
    /**
     * Back opens the same exit dialog as the menu and consumes the key; other keys go to the
     * default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	boolean returnValue = true;
    	if(keyCode == KeyEvent.KEYCODE_BACK) {
    		AppConnect.getInstance(this).showPopAd(this);
    		ExitDialog exitDialog = new ExitDialog(main.this, R.style.ExitDialog, new ExitDialogListener(){

				@Override
				public void OnExitClick(boolean bExit) {
					Log.e("save","start");
					gameView.Save();
					Log.e("save","ok");
				}});
    		
    		exitDialog.show();
    		
    	}
    	else {
    		returnValue = super.onKeyDown(keyCode, event);
    	}
    	return returnValue;
    }
    private void ShowAddScore(int awardScore)
    {
    	if(awardScore>0)
    	{
    		LinearLayout ly = new LinearLayout(this);
    		ly.setGravity(Gravity.CENTER_HORIZONTAL);
    		ly.setOrientation(LinearLayout.HORIZONTAL);
    		//添加图片
    		ImageView add = new ImageView(this);
			add.setImageResource(R.drawable.red_add);
			ly.addView(add);
			// Each digit picks a drawable by name, e.g. 125 shows the plus image followed by
			// red_1, red_2 and red_5.
			char[] awardChar = String.valueOf(awardScore).toCharArray();
			for (int i = 0; i < awardChar.length; i++) {
				ImageView num = new ImageView(this);
				int resId = getResources().getIdentifier("red_" + awardChar[i],
						"drawable", getPackageName());
				num.setImageResource(resId);
				ly.addView(num);
				
			}
    		
    		Toast toast = new Toast(this);
    		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    		toast.setDuration(Toast.LENGTH_SHORT);
    		toast.setView(ly);
    		toast.show();
    	}
    }
    
    /**
     * Same digit layout as ShowAddScore, but led by the total-score image; a score of zero shows
     * nothing.
     */
    private void ShowScore(int awardScore)
    {
    	if(awardScore>0)
    	{
    		LinearLayout ly = new LinearLayout(this);
    		ly.setGravity(Gravity.CENTER_HORIZONTAL);
    		ly.setOrientation(LinearLayout.HORIZONTAL);
    		//添加图片
    		ImageView add = new ImageView(this);
			add.setImageResource(R.drawable.red_all);
			ly.addView(add);
			char[] awardChar = String.valueOf(awardScore).toCharArray();
			for (int i = 0; i < awardChar.length; i++) {
				ImageView num = new ImageView(this);
				int resId = getResources().getIdentifier("red_" + awardChar[i],
						"drawable", getPackageName());
				num.setImageResource(resId);
				ly.addView(num);
				
			}
    		
    		Toast toast = new Toast(this);
    		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
    		toast.setDuration(Toast.LENGTH_SHORT);
    		toast.setView(ly);
    		toast.show();
    	}
    }
    private boolean Bombs(float fx, float fy)
    {
    	// -1 in either index means the touch fell outside the board; false is then returned and
    	// the bomb stays armed.
    	int selectedX = gameService.getSelectedX(fx);
		int selectedY = gameService.getSelectedY(fy);	
		if(selectedX != -1 && selectedY != -1) {
			if(isSoundPlay) {
				soundPlayer[6].start();
			}
			gameService.Bomb(selectedX, selectedY);
			Constant.bBomb = false;	
			Constant.bShowBomsEff = true;
			// Sets the number of effect frames before the redraw animation starts at 80 ms per
			// tick.
			Constant.ibombShows = Constant.iALLBOMBSEFF;
			gameView.setBombPosition(selectedX, selectedY);
			startAnim(Constant.FLAG_BOMB_EFFECT, 80);
			return true;
		}
		
    	return false;
    }
    
    /**
     * Ids 0 to 4 choose a background and store it; any other id falls back to 0 and stores 0, so a
     * bad saved value is replaced.
     */
    private void LoadFace(int id)
    {
		final Store store = new Store(this);
    	switch(id)
    	{
    	case 0:
    		mainbg.setBackgroundResource(R.drawable.main0);    		
    		store.save("face", 0);
    		break;
    	case 1:
    		mainbg.setBackgroundResource(R.drawable.main1);
    		store.save("face", 1);
    		break;
		case 2:
    		mainbg.setBackgroundResource(R.drawable.main2);    		
    		store.save("face", 2);
    		break;
		case 3:
    		mainbg.setBackgroundResource(R.drawable.main3);    		
    		store.save("face", 3);
    		break;
		case 4:
    		mainbg.setBackgroundResource(R.drawable.main4);    		
    		store.save("face", 4);
    		break;
		default:
    		mainbg.setBackgroundResource(R.drawable.main0);    		
    		store.save("face", 0);
    	}

    }
    
    /**
     * Counts 0 to 5 each have an image; any other count leaves the button unchanged.
     */
    private void showBomsButtonBackGround()
    {
    	switch(Constant.ibombs)
    	{
    	case 0:
    		bomb.setBackgroundResource(R.drawable.bomb0);
    		break;
		case 1:
    		bomb.setBackgroundResource(R.drawable.bomb1);
    		break;
		case 2:
    		bomb.setBackgroundResource(R.drawable.bomb2);
    		break;
		case 3:
    		bomb.setBackgroundResource(R.drawable.bomb3);
    		break;
		case 4:
    		bomb.setBackgroundResource(R.drawable.bomb4);
    		break;
		case 5:
    		bomb.setBackgroundResource(R.drawable.bomb5);
    		break;
    	default:
    		break;
    	}
    }
    
    
}
