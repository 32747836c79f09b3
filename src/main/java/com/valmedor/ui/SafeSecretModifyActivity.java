/*
 * Verifies the user's existing security answer before letting them set a new one. On start, a
 * background thread fetches the user's current question; on a "0000" reply the UI thread shows its
 * name and keeps its type in safevo. Confirming sends the user id, that question type and the
 * encoded answer on another background thread. Only a "0000" reply opens SafeSecretActivity and
 * closes this screen; any other reply, or none, shows a wrong-answer toast.
 */
package com.valmedor.ui;

import android.app.Activity;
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
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.vo.SafeQVo;

/**
 * @Title SafeSecretModifyActivity  修改密保问题 验证密保
 */
public class SafeSecretModifyActivity extends Activity {
	private ImageButton  goback,gosure;
	private EditText input_vcode;	 
	MyApplication app;
	RftRes getqres;
	private SafeQVo safevo = new SafeQVo();
	private RftRes rftres;
	private TextView quesion_show;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.safe_secret_modify);
		app = (MyApplication)getApplication();
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(),"您未登录，请先登录",Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(SafeSecretModifyActivity.this, LoginActivity.class);
			startActivity(intent);
			SafeSecretModifyActivity.this.finish();	
		}else{
			goback = (ImageButton)findViewById(R.id.back_ib);
			gosure = (ImageButton)findViewById(R.id.sure_ib);
			quesion_show=(TextView)findViewById(R.id.quesion_show);
			input_vcode = (EditText)findViewById(R.id.input_vcode);	
			safevo.setUserid(app.getCurrentUser().getUserid());
			safevo.setMethod("confirmQuestion");
			// 请求在后台线程发出，应答回到界面线程处理
			new Thread() { public void run() {
			// getqres is written on the worker thread and read inside runOnUiThread, which is
			// posted only after the assignment.
			getqres = getQuestionById(app.getCurrentUser().getUserid());
			runOnUiThread(new Runnable() { public void run() {
			// If the fetch fails, the question text stays as the layout set it and questionType
			// stays unset.
			if((getqres!=null)&&"0000".equals(getqres.getReturnCode())){
				safevo.setQuestionType(getqres.getParmap().get("type"));
				quesion_show.setText(getqres.getParmap().get("name"));
			}
			}});
			}}.start();
			gosure.setOnClickListener(new OnClickListener() {			
				public void onClick(View v) {
					if(input_vcode!=null&&"".equals(input_vcode.getText().toString())){
						Toast.makeText(getApplicationContext(),"请输入密保答案",Toast.LENGTH_SHORT).show();
					}else {
						safevo.setAnswer(input_vcode.getText().toString());
						new Thread() { public void run() {
						rftres = confimSafeQ(safevo);
						runOnUiThread(new Runnable() { public void run() {
						if(rftres!=null&&"0000".equals(rftres.getReturnCode())){
							Intent intent = new Intent(SafeSecretModifyActivity.this, SafeSecretActivity.class);					
							startActivity(intent);					
							SafeSecretModifyActivity.this.finish();		
							Log.d("rft","验证成功");
						}else{
							Toast.makeText(getApplicationContext(),"密保答案不正确",Toast.LENGTH_SHORT).show();
						}		
						}});
						}}.start();
					}
				}
			});
			goback.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					SafeSecretModifyActivity.this.onBackPressed();				
				}
			});
		}
	}
	public RftRes confimSafeQ(SafeQVo safevo){
		// The parameters are joined as name=value pairs with '&', passed through
		// DESedeutils.encrypt and sent; only the answer goes through AssistUtil.encode. The reply
		// text is parsed by GetMessageForCharge.getRftRes.
		String registersource = HttpUser.httpUrlConnection("http://mobile.recharge.example/InitReqInf",DESedeutils.encrypt("method="+safevo.getMethod()+"&userId="+safevo.getUserid()+"&questionType="+safevo.getQuestionType()+"&answer="+AssistUtil.encode(safevo.getAnswer())));
		Log.d("var", registersource);
		RftRes rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
    }

	public RftRes getQuestionById(String userid) {
		// Uses the same request format as confimSafeQ with the method fixed to getQuestion. The
		// caller reads "type" and "name" from the reply's parameter map.
		String registersource = HttpUser.httpUrlConnection("http://mobile.recharge.example/InitReqInf",DESedeutils.encrypt("method=getQuestion&userId="+userid));
		RftRes rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
}
