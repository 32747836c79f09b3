/*
 * Drives the account-settings screens of a logged-in user and checks each change in two places:
 * the server-side account that server.account returns and, where the app keeps a copy,
 * app().getCurrentUser(). Every test except moreTab first calls loggedIn, so each starts from a
 * new mobile-number account with login password abc12345. Screens are opened with start, or
 * reached by a click and then follow, which returns the next activity of the expected class; text
 * goes in with type, and results are read from toasts, dialog messages or the server. Where the
 * app's copy of the user is expected to change after the server does, the test polls it with await
 * instead of asserting once.
 */
package com.valmedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.valmedor.ui.AboutUsActivity;
import com.valmedor.ui.BindMobileActivity;
import com.valmedor.ui.ChangeBindMobileActivity;
import com.valmedor.ui.ChangeLoginPasswordActivity;
import com.valmedor.ui.FindPassActivityThree;
import com.valmedor.ui.FindPassActivityTwo;
import com.valmedor.ui.ManagerPwdActivity;
import com.valmedor.ui.ModifyPersonInfo;
import com.valmedor.ui.MoreAboutActivity;
import com.valmedor.ui.R;
import com.valmedor.ui.RealNameAu;
import com.valmedor.ui.RealNameAu_next;
import com.valmedor.ui.ResetPayPwdActivity;
import com.valmedor.ui.SafeSecretActivity;
import com.valmedor.ui.SafeSecretModifyActivity;
import com.valmedor.ui.SafeSecretNextActivity;
import com.valmedor.ui.SelfInfoActivity;
import com.valmedor.ui.UserHelpActivity;
import com.valmedor.ui.UserSafeActivity;

import org.junit.Test;

/** Security centre, passwords, security question, real-name, mobile, profile and the More tab. */
public class SecurityTest extends AppTest {
	/**
	 * Seeds and logs in a fresh account whose login name is a new mobile number, and returns that
	 * name so the test can look the account up on the server; later steps that type abc12345 as
	 * the old password depend on this login.
	 */
	String loggedIn() throws Exception {
		String name = newMobile();
		seedUser(name);
		login(name, "abc12345");
		return name;
	}

	/**
	 * For a freshly seeded user, the bind-mobile and modify-pay-password buttons are expected to
	 * be hidden and the real-name entry visible; the three clicks then check that the
	 * change-mobile, real-name and security-question entries each open their own screen.
	 */
	@Test
	public void securityTab() throws Exception {
		loggedIn();
		UserSafeActivity safe = start(UserSafeActivity.class);
		assertEquals(View.GONE, safe.findViewById(R.id.bind_tele).getVisibility());
		assertEquals(View.GONE, safe.findViewById(R.id.modify_safe_pass_ib).getVisibility());
		assertEquals(View.VISIBLE, safe.findViewById(R.id.user_aution).getVisibility());
		click(safe, R.id.modify_tele);
		follow(safe, ChangeBindMobileActivity.class);
		click(safe, R.id.user_aution);
		follow(safe, RealNameAu.class);
		click(safe, R.id.safe_pass);
		follow(safe, SafeSecretActivity.class);
	}

	/**
	 * Both password changes open the same ChangeLoginPasswordActivity class; the two server fields
	 * asserted show that the menu button that opened it decides which password it changes.
	 */
	@Test
	public void changePasswords() throws Exception {
		String name = loggedIn();
		ManagerPwdActivity menu = start(ManagerPwdActivity.class);
		click(menu, R.id.modify_log_pwd);
		ChangeLoginPasswordActivity login = follow(menu, ChangeLoginPasswordActivity.class);
		// A wrong original password must leave the server password unchanged; no message is
		// asserted for this case.
		type(login, R.id.original_password, "wrong123");
		// The new password includes & and =, so the assertions below also check that these
		// characters reach the server unchanged.
		type(login, R.id.new_password, "new&12=3");
		type(login, R.id.new_password_agein_et, "new&12=3");
		click(login, R.id.sureib);
		assertEquals("abc12345", server.account(name).password);
		// Only the original field is retyped, so the new password typed above is still in both
		// fields for the second submit.
		type(login, R.id.original_password, "abc12345");
		click(login, R.id.sureib);
		assertEquals("密码修改成功", toast());
		assertEquals("new&12=3", server.account(name).password);
		click(menu, R.id.modify_pay_pwd);
		ChangeLoginPasswordActivity pay = follow(menu, ChangeLoginPasswordActivity.class);
		// The test relies on the seeded account's pay password being pay123456, because the change
		// is asserted to succeed with that value as the original.
		type(pay, R.id.original_password, "pay123456");
		type(pay, R.id.new_password, "pay654321");
		type(pay, R.id.new_password_agein_et, "pay654321");
		click(pay, R.id.sureib);
		assertEquals("pay654321", server.account(name).payPwd);
		// Logging in again with the new login password confirms that the change works for a real
		// login, not only in the stored field.
		login(name, "new&12=3");
	}

