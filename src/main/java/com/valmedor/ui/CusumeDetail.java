/*
 * Shows one past trade passed in the launching intent under the key "acmtrade", after first
 * sending a user with no logged-in session to the login screen and closing. The trade's fields
 * fill the text views, and its result and pay type are turned into display text through lookup
 * maps. When the result is "-1" or the unpaid status text, a payment button is shown. Tapping that
 * button hands the trade to one of two payment screens, chosen by the trade's type, so the user
 * can finish paying it.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.CommonData;
import com.valmedor.ErrorEnum;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.ACMTradeVO;
import com.valmedor.vo.ChargeVO;

public class CusumeDetail extends Activity {

	private TextView trade_id, pay_amount, trade_amount, trade_state, pay_type,
			createtime, finishtime, detail_desc;
	private ImageButton backib, payment_ib;
	MyApplication app;
	private ACMTradeVO acmtrade;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cusumedetail);
		app = (MyApplication) getApplication();
		// The login check runs before any view lookup, so on the logged-out path no fields are set
		// and no listeners are attached; finish() removes this screen so that back does not return
		// to it.
		if (app.getCurrentUser() == null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(CusumeDetail.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {

			trade_id = (TextView) findViewById(R.id.trade_id_tv);
			pay_amount = (TextView) findViewById(R.id.pay_amount_tv);
			trade_amount = (TextView) findViewById(R.id.trade_amount_tv);
			trade_state = (TextView) findViewById(R.id.trade_state_tv);
			pay_type = (TextView) findViewById(R.id.pay_type_tv);
			createtime = (TextView) findViewById(R.id.create_tv);
			finishtime = (TextView) findViewById(R.id.finish_tv);
			detail_desc = (TextView) findViewById(R.id.detail_desc_tv);
			backib = (ImageButton) findViewById(R.id.backib);
			payment_ib = (ImageButton) findViewById(R.id.payment_ib);
			acmtrade = (ACMTradeVO) getIntent().getSerializableExtra("acmtrade");
			
			// Payment is offered only for result "-1" or the unpaid text; for any other result the
			// button keeps whatever visibility the layout gives it.
			if(acmtrade.getResult().equals("-1") || acmtrade.getResult().equals("未付款") ){
				payment_ib.setVisibility(View.VISIBLE);
			}
			
			trade_id.setText(acmtrade.getTrade_id());
			pay_amount.setText(acmtrade.getAmount() + "元");
			trade_amount.setText(acmtrade.getPayamt() + "元");
			trade_state.setText(ErrorEnum.ACIPAYRESULT.get(acmtrade.getResult()));
			pay_type.setText(CommonData.PAYTYPE.get(acmtrade.getPaytype()));
			createtime.setText(acmtrade.getRectime());
			finishtime.setText(acmtrade.getRectime());
			detail_desc.setText("为号码 " + acmtrade.getRecharge_num() + "缴费"
					+ acmtrade.getAmount() + "元");

			backib.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					onBackPressed();
				}
			});
			payment_ib.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					// Trades of type "charge" go to PayNextActivity with loose bundle extras;
					// every other type is rebuilt as a ChargeVO for PayNextActivityForDaily.
					if (acmtrade.getType().equals("charge")) {

						// 显示选择的某一地区的充值详情
						RftRes areares = UtilInterface.getAreaByTelephone(acmtrade.getRecharge_num());
						// "area" starts as the unknown-area text and is overwritten only when the
						// lookup returns code "0000"; a failed lookup shows its message but still
						// goes on to the payment screen.
						bundle.putString("area", "未知");
						if (areares != null&& "0000".equals(areares.getReturnCode())) {
							String local_current = areares.getParmap().get("area");
							String cardname =local_current.substring(local_current.lastIndexOf('#') + 1);
							// Carriers are checked in a fixed order and the area is cut just
							// before the first match, so a value like "AB移动#C" becomes "AB"; with
							// no carrier name the whole string is kept.
							if (local_current.indexOf("移动") != -1) {
								local_current = local_current.substring(0,local_current.indexOf("移动"));
							} else if (local_current.indexOf("联通") != -1) {
								local_current = local_current.substring(0,local_current.indexOf("联通"));
							} else if (local_current.indexOf("电信") != -1) {
								local_current = local_current.substring(0,local_current.indexOf("电信"));
							}
							bundle.putString("area", local_current);
						}else if (areares != null) {
							Toast.makeText(getApplicationContext(),areares.getMesssage(), Toast.LENGTH_SHORT).show();
							Log.d("test", areares.getMesssage());
						}
						bundle.putString("number", acmtrade.getRecharge_num());
						bundle.putString("amount", acmtrade.getAmount());
						bundle.putString("price", acmtrade.getPayamt());
						bundle.putString("trade_id", acmtrade.getTrade_id());
						intent.putExtras(bundle);
						intent.setClass(CusumeDetail.this, PayNextActivity.class);
						startActivity(intent);
					} else {
						
						ChargeVO chargevo = new ChargeVO();
						chargevo.setNumber(acmtrade.getRecharge_num());
						chargevo.setAmount(acmtrade.getAmount());
						chargevo.setUser_acct(app.getCurrentUser().getLoginName());
						// City and charge type are fixed values here, not taken from the trade,
						// while number and amount come from it.
						chargevo.setCityid("呼和浩特");
						chargevo.setCharge_type("");
						intent.setClass(CusumeDetail.this, PayNextActivityForDaily.class);
						bundle.putSerializable("chargevo", chargevo);
						bundle.putString("trade_id", acmtrade.getTrade_id());
						intent.putExtras(bundle);
						startActivity(intent);
					}

				}
			});

		}

	}

}
