package com.valmedor;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.valmedor.ui.DaylyPay;
import com.valmedor.ui.LineAPhone;
import com.valmedor.ui.PayNextActivity;
import com.valmedor.ui.PayNextActivityForDaily;
import com.valmedor.ui.R;
import com.valmedor.ui.RechargeForMobile;

import java.util.Map;

import org.junit.Test;

/** Mobile top-up, landline and broadband top-up, and utility bills. */
public class BillTest extends AppTest {
	String loggedIn(long balance) throws Exception {
		String name = newMobile();
		seedUser(name);
		server.account(name).balance = balance;
		login(name, "abc12345");
		return name;
	}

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
		click(mobile, R.id.recharge_ib);
		PayNextActivity pay = follow(mobile, PayNextActivity.class);
		assertEquals("内蒙古呼和浩特移动", text(pay, R.id.show_wlan_local_next));
		assertEquals("29.9元", text(pay, R.id.show_wlan_last_amount_next));
		type(pay, R.id.rui_password_et, "wrong1");
		click(pay, R.id.sureib);
		assertEquals("支付密码错误,支付密码错误", toast());
		type(pay, R.id.rui_password_et, "pay123456");
		click(pay, R.id.sureib);
		assertEquals("充值成功", dialogMessage());
		assertEquals(7010, server.account(name).balance);
		assertEquals("1", order(text(pay, R.id.show_wlan_trade_id)).get("result"));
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
		assertEquals(5020, server.account(name).balance);
	}

	@Test
	public void utilityBill() throws Exception {
		String name = loggedIn(10000);
		DaylyPay bill = fromHome(1, DaylyPay.class);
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
		assertEquals(8750, server.account(name).balance);
		DaylyPay again = start(DaylyPay.class, new Intent(bill.getIntent()));
		type(again, R.id.user_host_nu, "10001");
		click(again, R.id.query_ib);
		assertEquals("您没有欠费!,请随意缴费", dialogMessage());
	}
}
