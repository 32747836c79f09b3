/*
 * Second step of setting a security question: shows the question and answer chosen on
 * SafeSecretActivity and asks for the pay password. On confirm, a background thread checks the
 * password with UtilInterface.validatePayPwd and, only if that returns "0000", sends the question
 * with setQuestion. The UI thread then reports the outcome. A successful save marks the current
 * user as having a question and offers two routes to UpBeforeLogin.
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
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.SafeQVo;

/**
 * @Title SafeSecretNextActivity 步骤 2 设置 密保 输入支付密码 提交密保问题修改
 */
public class SafeSecretNextActivity  extends Activity{
	private ImageButton back_ib,sure_ib;//返回，确定
	MyApplication app;
	SafeQVo  safevo ;
	RftRes rftres;
	MineAlert  ma;
	private TextView show_question,show_secret_answer;
	private EditText  	input_password_et;//密码输入框
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.safe_secret_next);
		app = (MyApplication)getApplication();
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(),"您未登录，请先登录",Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(SafeSecretNextActivity.this, LoginActivity.class);
			startActivity(intent);
			SafeSecretNextActivity.this.finish();		
		}else{
			back_ib = (ImageButton)findViewById(R.id.backib);		
			sure_ib = (ImageButton)findViewById(R.id.sureib);
			show_question = (TextView)findViewById(R.id.show_question);	
			ma = new MineAlert(this);
			show_secret_answer = (TextView)findViewById(R.id.show_secret_answer);	
			input_password_et  = (EditText)findViewById(R.id.input_password_et);	
			// The "safevo" extra put by SafeSecretActivity must be present. Its method is switched
			// to setQuestion before it is shown and sent.
			safevo = (SafeQVo) this.getIntent().getSerializableExtra("safevo"); 
			safevo.setMethod("setQuestion");
			show_question.setText(safevo.getQuestion());
			show_secret_answer.setText(safevo.getAnswer());
			back_ib.setOnClickListener(new OnClickListener() {				
				public void onClick(View v) {
					SafeSecretNextActivity.this.onBackPressed();
				}
			});
			sure_ib.setOnClickListener(new OnClickListener() {			
				public void onClick(View v) {
					if(input_password_et!=null&&!"".equals(input_password_et.getText().toString())){
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						RftRes pwdres = UtilInterface.validatePayPwd(safevo.getUserid(),input_password_et.getText().toString());
						// setQuestion runs only after the password check passes, so setres is null
						// whenever pwdres is absent or not "0000". Both results are computed off
						// the UI thread before posting.
						final RftRes setres = pwdres!=null&&("0000").equals(pwdres.getReturnCode()) ? setQuestion(safevo) : null;
						runOnUiThread(new Runnable() { public void run() {
						if(pwdres!=null&&("0000").equals(pwdres.getReturnCode())){
							rftres = setres;
							if(("0000").equals(rftres.getReturnCode())){
								// Updates the cached user object so later screens see a question
								// as set without another request.
								app.getCurrentUser().setIsQuestion("1");
								// Both buttons open UpBeforeLogin and close this screen, differing
								// only in the "type" extra: "0" for the return-to-home button and
								// "3" for the return-to-security-services button.
								ma.createAlert("系统提示", "设置密保成功", "返回首页", "返回安全服务", 
										 new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {							
												Intent intent = new Intent(SafeSecretNextActivity.this, UpBeforeLogin.class);	
												intent.putExtra("type", "0");
												startActivity(intent);
												SafeSecretNextActivity.this.finish();	
											}
										},
										 new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												Intent intent = new Intent(SafeSecretNextActivity.this, UpBeforeLogin.class);	
												intent.putExtra("type", "3");
												startActivity(intent);
												SafeSecretNextActivity.this.finish();	
											}
										});
								Log.d("rft","设置密保成功");	
							}else{
								Log.d("rft","设置密保失败");	
								// A save reply other than "0000" is turned into a message by
								// ErrorEnum.errorMessage.
								Toast.makeText(getApplicationContext(),ErrorEnum.errorMessage(rftres),Toast.LENGTH_SHORT).show();
							}		
						}else{
							Toast.makeText(getApplicationContext(),"支付密码不正确",Toast.LENGTH_SHORT).show();
							Log.d("rft","支付密码不正确");
						}
						}});
						}}.start();
					}else{
						Toast.makeText(getApplicationContext(),"支付密码不能为空",Toast.LENGTH_SHORT).show();
						Log.d("rft","支付密码不能为空");
					}				
				}
			});
		}	
	}
	public RftRes setQuestion(SafeQVo safevo){
		// Uses the same encrypted name=value request as the verification step, with channelType=2
		// added and the answer passed through AssistUtil.encode.
		String registersource = HttpUser.httpUrlConnection("http://mobile.recharge.example/InitReqInf",DESedeutils.encrypt("method="+safevo.getMethod()+"&userId="+safevo.getUserid()+"&questionType="+safevo.getQuestionType()+"&answer="+AssistUtil.encode(safevo.getAnswer())+"&channelType=2"));
		Log.d("var", registersource);
		RftRes rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
    }
}
