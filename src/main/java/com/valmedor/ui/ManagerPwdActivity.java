/*
 * Menu for changing or recovering the signed-in user's login and payment passwords. It redirects
 * to LoginActivity when MyApplication holds no user. Otherwise it shows one of two
 * payment-password options, chosen by the user's pay-password flag, and wires each button to the
 * screen that handles it. Where that screen serves more than one flow, it passes a modify_type
 * extra.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valmedor.init.MyApplication;

public class ManagerPwdActivity extends Activity {
	private ImageButton modfy_pay_pwd;
	private ImageButton backid;
	private ImageButton modify_log_pwd;
	private ImageButton forger_pay_pwd;
	private ImageButton reset_pay_pwd;
	MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.managerpwd);
		modfy_pay_pwd = (ImageButton) findViewById(R.id.modify_pay_pwd);
		modify_log_pwd = (ImageButton) findViewById(R.id.modify_log_pwd);
		forger_pay_pwd = (ImageButton) findViewById(R.id.forget_pay_pwd);
		reset_pay_pwd = (ImageButton)findViewById(R.id.reset_pay_pwd);
		app=(MyApplication)getApplication();
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();			
			Intent intentnolog = new Intent();
			intentnolog.setClass(ManagerPwdActivity.this, LoginActivity.class);
			startActivity(intentnolog);
			finish();
		}
		else{
			// When the flag is "1", the reset option stays and the forgot option is hidden; any
			// other value shows the forgot option and hides reset.
			if(app.getCurrentUser().getIsPayPwd().equals("1")){
				forger_pay_pwd.setVisibility(View.GONE);
			}else{
				reset_pay_pwd.setVisibility(View.GONE);		
			}
		
		// The back button and all click listeners are set only when a user is present.
		backid = (ImageButton) findViewById(R.id.back_recharge_ib);
		backid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();				
			}
		});

		modfy_pay_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Both the payment and the login change buttons open ChangeLoginPasswordActivity;
				// modify_type "trade" or "login" selects which password it changes.
				Intent intent = new Intent(ManagerPwdActivity.this,
						ChangeLoginPasswordActivity.class);
				intent.putExtra("modify_type", "trade");
				startActivity(intent);

			}
		});

		modify_log_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ManagerPwdActivity.this,
						ChangeLoginPasswordActivity.class);
				intent.putExtra("modify_type", "login");
				startActivity(intent);
			}
		});
		forger_pay_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(ManagerPwdActivity.this,
						FindPassActivity.class);
				// Uses the same FindPassActivity as the forgotten-login-password link in
				// LoginActivity, with "setPayPassword" selecting the payment flow.
				intent.putExtra("modify_type", "setPayPassword");
				startActivity(intent);
			}
		});
		
		reset_pay_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ResetPayPwdActivity is started without extras, unlike the other three buttons'
				// targets.
				Intent intent = new Intent(ManagerPwdActivity.this,
						ResetPayPwdActivity.class);
				startActivity(intent);				
			}
		});
	  }
	}
}
