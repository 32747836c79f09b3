/*
 * Confirms an account top-up described by an AcctRecharge passed in the intent. The screen shows
 * the fee converted from hundredths, the card masked through AssistUtil and the user's masked
 * mobile. The code button starts a MyCount countdown that supplies the expected SMS code.
 * Confirming compares the typed code with it, then sends the recharge on a worker thread and
 * handles the reply on the UI thread. On success it also refreshes the user's account list on
 * another thread. The code button must be pressed before confirming, since without a MyCount the
 * expected code is "" and no non-empty input matches.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.AcctRecharge;
import com.valmedor.vo.AcctVo;

import java.util.List;

public class RechargenextActivity extends Activity{

	private TextView user_recharge_how;

	private TextView card_select;

	private TextView show_con_mobile;

	private EditText rui_password_et;

	private ImageButton goback,gosure;

	private Button sure_btn_02S;
	
	/**
	 * Written by rechargeAcct on a worker thread and read in the UI callback posted after it.
	 */
	private RftRes rechargeres;

	MyApplication app;

	MineAlert ma;

	AcctRecharge acctrecharge;

	/**
	 * Replaced on each press of the code button; getValid6num on it gives the code that the typed
	 * input must match.
	 */
	MyCount myc;

	 String validatecode;
	 
	 private String content;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rechargenext);
		app = (MyApplication) getApplication();
		if (null == app.getCurrentUser()) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(RechargenextActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			goback=(ImageButton) findViewById(R.id.backib);
			gosure=(ImageButton) findViewById(R.id.sureid);
			sure_btn_02S=(Button) findViewById(R.id.sure_btn_02S);
			ma=new MineAlert(this);
			user_recharge_how=(TextView) findViewById(R.id.user_recharge_how);
			card_select=(TextView) findViewById(R.id.card_select);
			show_con_mobile=(TextView) findViewById(R.id.show_con_mobile);
			rui_password_et=(EditText) findViewById(R.id.rui_password_et);
			// The intent must carry an AcctRecharge; its fee is in hundredths, so "1500" is shown
			// as 15.0.
			acctrecharge=(AcctRecharge) getIntent().getSerializableExtra("acctrecharge");
			user_recharge_how.setText(String.valueOf(Double.valueOf(acctrecharge.getFee())/100));
			card_select.setText(AssistUtil.bankCodeToX(acctrecharge.getBankCard()));
			// An empty mobile opens a dialog offering to go home (type "0") or to
			// BindMobileActivity; otherwise the masked number is shown.
			if("".equals(app.getCurrentUser().getMobile())){
				ma.createAlert("系统提示", "去绑定手机？", "返回首页", "去绑定手机",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(RechargenextActivity.this, UpBeforeLogin.class);
						intent.putExtra("type", "0");
						startActivity(intent);
						finish();
					}
				},new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(RechargenextActivity.this, BindMobileActivity.class);
						startActivity(intent);
					}
				});
			}else{
				show_con_mobile.setText(AssistUtil.hiddenMobile(app
						.getCurrentUser().getMobile()));
			}
			
			/*
			 * 返回按钮 
			 */
			goback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			// 验证码点击事件
			sure_btn_02S.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					 // Counts down 90000 ms in 1000 ms ticks, that is 90 seconds, on the code
					 // button for the user's mobile.
					 myc = new MyCount(90000L, 1000L, sure_btn_02S,
							app.getCurrentUser().getMobile());
					myc.start();
				}
			});
			/**
			 * 确认按钮
			 */
			gosure.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 获取输入的验证码
					String validatcode = rui_password_et.getText().toString();
					 // Expected code, or "" when no countdown has been started yet.
					 content = myc==null?"":myc.getValid6num();
					// The recharge is sent only when the typed code is non-empty and equal to the
					// expected one.
					if (validatcode != null && !"".equals(validatcode)
							&& validatcode.equals(content)) {
						// 发起充值
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						rechargeres=rechargeAcct(acctrecharge);
						runOnUiThread(new Runnable() { public void run() {
						if ("0000".equals(rechargeres.getReturnCode())) {
							Log.d("rft", "充值成功");
							// 成功提示信息
							ma.createAlert("系统提示", "账户充值成功","返回首页","返回账户管理", new DialogInterface.OnClickListener() {
					 					@Override
					 					public void onClick(DialogInterface dialog,
					 							int which) {
					 						// Both success buttons open UpBeforeLogin: type "0"
					 						// for the home button and "1" for account management.
					 						Intent intent = new Intent(RechargenextActivity.this,UpBeforeLogin.class);
					 						intent.putExtra("type", "0");
					 						startActivity(intent);
					 						finish();
					 					}
					 				}, new DialogInterface.OnClickListener() {
					 					@Override
					 					public void onClick(DialogInterface dialog,
					 							int which) {
					 						Intent intent = new Intent(RechargenextActivity.this,UpBeforeLogin.class);
					 						intent.putExtra("type", "1");
					 						startActivity(intent);
					 						finish();
					 					}
					 				});
							// 查询账户
							new Thread() { public void run() {
							// Refetches the user's accounts in the background and stores them on
							// the current user, so later screens see the new balance.
							List<AcctVo> acclist = UtilInterface
									.getAcctByUserId(app.getCurrentUser()
											.getUserid());
							app.getCurrentUser().setAcctlist(acclist);
							}}.start();

							Toast.makeText(getApplicationContext(), "充值成功",
									Toast.LENGTH_SHORT).show();
						} else {
							Log.d("rft", "充值失败");

							// On failure the toast joins the reply message with the "result" entry
							// from its parameter map.
							Toast.makeText(
									getApplicationContext(),
									rechargeres.getMesssage()
											+ ":"
											+ rechargeres
													.getParmap().get("result"),
									Toast.LENGTH_SHORT).show();
						}
						}});
						}}.start();

					} else {
						Log.d("rft", "充值失败");

						Toast.makeText(getApplicationContext(),
								"短信验证码不正确，请重新获得", Toast.LENGTH_SHORT).show();
					}

				}
			});

		}
	}

	public RftRes rechargeAcct(AcctRecharge acctrecharge) {

		// Joins all the recharge fields into one query string, then encrypts it with DESedeutils
		// before posting.
		String content = "method="+acctrecharge.getMethod()+"&userId="+acctrecharge.getUserId()+"&bankCode="+acctrecharge.getBankCode()+"&bankCard="+acctrecharge.getBankCard()+"&fee="+acctrecharge.getFee()+"&ip="+acctrecharge.getIp()+"&remarks="+acctrecharge.getRemarks()+
				"&channelType="+acctrecharge.getChannelType();

		String registersource = HttpUser.httpUrlConnection("http://mobile.topup.example/InitReqInf",
				DESedeutils.encrypt(content));
		Log.d("var", "返回的xml" + registersource);

		// GetMessageForCharge parses the raw reply into an RftRes, whose return code the confirm
		// handler checks.
		return GetMessageForCharge.getRftRes(registersource);
	}

}
