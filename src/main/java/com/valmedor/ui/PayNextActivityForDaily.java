/*
 * Loads a recharge order passed in from the previous screen, shows its number, amount and order
 * id, and lets a logged-in user pay it either from account balance ("1") or from a bound bank card
 * ("2"). The confirm button first checks the balance and that a payment password was typed. It
 * then validates the password on a background thread and, on code "0000", sends an encrypted pay
 * request through goRftPay or goCardPay. Those methods store the parsed reply in the rftres field,
 * which the UI-thread callback then reads to show a result dialog or an error toast. Choosing the
 * card option runs SingleChoicesDialog, which fetches bound cards in the background and writes the
 * chosen card into acctrecharge, where the pay request later reads it.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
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
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.AcctRecharge;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.ChargeVO;
import com.valmedor.vo.PayVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayNextActivityForDaily extends Activity {
	private ImageButton goback;
	private TextView ordertv; // 订单号
	private TextView telnumbertv; // 话费充值号码
	private TextView tecashtv;
	private TextView re_area;
	private TextView paid_amout;
	private RadioGroup tochoice;
	private RadioButton cardradio;
	private RadioButton selfradio;
	private TextView tv_show; // 绑定界面显示选定银行卡号
	private LinearLayout rl01;
	private RelativeLayout rl02;
	/**
	 * Filled only by the bank-card dialog; the confirm handler copies its card number into the
	 * request whichever pay method is chosen.
	 */
	AcctRecharge acctrecharge = new AcctRecharge();
	ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();
	MineAlert ma;
	private EditText input_rui_password;
	private ImageButton surebtn;
	/**
	 * Payment method code sent as pay_type: "1" for balance, "2" for bank card; it starts as "1"
	 * because the balance radio is checked in onCreate.
	 */
	String charge_method; // 判断余额支付或银行卡支付
	String trade_id;
	/**
	 * Last parsed pay reply, written by goRftPay or goCardPay on the worker thread and read in the
	 * UI-thread runnable posted after that call returns.
	 */
	RftRes rftres;
	ChargeVO chargevo;
	MyApplication app; // 全局变量
	List<Map<String, String>> banklist; // 银行卡号集合
	SimpleAdapter adapter; // 存储银行卡
	/**
	 * Balance in yuan as text, derived from the account of type "4"; it stays null when no such
	 * account exists, which the confirm check treats as insufficient.
	 */
	String balance; // 用户余额
	private TextView pay_last;
	String cardcode; // 银行卡卡号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paynextdaily);
		ma = new MineAlert(this);
		app = (MyApplication) getApplication();

		rl01 = (LinearLayout) findViewById(R.id.rui_pay01);
		rl02 = (RelativeLayout) findViewById(R.id.user_card);
		rl02.setVisibility(View.INVISIBLE);
		tv_show = (TextView) findViewById(R.id.tv_show);
		input_rui_password = (EditText) findViewById(R.id.rui_password_et);
		surebtn = (ImageButton) findViewById(R.id.surebtn);

		// Without a logged-in user the screen sends the user to login and closes, and none of the
		// listeners below are set up.
		if (app.getCurrentUser() == null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(PayNextActivityForDaily.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			goback = (ImageButton) findViewById(R.id.backib);
			ordertv = (TextView) findViewById(R.id.order_number);
			telnumbertv = (TextView) findViewById(R.id.re_number);
			tecashtv = (TextView) findViewById(R.id.re_amount);
			re_area = (TextView) findViewById(R.id.number_area);
			paid_amout = (TextView) findViewById(R.id.re_price);
			tochoice = (RadioGroup) findViewById(R.id.topubRG);
			cardradio = (RadioButton) findViewById(R.id.cardRadioButton);
			selfradio = (RadioButton) findViewById(R.id.selfRadioButton);

			// Balance payment is the default, so the card panel hidden above stays out of the way
			// until the card option is chosen.
			selfradio.setChecked(true);
			charge_method = "1";
			// 接收页面输入信息
			app = (MyApplication) getApplication();
			Intent intent = getIntent();
			// The caller must supply trade_id and a serialized ChargeVO under "chargevo"; the
			// number and amounts shown below come from that object.
			trade_id = intent.getExtras().getString("trade_id");
			chargevo = (ChargeVO) intent.getSerializableExtra("chargevo");
			telnumbertv.setText(chargevo.getNumber());
			tecashtv.setText(chargevo.getAmount() + "元"); // 充值面额
			paid_amout.setText(chargevo.getAmount() + "元"); // 需支付的金额
			ordertv.setText(trade_id);
			// The area label is fixed text, not read from the order.
			re_area.setText("内蒙古-呼和浩特");

			// 获取余额
			List<AcctVo> acclist = app.getCurrentUser().getAcctlist();
			if (acclist != null) {
				for (AcctVo acctVo : acclist) {
					// Fee is held in integer cents: a fee of "1250" gives 1250 / 100.0 = 12.5,
					// stored as "12.5". If several type "4" accounts exist, the last one in the
					// list wins.
					if (acctVo.getAcctType().equals("4")) {
						balance = String.valueOf(Integer
								.valueOf(acctVo.getFee()) / 100.0);
					}
				}
			}

			// 返回
			goback.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					PayNextActivityForDaily.this.onBackPressed();
				}
			});

			// 监听下面不同的选取按钮 selfRadio自己余额付款 CardRadio 银行卡付款
			tochoice.setOnCheckedChangeListener(// 该对象的监听内容信息
					new RadioGroup.OnCheckedChangeListener() {

						public void onCheckedChanged(RadioGroup group,
								int checkedId) {
							// Switching back to balance hides the card panel and clears the shown
							// card, but acctrecharge still keeps the last picked card.
							if (checkedId == selfradio.getId()) {
								charge_method = "1";
								rl02.setVisibility(View.GONE);
								tv_show.setText(null); // 需先将手机端含有的历史选定银行卡信息清除
							} else if (checkedId == cardradio.getId()) {
								charge_method = "2";
								rl02.setVisibility(View.VISIBLE);
								// Every switch to the card option refetches the card list and
								// reopens the picker.
								SingleChoicesDialog();
							}
						}
					});

			// 确定按钮
			surebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 判断此时是否用户余额支付，若用户余额不足则不允许被点击
					if (charge_method.equals("1")
							&& (balance == null || (Double.parseDouble(balance) - Double
									.parseDouble(chargevo.getAmount())) < 0)) {
						Toast.makeText(getApplicationContext(), "您的余额不足，请充值！",
								Toast.LENGTH_SHORT).show();
					} else if (input_rui_password != null
							&& "".equals(input_rui_password.getText()
									.toString())) {
						// 未输入支付密码提示
						Toast.makeText(getApplicationContext(), "请输入支付密码",
								Toast.LENGTH_SHORT).show();
					} else {
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						// Network calls run off the UI thread; the password is checked first and
						// payment only proceeds when that reply's code is "0000".
						RftRes pwdres = UtilInterface.validatePayPwd(app
								.getCurrentUser().getUserid(), input_rui_password
								.getText().toString());
						if ("0000".equals(pwdres.getReturnCode())) {
							PayVO payvo = new PayVO();
							payvo.setPay_type(charge_method); // 支付方式
							payvo.setTrade_id(trade_id);
							// The card number is set for both methods, but only goCardPay puts it
							// into the request string.
							payvo.setCard_no(acctrecharge.getBankCard());
							payvo.setMethod("sdmpay");
							// 判断支付方式，分为余额支付和银行卡支付两种
							if (charge_method.equals("1")) {
								goRftPay(payvo);
							} else {
								goCardPay(payvo);
							}
							// Posted after the pay call has returned on this worker thread, so
							// rftres already holds this request's reply when it is read.
							runOnUiThread(new Runnable() { public void run() {
							// 弹出支付结果
							String result = rftres.getParmap().get("result");
							// The reply's "result" parameter is mapped to display text through
							// ErrorEnum.ACIPAYRESULT.
							String toshow = ErrorEnum.ACIPAYRESULT.get(result);
							if ("0000".equals(rftres.getReturnCode())) {
								// Both buttons open UpBeforeLogin and close this screen; they
								// differ only in the "type" extra, "0" for the app centre and "2"
								// for trade records.
								ma.createAlert("系统提示", toshow, "回到应用中心",
										"查询交易记录",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														PayNextActivityForDaily.this,
														UpBeforeLogin.class);
												intent.putExtra("type", "0");
												startActivity(intent);
												finish();
											}
										}, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												Intent intent = new Intent(
														PayNextActivityForDaily.this,
														UpBeforeLogin.class);
												intent.putExtra("type", "2");
												startActivity(intent);
												finish();
											}
										});
								// 支付成功后刷新账户信息
								new Thread() { public void run() {
								// Refreshes the cached accounts on the current user so later
								// screens see the new balance; this screen's balance field is not
								// updated.
								List<AcctVo> acclist = UtilInterface.getAcctByUserId(app.getCurrentUser().getUserid());
								app.getCurrentUser().setAcctlist(acclist);
								}}.start();
							} else {
								Toast.makeText(PayNextActivityForDaily.this,
										rftres.getMesssage(),
										Toast.LENGTH_LONG).show();
							}
							}});
						} else {
							runOnUiThread(new Runnable() { public void run() {
							// A password failure shows the server message plus the text ErrorEnum
							// builds from the whole reply.
							Toast.makeText(
									getApplicationContext(),
									pwdres.getMesssage() + ","
											+ ErrorEnum.errorMessage(pwdres),
									Toast.LENGTH_SHORT).show();
							}});
						}
						}}.start();
					}
				}
			});
		}
	}

	/**
	 * Builds the plain request string from method, trade_id and pay_type, encrypts it with
	 * DESedeutils, sends it with HttpUser and parses the XML reply into rftres, which it both
	 * stores and returns.
	 */
	public RftRes goRftPay(PayVO payvo) {
		String content = "method=sdmpay" + "&trade_id="
				+ payvo.getTrade_id() + "&pay_type=" + payvo.getPay_type();
		Log.d("test", content);
		String param = DESedeutils.encrypt(content);
		String url = "http://mobile.paygate.example/AcmInf";
		String xmlsourceforcharge = HttpUser.httpUrlConnection(url, param);
		Log.d("test", xmlsourceforcharge);
		Log.d("var", "xmlsourceforcharge:==" + xmlsourceforcharge);
		rftres = GetMessageForCharge.getRftRes(xmlsourceforcharge);
		return rftres;
	}

	/**
	 * Same request as goRftPay plus card_no; in the log lines the card number first passes through
	 * AssistUtil.bankCodeToX.
	 */
	public RftRes goCardPay(PayVO payvo) {
		String content = "method=sdmpay" + "&trade_id="
				+ payvo.getTrade_id() + "&pay_type=" + payvo.getPay_type()
				+ "&card_no=" + payvo.getCard_no();
		Log.d("test", content.replace(payvo.getCard_no(), AssistUtil.bankCodeToX(payvo.getCard_no())));
		String param = DESedeutils.encrypt(content);
		String url = "http://mobile.paygate.example/AcmInf";
		String xmlsourceforcharge = HttpUser.httpUrlConnection(url, param);
		Log.d("123", payvo.getPay_type() + AssistUtil.bankCodeToX(payvo.getCard_no()) + payvo.getTrade_id());
		Log.d("test", xmlsourceforcharge);
		Log.d("var", "xmlsourceforcharge:==" + xmlsourceforcharge);
		rftres = GetMessageForCharge.getRftRes(xmlsourceforcharge);
		return rftres;
	}

	/**
	 * 绑定银行卡 选择处理
	 */
	private void SingleChoicesDialog() {

		// The builder is created on the UI thread here and only filled and shown once the
		// background fetch has finished.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择银行");
		String user_id = app.getCurrentUser().getUserid();
		if (banklist != null) {
			// Empties the previous list before the refetch replaces the reference.
			banklist.clear();
		}
		// 请求在后台线程发出，应答回到界面线程处理
		new Thread() { public void run() {
		banklist = UtilInterface.getbanklistById(user_id);
		runOnUiThread(new Runnable() { public void run() {
		// Skips any dialog if the activity is already closing when the reply arrives.
		if (isFinishing()) {
			return;
		}
		// With no bound card, the alert offers only a bind button that opens
		// BindBankForRftActivity and closes this payment screen.
		if (banklist.size() == 0) {
			ma.createAlert("系统提示", "您未绑定银行卡", "绑定银行卡", null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(
									PayNextActivityForDaily.this,
									BindBankForRftActivity.class);
							startActivity(intent);
							finish();
						}
					}, null);
		} else {
			// Each map's "bankshow" value is the row text, while "bankcardno" and "bankCode" are
			// read on selection.
			adapter = new SimpleAdapter(PayNextActivityForDaily.this, banklist, R.layout.list,
					new String[] { "bankshow" }, new int[] { R.id.textView1 });
			builder.setSingleChoiceItems(adapter, -1,// ListView选项，-1表示默认;没有默认选中项
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The picked index maps straight back into banklist because the
							// adapter shows the maps in the same order.
							acctrecharge.setBankCard(banklist.get(which).get(
									"bankcardno"));
							acctrecharge.setBankCode(banklist.get(which).get(
									"bankCode"));
							String str;
							cardcode = banklist.get(which).get("bankcardno");
							str = cardcode.substring(0, 8) + "****"
									+ cardcode.substring(13);
							// The full card number is shown, and the dialog closes right after a
							// pick.
							tv_show.setText("银行卡号:" + cardcode);
							dialog.cancel();
						}
					});

			AlertDialog ad = builder.create();
			ad.show();
		}
		}});
		}}.start();
	}

}
