/*
 * Shows a menu screen with two image buttons that open the about and help screens, and asks for
 * confirmation before leaving the app when back is pressed; confirming clears the current user,
 * shows the home screen and ends the process.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;

public class MoreAboutActivity extends Activity {
	
	private ImageButton about_us_ib;
	private ImageButton user_help_ib;
	MyApplication app ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.moreabout);
		app = (MyApplication)getApplication();
		about_us_ib = (ImageButton) findViewById(R.id.about_us);
		user_help_ib = (ImageButton) findViewById(R.id.user_help);
		about_us_ib.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreAboutActivity.this, AboutUsActivity.class);
				startActivity(intent);
			}
		});
		
		user_help_ib.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MoreAboutActivity.this, UserHelpActivity.class);
				startActivity(intent);
			}
		});
	}
	  /**
	   * Only the positive button does anything, calling goDestroy; the negative listener is empty,
	   * so the dialog just closes and this screen stays.
	   */
	  public void finishthis(){
		  MineAlert ma = new MineAlert(this);
		  ma.createAlert("提示", "确定退出吗", "确定", "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog ,int which ){
					goDestroy();
				}
			}, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog ,int which ){}});
	  }
	  
	  @Override
		public boolean onKeyDown(int keyCode , KeyEvent event){
	    	// Only the first event of a back press opens the dialog, so auto-repeat events from a
	    	// held key do not stack several dialogs.
	    	if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
	    		finishthis();
	    	}
	    	// Returning true for every key means back never closes this screen by default
	    	// handling.
	    	return true;
	    }
	  public void goDestroy(){
			app.setUser(null);
			Intent startMain=new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);
			// The home screen is launched before the process ends, so the launcher is what remains
			// in front.
			System.exit(0);
		}
	}
