/*
 * Final step of a password flow: it collects a new password twice, validates it, and submits it
 * either as a login-password reset or as a pay-password setup, chosen by the "modify_type" extra
 * passed from the previous screen. The confirm listener builds a PasswordVO and hands it to
 * resetPwd, which builds a query string, encrypts it, posts it and parses the reply into an
 * RftRes. A success code opens a dialog whose buttons route onward; any other code opens an error
 * alert. The loginame and modify_type fields are set once in onCreate and read on every submit.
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
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.PasswordVO;

public class FindPassActivityThree extends Activity {
	private EditText new_pass,re_pass;
	private ImageButton goback, gosure;
	/**
	 * Login name from the launching intent; resetPwd sends it only for setLoginPwd requests.
	 */
	String loginame;
	private RftRes rftres;
	private TextView v_title;
	MyApplication app;
	MineAlert ma;
	/**
	 * Compared against "setLoginPwd" and "setPayPassword"; any value other than "setLoginPwd"
	 * takes the pay-password branch both in the click handler and in resetPwd.
	 */
	private String modify_type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.findpass_three);
		goback = (ImageButton) findViewById(R.id.backib);
		gosure = (ImageButton) findViewById(R.id.sureid);
		ma = new MineAlert(this);
		new_pass = (EditText) findViewById(R.id.new_pass);
		re_pass = (EditText) findViewById(R.id.repass);
		v_title = (TextView) findViewById(R.id.title_tv);
		Intent intent = getIntent();
		modify_type = intent.getStringExtra("modify_type");
		loginame = intent.getStringExtra("loginame");
		// Only the pay-password mode changes the title; any other mode keeps the title from the
		// layout.
		if("setPayPassword".equals(modify_type))
			v_title.setText("设置支付密码");
		app = (MyApplication) this.getApplication();

		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FindPassActivityThree.this.onBackPressed();
			}
		});
		gosure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order: empty field, then format via ValidateUtil.isPwd, then a
				// match with the confirmation field. The first failure shows a toast and nothing
				// is sent.
				if(new_pass!=null&&"".equals(new_pass.getText().toString())){
					Toast.makeText(getApplicationContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
				}else if(!ValidateUtil.isPwd(new_pass.getText().toString())){
					Toast.makeText(getApplicationContext(), "密码格式不正确,请输入6-16位数字、字母（区分大小写）、字符至少两种的组合", Toast.LENGTH_SHORT).show();
				}else if(!new_pass.getText().toString().equals(re_pass.getText().toString())){
					Toast.makeText(getApplicationContext(), "密码不一致", Toast.LENGTH_SHORT).show();
				}else{
					PasswordVO passvo=new PasswordVO();
					// setUserid is called only when there is a current user with a non-empty id,
					// so a reset started while logged out leaves the user id unset.
					if(app.getCurrentUser() != null && app.getCurrentUser().getUserid() != null
							&& !"".equals(app.getCurrentUser().getUserid()))
						passvo.setUserid(app.getCurrentUser().getUserid());
					passvo.setChannelType("2");
					passvo.setMethod(modify_type);
					passvo.setNewpwd(new_pass.getText().toString());
					passvo.setLoginName(loginame);
					// The request completes inside this click handler before the reply code is
					// checked.
					rftres = resetPwd( passvo);
					// Only the reply code "0000" counts as success; every other code goes to the
					// error alert below.
					if("0000".equals(rftres.getReturnCode()))
					{
						if("setLoginPwd".equals(modify_type)) {
							// Both buttons finish this activity after starting the next screen, so
							// Back does not return to the password form. The first opens
							// UpBeforeLogin with type "0", the second opens LoginActivity.
							ma.createAlert("系统提示", "找回密码成功","返回首页", "去登录", new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent=new Intent(FindPassActivityThree.this,UpBeforeLogin.class);
									intent.putExtra("type", "0");
									FindPassActivityThree.this.startActivity(intent);
									FindPassActivityThree.this.finish();
								}
							}, new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent=new Intent(FindPassActivityThree.this,LoginActivity.class);
									FindPassActivityThree.this.startActivity(intent);
									FindPassActivityThree.this.finish();
								}
							});
						}
						else {
							// Marks the cached user as having a pay password so local state
							// matches the server. This relies on a logged-in user, since
							// getCurrentUser() is dereferenced without a check.
							app.getCurrentUser().setIsPayPwd("1");
							ma.createAlert("系统提示", "设置密码成功","返回账户管理", null, new DialogInterface.OnClickListener(){
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent=new Intent(FindPassActivityThree.this,UpBeforeLogin.class);
									intent.putExtra("type", "1");
									FindPassActivityThree.this.startActivity(intent);
									FindPassActivityThree.this.finish();
								}
							}, null);
						}
						Log.d("rft", "重置成功");
					}else {
						// The alert text joins the server's message with the text that
						// ErrorEnum.errorMessage derives from the same reply.
						ma.createAlert(rftres.getMesssage()+":"+ErrorEnum.errorMessage(rftres), "确定",null);
						Log.d("rft", "重置失败");
					}
				}
			}
		});
	}

	// Sends the encrypted reset request and parses the server reply
	public RftRes resetPwd( PasswordVO passvo) {
		String msgurl = "";
		String registersource = "";
		// The branches differ only in field names: a login reset sends loginName and loginPwd, and
		// a pay setup sends userId and payPassword. For a login name "abc" the plain string is
		// "method=setLoginPwd&loginName=abc&loginPwd=<AssistUtil-encoded password>&channelType=2",
		// and the whole string is then passed to DESedeutils.encrypt.
		if("setLoginPwd".equals(passvo.getMethod())) {
			registersource = "method=" + passvo.getMethod()
					+ "&loginName=" + passvo.getLoginName() + "&loginPwd="
					+ AssistUtil.encode(passvo.getNewpwd()) +"&channelType="+passvo.getChannelType();
			msgurl = "http://mobile.service.example/InitReqInf";
			registersource = DESedeutils.encrypt(registersource);
			// The return value overwrites registersource, so from here on the variable holds the
			// server's reply, not the request.
			registersource = HttpUser.httpUrlConnection(msgurl, registersource);
		}else {
			registersource = "method=" + passvo.getMethod()
					+ "&userId=" + passvo.getUserid() + "&payPassword="
					+ AssistUtil.encode(passvo.getNewpwd())+"&channelType="+passvo.getChannelType();
			msgurl = "http://mobile.service.example/InitReqInf";
			registersource = DESedeutils.encrypt(registersource);
			registersource = HttpUser.httpUrlConnection(msgurl, registersource);
		}
		Log.d("var", registersource);
		RftRes rfParser = GetMessageForCharge.getRftRes(registersource);
		return rfParser;
	}
}
