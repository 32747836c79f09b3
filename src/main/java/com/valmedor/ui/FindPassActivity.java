/*
 * First step of recovering a login password or setting a payment password: the user enters a login
 * name or phone and retypes a code shown on a button. After that check, the caller's "modify_type"
 * extra chooses the path. In "setPayPassword" mode the typed number must match the current user's
 * bound mobile. Otherwise the mobile is looked up by login name through UtilInterface. Either path
 * then starts FindPassActivityTwo with the mode, login name and phone number.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.UtilInterface;

/**
 *找回密码界面
 */
public class FindPassActivity extends Activity {
	
	private ImageButton goback,gosure;

    private EditText login_name;// 登陆名

	private EditText pass;// 验证码
	
	private Button randomcode;//随机数
	
	String yanzhongpw;
	
	private TextView v_title,prompt_tv;
	
	MyApplication app;
	
	
	/**
	 * Mode passed by the caller; "setPayPassword" switches to checking the bound phone, and any
	 * other value, including null, takes the login-name path.
	 */
	String modify_type="";
	
	 MineAlert ma;
	String telephone,phone;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.findpass_one);
		goback=(ImageButton)findViewById(R.id.backib);
		gosure=(ImageButton)findViewById(R.id.sureid);
		login_name=(EditText)findViewById(R.id.user_login_name);
		pass=(EditText)findViewById(R.id.user_pass);
		randomcode=(Button)findViewById(R.id.randomcode);
		v_title=(TextView)findViewById(R.id.title_tv);
		prompt_tv=(TextView)findViewById(R.id.prompt_tv);
		// A fresh code is shown at start and on each tap of the button, and the user must type the
		// current one back before the account checks run.
		randomcode.setText(AssistUtil.code4Number());
		app=(MyApplication)getApplication();
		modify_type=this.getIntent().getStringExtra("modify_type");
		if("setPayPassword".equals(modify_type)){
			v_title.setText("设置支付密码");
			prompt_tv.setText("绑定手机号");
		}
		ma = new MineAlert(FindPassActivity.this);
		randomcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				randomcode.setText(AssistUtil.code4Number());
			}
		});
		goback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		gosure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input stops here with a prompt worded for the mode; the return keeps the
				// code check below from running.
				if("setPayPassword".equals(modify_type)){
					if (login_name != null
							&& ("".equals(login_name.getText().toString()))) {
						Toast.makeText(getApplicationContext(), "请输入绑定手机号",
								Toast.LENGTH_SHORT).show();
						return;
					} 
					
				}else{
					if (login_name != null
							&& ("".equals(login_name.getText().toString()))) {
						Toast.makeText(getApplicationContext(), "请输入用户名",
								Toast.LENGTH_SHORT).show();
						return;
					} 
					
				}
				if (pass != null
						&& ("".equals(pass.getText().toString()))) {
					Toast.makeText(getApplicationContext(), "请输入验证码",
							Toast.LENGTH_SHORT).show();
				}  else {
					// The typed code is compared, ignoring case, with the button's current text,
					// so tapping the button after typing invalidates the typed code.
					if(pass.getText().toString().equalsIgnoreCase(randomcode.getText().toString())){
						
						if("setPayPassword".equals(modify_type)){
							// With no bound mobile, an alert offers binding; its button opens
							// BindMobileActivity and closes this screen instead of going on to the
							// next step.
							if("".equals(app.getCurrentUser().getMobile()) ||app.getCurrentUser().getMobile()==null){
								ma.createAlert("系统提示", "您未绑定手机", "绑定手机", null, new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog, int which) {
										Intent intent=new Intent(FindPassActivity.this,BindMobileActivity.class);
										startActivity(intent);
										finish();
									}
								}, null);
								return;
							}else{
								// In this mode the typed number must equal the current user's
								// bound mobile exactly.
								if(!app.getCurrentUser().getMobile().equals(login_name.getText().toString())){
									Toast.makeText(getApplicationContext(), "绑定手机号码不正确",
											Toast.LENGTH_SHORT).show();
									return ;
								}
							}
							telephone=app.getCurrentUser().getMobile();
							Intent intent=new Intent(FindPassActivity.this,FindPassActivityTwo.class);
							intent.putExtra("modify_type", modify_type);
							intent.putExtra("loginame", login_name.getText().toString());
							intent.putExtra("telephone", telephone);
							startActivity(intent);
						}else{
							// Outside pay-password mode, the mobile comes from a lookup by login
							// name; only return code "0000" counts as success, and any other code
							// shows the server's message.
							RftRes loginres= UtilInterface.getMobileByLoginame(login_name.getText().toString());
							if("0000".equals(loginres.getReturnCode())){
								telephone=loginres.getParmap().get("mobile");
								
								Intent intent=new Intent(FindPassActivity.this,FindPassActivityTwo.class);
								intent.putExtra("modify_type", modify_type);
								intent.putExtra("loginame", login_name.getText().toString());
								intent.putExtra("telephone", telephone);
								startActivity(intent);
							}else{
								Toast.makeText(getApplicationContext(), loginres.getMesssage(),
										Toast.LENGTH_SHORT).show();
							}
							
						}
						
						
					}else{
						Toast.makeText(getApplicationContext(), "验证码不匹配",
								Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		
	}
	/**
	 * Shows msg in a dialog that back or an outside touch cannot dismiss; its OK button only
	 * closes it.
	 */
	public void showDialog(String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
}
