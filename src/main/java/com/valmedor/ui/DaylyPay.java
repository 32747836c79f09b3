/*
 * Collects a bill number and amount for a payment whose display name and business type arrive as
 * intent extras, then creates a payment order on the server and opens PayNextActivityForDaily with
 * it. Logged-out users are sent to login, and users without a payment password get an alert
 * leading to the password-setting screen. Both the query and confirm buttons look up the number's
 * balance on a background thread and handle the reply on the UI thread. Confirm then runs goDayPay
 * on a further background thread. The fields balance and isNumber hold the latest parsed reply.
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
import com.valmedor.init.Respbody;
import com.valmedor.init.RftRes;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.ChargeVO;

public class DaylyPay extends Activity {
	private EditText userhostnu,cashlist;
	private ImageButton backbtn,surebtn,query_ib;
	MyApplication app;
	EditText proviceid,cityid;
	TextView business_type;
	MineAlert ma;
	String name,type;
	Respbody respbody;
	RftRes rftres;
	/**
	 * balance and isNumber are both cut from the same "amount" reply value: the first two
	 * characters are a status code and everything from index 3 on is the balance, so "00,-12.5"
	 * gives status "00" and balance "-12.5".
	 */
	String balance = "";
	String isNumber = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.daypay);
		app = (MyApplication)getApplication();
    	if (app.getCurrentUser() == null) {
    		Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
    		Intent intent = new Intent();
    		intent.setClass(DaylyPay.this, LoginActivity.class);
    		startActivity(intent);
    		finish();
    	} else {
    		
    		ma = new MineAlert(DaylyPay.this);
    		
    		//判断是否已设置支付密码
    		if(!"1".equals(app.getCurrentUser().getIsPayPwd())){
    			ma.createAlert("系统提示", "您未设置支付密码", "设置支付密码", null, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(DaylyPay.this, FindPassActivity.class);
						intent.putExtra("modify_type", "setPayPassword");
						startActivity(intent);
						DaylyPay.this.finish();
					}
				}, null);
    		}
    		
    		
		Intent intent = getIntent();
		//获取名称
		name = intent.getStringExtra("name");
		//获取类型
		type = intent.getStringExtra("type");
		business_type = (TextView)findViewById(R.id.business_type);
		business_type.setText(name);
		backbtn = (ImageButton)findViewById(R.id.backib);
		surebtn = (ImageButton)findViewById(R.id.sureib);
		query_ib = (ImageButton)findViewById(R.id.query_ib);
		cashlist = (EditText)findViewById(R.id.user_recharge_amount);
		userhostnu = (EditText)findViewById(R.id.user_host_nu);
		proviceid = (EditText)findViewById(R.id.edit_provinces);
		cityid = (EditText)findViewById(R.id.edit_cityid);
		
		// These defaults are only display text, but cityid's text is later copied into the
		// ChargeVO.
		proviceid.setText("内蒙古");
		cityid.setText("呼和浩特");
		
		
		backbtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		query_ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 请求在后台线程发出，应答回到界面线程处理
				new Thread() { public void run() {
				// The network call runs off the UI thread; its reply is read inside runOnUiThread,
				// where toasts and dialogs may be shown. The area code "0471" is fixed, as in
				// goDayPay.
				RftRes amountres = UtilInterface.getAmountByUserid(userhostnu.getText().toString(), type, "0471");
				runOnUiThread(new Runnable() { public void run() {
				
				if ("0000".equals(amountres.getReturnCode())) {
					balance = amountres.getParmap().get("amount");
					balance = balance.substring(3);
					isNumber = amountres.getParmap().get("amount");
					isNumber =isNumber.substring(0,2);
					// Any status other than "00" is reported through BLANCEMAP and no balance is
					// shown.
					if (!isNumber.equals("00") ) {
						Toast.makeText(getApplicationContext(), "缴费号码"+ErrorEnum.BLANCEMAP.get(isNumber), Toast.LENGTH_LONG).show();
					} else {
						Log.d("rft", "isNumber:"+isNumber);
						String NumberQuery = "您没有欠费!,请随意缴费";
						// Only a negative balance counts as arrears; zero or a positive balance
						// gets the no-arrears message.
						if (Double.valueOf(balance) < 0) {
							NumberQuery = "您当前欠费为：" + Double.valueOf(balance);
						}
						ma.createAlert("系统提示", NumberQuery, "确定", null, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						}, null);
					}
				}else
				{
					
					Toast.makeText(getApplicationContext(), amountres.getMesssage(), Toast.LENGTH_SHORT).show();
				}
				}});
				}}.start();
				
			}
		});
		
		
		surebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ChargeVO chargevo = new ChargeVO();
				// Checks run in order: empty number, empty amount, the multiple-of-30 rule for
				// type "151601", then amount format; the first failing check shows its toast and
				// nothing is sent.
				if (userhostnu == null || "".equals(userhostnu.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入缴费号码", Toast.LENGTH_LONG).show();
				} else if (cashlist == null|| "".equals(cashlist.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入缴费金额", Toast.LENGTH_LONG).show();
				} else if ("151601".equals(type) && ValidateUtil.isAmount(cashlist.getText().toString()) && (Double.valueOf(cashlist.getText().toString())%30) != 0) {
					Toast.makeText(getApplicationContext(), "有线电视缴费金额必须为 30 的倍数，如 30、60、90 等", Toast.LENGTH_LONG).show();
				} else if (!ValidateUtil.isAmount(cashlist.getText().toString())) {
					Toast.makeText(getApplicationContext(), "金额输入格式不正确", Toast.LENGTH_LONG).show();
				}else {
					new Thread() { public void run() {
					// The balance is queried again at confirm time instead of reusing the query
					// button's result, so the arrears check below uses current values.
					RftRes amountres = UtilInterface.getAmountByUserid(userhostnu.getText().toString(), type, "0471");
					runOnUiThread(new Runnable() { public void run() {
					
					
					if ("0000".equals(amountres.getReturnCode())) {
						balance = amountres.getParmap().get("amount");
						balance = balance.substring(3);
						isNumber = amountres.getParmap().get("amount");
						isNumber =isNumber.substring(0,2);
					} else {
						// 查询失败：提示服务器的消息，不拿上一次查询的余额和状态去下单
						Toast.makeText(getApplicationContext(), amountres.getMesssage(), Toast.LENGTH_SHORT).show();
						return;
					}
					
					
					if (!isNumber.equals("00") ) {
						Toast.makeText(getApplicationContext(), "缴费号码"+ErrorEnum.BLANCEMAP.get(isNumber), Toast.LENGTH_LONG).show();
					} else {
						
						// The payment must cover any arrears: a balance of -50 with amount 30 sums
						// to -20 and is refused, while amount 50 sums to 0 and goes ahead.
						if (Double.valueOf(balance)+Double.valueOf(cashlist.getText().toString())<0) {
							Toast.makeText(getApplicationContext(), "您的缴费金额小于您的欠费金额，您当前的欠费为："+balance+"元", Toast.LENGTH_LONG).show();
						} else {
							chargevo.setNumber(userhostnu.getText().toString());
							chargevo.setAmount(cashlist.getText().toString());
							//设置用户账号为登录时输入的账号
							chargevo.setUser_acct(app.getCurrentUser().getLoginName());
							chargevo.setCityid(cityid.getText().toString());
							chargevo.setCharge_type(type);
							// Order creation is another network call, so it also leaves the UI
							// thread; its RftRes goes into the shared rftres field and is read
							// back on the UI thread.
							new Thread() { public void run() {
							rftres = goDayPay(chargevo);
							runOnUiThread(new Runnable() { public void run() {
							// A null result shows nothing; code "0000" carries the server's
							// trade_id, which is passed on with the chargevo.
							if (rftres != null && "0000".equals(rftres.getReturnCode())) {
								Intent intent = new Intent();
								intent.setClass(DaylyPay.this,PayNextActivityForDaily.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("chargevo", chargevo);
								bundle.putString("trade_id", rftres.getParmap().get("trade_id"));
								intent.putExtras(bundle);
								startActivity(intent);
								Log.d("test", "支付流水生成");
							}
							else if (rftres != null) {
								Toast.makeText(getApplicationContext(), rftres.getMesssage(),Toast.LENGTH_SHORT).show();
							}
							}});
							}}.start();
						}
					}
					}});
					}}.start();
				}
				
			}
		});
		
	}
	}
	
	/**
	 * 数据提交到服务器，返回服务器的处理结果
	 * 
	 * @param chargevo
	 */
	public RftRes goDayPay(ChargeVO chargevo) {
		
		// Builds a form-style query string with each user value passed through AssistUtil.encode,
		// while the method name and area code are fixed; the whole string is then encrypted with
		// DESedeutils and sent.
		StringBuffer sb = new StringBuffer();
		sb.append("method=sdmcreate");
		sb.append("&customer=" + AssistUtil.encode(chargevo.getNumber()));
		sb.append("&amount=" + AssistUtil.encode(chargevo.getAmount()));
		sb.append("&business=" + AssistUtil.encode(chargevo.getCharge_type()));
		sb.append("&area_code=0471");
		sb.append("&user_acct="+ AssistUtil.encode(chargevo.getUser_acct()));

		Log.d("test", sb.toString());
		String xmlsourceforcharge = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/AcmInf", DESedeutils.encrypt(sb.toString()));
		Log.d("test", xmlsourceforcharge);
		Log.d("var", "xmlsourceforcharge:==" + xmlsourceforcharge);
		// The reply is parsed into an RftRes that is both stored in rftres and returned; the call
		// blocks on the network, so callers run it off the UI thread.
		rftres = GetMessageForCharge.getRftRes(xmlsourceforcharge);
		return rftres;
	}

	

}
