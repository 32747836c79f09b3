/*
 * Collects a mobile number and a top-up amount, checks them, and on success opens PayNextActivity
 * with a new order. A logged-in user is required; without one the screen goes to LoginActivity and
 * finishes. The number can be typed or picked from contacts, which returns through
 * onActivityResult with request code 0. The amount comes from a fixed-choice dialog. On submit, a
 * worker thread looks up the area and the price, then a second worker thread creates the order,
 * and each result is handled back on the UI thread through runOnUiThread.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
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
import com.valmedor.init.Respbody;
import com.valmedor.init.RftRes;
import com.valmedor.init.User;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.ChargeVO;

/**
 * 手机充值
 */

public class RechargeForMobile extends Activity {
	// 充值号码
	private EditText remobile;

	// 充值金额
	private EditText reamount;

	private EditText reext;

	// 缴费按钮
	private ImageButton chargeBtn;

	// 返回按钮
	private ImageButton backBtn;

	// 选择金额
	private ImageButton select_amount;
	// 从通讯录中选择号码
	private ImageButton getpeople;

	/**
	 * Latest order result; toHttpChargein writes it on a worker thread, and the UI callback that
	 * runs afterwards reads it.
	 */
	RftRes rftres = null;

	String thischargenumber = null;

	String thisamount = null;

	MyApplication app;

	User user;

	MineAlert ma;

	String tradeid;

