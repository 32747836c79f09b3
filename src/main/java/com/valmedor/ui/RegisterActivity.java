/*
 * Collects a new account's login name, password, repeated password and an on-screen check code,
 * validates them locally, and then sends a registration request on a worker thread. The check code
 * comes from AssistUtil.code4Number and is shown as the randomcode button's text; tapping the
 * button draws a new one. The agreement check box sets isReading, and the submit button refuses to
 * do anything else until it is true. getRegisterR builds, encrypts, sends and parses the request.
 * A "0000" reply opens RegisterNextActivity with the login name; other replies show an error
 * toast, and results 1204 or 1221 also raise an alert leading to the same screen.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.ErrorEnum;
import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.RftRes;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.UserVO;

public class RegisterActivity extends Activity {
	private ImageButton sureib;
	private ImageButton gobackib;
	private CheckBox read_context;
	private EditText validcode;
	private EditText loginame;
	private EditText loginpwd;
	private EditText repwd; // 重复密码
	private TextView reading;
	private Button randomcode;
	/**
	 * Mirrors the agreement check box. It starts false, so submitting before ticking the box only
	 * shows the "no agreement ticked" toast.
	 */
	private Boolean isReading = false;
	/**
	 * Holds the latest registration reply. The worker thread assigns it before posting the
	 * runnable that reads it.
	 */
	private RftRes rftres;
	MineAlert ma;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);
		// 同意条款、确认注册、回退
		sureib = (ImageButton) findViewById(R.id.sureib);
		gobackib = (ImageButton) findViewById(R.id.backib);
		validcode = (EditText) findViewById(R.id.validcode);
		loginame = (EditText) findViewById(R.id.loginame);
		loginpwd = (EditText) findViewById(R.id.loginpwd);
		repwd = (EditText) findViewById(R.id.repwd);
		reading = (TextView) findViewById(R.id.reading_note);
		randomcode = (Button) findViewById(R.id.randomcode);
		read_context = (CheckBox) findViewById(R.id.pass_read);
	 ma = new MineAlert(this);

	 // The submit check compares the typed code against this button text, so drawing a new code
	 // makes a previously typed one invalid.
	 randomcode.setText(AssistUtil.code4Number());
		randomcode.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				randomcode.setText(AssistUtil.code4Number());
				
			}
		});
		
		reading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RegisterActivity.this,
						ReadContextActivity.class);
				startActivity(intent);

			}
		});
		read_context
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(
							CompoundButton buttonView, boolean isChecked) {
						isReading = isChecked;
					}
				});

		sureib.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in a fixed order and only the first failure is reported. For
				// example, an empty name shows the "cannot be empty" toast, and the mobile-number
				// format check is never reached.
				if (isReading) {
					if (loginame != null
							&& "".equals(loginame.getText().toString())) {
						Toast.makeText(getApplicationContext(), "账户名称不能为空", Toast.LENGTH_SHORT)
								.show();
					} else if (!ValidateUtil.isMobileNO(loginame.getText()
							.toString())) {
						Toast.makeText(getApplicationContext(), "账户名称格式不正确",
								Toast.LENGTH_SHORT).show();
					} else if (loginpwd != null
							&& "".equals(loginpwd.getText().toString())) {
						Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT)
								.show();
					} else if (!ValidateUtil.isPwd(loginpwd.getText()
							.toString())) {
						Toast.makeText(
								getApplicationContext(),
								"密码格式不正确,请输入6-16位数字、字母（区分大小写）、字符至少两种的组合",
								Toast.LENGTH_SHORT).show();
						Log.d("rft", "密码格式不正确,请输入6-16位数字、字母（区分大小写）、字符至少两种的组合");
					} else if (!loginpwd.getText().toString()
							.equals(repwd.getText().toString())) {
						Toast.makeText(getApplicationContext(), "密码不一致", Toast.LENGTH_SHORT)
								.show();
						Log.d("rft", "密码不一致");
					} else if (!randomcode.getText().toString()
									.equalsIgnoreCase(validcode.getText().toString())) {
						Toast.makeText(getApplicationContext(), "验证码不正确",
								Toast.LENGTH_SHORT).show();
						Log.d("rft", "验证码不正确");
					}
						else {
						UserVO uservo = new UserVO();
						
						uservo.setLoginName(loginame.getText().toString());
						uservo.setPassword(loginpwd.getText().toString());
						uservo.setMethod("regist");
						// The user type is always "1" here. The channel type is never set, so
						// getRegisterR sends whatever a new UserVO returns from getChannelType.
						uservo.setUserType("1");
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						rftres = getRegisterR(uservo);
						runOnUiThread(new Runnable() { public void run() {
						// Success requires both a non-null reply and return code "0000".
						if (rftres != null
								&& "0000".equals(rftres.getReturnCode())) {
							Intent intent = new Intent();
							intent.setClass(RegisterActivity.this,
									RegisterNextActivity.class);
							Bundle mBundle=new Bundle();
							// The value is a String stored with putSerializable, which is why
							// RegisterNextActivity can read it with getStringExtra("loginame").
							mBundle.putSerializable("loginame",loginame.getText().toString());
							intent.putExtras(mBundle);
							startActivity(intent);

							Log.d("test", "注册成功");

						} else {
							// For result 1204 or 1221, the alert's button opens
							// RegisterNextActivity and finishes this screen. The failure toast
							// below is still shown in this case.
							if("1204".equals(rftres.getParmap().get("result"))||"1221".equals(rftres.getParmap().get("result"))){
								ma.createAlert("系统提示", "账号未激活", "激活账号", null, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Log.d("rft", "====zou");
										Intent intent = new Intent();
										intent.setClass(RegisterActivity.this,
												RegisterNextActivity.class);
										intent.putExtra("loginame",loginame.getText().toString());
										startActivity(intent);
										finish();
										
									}
								}, null);
							}
							Log.d("test", "注册失败");
							// The toast joins the server message and the text from
							// ErrorEnum.errorMessage with a colon.
							Toast.makeText(getApplicationContext(),
									rftres.getMesssage() + ":"+ErrorEnum.errorMessage(rftres), Toast.LENGTH_SHORT)
									.show();
						}
						}});
						}}.start();
					}
				} else {
					Toast.makeText(RegisterActivity.this, "没有勾选协议", Toast.LENGTH_LONG)
							.show();
				}
			}
		});

		gobackib.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	/**
	 * Makes a blocking network call, so callers must be off the UI thread, as onCreate is.
	 */
	public RftRes getRegisterR(UserVO uservo) {
	
		// Builds an &-joined key=value string, for example method=regist&userType=1&loginName=….
		// Only the password passes through AssistUtil.encode, and regIp comes from
		// ValidateUtil.getLocalIpAddress.
		String source = "method=" + uservo.getMethod() + "&userType="+uservo.getUserType()+"&loginName="
				+ uservo.getLoginName() + "&password=" + AssistUtil.encode(uservo.getPassword())
				+ "&regIp="+ValidateUtil.getLocalIpAddress()+"&channelType="+uservo.getChannelType();
	     // The whole query string is encrypted with DESedeutils before it is posted.
	     // GetMessageForCharge then turns the raw reply into an RftRes.
	     String encrymess=DESedeutils.encrypt(source);
		String registersource = HttpUser
				.httpUrlConnection(
						"http://mobile.service.example/InitReqInf",
						encrymess);
		Log.d("var", registersource);
	     RftRes rftres=GetMessageForCharge.getRftRes(registersource);
	     	return rftres;
	}
	
	/**
	 * Opens ReadingNote. The reading_note text set up in onCreate opens ReadContextActivity rather
	 * than calling this.
	 */
	public void goReading() {
		Intent intent = new Intent(this, ReadingNote.class);
		startActivity(intent);
	}

}
