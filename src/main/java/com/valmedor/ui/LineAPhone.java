/*
 * Collects an area code, landline number and amount, and turns them into a charge request for the
 * signed-in user. The confirm handler checks the fields in order, then passes a ChargeVO to a
 * worker thread that calls toHttpChargein. When the reply's return code is "0000", the worker also
 * looks up the number's area and price, then switches back to the UI thread to open
 * PayNextActivity with those values in a Bundle. The rftres field is written on the worker thread
 * and read inside the posted Runnables. Without a current user the screen sends the user to
 * LoginActivity instead.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.init.SingleChoicesDialog;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.ChargeVO;

import java.util.Map;

public class LineAPhone extends Activity{
	private ImageButton gobackib;
	private ImageButton sureib;
	private EditText user_area_code;
	private EditText user_wlan_number;
	private EditText user_re_amount;
	String re_area_input;//区号
	String re_wlan_input;//座机号码
	String re_wlan_amount;//充值金额
	/**
	 * Area code and number joined with no separator, e.g. "010" and "12345678" give "01012345678";
	 * this form is sent to the server, while the hyphenated form is passed on for display.
	 */
	String recharge_no;
	RftRes rftres;
	MineAlert ma;		
	MyApplication app;							
	String linem;
	String linen;
	Map<String, String> validName;
	SingleChoicesDialog scd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.line);		
		gobackib = (ImageButton)findViewById(R.id.backib);
		sureib = (ImageButton)findViewById(R.id.sureib);
		app=(MyApplication)getApplicationContext();
		// The fields and listeners are wired only in the else branch, so a user without a session
		// never reaches the charge form.
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();			
			Intent intent = new Intent();
			intent.setClass(LineAPhone.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		else{
		user_area_code = (EditText)findViewById(R.id.user_area_no);
		user_wlan_number = (EditText)findViewById(R.id.user_wlan_number);
		user_re_amount = (EditText)findViewById(R.id.user_wlan_amount);
		ma=new MineAlert(LineAPhone.this);
		gobackib.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});			
		sureib.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				re_area_input = user_area_code.getText().toString();
				re_wlan_input = user_wlan_number.getText().toString();
				re_wlan_amount = user_re_amount.getText().toString();
				recharge_no = re_area_input+re_wlan_input;
				// Checks run in this order and stop at the first failure: area code empty, number
				// empty, amount empty, then amount format; only input that passes all four builds
				// a request.
				if(user_area_code!=null&&"".equals(user_area_code.getText().toString())){					
					Toast.makeText(getApplicationContext(), "请输入区号", Toast.LENGTH_SHORT).show();						
				}
				else if(user_wlan_number!=null&&"".equals(user_wlan_number.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入固话号", Toast.LENGTH_SHORT).show();						
				}		
				else if(user_re_amount!=null&&"".equals(re_wlan_amount)){
					Toast.makeText(getApplicationContext(), "请输入充值金额", Toast.LENGTH_SHORT).show();						
				}		
				else if(!ValidateUtil.isNumber(re_wlan_amount)){
					Toast.makeText(getApplicationContext(), "金额格式不正确，金额必须为非0的整数", Toast.LENGTH_SHORT).show();						
				}		
				else{					
					ChargeVO chargevo = new ChargeVO();
					chargevo.setNumber(recharge_no);
					chargevo.setAmount(re_wlan_amount);
					chargevo.setMethod("createCharge");					
					// The account name comes from the logged-in user; onCreate has already
					// redirected when there is none.
					chargevo.setUser_acct(app.getCurrentUser().getLoginName());
					// 请求在后台线程发出，应答回到界面线程处理
					new Thread() { public void run() {
					// toHttpChargein both returns the reply and stores it in rftres, which the
					// UI-thread Runnables below read.
					rftres = toHttpChargein(chargevo);
					if(rftres!=null&&"0000".equals(rftres.getReturnCode())){
						// Both lookups run on the worker thread, so the UI thread only copies
						// their results into the Bundle.
						RftRes areares = UtilInterface.getAreaByTelephone(chargevo.getNumber());
						RftRes amountres = UtilInterface.getAmountByTelephone(chargevo.getNumber(), chargevo.getAmount());
						runOnUiThread(new Runnable() { public void run() {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						// Unlike recharge_no, the displayed number keeps a hyphen, e.g.
						// "010-12345678".
						bundle.putString("number", re_area_input+"-"+re_wlan_input);
						bundle.putString("amount", chargevo.getAmount());
						// trade_id is added only when the reply carries a parameter map; otherwise
						// PayNextActivity receives no trade_id key.
						if(rftres.getParmap()!=null){
							bundle.putString("trade_id", rftres.getParmap().get("trade_id"));
						}
						if(areares!=null&&areares.getParmap().get("area")!=null&&!"".equals(areares.getParmap().get("area"))){
							String area = areares.getParmap().get("area");
							// Cuts the area text at the first carrier name found, checked in this
							// order, e.g. "广东移动" becomes "广东"; text containing none of the three
							// names is kept whole.
							if(area.indexOf("移动")!=-1)
								area = area.substring(0, area.indexOf("移动"));
							else if(area.indexOf("联通")!=-1)
								area = area.substring(0, area.indexOf("联通"));
							else if(area.indexOf("电信")!=-1)
								area = area.substring(0, area.indexOf("电信"));							
							bundle.putString("area", area);
						}
						if(amountres!=null&&amountres.getParmap().get("price")!=null){
							// price is read as a whole number in hundredths and divided by 100.0,
							// e.g. "1050" gives 10.5, passed on as the string "10.5".
							double amount_current = Integer.parseInt(amountres.getParmap().get("price"))/100.0;
							String amount_last = String.valueOf(amount_current);
							bundle.putString("price", amount_last);
						}
						intent.putExtras(bundle);						
						intent.setClass(LineAPhone.this, PayNextActivity.class);
						startActivity(intent);
						Log.d("test", "跳转成功");
						}});
					}
					else{
						runOnUiThread(new Runnable() { public void run() {
						// When the reply is null only the log line runs, so no message is shown.
						if(rftres!=null)
							Toast.makeText(getApplicationContext(), 
								rftres.getMesssage(), 
								Toast.LENGTH_SHORT).show();
						Log.d("test", "跳转失败");
						}});
					}
					}}.start();
				}			
			}
		});
		}
	}	
	/**
	 * Opens PayNextActivity with no extras, unlike the confirm handler, which fills number, amount
	 * and the optional lookup values.
	 */
	public void toPay() {
			Intent intent = new Intent(this, PayNextActivity.class);
			startActivity(intent);
		}
		// 充值接口
		public String rechargeMethod() {
			
			// The request is built from a constant string, so its result does not depend on
			// anything typed into the form.
			String rfData = "method=createCharge&mobile=rechargenumber&amount=rechargecash&ext=2";
			String rsData = HttpUser.httpUrlConnection("http://api.service.example/AcmInf",
					DESedeutils.encrypt(rfData));
			Log.d("var", rsData);
			return rsData;
	}
		// 充值请求接口
		public RftRes toHttpChargein(ChargeVO chargevo) {
			// Parameters are joined as plain name=value pairs, then the whole string is encrypted
			// with DESedeutils before HttpUser sends it to the same endpoint as rechargeMethod.
			String rfData = "method=createCharge&mobile="+chargevo.getNumber()+"&amount="+chargevo.getAmount()+"&user_acct="+chargevo.getUser_acct();			
			String rsData = HttpUser.httpUrlConnection("http://api.service.example/AcmInf",
					DESedeutils.encrypt(rfData));
			Log.d("var", rsData);
			// GetMessageForCharge turns the raw reply into the RftRes whose return code the caller
			// tests.
			rftres = GetMessageForCharge.getRftRes(rsData);
			return rftres;
	}
}