	Respbody respbody;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.rchargemobile);
		app = (MyApplication) getApplicationContext();
		// Login gate: with no current user, none of the views below are wired up and the activity
		// finishes.
		if (null == app.getCurrentUser()) {
			Toast.makeText(getApplicationContext(),
					"您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(RechargeForMobile.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			ma = new MineAlert(this);
			// Only the value "1" counts as a set payment password; otherwise a dialog offers to
			// open FindPassActivity in setPayPassword mode, while the rest of the setup still
			// runs.
			if (!"1".equals(app.getCurrentUser().getIsPayPwd())) {
				// 判断是否设置过支付密码
				ma.createAlert("系统提示", "您未设置支付密码", "设置支付密码", null,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(RechargeForMobile.this,
										FindPassActivity.class);
								intent.putExtra("modify_type", "setPayPassword");
								startActivity(intent);
								finish();
							}
						}, null);
			}

			remobile = (EditText) findViewById(R.id.recharge_number_et);
			reamount = (EditText) findViewById(R.id.recharge_amount_et);
			chargeBtn = (ImageButton) findViewById(R.id.recharge_ib);
			backBtn = (ImageButton) findViewById(R.id.back_recharge_ib);
			select_amount = (ImageButton) findViewById(R.id.select_amount);
			getpeople = (ImageButton) findViewById(R.id.getmessage);
			select_amount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SingleChoicesDialog();
				}
			});
			// 从通讯录中选择号码按钮
			getpeople.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent i = new Intent(Intent.ACTION_PICK);
					// Opens the phone contact picker; the chosen entry comes back to
					// onActivityResult under request code 0.
					i.setType("vnd.android.cursor.dir/phone");
					startActivityForResult(i, 0);

				}
			});

			// Tapping the amount field opens the same fixed-amount chooser as the select_amount
			// button.
			reamount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SingleChoicesDialog();
				}
			});
			// 缴费
			chargeBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Checks run in order: empty number, then number format through ValidateUtil,
					// then empty amount; the request is sent only when all three pass.
					if (remobile != null
							&& "".equals(remobile.getText().toString())) {
						Toast.makeText(getApplicationContext(), "手机号码不能为空",
								Toast.LENGTH_SHORT).show();
					} else {
						if (!ValidateUtil.isMobileNO(remobile.getText()
								.toString())) {
							// 判断手机号码是否正确
							Toast.makeText(getApplicationContext(),
									"手机号码不正确", Toast.LENGTH_LONG).show();

						} else if (reamount != null
								&& "".equals(reamount.getText().toString())) {
							// 判断充值金额是否选择了
							Toast.makeText(getApplicationContext(),
									"请选择缴费金额", Toast.LENGTH_SHORT).show();
						} else {
							// 接口调用
							ChargeVO chargevo = new ChargeVO();
							chargevo.setNumber(remobile.getText().toString());
							chargevo.setAmount(reamount.getText().toString());

							chargevo.setUser_acct(app.getCurrentUser()
									.getLoginName());

							// 请求在后台线程发出，应答回到界面线程处理
							new Thread() { public void run() {
							// Both lookups run one after the other on this worker thread, before
							// any UI work is posted.
							RftRes areares = UtilInterface
									.getAreaByTelephone(chargevo.getNumber());

							RftRes amountres = UtilInterface
									.getAmountByTelephone(chargevo.getNumber(),
											chargevo.getAmount());
							runOnUiThread(new Runnable() { public void run() {

							// The nested order callback captures this intent and bundle and adds
							// trade_id before starting PayNextActivity.
							Intent intent = new Intent();

							Bundle bundle = new Bundle();

							bundle.putString("number", chargevo.getNumber());
							bundle.putString("amount", chargevo.getAmount());

							if (areares != null
									&& "0000".equals(areares.getReturnCode())) {

								String local_current = areares
										.getParmap().get("area");

								// Keeps the text after the last '#', so "A#B" gives "B"; with no
								// '#', lastIndexOf returns -1 and the whole string is kept.
								String local = local_current
										.substring(local_current
												.lastIndexOf('#') + 1);

								bundle.putString("area", local);

								if (amountres.getParmap().get("price") != null) {
									// The price arrives in hundredths, so "5000" becomes 50.0 and
									// is stored as the string "50.0".
									double amount_current = Integer
											.parseInt(amountres
													.getParmap().get("price"))
											/ 100.0;
									String amount_last = String
											.valueOf(amount_current);

									bundle.putString("price", amount_last);

									// The order is created only after both the area and the price
									// lookups succeed.
									new Thread() { public void run() {
									rftres = toHttpChargein(chargevo);
									runOnUiThread(new Runnable() { public void run() {

									// A return code of "0000" means the order was created; its
									// trade_id goes into the bundle for the payment screen.
									if (rftres != null
											&& rftres.getReturnCode().equals(
													"0000")) { // 转向充值
										bundle.putString(
												"trade_id",
												rftres.getParmap()
														.get("trade_id"));
										intent.putExtras(bundle);
										intent.setClass(RechargeForMobile.this,
												PayNextActivity.class);
										startActivity(intent);
										Log.d("test", "跳转成功");
									} else {
										// 下单失败时弹出相应的提示
										Toast.makeText(getApplicationContext(),
												rftres.getMesssage(),
												Toast.LENGTH_SHORT).show();

										Log.d("test", "跳转失败");
									}
									}});
									}}.start();
								} else {
									Toast.makeText(getApplicationContext(),
											(amountres).getMesssage(),
											Toast.LENGTH_SHORT).show();
									Log.d("test", (amountres).getMesssage());
								}
							} else {
								Toast.makeText(getApplicationContext(),
										(areares).getMesssage(),
										Toast.LENGTH_SHORT).show();
								Log.d("test", (areares).getMesssage());
							}
							}});
							}}.start();

						}
					}
				}
			});
			backBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}

	/**
	 * 选择缴费金额
	 */
	private void SingleChoicesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				RechargeForMobile.this);
		builder.setTitle("选择缴费金额"); // 设置标题
		// Fixed amounts to choose from; -1 preselects nothing, and a tap writes the chosen value
		// into the amount field and closes the dialog.
		final String[] items = { "300", "200", "100", "50", "30", "1" };
		builder.setSingleChoiceItems(items, -1,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						reamount.setText(items[which]);

						dialog.cancel();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();

	}

	/**
	 * 创建手机充值订单
	 * 
	 * @param chargevo
	 */
	public RftRes toHttpChargein(ChargeVO chargevo) {

		// Builds the createCharge query from number, amount and account, then encrypts it with
		// DESedeutils before posting.
		String content = "method=" + "createCharge" + "&mobile="
				+ chargevo.getNumber() + "&amount=" + chargevo.getAmount()
				+ "&user_acct=" + chargevo.getUser_acct();

		String registersource = HttpUser.httpUrlConnection("http://mobile.topup.example/AcmInf",
				DESedeutils.encrypt(content));
		Log.d("var", "返回的xml" + registersource);

		// The parsed result is stored in the shared rftres field as well as returned.
		rftres = GetMessageForCharge.getRftRes(registersource);

		return rftres;
	}

	/**
	 * 返回获得通讯录号码
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the contact-pick request (code 0) is handled; null data, as when the picker is
		// cancelled, is ignored.
		switch (requestCode) {
		case (0): {
			if (data != null) {
				Uri uri = data.getData();
				String[] projection = { "number" };
				// Queries the full row of the picked contact and reads the "number" column from
				// the first row; getColumnIndexOrThrow throws if that column is absent.
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				cursor.moveToFirst();
				String number = cursor.getString(cursor
						.getColumnIndexOrThrow(projection[0]));

				remobile.setText(number);
				remobile.setSelection(number.length()); // 将光标移至文字末尾

			}
			break;
		}
		}
	}
}
