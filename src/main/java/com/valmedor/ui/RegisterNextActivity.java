/*
 * Second registration step: it shows the login name from the "loginame" extra and activates that
 * account once the typed SMS code matches. onCreate starts a background lookup of the user record
 * into userres. Tapping the SMS button creates a MyCount bound to that button and the login name,
 * and the confirm button takes the expected code from it. An activation reply of "0000" raises an
 * alert whose button opens UpBeforeLogin, loads user info behind a progress dialog, and binds the
 * login name as the phone on another thread.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.thread.GetInfoByUserid;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.MyCount;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.UserVO;

import java.io.UnsupportedEncodingException;

public class RegisterNextActivity extends Activity {
	private ImageButton registersureib;
	private ImageButton goback;
	private TextView register_number;
	private Button short_message_ib;
	private EditText short_valid;
	/**
	 * Stays empty until a MyCount exists. Empty never passes the check, so confirming before
	 * requesting an SMS only shows the error toast.
	 */
	private String valid6num="";
	MyApplication app;
	private String loginame;
	MineAlert ma;
	private ProgressDialog pd;
	Handler handler;
	MyCount myc;
	/**
	 * Filled by the lookup thread started in onCreate. Activation and phone binding read its
	 * "userId", so they depend on that lookup having completed.
	 */
	RftRes userres;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register_next);
		registersureib = (ImageButton) findViewById(R.id.registersureib);
		goback = (ImageButton) findViewById(R.id.backib);
		register_number = (TextView) findViewById(R.id.register_number);
		short_message_ib = (Button) findViewById(R.id.short_message_ib);
		short_valid = (EditText) findViewById(R.id.register_v_02);
		app =(MyApplication) getApplication();
		UserVO uservo = new UserVO();
		// Gives the application object a fresh, empty UserVO through setUser before this step
		// continues.
		app.setUser(uservo);
		loginame=getIntent().getStringExtra("loginame");
		register_number.setText(loginame);
		// 请求在后台线程发出，应答回到界面线程处理
		new Thread() { public void run() {
		userres=UtilInterface.getMobileByLoginame(loginame);
		}}.start();
		ma =new MineAlert(this);
		// Bound to the main looper, so pd.dismiss runs on the UI thread even though processThread
		// sends the message from a worker thread.
		handler=new Handler(Looper.getMainLooper())
		{
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			pd.dismiss();

		}
		
		};
		registersureib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				valid6num=myc==null?"":myc.getValid6num();
				// Passes only when the expected code is non-null, non-empty and exactly equal to
				// the typed text; this match is case-sensitive.
				if (valid6num !=null&&!"".equals(valid6num)&&valid6num.equals(short_valid.getText().toString())) {
					new Thread() { public void run() {
					final RftRes activeres = UtilInterface.activeUser(userres.getParmap().get("userId"));
					runOnUiThread(new Runnable() { public void run() {
					// Only "0000" produces feedback. Any other activation reply is dropped without
					// a message.
					if("0000".equals(activeres.getReturnCode())) {
						ma.createAlert("系统提示", "注册成功", "去登录", null, new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent();
								intent.setClass(RegisterNextActivity.this,UpBeforeLogin.class);
								startActivity(intent);
								finish();
								// Starts the user-info load for the activated id, and then the
								// phone binding runs on its own thread.
								processThread(userres.getParmap().get("userId"));
								/*自动绑定手机*/
								new Thread() { public void run() {
								UtilInterface.bindTelephone(userres.getParmap().get("userId"), loginame);
								}}.start();
							}
						}, null);
						
					}
					}});
					}}.start();
				}else {
					Toast.makeText(getApplicationContext(), "短信验证码不正确",
							Toast.LENGTH_SHORT).show();
					Log.d("rft", "短信验证码不正确");
				}
			}
		});
		
		short_message_ib.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			    // Each tap replaces the previous MyCount: 90000 ms in total, ticking every 1000
			    // ms, which is 90 one-second ticks.
			    myc=new MyCount(90000L, 1000L,short_message_ib,loginame);
				myc.start();
				
				
			}
		});
		
		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	/**
	 * The dialog is assigned before the worker starts, so the handler always has a dialog to
	 * dismiss. Looper.prepare gives the worker thread a Looper. The message is sent right after
	 * GetInfoByUserid.start(), so the dismissal does not wait for that work to finish.
	 */
	private void processThread(final String userid) {
		pd = ProgressDialog.show(RegisterNextActivity.this,"用户登录", "正在登录…");
		new Thread() {

			@Override
			public void run() {
				Looper.prepare();
				new GetInfoByUserid(userid, app).start();
				handler.sendEmptyMessage(0);

			}
		}.start();
	}
	
	/**
	 * Same encrypt, post and parse sequence as RegisterActivity.getRegisterR, sending method,
	 * loginName, encoded password and channelType only.
	 */
	public RftRes getUserMessage(UserVO uservo) throws UnsupportedEncodingException {
		
		String source = "method=" + uservo.getMethod() + "&loginName="+ uservo.getLoginName() + "&password="+ AssistUtil.encode(uservo.getPassword())+ "&channelType="+ uservo.getChannelType();
	     String encrymess=DESedeutils.encrypt(source);
		String registersource = HttpUser
				.httpUrlConnection(
						"http://mobile.service.example/InitReqInf", encrymess);
		Log.d("rft", registersource);
		RftRes userrftres = GetMessageForCharge.getRftRes(registersource);
		return userrftres;
	}

}
