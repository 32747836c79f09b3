/*
 * Middle step of the password flow: it checks an SMS code and then opens FindPassActivityThree
 * with the same modify_type and loginame extras. Tapping the SMS button creates and starts a
 * MyCount for the phone number. The confirm button compares the typed input with the code MyCount
 * returns from getValid6num. If no phone number arrived, an alert offers to go bind one.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.util.MyCount;

public class FindPassActivityTwo extends Activity {
	MyCount myc;
	private ImageButton goback, gosure;
	private Button short_message_ib;
	private EditText message_input;
	private String telephone,loginame,modify_type;
	/**
	 * Re-read from myc on every confirm tap instead of being kept between taps.
	 */
	private String valid6num = "";
	private TextView v_title;
	public MineAlert ma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.findpass_two);
		goback = (ImageButton) findViewById(R.id.backib);
		gosure = (ImageButton) findViewById(R.id.sureid);
		v_title = (TextView) findViewById(R.id.title_tv);
		message_input = (EditText) findViewById(R.id.short_message);
		short_message_ib = (Button) findViewById(R.id.short_message_ib);
		ma = new MineAlert(FindPassActivityTwo.this);
		telephone = getIntent().getStringExtra("telephone");
		modify_type = getIntent().getStringExtra("modify_type");
		loginame = getIntent().getStringExtra("loginame");
		// A null or empty telephone shows the bind-phone alert, but the rest of onCreate still
		// runs, so the listeners are attached anyway.
		if("".equals(telephone)||telephone==null)
		{
			ma.createAlert("系统提示", "未绑定手机","去绑定手机", null, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent=new Intent(FindPassActivityTwo.this,BindMobileActivity.class);
					FindPassActivityTwo.this.startActivity(intent);
					FindPassActivityTwo.this.finish();
				}
			}, null);
		}
		if("setPayPassword".equals(modify_type))
			v_title.setText("设置支付密码");

		goback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				FindPassActivityTwo.this.onBackPressed();
			}
		});
		short_message_ib.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 90000 ms total with 1000 ms steps gives 90 one-second ticks. Each tap replaces
				// myc with a new instance, so the confirm check reads the code held by the latest
				// one.
				myc = new MyCount(90000L,1000L,short_message_ib,telephone);
				myc.start();
			}
		});
		gosure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Before any SMS tap, myc is null and the code counts as empty. An empty code
				// always fails the check below, so the user cannot advance without first
				// requesting a code.
				valid6num =myc==null?"":myc.getValid6num();
				if(!"".equals(valid6num)&&valid6num.equals(message_input.getText().toString()))
				{
					Intent intent=new Intent(FindPassActivityTwo.this,FindPassActivityThree.class);
					intent.putExtra("modify_type", modify_type);
					intent.putExtra("loginame", loginame);
					// This activity is not finished, so Back from the next step returns here.
					startActivity(intent);
				}else {
					Toast.makeText(getApplicationContext(), "短信验证码输入不正确", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	

}
