/*
 * Hosts the game in a full-screen portrait activity with a 480x800 design size and publishes the
 * static instance and preferences that other classes read, such as BitmapImage.loadAsset. A wake
 * lock is held between onResume and onPause, and game audio is paused and resumed alongside it.
 * The Back key and handler messages open the GameInterface exit prompt or start a billing request.
 * A confirmed exit saves the screen stack and ends the process.
 */
package com.veldalia;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import com.game.core.GameDirector;
import com.game.core.GameView;
import com.game.core.ScreenConfig;
import com.tools.Utils;

import java.util.Date;

/**
 * 主类
 */
public class ZJLMRSJActivity extends Activity {

	public static ZJLMRSJActivity instance;
	
	private GameView view;
	
	private String guidRun = "guid";
	public static SharedPreferences share;	
 
    private PowerManager powerManager = null;
    private WakeLock wakeLock = null;
	@Override   
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before anything else in the activity, so billing is set
		// up before the view is built.
		initSDK();  
		super.onCreate(savedInstanceState);    
		  
		share = this.getSharedPreferences(guidRun,Context.MODE_PRIVATE);
		instance = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// These are set before GameView is created; Animation.draw culls parts horizontally
		// against designWidth.
		ScreenConfig.designWidth = 480;    
		ScreenConfig.designHeight = 800; 
		// The wake lock is created here but only acquired in onResume.
		if (view == null) {
			powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);   
	    wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");  
			view = new GameView(this);   
			setContentView(view);   
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event, with no repeats, opens the exit prompt, and false is returned
		// for it.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			dialog();

			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 1 opens the exit prompt. what 2 starts billing with the string of msg.obj as
			// the code, so obj must be non-null.
			if (msg.what == 1) {
				dialog();
			} else if (msg.what == 2) {
				GameInterface.doBilling(instance, true, true, msg.obj.toString(), null, new ZJLMRSJListener());
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		
		wakeLock.release();
		if(GameDirector.instance!=null && GameDirector.instance.soundManager!=null){
			GameDirector.instance.soundManager.pauseMusic();
			GameDirector.instance.soundManager.pauseBgm();
		}
	}
 

	@Override 
	protected void onResume() {
		super.onResume();
		wakeLock.acquire();
		if(GameDirector.instance!=null && GameDirector.instance.soundManager!=null){  
			GameDirector.instance.soundManager.resumeMusic();
		}
	}

	public void dialog() {
		GameInterface.exit(this, new ExitCallback());
	}

	
	
	class ExitCallback implements GameInterface.GameExitCallback {
		
		@Override
		public void onConfirmExit() { // 用户确认退出
			// Saves the screen stack after unloading the scene, then System.exit ends the process
			// so static fields such as instance and share are not reused.
			GameDirector.instance.sceneLayer.clearDialog();  
			GameDirector.instance.sceneLayer.unload();
			Utils.saveData(GameDirector.instance.screenStack);
			instance.finish();
			System.exit(0);
		}   
  
		@Override
		public void onCancelExit() { // 用户取消退出
		}
	}  
	/**
	 * 生成支付流水号
	 */
	private String getPaySerialNo() {
		Date d = new Date();
		// The millisecond timestamp is padded with six letters so the 16-character cut never runs
		// short; for example, 1234567890123 becomes 1234567890123aaa.
		String nt = String.valueOf(d.getTime());
		nt += "aaaaaa";
		String cpParm = nt.substring(0, 16);
		System.out.println("pay serial no=" + cpParm);
		return cpParm;
	}
	
	/**
	 * 计费管理器初始化   
	 */
	private void initSDK() {
		GameInterface.initializeApp(this);  
	}
}
