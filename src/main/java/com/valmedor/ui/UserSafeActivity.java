/*
 * Builds the account-security screen for the user held in MyApplication. For each pair of buttons
 * it hides the one that does not apply, then links each remaining button to its own activity.
 * Login state, mobile binding and real-name status come from the cached user. The
 * security-question flag comes from the result of UtilInterface.getUserInfo. With no user, the
 * screen redirects to LoginActivity and finishes without setting any click listener, and the back
 * key is caught so the user is asked before clearing the user and leaving the app.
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
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.UtilInterface;

/**
 * @description 用户实名认证界面与安全设置界面
 */
public class UserSafeActivity extends Activity {
	/**
	 * bind_mobile and modify_tele are chosen between by whether a mobile is stored; safe_pass and
	 * modify_safe_pass by the server's isQuestion flag.
	 */
	private ImageButton bind_mobile,modify_tele,user_aution,safe_pass,modify_safe_pass;
	MineAlert ma;
	MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_safe);
		bind_mobile=(ImageButton)findViewById(R.id.bind_tele);
		modify_tele=(ImageButton)findViewById(R.id.modify_tele);
		ma=new MineAlert(this);
		user_aution=(ImageButton)findViewById(R.id.user_aution);
		safe_pass=(ImageButton)findViewById(R.id.safe_pass);
		modify_safe_pass=(ImageButton)findViewById(R.id.modify_safe_pass_ib);
		app = (MyApplication)getApplication();
		// An isValid of "1" hides the real-name button. A value of "2" is handled at click time
		// with a waiting dialog, and any other value opens RealNameAu.
		if(app.getCurrentUser()!=null&&"1".equals(app.getCurrentUser().getIsValid())){
			user_aution.setVisibility(View.GONE);
		}
		// finish() does not end onCreate early; the rest of the setup sits in the else branch, so
		// nothing more runs for a missing user.
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
		    Intent intent = new Intent();
		    intent.setClass(this, LoginActivity.class);
		    startActivity(intent);
		    finish();
		}else{
			if(app.getCurrentUser().getMobile()!=null&&!"".equals(app.getCurrentUser().getMobile())){
				bind_mobile.setVisibility(View.GONE);
			}else{
				modify_tele.setVisibility(View.GONE);
			}
			// If the result is null or its code is not "0000", both security-question buttons stay
			// visible.
			RftRes rftres = UtilInterface.getUserInfo(app.getCurrentUser().getUserid());
			if(rftres!=null&&"0000".equals(rftres.getReturnCode())){
			String issafe =	rftres.getParmap().get("isQuestion");
			if("1".equals(issafe)){
				safe_pass.setVisibility(View.GONE);	
			}else{
				modify_safe_pass.setVisibility(View.GONE);	
			}
		}
		modify_tele.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent= new Intent(UserSafeActivity.this,ChangeBindMobileActivity.class);
				startActivity(intent);
			}
		});
		bind_mobile.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UserSafeActivity.this,BindMobileActivity.class);
				startActivity(intent);
			}
		
		});
		
		// 实名认证
		user_aution.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The status is read from the application's user at click time, not cached from
				// onCreate.
				if("2".equals(app.getCurrentUser().getIsValid())){
					ma.createAlert("系统提示", "你已申请实名认证，请耐心等待审核", "确定",null, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						
						}
					}, null);
				}else{
				Intent intent=new Intent(UserSafeActivity.this,RealNameAu.class);
				startActivity(intent);
				}
			}
		});

          //设置密保
		safe_pass.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserSafeActivity.this,SafeSecretActivity.class);
				startActivity(intent);
			}
		});
		
		modify_safe_pass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent =new Intent(UserSafeActivity.this,SafeSecretModifyActivity.class);
				startActivity(intent);
			}
		});
		}
	}
	
	  /***
     *弹出退出确认对话框
     */
	public void finishthis(){
		MineAlert ma=new MineAlert(this);
		ma.createAlert("提示", "确定退出吗", "确定", "取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				goDestroy();

			}
		}, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first down event of a back press opens the dialog. Returning true for every key
		// consumes all keys, so the default back handling never runs.
		if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
			finishthis();
		}
		return true;
	}
	/*** 确定退出*/
	public void goDestroy(){
		// Clears the in-memory user, brings up the home screen, then ends the whole process with
		// System.exit(0).
		app.setUser(null);
		Intent startMain = new Intent(Intent.ACTION_MAIN);
	    startMain.addCategory(Intent.CATEGORY_HOME);
	    startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(startMain);
	    System.exit(0);	
	}
}
