/*
 * Confirms a withdrawal prepared by MentionActivity: it shows the amount, card, a fee and an
 * arrival note, then checks the pay password and submits the withdrawal. Both server calls run in
 * order on one background thread, and the withdrawal is sent only when the password check returns
 * "0000". Results come back on the UI thread, where rftres holds the response being reported. On
 * success an alert offers two targets, both opening UpBeforeLogin with "type" set to "0" or "1",
 * while another thread reloads the user's account list.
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
import com.valmedor.util.DESedeutils;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.AcctWithdrawVO;

import java.util.List;

public class MentionNextActivity extends Activity {
	MyApplication app;
	private TextView user_tixian_tv;
	private TextView fee_for_tixian_tv;
	private TextView show_tixian_bankcard;
	private TextView get_cash_time_tv;
	private ImageButton goback;
	private ImageButton gosure;
	MineAlert ma;
	private EditText rui_password_et;
	private AcctWithdrawVO acctwithdraw;
	RftRes rftres=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mentionnext);
		app = (MyApplication) getApplication();
		if(app.getCurrentUser()==null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(MentionNextActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		else{
			goback = (ImageButton) findViewById(R.id.backib);
			gosure = (ImageButton) findViewById(R.id.sureid);
			user_tixian_tv=(TextView) findViewById(R.id.user_tixian_tv);
			show_tixian_bankcard=(TextView) findViewById(R.id.show_tixian_bankcard);
			fee_for_tixian_tv=(TextView) findViewById(R.id.fee_for_tixian_tv);
			get_cash_time_tv=(TextView) findViewById(R.id.get_cash_time_tv);
			 ma=new MineAlert(MentionNextActivity.this);
             rui_password_et=(EditText) findViewById(R.id.rui_password_et);
             Intent intent = getIntent();
		        // Read from the key MentionActivity sets; the fee inside is a string of whole
		        // cents.
		        acctwithdraw = (AcctWithdrawVO)intent.getSerializableExtra("acctwithdraw");
		        // Shows the amount in yuan: fee "50000" becomes 500.0.
		        user_tixian_tv.setText(String.valueOf(Double.valueOf(acctwithdraw.getFee())/100.0));
		        show_tixian_bankcard.setText(acctwithdraw.getBankCard());
		        // Shows 1% of the yuan amount: 50000 cents becomes 500.0 * 0.01 = 5.0. This value
		        // is for display only and is not put into the request.
		        fee_for_tixian_tv.setText(String.valueOf((Double.valueOf(acctwithdraw.getFee())/100.0)*0.01));
		        get_cash_time_tv.setText("t+1个工作日到账");
                         goback.setOnClickListener(new OnClickListener() {
 						@Override
 						public void onClick(View v) {
 		    					onBackPressed();
 						}

 					});
 					gosure.setOnClickListener(new OnClickListener() {
 						@Override
 						public void onClick(View v) {

 							if (rui_password_et != null && "".equals(rui_password_et.getText().toString())) {
 								Toast.makeText(getApplicationContext(), "请输入支付密码",Toast.LENGTH_SHORT).show();
 							}
 							else {
 							// 请求在后台线程发出，应答回到界面线程处理
 							final String payPwd = rui_password_et.getText().toString();
 							new Thread() { public void run() {
 							final RftRes pwdres = UtilInterface.validatePayPwd(app.getCurrentUser().getUserid(), payPwd);
 							// drawres stays null when the password check fails; the UI branch
 							// reads it only after pwdres has returned "0000".
 							final RftRes drawres = "0000".equals(pwdres.getReturnCode()) ? toAcctWithDraw(acctwithdraw) : null;
 							runOnUiThread(new Runnable() { public void run() {
 							// rftres takes pwdres first, so a failed check reports the password
 							// response's error through ErrorEnum.
 							if("0000".equals((rftres=pwdres).getReturnCode())){
 								rftres=drawres;
 								if("0000".equals(rftres.getReturnCode())){
									  ma.createAlert("系统提示", "提现成功", "返回首页", "返回账户管理", new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
											Intent intent=new Intent(MentionNextActivity.this, UpBeforeLogin.class);
											intent.putExtra("type", "0");
											startActivity(intent);
											finish();
												
											}
										}, new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog,
													int which) {
												Intent intent=new Intent(MentionNextActivity.this, UpBeforeLogin.class);
												intent.putExtra("type", "1");
												 startActivity(intent);
												 finish();
												
											}
										});
 									Log.d("rft", "提现成功");
 									// Reloads the account list off the UI thread and stores it on
 									// the current user; MentionActivity reads that list for the
 									// balance in onCreate.
 									new Thread() { public void run() {
 									List<AcctVo> acclist= UtilInterface.getAcctByUserId(app.getCurrentUser()
 											.getUserid());
 									app.getCurrentUser().setAcctlist(acclist);
 									}}.start();
 								}
 								else{
 									
 	 								Toast.makeText(getApplicationContext(), ErrorEnum.errorMessage(rftres),Toast.LENGTH_SHORT).show();
 	 								Log.d("rft", "提现失败");
 	 								
 	 							}
 							}else{
 								Toast.makeText(getApplicationContext(), ErrorEnum.errorMessage(rftres),Toast.LENGTH_SHORT).show();
 								Log.d("rft", "支付密码错误");
 							}
 							}});
 							}}.start();
 							}
 						}

 					});
					
		}
	}
	/**
	 * Joins the withdrawal fields into a query string, encrypts the whole string with DESedeutils,
	 * sends it through HttpUser and parses the XML reply with GetMessageForCharge. It does network
	 * I/O, so callers run it off the UI thread, as the confirm handler does.
	 */
	public RftRes toAcctWithDraw(final AcctWithdrawVO acctwithdraw){

		String address="http://mobile.example/InitReqInf";
		String params="method="+acctwithdraw.getMethod()+"&userId="+acctwithdraw.getUserId()+
			"&bankCode="+acctwithdraw.getBankCode()+"&bankCard="+acctwithdraw.getBankCard()+
			"&fee="+acctwithdraw.getFee()+"&ip="+acctwithdraw.getIp()+"&remark="+acctwithdraw.getRemarks()+
			"&channelType="+acctwithdraw.getChannelType();
		String reqData = DESedeutils.encrypt(params); 
		String registersource=HttpUser.httpUrlConnection(address, reqData);
		Log.d("var", "返回的xml"+registersource);
		//此处解析返回的xml
		return GetMessageForCharge.getRftRes(registersource);
	}
}
