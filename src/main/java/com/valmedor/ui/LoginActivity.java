/*
 * Signs a user in after checking a code generated on the device. It keeps the login name, and the
 * password when the box is ticked, in SharedPreferences under PREFS_NAME. A valid form becomes a
 * UserVO that processThread hands to a worker thread. There, login calls getUserMessage and stores
 * the reply in rftres; when the return code is "0000", it records the user in MyApplication and
 * opens UpBeforeLogin. The worker then sends an empty message to handler, which dismisses the
 * progress dialog on the main thread, reports a failed reply and offers activation for two result
 * codes. Back must be pressed twice within two seconds to exit.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.ErrorEnum;
import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.thread.GetInfoByUserid;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.ValidateUtil;
import com.valmedor.util.VerifyCodeView;
import com.valmedor.vo.UserVO;

import java.io.UnsupportedEncodingException;
import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends Activity {
	private CheckBox savepassword;
	/**
	 * Mirrors the checkbox through its listener; onStop reads it to decide whether the password is
	 * written.
	 */
	private Boolean isRemember = false;
	SharedPreferences sp;
	private EditText login_et, password_et;
	private EditText valid_et;// 验证码对象
	private Button valid_code;// 验证码
	/**
	 * The same preferences file is read at the end of onCreate and written in onStop.
	 */
	public static String PREFS_NAME = "MyUserInfo";// 自定义用户信息文件名
	String loginname, password;
	private ProgressDialog pd;
	private ImageButton login_btn;
	private ImageButton goregister;
	private TextView findpasswordtv;
	/**
	 * Written by the worker thread in login and read by handler; the empty message is sent only
	 * after login returns, so handler sees that call's reply.
	 */
	RftRes rftres;
	MyApplication app;
	String username;
	String pasword;			
	MineAlert ma;
	/**
	 * isExit and hasTask are static, so their values outlive a single instance of this activity.
	 */
	private static Boolean isExit = false;
	private EditText  firm_et;
	String cofirmpassword;
	private ImageButton goback;
	private static Boolean hasTask = false;
	Timer tExit = new Timer();	
	Handler handler;
	/**
	 * Runs two seconds after the first Back press, clearing isExit so that a later single press
	 * only warns again; it also sets hasTask, after which onKeyDown no longer schedules it.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit = false;
			hasTask = true;
		}
	};

	// 验证码类
	private VerifyCodeView very;
	String valida4Number;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);
		app= (MyApplication) getApplication();	
		ma=new MineAlert(LoginActivity.this);
		goregister = (ImageButton) findViewById(R.id.register_for_login_ib);
		login_btn = (ImageButton) findViewById(R.id.login_btn);
		valid_code = (Button) findViewById(R.id.valid_code);
		// The code is generated on the device and shown on the button; the login check compares
		// the typed text against this field, so the code itself is not part of the request.
		valida4Number = AssistUtil.code4Number();
		valid_code.setText(valida4Number);
		
		sp = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		savepassword = (CheckBox) findViewById(R.id.savepassword);
		login_et = (EditText) findViewById(R.id.login_et);
		password_et = (EditText) findViewById(R.id.password_et);
		findpasswordtv=(TextView)findViewById(R.id.findpw);
		firm_et=(EditText)findViewById(R.id.firm_et);
				
				// Registered before the stored Remember flag is applied at the end of onCreate, so
				// restoring that flag also updates isRemember whenever it changes the box's state.
				savepassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						isRemember = isChecked;
						
					}
			
				});
		
		handler=new Handler(Looper.getMainLooper())
				{
			         @Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					// Runs on the main looper after the worker's login call, so the dialog created
					// in processThread is closed whatever the outcome.
					pd.dismiss();
			
					    if(!"0000".equals(rftres.getReturnCode())){
							Toast.makeText(
									getApplicationContext(),
									rftres.getMesssage()+ ErrorEnum.errorMessage(rftres), 
									Toast.LENGTH_LONG).show();
							// A result of 1204 or 1221 in the parameter map opens an alert whose
							// button passes the typed login name to RegisterNextActivity under
							// "loginame" so the account can be activated.
							if("1204".equals(rftres.getParmap().get("result"))||"1221".equals(rftres.getParmap().get("result"))){
							ma.createAlert("系统提示", "账号未激活", "激活账号", null, new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog,
										int which) {									
									Log.d("rft", "====zou");
									Intent intent=new Intent();
							    	intent.setClass(LoginActivity.this, RegisterNextActivity.class);	
							    	intent.putExtra("loginame", login_et.getText().toString());
							    	startActivity(intent);
							    	finish();
								}},null);
						}
					  }
					}
				};
		
		// 读取传入的用户名和密码
		Bundle bundle = new Bundle();
		// Extras from the caller under "loginame" and "loginpwd" fill the fields, but the
		// SharedPreferences values applied at the end of onCreate are set after them.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			login_et.setText(bundle.getString("loginame"));
			password_et.setText(bundle.getString("loginpwd"));
		}	
		bundle = getIntent().getExtras();
		if(bundle!= null){
			login_et.setText(bundle.getString("loginame"));
			password_et.setText(bundle.getString("loginpwd"));
		}
		valid_code.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Tapping the code shows a new one; the earlier code stops matching because
				// valida4Number is replaced.
				valida4Number = AssistUtil.code4Number();
	            valid_code.setText(valida4Number);

			}});

		goregister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goRegister();
			}
		});
		findpasswordtv.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				findPassword(); 
				
			}});
		
		login_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks stop at the first failure: name empty, password empty, code empty, then
				// code mismatch; the code comparison is an exact string match.
				if(login_et!=null&&"".equals(login_et.getText().toString())){					
					Toast.makeText(getApplicationContext(), "请输入用户名", Toast.LENGTH_LONG).show();						
				}
				else if(password_et!=null&&"".equals(password_et.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入密码", Toast.LENGTH_LONG).show();						
				}
				else if(firm_et!=null&&"".equals(firm_et.getText().toString())){
					Toast.makeText(getApplicationContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
				}
				
				else if(!(valida4Number.equals(firm_et.getText().toString()))){
					Toast.makeText(getApplicationContext(), "验证码不正确", Toast.LENGTH_SHORT).show();
					
				}	
				else{
				UserVO uservo = new UserVO();
				uservo.setLoginName(login_et.getText().toString());
				uservo.setPassword(password_et.getText().toString());
				uservo.setMethod("login");
				uservo.setLoginIp(ValidateUtil.getLocalIpAddress());
				processThread(uservo);
				}
			}
		});
		login_et.setText(sp.getString("UserName", null));
		// Remember defaults to true when nothing has been saved, so on first launch the box starts
		// ticked and any stored password is restored.
		savepassword.setChecked(sp.getBoolean("Remember", true));
		if (savepassword.isChecked()) {
			password_et.setText(sp.getString("PassWord", null));
		} else 
			password_et.setText(null);
				
		}
	
	// 连按两次返回键退出程序
		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// The first Back press sets isExit and shows a warning; a second press while isExit is
			// still true finishes the activity and ends the process with System.exit.
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (isExit == false) {
					isExit = true;
					Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
					if (!hasTask) {
						tExit.schedule(task, 2000);
					}
				} else {					
					finish();
					System.exit(0);

				}
			}
			return false;
		}
		
		// 停止时保存用户数据
	@Override
	public void onStop() {
		super.onStop();
		SharedPreferences agPreferences = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = agPreferences.edit();
		loginname = login_et.getText().toString();
		password = password_et.getText().toString();
		editor.putString("UserName", loginname);
		// With the box unticked, the stored password entry is overwritten with null, so it is not
		// restored next time.
		editor.putString("PassWord", isRemember ? password : null);
		editor.putBoolean("Remember", isRemember);
		editor.commit();

	}	

	// 跳转页面动作
	public void goRegister() {
		Intent intent = new Intent(this, RegisterActivity.class);
		startActivity(intent);
	}	
	//跳转找回密码页面
	public void findPassword(){
		Intent intent=new Intent(this,FindPassActivity.class);
		// FindPassActivity serves several flows; "setLoginPwd" selects the login-password one,
		// while ManagerPwdActivity passes "setPayPassword".
		intent.putExtra("modify_type", "setLoginPwd");
		startActivity(intent);		
	}
	
	/**
	 * Shows the progress dialog on the UI thread, then runs login on a worker; handler dismisses
	 * the dialog once the empty message arrives.
	 */
	private void processThread(final UserVO uservo) {
		pd = ProgressDialog.show(LoginActivity.this, "用户登录", "正在登录…");
		new Thread() {
			@Override
			public void run() {
					// Gives the worker thread its own looper, which the Toast on login's failure
					// path needs in order to be created off the main thread.
					Looper.prepare();
					login(uservo);					
					handler.sendEmptyMessage(0);
			}
		}.start();
	}

	// 处理登录
	public void login(UserVO uservo) {
		try {			
			rftres=getUserMessage(uservo);	
			// On "0000", the reply's user id is set on the UserVO before it is stored in
			// MyApplication, and GetInfoByUserid is started only when that id is present.
			if(rftres!=null&&"0000".equals(rftres.getReturnCode())){				
				uservo.setUserid(rftres.getParmap().get("userId"));
				app.setUser(uservo);
				if(rftres.getParmap().get("userId")!=null){
				new GetInfoByUserid(rftres.getParmap().get("userId"),app).start();
				}
				Log.d("test", "登录成功");				
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, UpBeforeLogin.class);
				startActivity(intent);
				// Closing the login screen here means Back from UpBeforeLogin does not return to
				// it.
				finish();							
			}else{		
				// For a failed reply, this toast and handler's toast both appear.
				Toast.makeText(getApplicationContext(),
						rftres.getMesssage()+"--" + ErrorEnum.errorMessage(rftres),
						Toast.LENGTH_SHORT).show();
				Log.d("test", rftres.getMesssage()+"--" + ErrorEnum.errorMessage(rftres));
			}
		} catch (UnsupportedEncodingException e) {
			Log.e("rft", "登录错误："+e.toString());
			e.printStackTrace();
		}
	}

	// 登录请求接口
	public RftRes getUserMessage(UserVO uservo) throws UnsupportedEncodingException {
		// The password passes through AssistUtil.encode, then the whole query string of method,
		// login name, password and channel type is encrypted with DESedeutils before HttpUser
		// sends it.
		String rfData = "method="+uservo.getMethod()+"&loginName="+uservo.getLoginName()+"&password="+AssistUtil.encode(uservo.getPassword())+"&channelType="+uservo.getChannelType();					
		String rsData = HttpUser.httpUrlConnection("http://api.service.example/InitReqInf",					
		DESedeutils.encrypt(rfData));
		Log.d("rft", rsData);
		// GetMessageForCharge parses this reply in the same way as the charge reply in LineAPhone.
		RftRes userrftres = GetMessageForCharge.getRftRes(rsData);
		return userrftres;
		
	}			
}
