/*
 * Drives the bill-payment screens end to end against the test server. Each test logs in a fresh
 * user, fills a form and follows the started pay screen. It then checks the screen text together
 * with the server's balance, in cents, or the stored order. Failure cases run on the same screens
 * before or after the successful path: a wrong pay password, an emptied account list, a bad amount
 * and a failed connection.
 */
package com.valmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valmedor.ui.DaylyPay;
import com.valmedor.ui.LineAPhone;
import com.valmedor.ui.PayNextActivity;
import com.valmedor.ui.PayNextActivityForDaily;
import com.valmedor.ui.R;
import com.valmedor.ui.RechargeForMobile;

import com.valmedor.vo.AcctVo;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

/** Mobile top-up, landline and broadband top-up, and utility bills. */
public class BillTest extends AppTest {
	static final String CARD = "6222020200112233445";

	/**
	 * Creates, seeds and logs in a new mobile user. The server-side balance is set in cents before
	 * login, so the app reads it at login; 10000 is 100 yuan.
	 */
	String loggedIn(long balance) throws Exception {
		String name = newMobile();
		seedUser(name);
		server.account(name).balance = balance;
		login(name, "abc12345");
		return name;
	}

	/**
	 * Looks up the server's stored fields for an order by its trade id, such as result or paytype.
	 */
	static Map<String, String> order(String tradeId) {
		return server.orders().get(tradeId);
	}

	@Test
	public void mobileTopUp() throws Exception {
		String name = loggedIn(10000);
		RechargeForMobile mobile = fromHome(3, RechargeForMobile.class);
		type(mobile, R.id.recharge_number_et, "13912345678");
		click(mobile, R.id.select_amount);
		pick(4);
		assertEquals("30", text(mobile, R.id.recharge_amount_et));
		offMainThread(() -> click(mobile, R.id.recharge_ib));
		PayNextActivity pay = follow(mobile, PayNextActivity.class);
		assertEquals("内蒙古呼和浩特移动", text(pay, R.id.show_wlan_local_next));
		assertEquals("29.9元", text(pay, R.id.show_wlan_last_amount_next));
		type(pay, R.id.rui_password_et, "wrong1");
		click(pay, R.id.sureib);
		assertEquals("支付密码错误,支付密码错误", toast());
		type(pay, R.id.rui_password_et, "pay123456");
		click(pay, R.id.sureib);
		assertEquals("充值成功", dialogMessage());
		// The 30-yuan product is charged 29.90, so 10000 − 2990 = 7010 cents remain.
		assertEquals(7010, server.account(name).balance);
		assertEquals("1", order(text(pay, R.id.show_wlan_trade_id)).get("result"));
		// Emptying the cached account list leaves the pay screen with no balance. Restarting from
		// a copy of the same intent reproduces the order, so the second payment gets the
		// insufficient-balance toast.
		app().getCurrentUser().setAcctlist(new ArrayList<AcctVo>());
		PayNextActivity noBalance = start(PayNextActivity.class, new Intent(pay.getIntent()));
		type(noBalance, R.id.rui_password_et, "pay123456");
		click(noBalance, R.id.sureib);
		assertEquals("您的余额不足，请充值！", toast());
	}

	@Test
	public void landlineTopUp() throws Exception {
		String name = loggedIn(10000);
		LineAPhone line = fromHome(0, LineAPhone.class);
		type(line, R.id.user_area_no, "0471");
		type(line, R.id.user_wlan_number, "6912345");
		type(line, R.id.user_wlan_amount, "0");
		click(line, R.id.sureib);
		assertEquals("金额格式不正确，金额必须为非0的整数", toast());
		type(line, R.id.user_wlan_amount, "50");
		click(line, R.id.sureib);
		PayNextActivity pay = follow(line, PayNextActivity.class);
		assertEquals("固话充值", text(pay, R.id.show_kind));
		type(pay, R.id.rui_password_et, "pay123456");
		click(pay, R.id.sureib);
		// A 50-yuan landline top-up takes 49.80: 10000 − 4980 = 5020.
		assertEquals(5020, server.account(name).balance);
	}

	@Test
	public void utilityBill() throws Exception {
		String name = loggedIn(10000);
		DaylyPay bill = fromHome(1, DaylyPay.class);
		// Home entry 1 passes its type in the intent, and each later restart copies this intent so
		// it keeps the same extras.
		assertEquals("151301", bill.getIntent().getStringExtra("type"));
		type(bill, R.id.user_host_nu, "10001");
		click(bill, R.id.query_ib);
		assertEquals("您当前欠费为：-12.5", dialogMessage());
		type(bill, R.id.user_recharge_amount, "12.50");
		click(bill, R.id.sureib);
		PayNextActivityForDaily pay = follow(bill, PayNextActivityForDaily.class);
		type(pay, R.id.rui_password_et, "pay123456");
		click(pay, R.id.surebtn);
		assertEquals("充值成功", dialogMessage());
		// Paying the 12.50 arrears leaves 10000 − 1250 = 8750, and a second query then reports no
		// arrears.
		assertEquals(8750, server.account(name).balance);
		DaylyPay again = start(DaylyPay.class, new Intent(bill.getIntent()));
		type(again, R.id.user_host_nu, "10001");
		click(again, R.id.query_ib);
		assertEquals("您没有欠费!,请随意缴费", dialogMessage());
		// This is the same screen with a different type extra; a lone '.' amount is refused before
		// any request is made.
		DaylyPay cable = start(DaylyPay.class, new Intent(bill.getIntent()).putExtra("type", "151601"));
		type(cable, R.id.user_host_nu, "10003");
		type(cable, R.id.user_recharge_amount, ".");
		click(cable, R.id.sureib);
		assertEquals("金额输入格式不正确", toast());
		type(cable, R.id.user_recharge_amount, "30");
		// Pointing http.proxyPort at 1 makes the request fail, so the screen shows the timeout
		// toast and starts nothing. The port is set back to the server's before the assertions, so
		// later requests reach it again.
		System.setProperty("http.proxyPort", "1");
		click(cable, R.id.sureib);
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		assertEquals("请求超时", toast());
		assertNull(shadowOf(cable).getNextStartedActivity());
	}

	@Test
	public void utilityBillByCard() throws Exception {
		String name = loggedIn(0);
		seedCard(name, CARD, 0);
		DaylyPay gas = start(DaylyPay.class, new Intent().putExtra("name", "燃气").putExtra("type", "151303"));
		type(gas, R.id.user_host_nu, "10002");
		type(gas, R.id.user_recharge_amount, "36");
		click(gas, R.id.sureib);
		// The user has a zero balance and the account list is emptied before the pay screen opens,
		// so paying from the balance is refused.
		app().getCurrentUser().setAcctlist(new ArrayList<AcctVo>());
		PayNextActivityForDaily pay = follow(gas, PayNextActivityForDaily.class);
		type(pay, R.id.rui_password_et, "pay123456");
		click(pay, R.id.surebtn);
		assertEquals("您的余额不足，请充值！", toast());
		((android.widget.RadioButton) pay.findViewById(R.id.cardRadioButton)).setChecked(true);
		// The card option is checked and settled, and row 0, the seeded card, is picked before
		// paying again; the server then records paytype 4 for that order.
		settle();
		pick(0);
		click(pay, R.id.surebtn);
		assertEquals("4", order(text(pay, R.id.order_number)).get("paytype"));
		// No log message may contain the full card number.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			assertFalse(item.msg, item.msg.contains(CARD));
	}
}
