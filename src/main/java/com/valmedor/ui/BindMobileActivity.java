/*
 * Lets a logged-in user bind a mobile number. A tap on the code button starts a MyCount for the
 * typed number. Confirm checks the typed code and number against that MyCount, then calls
 * UtilInterface.bindTelephone on a worker thread and handles the reply on the UI thread. Users
 * without a session are sent to LoginActivity instead. On a "0000" return code the cached user
 * gets the new mobile, and a dialog offers two exits to UpBeforeLogin.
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
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.MyCount;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;

public class BindMobileActivity extends Activity {
	private ImageButton goback,gosure;
	private EditText input_vcode,input_te_number_et;
	MineAlert ma;
	private Button vcode_get_btn;
	/**
	 * Holds the code read from myc at confirm time; it starts empty.
	 */
	private String valid6num = "";
	/**
	 * Replaced on every code-button tap, so confirm checks against the code and number of the
	 * latest request.
	 */
	MyCount myc;
	MyApplication app = null;
	RftRes rftres;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bind_mobile);
		app = (MyApplication)getApplication();
		// Without a current user, none of the views or listeners below are wired; the activity
		// redirects to login and finishes.
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else{
			goback = (ImageButton)findViewById(R.id.back_recharge_ib);
			gosure = (ImageButton)findViewById(R.id.recharge_ib);
			input_vcode = (EditText)findViewById(R.id.input_vcode);
			input_te_number_et = (EditText)findViewById(R.id.input_te_number_et);
			ma = new MineAlert(BindMobileActivity.this);
			goback.setOnClickListener(new OnClickListener(){

				public void onClick(View v) {
					onBackPressed();
				}});
			
			gosure.setOnClickListener(new OnClickListener(){
	
				public void onClick(View v) {
					// A number that fails ValidateUtil.isMobileNO is rejected before the code is
					// looked at.
					if(input_te_number_et!=null&&!ValidateUtil.isMobileNO(input_te_number_et.getText().toString())){
						Toast.makeText(getApplicationContext(), "您输入的手机号码不正确", Toast.LENGTH_SHORT).show();
					}else{
				  if(input_vcode==null||"".equals(input_vcode.getText().toString())){
					  Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
				  }else{
					  // With no code requested yet, myc is null and valid6num becomes empty. The
					  // typed code is non-empty here, so the equals test fails first, and the &&
					  // keeps myc.getMobile() from being called on null.
					  valid6num = (myc==null?"":myc.getValid6num());
					// Both must match: the typed code, and the number the code was requested for.
					// Changing the number after requesting a code is therefore refused.
					if(input_vcode.getText().toString().equals(valid6num)&&input_te_number_et.getText().toString().equals(myc.getMobile())){
						//绑定手机
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						rftres = UtilInterface.bindTelephone(app.getCurrentUser().getUserid(), input_te_number_et.getText().toString());
						runOnUiThread(new Runnable() { public void run() {
						// Only "0000" counts as success; any other return code shows the server's
						// "result" entry from getParmap.
						if("0000".equals(rftres.getReturnCode())){
							// Updates the cached user, so later getMobile calls return the new
							// number without another request.
							app.getCurrentUser().setMobile(input_te_number_et.getText().toString());
							
							ma.createAlert("系统提示", "绑定手机成功", "返回首页", "返回安全服务",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											//返回首页
											Intent intent = new Intent(BindMobileActivity.this,UpBeforeLogin.class);
											// The two dialog buttons differ only in the "type"
											// extra passed to UpBeforeLogin: "0" here, "3" in the
											// second.
											intent.putExtra("type", "0");
											startActivity(intent);
											finish();
										}
									}, new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											//返回安全服务
											Intent intent = new Intent(BindMobileActivity.this,UpBeforeLogin.class);
											intent.putExtra("type", "3");
											startActivity(intent);
											finish();
										}
									});
							
							Log.d("rft", "绑定手机成功");
						}else{
							Log.d("rft", "绑定手机失败");
							Toast.makeText(getApplicationContext(), rftres.getParmap().get("result"), Toast.LENGTH_SHORT).show();
						}
						}});
						}}.start();
					}else{
						Log.d("rft", "验证码不正确");
						Toast.makeText(getApplicationContext(), "验证码不正确或已经过期，请重新获得", Toast.LENGTH_SHORT).show();
					}
				 }
				}}});
					vcode_get_btn = (Button)findViewById(R.id.vcode_get_btn);
					vcode_get_btn.setOnClickListener(new OnClickListener(){
						public void onClick(View v) {
							// Passes 1000*90 = 90000 and 1000, with the button and the number
							// typed at tap time. Unlike confirm, this handler does not validate
							// the number.
							myc = new MyCount(1000*90, 1000, vcode_get_btn,input_te_number_et.getText().toString());
							myc.start();
						}});
		}
	}

}
