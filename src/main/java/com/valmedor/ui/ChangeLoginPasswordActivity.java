/*
 * Lets a logged-in user change either the login password or the payment password, chosen by the
 * "modify_type" intent extra. onCreate sends the user to LoginActivity when there is no current
 * user; otherwise it sets up the title, the back button and the confirm button. The confirm
 * handler checks the three fields in a fixed order and builds a PasswordVO. It then runs modifyPwd
 * on a new thread and hands the resulting RftRes back to the UI thread through runOnUiThread,
 * where the success branch offers two ways on to UpBeforeLogin.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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

public class ChangeLoginPasswordActivity extends Activity {
	private ImageButton backib, sureib;
	private EditText oldpwd, newpwd, renewpwd;
	/**
	 * Written by the background thread and read only inside the runnable that thread posts
	 * afterwards, so the UI code always sees the reply of the current request.
	 */
	RftRes rftres;
	MyApplication app;
	/**
	 * Expected to be "login" or "trade"; it sets the title here and the server method later, and
	 * with any other value neither is set.
	 */
	String modify_type;
	MineAlert mineAlert;
	private TextView title_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.changepassword);
		app = (MyApplication) getApplicationContext();
		// With no user the whole else branch is skipped, and finish() removes this screen so back
		// does not return to an unusable form.
		if (app.getCurrentUser() == null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(ChangeLoginPasswordActivity.this,
					LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			mineAlert = new MineAlert(this);
			oldpwd = (EditText) findViewById(R.id.original_password);
			newpwd = (EditText) findViewById(R.id.new_password);
			renewpwd = (EditText) findViewById(R.id.new_password_agein_et);
			title_tv = (TextView) findViewById(R.id.title_tv);
			modify_type = getIntent().getStringExtra("modify_type");
			// The caller must supply this extra, because equals is called on it directly.
			if (modify_type.equals("login"))
				title_tv.setText("修改登录密码");
			else if (modify_type.equals("trade")) {
				// The alert offers a jump to FindPassActivity in "setPayPassword" mode; the title
				// below is still set after the alert is shown.
				if ("0".equals(app.getCurrentUser().getIsPayPwd())) { // 0表示未设置
					Log.d("rft", "你还没有设置支付密码");
					mineAlert.createAlert("系统提示", "你还没有设置支付密码",
							"设置支付密码", null,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									Intent intent = new Intent(
											ChangeLoginPasswordActivity.this,
											FindPassActivity.class);
									intent.putExtra("modify_type",
											"setPayPassword");
									startActivity(intent);
									finish();
								}
							}, null);
				}
				title_tv.setText("修改支付密码");
			}
			backib = (ImageButton) findViewById(R.id.backib);
			sureib = (ImageButton) findViewById(R.id.sureib);

			backib.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});

			sureib.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Checks run in order: new empty, new format, confirm empty, confirm format,
					// old equals confirm, new differs from confirm. The first failure shows a
					// toast and stops, so only one message appears per tap.
					if (null != newpwd
							&& "".equals(newpwd.getText().toString())) { // 非空校验
						Toast.makeText(getApplicationContext(), "密码不能为空",
								Toast.LENGTH_SHORT).show();

					} else if (!ValidateUtil.isPwd(newpwd.getText().toString())) { // 格式错误
						Toast.makeText(getApplicationContext(),
								"密码格式不正确,请输入6-16位数字、字母（区分大小写）、字符至少两种的组合",
								Toast.LENGTH_SHORT).show();

					} else if (null != renewpwd
							&& "".equals(renewpwd.getText().toString())) { // 确认密码
						Toast.makeText(getApplicationContext(), "密码不能为空",
								Toast.LENGTH_SHORT).show();
					} else if (!ValidateUtil.isPwd(renewpwd.getText()
							.toString())) { // 格式错误
						Toast.makeText(getApplicationContext(),
								"密码格式不正确,请输入6-16位数字、字母（区分大小写）、字符至少两种的组合",
								Toast.LENGTH_SHORT).show();
					} else if (oldpwd.getText().toString()
							.equals(renewpwd.getText().toString())) {
						Toast.makeText(getApplicationContext(), "新密码和原密码不能一样",
								Toast.LENGTH_SHORT).show();
					} else if (!newpwd.getText().toString()
							.equals(renewpwd.getText().toString())) { // 两次输入密码不一致
						Toast.makeText(getApplicationContext(), "新密码和确认密码不一致",
								Toast.LENGTH_SHORT).show();
					} else {

						PasswordVO passvo = new PasswordVO();
						passvo.setChannelType("2");
						passvo.setUserid(app.getCurrentUser().getUserid());

						passvo.setOldpwd(oldpwd.getText().toString());
						passvo.setNewpwd(newpwd.getText().toString());
						if (modify_type.equals("login"))
							passvo.setMethod("mLoginPwd");
						else if (modify_type.equals("trade"))
							passvo.setMethod("mPayPwd");
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						// modifyPwd blocks on the network, so it runs off the UI thread; the
						// runnable is posted only after rftres has been assigned.
						rftres = modifyPwd(passvo);
						runOnUiThread(new Runnable() { public void run() {
			
						if ("0000".equals(rftres.getReturnCode())) {
							// Both buttons open UpBeforeLogin and close this screen. They differ
							// only in the "type" extra: "0" for the first button, labelled return
							// to home, and "1" for the second, labelled return to account
							// management.
							mineAlert
									.createAlert(
											"系统提示",
											"修改密码成功",
											"返回首页",
											"返回账户管理",
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent(
															ChangeLoginPasswordActivity.this,
															UpBeforeLogin.class);
													intent.putExtra("type","0");
													startActivity(intent);
													finish();
												}
											},
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													Intent intent = new Intent(
															ChangeLoginPasswordActivity.this,
															UpBeforeLogin.class);
													intent.putExtra("type","1");
													startActivity(intent);
													finish();
												}
											});
							Toast.makeText(getApplicationContext(), "密码修改成功",
									Toast.LENGTH_SHORT).show();
							Log.d("rft", "密码修改成功");
						} else {
							// Any return code other than "0000" lands here, and
							// ErrorEnum.errorMessage turns the whole response into the text shown.
							Toast.makeText(
									getApplicationContext(),
									"密码修改失败："
											+ ErrorEnum.errorMessage(rftres),
									Toast.LENGTH_SHORT).show();
							Log.d("rft", "密码修改失败");
						}
						}});
						}}.start();

					}

				}
			});
		}
	}

	/**
	 * Builds a form string (method, userId, prePassword, newPassword, channelType), with both
	 * passwords first passed through AssistUtil.encode and the whole string through
	 * DESedeutils.encrypt. It sends this with HttpUser.httpUrlConnection and parses the reply
	 * string with GetMessageForCharge.getRftRes. The call is blocking and must not run on the UI
	 * thread.
	 */
	public RftRes modifyPwd(PasswordVO passvo) {
		String registersource = HttpUser.httpUrlConnection("http://mobile.payapp.example/InitReqInf",
				DESedeutils.encrypt("method=" + passvo.getMethod() + "&userId="
						+ passvo.getUserid() + "&prePassword="
						+ AssistUtil.encode(passvo.getOldpwd()) + "&newPassword="
						+ AssistUtil.encode(passvo.getNewpwd()) + "&channelType="
						+ passvo.getChannelType()));
		Log.d("var", registersource);
		RftRes rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
}
