/*
 * Shows the card details gathered so far, has MyCount send an SMS code when the user asks, and
 * binds the card once the typed code matches. The match is checked on the UI thread, then bindcard
 * runs on a new thread and its RftRes is handled back on the UI thread through runOnUiThread.
 * bindcard encrypts a query string built from the card with DESedeutils, posts it via HttpUser and
 * parses the reply with GetMessageForCharge. On success a dialog offers the home screen or the
 * card list; otherwise a toast shows the error text from ErrorEnum.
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

import com.valmedor.ErrorEnum;
import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.MyCount;
import com.valmedor.vo.BankCardVo;

/**
 * 绑定银行卡三级界面 ，输入短信验证码
 */
public class BindBank_threeActivity extends Activity {

	private ImageButton gobackib;
	private ImageButton bingbankib;

	private EditText rui_yanzheng_word;
	private Button sure_word;

	private TextView realname;
	private TextView bankcode;
	private TextView cert_no;
	private TextView mobile_no;

	private TextView select_bankname;

	BankCardVo bankcard;
	private MyApplication app;
	/**
	 * Copied from myc on every confirm click; empty until a code has been requested.
	 */
	public String valid6num = "";
	/**
	 * Written by the worker thread and read only inside the Runnable that the thread posts
	 * afterwards.
	 */
	private RftRes bindres;
	/**
	 * Null until the send-code button is tapped; each tap replaces it with a new instance.
	 */
	MyCount myc;

	public MineAlert ma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbfr_t);
		app = (MyApplication) getApplication();
		if (app.getCurrentUser() == null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(BindBank_threeActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			gobackib = (ImageButton) this.findViewById(R.id.backib);
			bingbankib = (ImageButton) this.findViewById(R.id.registerib);
			sure_word = (Button) this.findViewById(R.id.sure_word);
			select_bankname = (TextView) this
					.findViewById(R.id.select_bankname);
			realname = (TextView) this.findViewById(R.id.realname);
			bankcode = (TextView) this.findViewById(R.id.bankcard);
			cert_no = (TextView) this.findViewById(R.id.cert_no);
			mobile_no = (TextView) this.findViewById(R.id.mobile_no);

			ma = new MineAlert(this);
			// 绑定银行卡短信验证码
			rui_yanzheng_word = (EditText) this
					.findViewById(R.id.rui_yanzheng_word);

			bankcard = (BankCardVo) getIntent().getSerializableExtra(
					"bankcard");
			// The user id comes from the session, not from the earlier screens, and is set only
			// after the login check has passed.
			bankcard.setUserid(app.getCurrentUser().getUserid());

			select_bankname.setText(bankcard.getBankName());
			realname.setText(bankcard.getRealname());
			bankcode.setText(bankcard.getBankCard());
			cert_no.setText(bankcard.getCert_no());
			mobile_no.setText(AssistUtil.hiddenMobile(app.getCurrentUser()
					.getMobile()));
			// 完成绑定
			bingbankib.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Example: tapping confirm before requesting a code gives valid6num "" here,
					// and the check below then fails, because the typed code must be non-empty and
					// equal to it.
					valid6num = (myc == null ? "" : myc.getValid6num());
					if (rui_yanzheng_word != null
							&& !"".equals(rui_yanzheng_word.getText()
									.toString())
							&& valid6num.equals(rui_yanzheng_word.getText()
									.toString())) {
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						// bindcard does blocking network I/O, which Android does not allow on the
						// main thread, hence the worker thread.
						bindres = bindcard(bankcard);
						runOnUiThread(new Runnable() { public void run() {
						// Only the return code "0000" counts as success; every other value,
						// including a null code, takes the failure branch.
						if ("0000".equals(bindres.getReturnCode())) {
							ma.createAlert("系统提示",
									"绑定银行卡成功", "返回首页",
									"返回银行卡列表",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													BindBank_threeActivity.this,
													UpBeforeLogin.class);
											intent.putExtra("type", "0");
											startActivity(intent);
											BindBank_threeActivity.this
													.finish();
										}
									},
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Intent intent = new Intent(
													BindBank_threeActivity.this,
													CardManagerForRftActivity.class);
											startActivity(intent);
											BindBank_threeActivity.this
													.finish();
										}
									});
							Toast.makeText(getApplicationContext(),
									"绑定银行卡成功", Toast.LENGTH_SHORT).show();
							Log.d("", "绑定银行卡成功");
						} else {
							Toast.makeText(
									getApplicationContext(),
									"绑定银行卡失败："
											+ ErrorEnum.errorMessage(bindres),
									Toast.LENGTH_SHORT).show();
							Log.d("", "绑定银行卡失败");
						}
						}});
						}}.start();
					} else {
						Toast.makeText(getApplicationContext(),
								"验证码不正确或已经过期，请重新获得!", Toast.LENGTH_SHORT)
								.show();
						Log.d("", "验证码不正确");
					}
				}
			});

			sure_word.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The latest MyCount instance is the one whose code is compared on confirm, so
					// after a second tap only the newer instance's code is checked.
					myc = new MyCount(90000, 1000, sure_word, app.getCurrentUser()
							.getMobile());
					myc.start();
				}
			});

			gobackib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BindBank_threeActivity.this.onBackPressed();
				}
			});
		}
	}

	/**
	 * 绑定银行卡
	 * */
	public RftRes bindcard(BankCardVo bankcard) {
		// Only the method, user id, bank code, card number and card type come from bankcard; the
		// province, city, branch and the three flags are fixed literals, and the whole string is
		// encrypted before sending.
		String reponse = HttpUser.httpUrlConnection("http://mobile.payment.example/InitReqInf",
				DESedeutils.encrypt("method=" + bankcard.getMethod()
						+ "&userId=" + bankcard.getUserid() + "&bankCode="
						+ bankcard.getBankCode()
						+ "&provinceId=471&cityId=3010&branch=huhehaote&bankCard="
						+ bankcard.getBankCard() + "&cardType="
						+ bankcard.getCardType() + "&ispublic=0"
						+ "&isfastsupport=0&isdefault=0"));
		return GetMessageForCharge.getRftRes(reponse);
	}
}
