/*
 * First step of setting a security question. The user picks a question from a list and types an
 * answer, and both are stored in a SafeQVo that is passed to SafeSecretNextActivity. Without a
 * logged-in user it only redirects to LoginActivity. When the user's pay-password flag is "0", an
 * alert offers to open FindPassActivity in setPayPassword mode, because the next step asks for
 * that password; the form is wired either way.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.SafeQVo;

import java.util.List;
import java.util.Map;

/**
 * @Title SafeSecretActivity 安全服务 设置密保问题
 */
public class SafeSecretActivity extends Activity{
	private ImageButton  back_ib;//返回
	private ImageButton select_amount,sure_ib;//选择问题，确定
	private EditText input_answer,input_vcode;	 
	MyApplication app;
	ListAdapter adapter;
	MineAlert ma;
	/**
	 * Carries the user id set in onCreate, the question id and text set by the dialog, and the
	 * answer set on submit.
	 */
	private SafeQVo safevo = new SafeQVo();
	List<Map<String,String>> safelist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.safe_secret);
		app = (MyApplication)getApplication();
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(),"您未登录，请先登录",Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(SafeSecretActivity.this, LoginActivity.class);
			startActivity(intent);
			SafeSecretActivity.this.finish();	
		}else{
			back_ib = (ImageButton)findViewById(R.id.back_ib);	
			sure_ib = (ImageButton)findViewById(R.id.sure_ib);
			input_answer  = (EditText)findViewById(R.id.input_answer);
			input_vcode  = (EditText)findViewById(R.id.input_vcode);
			select_amount = (ImageButton)findViewById(R.id.select_amount);		
			ma = new MineAlert(SafeSecretActivity.this);
			app = (MyApplication)getApplication();
			safevo.setUserid(app.getCurrentUser().getUserid());	
			if(app.getCurrentUser().getIsPayPwd().equals("0")){
				ma.createAlert("系统提示", "你未设置支付密码", "设置支付密码", null,
						new DialogInterface.OnClickListener() {					
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(SafeSecretActivity.this, FindPassActivity.class);
								intent.putExtra("modify_type", "setPayPassword");
								startActivity(intent);
								SafeSecretActivity.this.finish();		
							}
						},							 
						null);
			}
			back_ib.setOnClickListener(new OnClickListener() {  //返回
				public void onClick(View v) {
					SafeSecretActivity.this.onBackPressed();				
				}
			});
			sure_ib.setOnClickListener(new OnClickListener() { //提交到第二步

				public void onClick(View v) {
					// input_answer holds the chosen question text and is filled only by the
					// dialog; input_vcode holds the typed answer.
					if(input_answer!=null&&"".equals(input_answer.getText().toString())){
						Toast.makeText(getApplicationContext(),"请选择密保问题",Toast.LENGTH_SHORT).show();
					}else if(input_vcode==null||"".equals(input_vcode.getText().toString())||input_vcode.getText().length()>=50){
						Toast.makeText(getApplicationContext(),"请检查密保答案，是否为空，或是否超长",Toast.LENGTH_SHORT).show();			
					}else{
					  
						safevo.setAnswer(input_vcode.getText().toString());
						Intent intent = new Intent(SafeSecretActivity.this, SafeSecretNextActivity.class);					
						Bundle mBundle = new Bundle();  
			    		mBundle.putSerializable("safevo",safevo);                      
			    		intent.putExtras(mBundle);
						startActivity(intent);
						// This screen finishes after handing off, so going back from the next step
						// does not return here.
						SafeSecretActivity.this.finish();		
					}
				}
			});
			select_amount.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					SingleChoicesDialog();		
					
				}
			});
			input_answer.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					SingleChoicesDialog();		
				}
			});
		}
	}
	private void SingleChoicesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SafeSecretActivity.this);
		builder.setTitle("请选择密保问题");
		// 加载我们要展示的list
		safelist = UtilInterface.getAllSafeQuesion();
			adapter = new SimpleAdapter(SafeSecretActivity.this, safelist,
					R.layout.list, new String[] { "quesion" },
					new int[] { R.id.textView1 });
			// -1 leaves no row preselected. Selecting a row writes the question into the field and
			// into safevo, then closes the dialog.
			builder.setSingleChoiceItems(adapter, -1,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							input_answer.setText(safelist.get(which).get("quesion"));	
							safevo.setQuestionType(safelist.get(which).get("id"));//问题编号
							safevo.setQuestion(safelist.get(which).get("quesion"));//问题
							dialog.cancel();
						}
					});
			AlertDialog ad = builder.create();
			ad.show();	
	}
	
}
