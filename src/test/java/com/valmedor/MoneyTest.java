/*
 * Exercises the Account tab and the money-moving screens against the test server: topping up from
 * a card, withdrawing, paying another user and requesting money from one. Each test seeds a user
 * whose card carries a balance in cents, logs in and waits for the card to load. It then drives
 * the form through its local checks and the confirming screen. Finally it asserts the server's
 * balances, trades or withdrawals.
 */
package com.valmedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.GridView;

import com.valmedor.ui.AccountManagerActivity;
import com.valmedor.ui.CardManagerForRftActivity;
import com.valmedor.ui.ManagerPwdActivity;
import com.valmedor.ui.MentionActivity;
import com.valmedor.ui.MentionNextActivity;
import com.valmedor.ui.PaymentDetailsActivity;
import com.valmedor.ui.R;
import com.valmedor.ui.RechargenextActivity;
import com.valmedor.ui.RecvfeeActivity;
import com.valmedor.ui.RecvfeeNextActivity;
import com.valmedor.ui.RftRecharge;
import com.valmedor.ui.SelfInfoActivity;
import com.valmedor.ui.TransferActivity;
import com.valmedor.ui.TransferNextActivity;

import org.junit.Test;

/** The Account tab, top up, withdraw, pay someone and request money. */
public class MoneyTest extends AppTest {
	static final String CARD = "6222020200112233445";

	/**
	 * The balance is passed to seedCard, and accountTab shows 12345 as 123.45. The test waits
	 * until the current user's bank card is loaded before any screen starts.
	 */
	String loggedIn(long balance) throws Exception {
		String name = newMobile();
		seedUser(name);
		seedCard(name, CARD, balance);
		login(name, "abc12345");
		await(() -> app().getCurrentUser().getBankcard() != null);
		return name;
	}

