/*
 * Walks the account life cycle from the login screen: registration with SMS activation, the login
 * rules and the remembered password, leaving the app, and password recovery. Each test uses a new
 * mobile number as its login name; tests that need an active account seed one with password
 * abc12345, while the registration tests create their accounts through the screens. The on-screen
 * captcha is never solved by hand: the test reads the code shown in the random-code view and types
 * it back. Results are checked on the server-side account state (1 after registering, 2 after
 * activating, as the assertions expect), on toasts and dialogs, and on the app's current user.
 */
package com.valmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.valmedor.ui.FindPassActivity;
import com.valmedor.ui.FindPassActivityThree;
import com.valmedor.ui.FindPassActivityTwo;
import com.valmedor.ui.HomePageActivity;
import com.valmedor.ui.LoginActivity;
import com.valmedor.ui.R;
import com.valmedor.ui.ReadContextActivity;
import com.valmedor.ui.RegisterActivity;
import com.valmedor.ui.RegisterNextActivity;
import com.valmedor.ui.UpBeforeLogin;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Register, activate, log in, log out and recover a password. */
public class SignInTest extends AppTest {
	/**
	 * Registers through the login screen, including a visit to the reading page, and then
	 * activates with the SMS code; a wrong code gives a toast, and the right one leads to
	 * UpBeforeLogin once the dialog is confirmed.
	 */
	@Test
	public void registerAndActivate() {
		String name = newMobile();
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.register_for_login_ib);
		RegisterActivity reg = follow(login, RegisterActivity.class);
		click(reg, R.id.reading_note);
		follow(reg, ReadContextActivity.class);
		type(reg, R.id.loginame, name);
		type(reg, R.id.loginpwd, "abc12345");
		type(reg, R.id.repwd, "abc12345");
		type(reg, R.id.validcode, text(reg, R.id.randomcode));
		((CheckBox) reg.findViewById(R.id.pass_read)).setChecked(true);
		// Submitting creates the account in state 1, registered but not yet active.
		offMainThread(() -> click(reg, R.id.sureib));
		assertEquals("1", server.account(name).state);
		RegisterNextActivity next = follow(reg, RegisterNextActivity.class);
		click(next, R.id.short_message_ib);
		type(next, R.id.register_v_02, "000000");
		click(next, R.id.registersureib);
		assertEquals("短信验证码不正确", toast());
		type(next, R.id.register_v_02, smsCode(name, 1));
		click(next, R.id.registersureib);
		answer(DialogInterface.BUTTON_POSITIVE);
		follow(next, UpBeforeLogin.class);
		assertEquals("2", server.account(name).state);
		// Waits until the server mobile equals the login name and the app's current user carries
		// that name.
		await(() -> name.equals(server.account(name).mobile) && name.equals(app().getCurrentUser().getLoginName()));
	}

	/**
	 * Checks the format rules on the register screen, and then that an account registered but
	 * never activated is sent from login back to the activation step.
	 */
	@Test
	public void registerRulesAndInactiveLogin() {
		RegisterActivity reg = start(RegisterActivity.class);
		((CheckBox) reg.findViewById(R.id.pass_read)).setChecked(true);
		// Five digits are refused as an account name; a new mobile number is accepted.
		type(reg, R.id.loginame, "12345");
		click(reg, R.id.sureib);
		assertEquals("账户名称格式不正确", toast());
		String name = newMobile();
		type(reg, R.id.loginame, name);
		// A password of eight digits only is refused because the rule asks for at least two kinds
		// of characters; abc12345 mixes letters and digits.
		type(reg, R.id.loginpwd, "12345678");
		click(reg, R.id.sureib);
		assertEquals("密码格式不正确,请输入6-16位数字、字母（区分大小写）、字符至少两种的组合", toast());
		type(reg, R.id.loginpwd, "abc12345");
		type(reg, R.id.repwd, "abc12345");
		type(reg, R.id.validcode, text(reg, R.id.randomcode));
		// No SMS step follows, so the account stays inactive.
		click(reg, R.id.sureib);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_et, name);
		type(login, R.id.password_et, "abc12345");
		type(login, R.id.firm_et, text(login, R.id.valid_code));
		click(login, R.id.login_btn);
		// Login for that account is answered with a not-activated dialog; confirming it opens
		// RegisterNextActivity with the login name passed in the loginame extra.
		await(() -> "账号未激活".equals(dialogMessage()));
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(name, follow(login, RegisterNextActivity.class).getIntent().getStringExtra("loginame"));
	}

	/**
	 * Checks a failed login, a successful one, and the remember-password option kept in
	 * LoginActivity's shared preferences.
	 */
	@Test
	public void logIn() throws Exception {
		String name = newMobile();
		seedUser(name);
		LoginActivity login = start(LoginActivity.class);
		type(login, R.id.login_et, name);
		type(login, R.id.password_et, "wrong123");
		type(login, R.id.firm_et, text(login, R.id.valid_code));
		click(login, R.id.login_btn);
		await(() -> toast() != null && toast().contains("密码不正确"));
		// A refused login must leave no current user.
		assertNull(app().getCurrentUser());
		assertEquals(name, login(name, "abc12345").getMobile());
		assertEquals(server.account(name).userId, app().getCurrentUser().getUserid());
		// A second login screen built with Robolectric is expected to show the name and password
		// saved by the login above.
		ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class).setup();
		assertEquals(name, text(again.get(), R.id.login_et));
		assertEquals("abc12345", text(again.get(), R.id.password_et));
		((CheckBox) again.get().findViewById(R.id.savepassword)).setChecked(false);
		// The unchecked box takes effect when the screen is paused and stopped: the saved PassWord
		// entry is removed, and a new login screen shows an empty password.
		again.pause().stop();
		assertNull(app().getSharedPreferences(LoginActivity.PREFS_NAME, 0).getString("PassWord", null));
		assertEquals("", text(start(LoginActivity.class), R.id.password_et));
	}

	/**
	 * Logs in, then checks the exit confirmation, that the button used to leave the app calls
	 * System.exit, and that the current user is cleared.
	 */
	@Test
	public void logOutAndExit() throws Exception {
		String name = newMobile();
		seedUser(name);
		login(name, "abc12345");
		HomePageActivity home = start(HomePageActivity.class);
		assertEquals(R.drawable.option_bingding_cancellation,
				shadowOf(home.findViewById(R.id.beforeloginib).getBackground()).getCreatedFromResId());
		// On Home, the back key asks for confirmation before leaving.
		home.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
		assertEquals("确定退出吗", dialogMessage());
		// A security manager turns System.exit into a SecurityException so that the test JVM keeps
		// running; checkPermission is left empty so that every other permission check passes while
		// the manager is installed.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// If the click returns without calling exit, the test fails; the finally block removes
			// the manager whatever happens.
			home.findViewById(R.id.beforeloginib).performClick();
			fail("the app did not exit");
		} catch (SecurityException expected) {
		} finally {
			System.setSecurityManager(null);
		}
		assertNull(app().getCurrentUser());
	}

	/**
	 * Recovers the login password over three screens: name with captcha, SMS code, then the new
	 * password twice; the negative dialog button returns to the login screen, where the new
	 * password is then used.
	 */
	@Test
	public void recoverPassword() throws Exception {
		String name = newMobile();
		seedUser(name);
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.findpw);
		FindPassActivity one = follow(login, FindPassActivity.class);
		type(one, R.id.user_login_name, name);
		type(one, R.id.user_pass, text(one, R.id.randomcode));
		click(one, R.id.sureid);
		FindPassActivityTwo two = follow(one, FindPassActivityTwo.class);
		click(two, R.id.short_message_ib);
		type(two, R.id.short_message, smsCode(name, 1));
		click(two, R.id.sureid);
		FindPassActivityThree three = follow(two, FindPassActivityThree.class);
		type(three, R.id.new_pass, "new12345");
		type(three, R.id.repass, "new12345");
		click(three, R.id.sureid);
		answer(DialogInterface.BUTTON_NEGATIVE);
		follow(three, LoginActivity.class);
		assertEquals("new12345", server.account(name).password);
		login(name, "new12345");
	}
}
