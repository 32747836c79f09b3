/*
 * Replaces an already bound mobile number and shows the current one masked by
 * AssistUtil.hiddenMobile. The code button validates a new number and starts a MyCount for it.
 * Confirm checks the typed code and number against that MyCount, then sends the change from a
 * worker thread. Users without a session go to LoginActivity, and users with no bound number go to
 * BindMobileActivity. A "0000" return code updates the cached user and offers two exits to
 * UpBeforeLogin.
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
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.MyCount;
import com.valmedor.util.ValidateUtil;

public class ChangeBindMobileActivity extends Activity {
	private ImageButton back_ib,sure_ib;
	MyApplication app;
	private Button vcode_get_btn;
	private EditText input_te_number_et,input_vcode;
	MyCount myc;
	private TextView show_number_et;
	RftRes rftres;
	private String valid6num = "";
	MineAlert ma;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.change_bind_mobile);
		app = (MyApplication)getApplication();
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else{
			back_ib = (ImageButton)findViewById(R.id.back_ib);
			show_number_et = (TextView)findViewById(R.id.show_number_et);
			input_te_number_et = (EditText)findViewById(R.id.input_te_number_et);
			input_vcode = (EditText)findViewById(R.id.input_vcode);
			vcode_get_btn = (Button)findViewById(R.id.vcode_get_btn);
			sure_ib = (ImageButton)findViewById(R.id.sure_ib);
			ma = new MineAlert(ChangeBindMobileActivity.this);
			// Empty and null mobiles both count as unbound; in that case no listeners are set and
			// the else branch redirects.
			if(!"".equals(app.getCurrentUser().getMobile())&&app.getCurrentUser().getMobile()!=null){
				show_number_et.setText(AssistUtil.hiddenMobile(app.getCurrentUser().getMobile()));
				vcode_get_btn.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						// Unlike the bind screen, an invalid number is refused before any MyCount
						// is created, so a MyCount is only made for a number that passes
						// isMobileNO.
						if(input_te_number_et!=null&&!ValidateUtil.isMobileNO(input_te_number_et.getText().toString())){
							Toast.makeText(getApplicationContext(), "您输入的手机号码不正确", Toast.LENGTH_SHORT).show();
						}else{
							// Passes 90000 and 1000 as the bind screen does. Each tap replaces
							// myc, and confirm reads the code and number from the latest instance.
							myc = new MyCount(1000*90, 1000, vcode_get_btn,input_te_number_et.getText().toString());
							myc.start();
						}
					}});
				
				back_ib.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						onBackPressed();
					}});
				
				sure_ib.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						if(input_te_number_et!=null&&!ValidateUtil.isMobileNO(input_te_number_et.getText().toString())){
							Toast.makeText(getApplicationContext(), "您输入的手机号码不正确", Toast.LENGTH_SHORT).show();
						}else{
						  if(input_vcode==null||"".equals(input_vcode.getText().toString())){
							  Toast.makeText(getApplicationContext(), "请输入验证码", Toast.LENGTH_SHORT).show();
						  }else{
							  // Captured in a local so the worker thread and the UI callback both
							  // use the value read at tap time, not later edits to the field.
							  String newMobile = input_te_number_et.getText().toString();
							  if(newMobile==null||"".equals(newMobile)||!ValidateUtil.isMobileNO(newMobile)){
								  Toast.makeText(getApplicationContext(), "新的手机号码不正确", Toast.LENGTH_SHORT).show();
							  }else{
								  // With no MyCount yet, the expected code is empty and never
								  // equals the non-empty typed code, so the && skips
								  // myc.getMobile().
								  valid6num = (myc==null?"":myc.getValid6num());
								  if(valid6num.equals(input_vcode.getText().toString())&&newMobile.equals(myc.getMobile())){
									  // 请求在后台线程发出，应答回到界面线程处理
									  new Thread() { public void run() {
									  // Blocks on the network off the UI thread. The result is
									  // stored in rftres and read back inside runOnUiThread.
									  rftres = modifyBindMobile(app.getCurrentUser().getUserid(),newMobile);
									  runOnUiThread(new Runnable() { public void run() {
									  // Only "0000" is success; on failure a fixed message is
									  // shown, not the server's text.
									  if("0000".equals(rftres.getReturnCode())){
										  Log.d("rft", "修改成功");
										  // Updates the cached user, so later getMobile calls
										  // return the new number without another request.
										  app.getCurrentUser().setMobile(newMobile);
										  ma.createAlert("系统提示", "修改绑定手机成功", "返回首页", "返回安全服务", new DialogInterface.OnClickListener(){
											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												//返回首页
												Intent intent = new Intent(ChangeBindMobileActivity.this,UpBeforeLogin.class);
												// The two dialog buttons differ only in the "type"
												// extra passed to UpBeforeLogin: "0" here, "3" in
												// the second.
												intent.putExtra("type", "0");
												startActivity(intent);
												finish();
											}},new DialogInterface.OnClickListener(){
												@Override
												public void onClick(DialogInterface dialog,
														int which) {
													//返回安全服务
													Intent intent = new Intent(ChangeBindMobileActivity.this,UpBeforeLogin.class);
													intent.putExtra("type", "3");
													startActivity(intent);
													finish();
												}});
									  }else{
										  Toast.makeText(getApplicationContext(), "修改绑定手机失败", Toast.LENGTH_SHORT).show();
										  Log.d("rft", "修改失败");
									  }
									  }});
									  }}.start();
								  }else{
									  Toast.makeText(getApplicationContext(), "验证码不正确或者已经过期", Toast.LENGTH_SHORT).show();
									  Log.d("rft","验证码不正确或者已经过期");
								  }
							  }
						  }
						}
					}});
			}else{
				// With no bound number there is nothing to change, so the user is sent to the
				// first-bind screen and this one finishes.
				Intent intent = new Intent();
				intent.setClass(this, BindMobileActivity.class);
				startActivity(intent);
				finish();
			}
		}

		}
	/**
	 * Builds a query string with method=bindmobile, userId, mobile and channelType=2, and encrypts
	 * the whole string with DESedeutils. It sends the result synchronously and parses the reply
	 * with GetMessageForCharge.getRftRes. Because it blocks on the network, it must run off the UI
	 * thread, as the confirm handler does.
	 */
	public RftRes modifyBindMobile(String userid,String mobile){
		RftRes mmobiletres = null;
		final String mobilemodify = "http://api.paygate.example/InitReqInf";
		String params = "method=bindmobile&userId=" + userid + "&mobile=" + mobile + "&channelType=2";
		String render = DESedeutils.encrypt(params);
		String registersource = HttpUser.httpUrlConnection(mobilemodify,render);
		// Logs the raw reply string under the "rft" tag before parsing.
		Log.d("rft",registersource);
		mmobiletres = GetMessageForCharge.getRftRes(registersource);
		return mmobiletres;
	}
}
