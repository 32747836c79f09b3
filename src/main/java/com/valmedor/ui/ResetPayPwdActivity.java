/*
 * Lets the signed-in user prove their security answer before setting a pay password. With no
 * current user it shows a toast, opens LoginActivity and finishes, and nothing else is set up.
 * Otherwise it may raise alerts for an unset security question or an unbound mobile, then fetches
 * the question on a worker thread to fill the question type and text. The confirm button sends the
 * typed answer through confimSafeQ; a "0000" reply opens FindPassActivityTwo in "setPayPassword"
 * mode with the user's mobile. safevo carries state across the fetch and the confirm.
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

import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.vo.SafeQVo;

public class ResetPayPwdActivity extends Activity{

	private ImageButton goback;
	RftRes getqres;
	private EditText input_vcode;
	private ImageButton gosure;
	private TextView quesion_show;
	/**
	 * Gathers userid, method, the question type from the fetch, and the answer. If confirm is
	 * tapped before the fetch returns, the question type is still unset.
	 */
	private SafeQVo safevo = new SafeQVo();
	MineAlert ma;
	private String telephone;
MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.reset_pay_pwd);
		ma =new  MineAlert(this);
		app = (MyApplication)getApplication();
		if (app.getCurrentUser()==null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG)
			.show();
			Intent intent = new Intent();
			intent.setClass( ResetPayPwdActivity.this,LoginActivity.class);
			startActivity(intent);
			ResetPayPwdActivity.this.finish();
		} else {
			
			// Any value other than "1" raises an alert that leads to SafeSecretActivity. Setup of
			// the screen continues either way.
			if (!"1".equals(app.getCurrentUser().getIsQuestion())) {
			
				 ma.createAlert("系统提示", "您未设置安全密保", "设置安全密保", null, new DialogInterface.OnClickListener() {
					 
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(ResetPayPwdActivity.this,
								SafeSecretActivity.class);
						startActivity(intent);
						finish();

					}
				}, null);
				
			}
			// Treats an empty or null mobile the same way. This alert can appear together with the
			// security-question alert.
			if ("".equals(app.getCurrentUser().getMobile())||app.getCurrentUser().getMobile()==null) {
				
				ma.createAlert("系统提示",  "您未绑定手机",  "绑定手机", null , new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(ResetPayPwdActivity.this,BindMobileActivity.class);
						startActivity(intent);
						finish();
					}
				}, null);
				
			}
			goback = (ImageButton) findViewById(R.id.back_ib);
			gosure = (ImageButton) findViewById(R.id.sure_ib);
			quesion_show=(TextView) findViewById(R.id.quesion_show);
			input_vcode=(EditText) findViewById(R.id.input_vcode);
			safevo.setUserid(app.getCurrentUser().getUserid());
			safevo.setMethod("confirmQuestion");
			// 请求在后台线程发出，应答回到界面线程处理
			new Thread() { public void run() {
			getqres=getQuestionById(app.getCurrentUser().getUserid());
			runOnUiThread(new Runnable() { public void run() {
			// The reply's parmap entries "type" and "name" provide the question type sent back
			// later and the text shown to the user.
			if(getqres!=null&&"0000".equals(getqres.getReturnCode())) {
				safevo.setQuestionType(getqres.getParmap().get("type"));
				quesion_show.setText(getqres.getParmap().get("name"));
				}
			}});
			}}.start();
			gosure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only an empty answer is blocked locally; whether the answer is correct is
					// decided by the server.
					if (input_vcode != null
							&& "".equals(input_vcode.getText().toString())) {
						Toast.makeText(getApplicationContext(), "请输入密保答案", Toast.LENGTH_SHORT)
								.show();
					}else {
					// 密保答案交给服务器核对
					safevo.setAnswer(input_vcode.getText().toString());
					new Thread() { public void run() {
					final RftRes confres = confimSafeQ(safevo);
					runOnUiThread(new Runnable() { public void run() {
					// Every reply other than "0000" is reported as a wrong answer.
					if("0000".equals(confres.getReturnCode())) {
						// The mobile is read from the current user at the moment of success and
						// passed on as the "telephone" extra.
						telephone=app.getCurrentUser().getMobile();
						Intent intent = new Intent(ResetPayPwdActivity.this,FindPassActivityTwo.class);
						intent.putExtra("modify_type", "setPayPassword");
						intent.putExtra("telephone", telephone);
						startActivity(intent);
						
					}else {
						
						Toast.makeText(getApplicationContext(), "密保答案不正确", Toast.LENGTH_SHORT)
						.show();
					}
					}});
					}}.start();
					}
				}
			});
				
			
			goback.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
	
	public RftRes confimSafeQ(
			SafeQVo confqvo) {
		// Only the answer passes through AssistUtil.encode. The whole string, for example
		// method=confirmQuestion&userId=…&questionType=…&answer=…, is then encrypted before
		// posting.
		String source = "method=" + confqvo.getMethod() + "&userId="
				+ confqvo.getUserid()+"&questionType="
				+ confqvo.getQuestionType()+"&answer="
				+ AssistUtil.encode(confqvo.getAnswer());
	     String encrymess=DESedeutils.encrypt(source);
		String registersource = HttpUser
				.httpUrlConnection(
						"http://mobile.service.example/InitReqInf", encrymess);
		Log.d("var", registersource);
		RftRes qrftes=GetMessageForCharge.getRftRes(registersource);
	     	return qrftes;
		
	}

	
	public RftRes getQuestionById(String userid) {
		// For example, user id 42 gives "method=getQuestion&userId=42", which is encrypted and
		// posted in the same way as the other requests.
		String source = "method=getQuestion&userId="
				+ userid;
	     String encrymess=DESedeutils.encrypt(source);
		String registersource = HttpUser
				.httpUrlConnection(
						"http://mobile.service.example/InitReqInf",
						encrymess);
		// the response carries the security answer, so it is not logged
	     RftRes rftres=GetMessageForCharge.getRftRes(registersource);
	     	return rftres;
		}
	
	
}