	/**
	 * Sets a security question, answers it wrong and then right on the modify screen, and then
	 * uses the answer to reset the pay password through the same SMS-code and new-password screens
	 * that login-password recovery uses.
	 */
	@Test
	public void securityQuestion() throws Exception {
		String name = loggedIn();
		SafeSecretActivity set = start(SafeSecretActivity.class);
		// The selector is clicked twice, and the assertion reads the latest dialog, so it checks
		// the list opened by the second click: three questions.
		click(set, R.id.select_amount);
		click(set, R.id.select_amount);
		assertEquals(3, ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
				.getAdapter().getCount());
		// Picking list item 1 stores question type 2 on the server, which the modify screen later
		// shows as 您的出生地？.
		pick(1);
		type(set, R.id.input_vcode, "呼和浩特");
		click(set, R.id.sure_ib);
		SafeSecretNextActivity next = follow(set, SafeSecretNextActivity.class);
		// Setting the question is confirmed with the pay password, so this step also relies on the
		// seeded pay password pay123456.
		type(next, R.id.input_password_et, "pay123456");
		click(next, R.id.sureib);
		assertEquals("设置密保成功", dialogMessage());
		assertEquals("2", server.account(name).questionType);
		// A one-element array holds the activity because a lambda can assign to an array slot but
		// not to a local variable of the enclosing method.
		SafeSecretModifyActivity[] opened = new SafeSecretModifyActivity[1];
		offMainThread(() -> opened[0] = start(SafeSecretModifyActivity.class));
		SafeSecretModifyActivity modify = opened[0];
		assertEquals("您的出生地？", text(modify, R.id.quesion_show));
		type(modify, R.id.input_vcode, "北京");
		// A wrong answer must produce a toast; the right answer typed next leads back to
		// SafeSecretActivity.
		offMainThread(() -> click(modify, R.id.sure_ib));
		assertEquals("密保答案不正确", toast());
		type(modify, R.id.input_vcode, "呼和浩特");
		click(modify, R.id.sure_ib);
		follow(modify, SafeSecretActivity.class);
		ResetPayPwdActivity reset = start(ResetPayPwdActivity.class);
		// The question was set above, so the reset screen must not open with the not-set message.
		org.junit.Assert.assertNotEquals("您未设置安全密保", dialogMessage());
		type(reset, R.id.input_vcode, "呼和浩特");
		click(reset, R.id.sure_ib);
		FindPassActivityTwo two = follow(reset, FindPassActivityTwo.class);
		// The code typed is the one smsCode gives for this number after the request button has
		// been clicked.
		click(two, R.id.short_message_ib);
		type(two, R.id.short_message, smsCode(name, 1));
		click(two, R.id.sureid);
		FindPassActivityThree three = follow(two, FindPassActivityThree.class);
		type(three, R.id.new_pass, "pay777777");
		type(three, R.id.repass, "pay777777");
		click(three, R.id.sureid);
		assertEquals("pay777777", server.account(name).payPwd);
	}

	/**
	 * Checks the two real-name steps: a bank must be chosen before moving on, and the ID number
	 * must have the right length before verification succeeds.
	 */
	@Test
	public void realNameVerification() throws Exception {
		String name = loggedIn();
		RealNameAu au = start(RealNameAu.class);
		click(au, R.id.sure_ib);
		assertEquals("请选择银行", toast());
		click(au, R.id.select_card_btn);
		pick(0);
		click(au, R.id.sure_ib);
		RealNameAu_next next = follow(au, RealNameAu_next.class);
		type(next, R.id.realname, "张三");
		type(next, R.id.card_no, "6228480402564890018");
		// This ID number has 17 digits; it is the 18-digit number below with its last digit
		// dropped, and it is expected to be refused with a toast.
		type(next, R.id.cert_no, "15010219900101123");
		click(next, R.id.sure_ib);
		assertEquals("身份证号不正确", toast());
		type(next, R.id.cert_no, "150102199001011234");
		offMainThread(() -> click(next, R.id.sure_ib));
		assertEquals("实名认证成功", dialogMessage());
		// The server flag is asserted at once, while the app's own user copy is polled with await
		// because it is expected to change some time after the success dialog.
		assertEquals("1", server.account(name).isValid);
		await(() -> "1".equals(app().getCurrentUser().getIsValid()));
	}