	@Test
	public void accountTab() throws Exception {
		loggedIn(12345);
		AccountManagerActivity account = start(AccountManagerActivity.class);
		assertEquals("张三", text(account, R.id.loginname_tv));
		assertEquals("123.45", text(account, R.id.balance_tv));
		// The mobile number and the default card are shown masked.
		assertEquals(true, text(account, R.id.mobile_tv).contains("****"));
		assertEquals(true, text(account, R.id.defaultcard_tv).contains("*****"));
		// The six grid cells, in order, must start these activities; each click is checked against
		// the next started intent.
		Class<?>[] screens = { MentionActivity.class, RftRecharge.class, SelfInfoActivity.class,
				CardManagerForRftActivity.class, PaymentDetailsActivity.class, ManagerPwdActivity.class };
		GridView grid = (GridView) account.findViewById(R.id.gv_apps);
		for (int i = 0; i < screens.length; i++) {
			grid.performItemClick(grid.getChildAt(i), i, i);
			assertEquals(screens[i].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void topUp() throws Exception {
		String name = loggedIn(0);
		RftRecharge recharge = start(RftRecharge.class);
		// 100.5 yuan is stored as 10050 cents, and the Account tab shows it back as 100.5.
		type(recharge, R.id.recharge_amount, "100.5");
		click(recharge, R.id.select_id);
		pick(0);
		assertEquals(CARD, text(recharge, R.id.select_bank));
		click(recharge, R.id.sureid);
		RechargenextActivity next = follow(recharge, RechargenextActivity.class);
		click(next, R.id.sure_btn_02S);
		type(next, R.id.rui_password_et, "1");
		click(next, R.id.sureid);
		// A wrong SMS code is refused and the screen stays open, so the right code can be typed.
		assertEquals("短信验证码不正确，请重新获得", toast());
		type(next, R.id.rui_password_et, smsCode(name, 1));
		offMainThread(() -> click(next, R.id.sureid));
		assertEquals("充值成功", toast());
		assertEquals(10050, server.account(name).balance);
		assertEquals("100.5", text(start(AccountManagerActivity.class), R.id.balance_tv));
	}

	@Test
	public void withdraw() throws Exception {
		String name = loggedIn(80000);
		MentionActivity mention = start(MentionActivity.class);
		assertEquals("800.0", text(mention, R.id.balance));
		// 900 is more than the 800.0 balance, so the insufficient-balance toast shows.
		type(mention, R.id.amount, "900");
		click(mention, R.id.sureid);
		assertEquals("您的余额不足，请充值！", toast());
		// A lone '.' is refused as a bad amount.
		type(mention, R.id.amount, ".");
		click(mention, R.id.sureid);
		assertEquals("提现金额输入格式不正确", toast());
		type(mention, R.id.amount, "600.29");
		click(mention, R.id.select_button);
		pick(0);
		click(mention, R.id.sureid);
		MentionNextActivity next = follow(mention, MentionNextActivity.class);
		type(next, R.id.rui_password_et, "wrong1");
		click(next, R.id.sureid);
		assertEquals("支付密码错误", toast());
		type(next, R.id.rui_password_et, "pay123456");
		offMainThread(() -> click(next, R.id.sureid));
		assertEquals("提现成功", dialogMessage());
		// 80000 − 60029 = 19971 cents remain, and one withdrawal is recorded.
		assertEquals(19971, server.account(name).balance);
		assertEquals(1, server.account(name).withdrawals.size());
	}

	@Test
	public void paySomeone() throws Exception {
		// The payee must exist on the server; an unknown number below gets the user-not-found
		// toast.
		String payee = newMobile();
		seedUser(payee);
		String name = loggedIn(50000);
		TransferActivity transfer = fromHome(6, TransferActivity.class);
		type(transfer, R.id.want_pay_amount, "120");
		type(transfer, R.id.to_acct_input, "13999999999");
		// The remark contains '&', the request's field separator, and must reach the payee's
		// records unchanged.
		type(transfer, R.id.pay_context_et, "饭钱&水果");
		click(transfer, R.id.sureib);
		assertEquals("用户不存在", toast());
		type(transfer, R.id.to_acct_input, payee);
		click(transfer, R.id.sureib);
		TransferNextActivity next = follow(transfer, TransferNextActivity.class);
		click(next, R.id.sure_word);
		type(next, R.id.want_pay_input, payee);
		type(next, R.id.rui_password_et, "wrong1");
		type(next, R.id.rui_yanzheng_word, smsCode(name, 1));
		click(next, R.id.sureib);
		assertEquals("支付密码错误", toast());
		type(next, R.id.rui_password_et, "pay123456");
		click(next, R.id.sureib);
		// 12000 cents move: 50000 − 12000 = 38000 for the payer, and 12000 for the payee.
		assertEquals(38000, server.account(name).balance);
		assertEquals(12000, server.account(payee).balance);
		assertEquals("饭钱&水果", server.account(payee).moves.get(0).get("remarks"));
	}

	@Test
	public void requestMoney() throws Exception {
		String payer = newMobile();
		seedUser(payer);
		String name = loggedIn(0);
		RecvfeeActivity recv = fromHome(5, RecvfeeActivity.class);
		type(recv, R.id.want_pay_input, "35.5");
		type(recv, R.id.collection_input, payer);
		type(recv, R.id.collection_context_et, "书费");
		click(recv, R.id.sureib);
		RecvfeeNextActivity next = follow(recv, RecvfeeNextActivity.class);
		click(next, R.id.sure_word);
		type(next, R.id.rui_yanzheng_word, smsCode(name, 1));
		type(next, R.id.want_pay_input, payer);
		click(next, R.id.sureib);
		// Confirming the dialog creates the request.
		answer(DialogInterface.BUTTON_POSITIVE);
		// 35.5 yuan is stored as fee 3550, and the payer's copy of the trade is unpaid.
		assertEquals("3550", server.account(name).trades.get(0).get("fee"));
		assertEquals("未付款", server.account(payer).trades.get(0).get("state"));
	}
}
