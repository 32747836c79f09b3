/*
 * Shows the request prepared by RecvfeeActivity, asks for the payer's mobile number and an SMS
 * code sent to the current user's phone, and then submits the request. The confirm button checks
 * the mobile format and compares the typed code with the one held by the MyCount started from the
 * send-code button. Only then does torecvfee encrypt and post the request on a background thread.
 * On a "0000" reply an alert offers two next screens, each setting result 1 so the previous screen
 * also closes, and an SMS notice goes to the payer's number.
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
import android.widget.Button;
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
import com.valmedor.thread.SmSThread;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.MyCount;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.RecvFeeVO;

public class RecvfeeNextActivity extends Activity {
	
	// 按钮对象
	private ImageButton goback, gosure;

	private Button sureword;
	// 文本输入框对象
	private EditText rui_yanzheng_word, want_pay_input;
	// 文本框对象
	private TextView collect_show_tv, show_collection_cash, telephone_pay;
	RecvFeeVO recvfee;
	String valid6num = "";
	MineAlert ma;
	MyApplication app;
	MyCount myc;
	private RftRes rftres;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.to_make_collection_next);
		app = (MyApplication) getApplication();
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(),"您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else{
			// 实例化对象
			goback = (ImageButton) findViewById(R.id.backib);
			gosure = (ImageButton) findViewById(R.id.sureib);

			sureword = (Button) findViewById(R.id.sure_word);
			ma = new MineAlert(this);
			// 实例化文本框对象

			collect_show_tv = (TextView) findViewById(R.id.collect_show_tv);

			show_collection_cash = (TextView) findViewById(R.id.show_collection_cash);
			telephone_pay = (TextView) findViewById(R.id.telephone_pay);
			// 实例化文本输入框对象
			rui_yanzheng_word = (EditText) findViewById(R.id.rui_yanzheng_word);
			want_pay_input = (EditText) findViewById(R.id.want_pay_input);

			// RecvfeeActivity always puts the VO under the key "recvfee" before starting this
			// screen.
			recvfee = (RecvFeeVO) getIntent().getSerializableExtra("recvfee");
			// 赋值

			collect_show_tv.setText(recvfee.getPayAcct());
			// The fee is held in cents, so "1250" is shown as 12.5.
			show_collection_cash.setText(String.valueOf(Double.valueOf(recvfee.getFee())/100));
			// 手机号码处理
			if ("".equals(app.getCurrentUser().getMobile())) {
				ma.createAlert("系统提示", "去绑定手机？", "去绑定手机", null,
						new android.content.DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent aintent = new Intent(
										RecvfeeNextActivity.this,
										RecvfeeActivity.class);
								setResult(1, aintent);
								// 绑定手机
								Intent intent = new Intent(
										RecvfeeNextActivity.this,
										BindMobileActivity.class);
								startActivity(intent);
								finish();
							}
						}, null);
			} else {
				// 部分手机号码隐藏

				telephone_pay.setText(AssistUtil.hiddenMobile(app.getCurrentUser().getMobile()));

			}
			// 注册按钮点击事件
			gosure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Here want_pay_input holds the payer's mobile number, not an amount; it must
					// pass ValidateUtil.isMobileNO and later receives the SMS notice.
					if (!ValidateUtil.isMobileNO(want_pay_input.getText().toString())) {
						Toast.makeText(getApplicationContext(),
								"对方手机号码输入不正确", Toast.LENGTH_SHORT).show();
					} else {
						// myc stays null until the send-code button is tapped, so valid6num
						// becomes "" and the check below fails; the typed code must equal the code
						// from the latest MyCount.
						valid6num = myc == null ? "" : myc.getValid6num();
						if ("".equals(rui_yanzheng_word.getText().toString())
								|| "".equals(valid6num)
								|| !valid6num.equals(rui_yanzheng_word
										.getText().toString())) {
							Toast.makeText(getApplicationContext(), 
									 "手机验证码不正确", Toast.LENGTH_SHORT)
									.show();
						} else {
							// 后台发起收款
							new Thread() { public void run() {
							// torecvfee blocks on network I/O, so it runs on this thread. Its
							// result goes into the rftres field and is read back inside
							// runOnUiThread.
							rftres = torecvfee(recvfee);
							runOnUiThread(new Runnable() { public void run() {

							// 校验返回值
							if (rftres != null && "0000".equals(rftres.getReturnCode())) {
								// Both alert buttons call setResult(1) before finishing so
								// RecvfeeActivity's onActivityResult closes it too, then open
								// UpBeforeLogin with type "0" or "2".
								ma.createAlert("系统提示", "我要收款成功", "返回应用中心", "查询交易列表",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 返回上一页
												Intent aintent = new Intent(
														RecvfeeNextActivity.this,
														RecvfeeActivity.class);

												setResult(1, aintent);

												// 跳转应用中心
												Intent intent = new Intent(
														RecvfeeNextActivity.this,
														UpBeforeLogin.class);
												intent.putExtra("type", "0");// 应用中心
												startActivity(intent);
												finish();

											}
										},
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// 返回上一页

												Intent aintent = new Intent(
														RecvfeeNextActivity.this,
														RecvfeeActivity.class);

												setResult(1, aintent);
												// 跳转交易列表
												Intent intent = new Intent(
														RecvfeeNextActivity.this,
														UpBeforeLogin.class);
												intent.putExtra("type", "2");// 查询交易列表
												startActivity(intent);
												finish();
											}
										});
								// The SMS text begins with the user's name, or with the login name
								// when the name is null.
								String content =new StringBuilder( String.valueOf(app.getCurrentUser().getUserName() == null ?
										app.getCurrentUser().getLoginName() : app.getCurrentUser().getUserName()) ).append("向您发起示例支付收款").toString();
								new SmSThread(want_pay_input.getText().toString(),content).start();
								Log.d("rft", "我要收款成功");
							} else {
								Toast.makeText(getApplicationContext(),
										rftres.getMesssage()+":"+ErrorEnum.errorMessage(rftres), Toast.LENGTH_SHORT).show();
		 
								Log.d("rft", "我要收款失败");
							}
							}});
							}}.start();
						}
					}
				}
			});
			// 点击发送验证码
			sureword.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Each tap builds and starts a new MyCount for the user's bound mobile and
					// replaces the previous one, whose code is then no longer compared.
					myc = new MyCount(90000, 1000, sureword, app.getCurrentUser().getMobile());
					myc.start();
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
	
	/**
	 * Builds a form string with method, userId, payAcct and remarks passed through
	 * AssistUtil.encode, fee, ip and channelType. goodName is the fixed label, then the fee in
	 * yuan, then the unit, so fee "1250" yields 12.5 in goodName and fee=1250. The whole string is
	 * encrypted with DESedeutils.encrypt and posted with HttpUser.httpUrlConnection. The reply is
	 * parsed into an RftRes by GetMessageForCharge.getRftRes. The call blocks, so callers run it
	 * off the UI thread.
	 */
	public RftRes torecvfee(RecvFeeVO vo) {
		RftRes rftres = null;
		String outdata = HttpUser
				.httpUrlConnection("http://mobile.payservice.example/InitReqInf",
						DESedeutils
								.encrypt("method=" + vo.getMethod() + "&userId="
										+ vo.getUserId() + "&payAcct="
										+ AssistUtil.encode(vo.getPayAcct()) + "&goodName="+"我要收款"
										+ String.valueOf(Double.valueOf(vo.getFee())/100) + "元&fee="
										+ vo.getFee() + "&ip=" + vo.getIp()
										+ "&remarks=" + AssistUtil.encode(vo.getRemarks())+ "&channelType=" + vo.getChannelType()));

		// 解析返回结果
		rftres = GetMessageForCharge.getRftRes(outdata);
		return rftres;
	}

}