	/**
	 * Binds a mobile to an account that has none and then changes it, checking each time that an
	 * SMS code is only accepted for the number it was sent to.
	 */
	@Test
	public void bindAndChangeMobile() throws Exception {
		String name = loggedIn();
		// Both the server account and the app's current user are cleared, so the bind screen
		// starts as it would for a user without a mobile.
		server.account(name).mobile = null;
		app().getCurrentUser().setMobile("");
		BindMobileActivity bind = start(BindMobileActivity.class);
		type(bind, R.id.input_te_number_et, "13912340001");
		click(bind, R.id.vcode_get_btn);
		type(bind, R.id.input_vcode, smsCode("13912340001", 1));
		// Switching the number after the code was sent must make the code fail: the toast appears
		// and the server mobile stays null.
		type(bind, R.id.input_te_number_et, "13912340009");
		click(bind, R.id.recharge_ib);
		assertEquals("验证码不正确或已经过期，请重新获得", toast());
		assertEquals(null, server.account(name).mobile);
		type(bind, R.id.input_te_number_et, "13912340001");
		offMainThread(() -> click(bind, R.id.recharge_ib));
		assertEquals("绑定手机成功", dialogMessage());
		assertEquals("13912340001", server.account(name).mobile);
		assertEquals("13912340001", app().getCurrentUser().getMobile());
		ChangeBindMobileActivity change = start(ChangeBindMobileActivity.class);
		// The bound number is shown with its middle four digits masked: 13912340001 keeps 139 and
		// 0001.
		assertEquals("139****0001", text(change, R.id.show_number_et));
		type(change, R.id.input_te_number_et, "13912340002");
		click(change, R.id.vcode_get_btn);
		// A one-digit code is refused with this screen's own wording, which differs from the bind
		// screen's message.
		type(change, R.id.input_vcode, "1");
		click(change, R.id.sure_ib);
		assertEquals("验证码不正确或者已经过期", toast());
		type(change, R.id.input_vcode, smsCode("13912340002", 1));
		// Here the mismatched number is checked only on the server: mobile stays 13912340001, and
		// no message is asserted.
		type(change, R.id.input_te_number_et, "13912340003");
		click(change, R.id.sure_ib);
		assertEquals("13912340001", server.account(name).mobile);
		type(change, R.id.input_te_number_et, "13912340002");
		click(change, R.id.sure_ib);
		assertEquals("13912340002", server.account(name).mobile);
		assertEquals("13912340002", app().getCurrentUser().getMobile());
	}

	/**
	 * Checks the profile editor: an unknown province id gives an empty location, the province list
	 * has two entries, and a full save reaches both the server and the app's user.
	 */
	@Test
	public void editProfile() throws Exception {
		String name = loggedIn();
		// Province id 99 is expected to match no listed province, so the location text is empty.
		app().getCurrentUser().setProvinceid("99");
		ModifyPersonInfo first = start(ModifyPersonInfo.class);
		assertEquals("", text(first, R.id.user_location_show_si));
		click(first, R.id.select_provice_ib);
		assertEquals(2, ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
				.getAdapter().getCount());
		SelfInfoActivity self = start(SelfInfoActivity.class);
		// Waits until the app's local database holds both provinces before the profile is edited.
		await(() -> new com.valmedor.database.DatabaseHelper(app()).selectprovice().getCount() == 2);
		assertEquals("未填写证件号", text(self, R.id.certificate_no));
		click(self, R.id.change_ib);
		ModifyPersonInfo modify = follow(self, ModifyPersonInfo.class);
		type(modify, R.id.loginame, "李四");
		type(modify, R.id.user_certno_et, "150102199001011234");
		// The address contains &, and the await below checks that it comes back to the app's user
		// unchanged.
		type(modify, R.id.use_city_si_input, "新华大街1号&2号楼");
		click(modify, R.id.select_card_btn);
		pick(0);
		// Picking item 1 in both the province list and the city list gives province id 1 and city
		// id 2 on the server, shown together as 内蒙古呼和浩特.
		click(modify, R.id.select_provice_ib);
		pick(1);
		click(modify, R.id.select_city_ib);
		pick(1);
		offMainThread(() -> click(modify, R.id.sureib));
		assertEquals("个人信息修改成功", dialogMessage());
		assertEquals("1", server.account(name).provinceId);
		assertEquals("2", server.account(name).cityId);
		await(() -> "新华大街1号&2号楼".equals(app().getCurrentUser().getAddress()));
		SelfInfoActivity after = start(SelfInfoActivity.class);
		assertEquals("李四", text(after, R.id.realname));
		// The location text joins the province and city names with no separator.
		assertEquals("内蒙古呼和浩特", text(after, R.id.location_city));
	}

	/**
	 * This test needs no login; it checks only that both entries of the More tab open their
	 * screens.
	 */
	@Test
	public void moreTab() {
		MoreAboutActivity more = start(MoreAboutActivity.class);
		click(more, R.id.about_us);
		follow(more, AboutUsActivity.class);
		click(more, R.id.user_help);
		follow(more, UserHelpActivity.class);
	}
}
