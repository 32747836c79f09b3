package com.valmedor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valmedor.init.MyApplication;
import com.valmedor.stub.PaymentServer;
import com.valmedor.ui.LoginActivity;
import com.valmedor.ui.R;
import com.valmedor.ui.UpBeforeLogin;
import com.valmedor.vo.UserVO;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Runs the app under Robolectric against the stand-in payment server, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Started once per test class on port 0, so the system picks a free port.
	 */
	protected static PaymentServer server;
	/**
	 * Counter behind newMobile; each call takes the next number.
	 */
	static int users;
	/** Requests the app sent on the main thread, where Android refuses network access. */
	static final List<String> onMainThread = new java.util.concurrent.CopyOnWriteArrayList<String>();
	/**
	 * The selector in place before startServer; all calls are delegated to it, and stopServer puts
	 * it back.
	 */
	static ProxySelector proxies;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new PaymentServer(0);
		// The app's URLs name example hosts. This setting sends their plain HTTP requests to the
		// stub server.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		proxies = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Only records the URI; the request still goes through, and offMainThread reports
				// it afterwards.
				if (Looper.getMainLooper().isCurrentThread())
					onMainThread.add(uri.toString());
				return proxies.select(uri);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				proxies.connectFailed(uri, address, e);
			}
		});
	}

	@AfterClass
	public static void stopServer() {
		// Restored so test classes run later in the same JVM get the earlier selector.
		ProxySelector.setDefault(proxies);
		server.stop();
	}

	/** Runs one step through the app and checks that the app sent none of its requests on the main thread. */
	protected static void offMainThread(Runnable step) {
		onMainThread.clear();
		step.run();
		// Comparing the list's text puts the offending URLs in the failure message.
		assertEquals("requests on the main thread", "[]", onMainThread.toString());
	}

	protected static MyApplication app() {
		return (MyApplication) RuntimeEnvironment.getApplication();
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	protected static void await(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Callbacks posted by background threads run only when the main looper is idled, so
			// each round idles before testing.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			// The deadline is ten seconds from the first call, and the condition is checked about
			// every 20 ms.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Idles the main looper until the threads the app started for its requests have ended. */
	protected static void settle() {
		// Idling can run a callback that starts another request thread, so this repeats until an
		// idle leaves none running.
		do {
			await(() -> !appThreadsRunning());
			shadowOf(Looper.getMainLooper()).idle();
		} while (appThreadsRunning());
	}

	static boolean appThreadsRunning() {
		// Counts only threads whose class is declared under com.valmedor outside the stub package.
		// A plain Thread running a Runnable is not seen.
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.isAlive()
				&& t.getClass().getName().startsWith("com.valmedor.") && !t.getClass().getName().startsWith("com.valmedor.stub"));
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup runs create, start and resume; settle then lets requests sent on opening finish.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		settle();
		return activity;
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The activity the given one started last, started in its turn. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + type.getSimpleName() + " but was " + next,
				next != null && type.getName().equals(next.getComponent().getClassName()));
		// Starts a new instance from the recorded intent, not tied to from.
		return start(type, next);
	}

	/** Taps an entry of the Home grid and starts the screen it opens. */
	protected static <T extends Activity> T fromHome(int entry, Class<T> type) {
		com.valmedor.ui.HomePageActivity home = start(com.valmedor.ui.HomePageActivity.class);
		android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.gv_apps);
		// The clicked item's position and id are both entry.
		grid.performItemClick(grid.getChildAt(entry), entry, entry);
		return follow(home, type);
	}

	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		// False means the view had no click listener.
		assertTrue(v.performClick());
		settle();
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Presses a button of the dialog shown last. */
	protected static void answer(int which) {
		android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		assertTrue(((android.app.AlertDialog) d).getButton(which).performClick());
		// Idles once but does not settle, so requests the button starts may still be running.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static String dialogMessage() {
		// Gives the text "null" when no alert dialog has been shown.
		return String.valueOf(org.robolectric.shadows.ShadowAlertDialog
				.getLatestAlertDialog() == null ? null : shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The code of the last SMS the app sent to a number, once it has arrived. */
	protected static String smsCode(String mobile, int count) {
		await(() -> server.outbox(mobile).size() >= count);
		List<String> box = server.outbox(mobile);
		String text = box.get(box.size() - 1);
		// Keeps every digit in the message: "code 123456, valid 5 min" gives "1234565".
		return text.replaceAll("\\D", "");
	}

	/** A new mobile number used as a login name. */
	protected static String newMobile() {
		// Eleven digits, the first being 13804710001, which isMobileNO accepts. From the 10000th
		// call on, numbers have 12 digits.
		return String.format("1380471%04d", ++users);
	}

	/** Registers and activates a user on the server, with a pay password. */
	protected static String seedUser(String loginName) throws Exception {
		PaymentServer.Account a = server.account(loginName);
		// An account that already exists is returned as it is, so seeding twice changes nothing.
		if (a == null) {
			com.valmedor.util.UtilInterface.activeUser(regist(loginName));
			a = server.account(loginName);
			// Set directly on the stub's account, not through the app.
			a.mobile = loginName;
			a.payPwd = "pay123456";
		}
		return a.userId;
	}

	/** Gives a seeded user real-name status, a bound card and a balance in fen. */
	protected static void seedCard(String loginName, String card, long balance) {
		// Needs seedUser first. An unknown loginName gives null here and a NullPointerException on
		// the next line.
		PaymentServer.Account a = server.account(loginName);
		a.isValid = "1";
		a.userName = "张三";
		// In fen: 10000 is 100.00 yuan.
		a.balance = balance;
		java.util.Map<String, String> c = new java.util.LinkedHashMap<String, String>();
		c.put("bankCode", "0102");
		c.put("bankName", "中国工商银行");
		c.put("bankCard", card);
		c.put("cardType", "1");
		// Only the first card bound becomes the default.
		c.put("isDefault", a.cards.isEmpty() ? "1" : "0");
		a.cards.add(c);
	}

	/** Picks an entry of the list dialog shown last. */
	protected static void pick(int index) {
		android.widget.ListView list = ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
				.getListView();
		// getView builds a fresh row for the click rather than relying on a laid-out child.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Sends a request to the server the way the app does, for setting up what a user did before. */
	protected static com.valmedor.init.RftRes call(String path, String request) {
		return com.valmedor.init.GetMessageForCharge.getRftRes(com.valmedor.init.HttpUser
				.httpUrlConnection("http://mobile.payservice.example" + path, com.valmedor.util.DESedeutils.encrypt(request)));
	}

	/** Hosts an activity in a parent, as the tab and group containers do. */
	protected static <T extends Activity> T hosted(Class<T> type) {
		T child = start(type);
		// The parent is attached after onCreate has run. Anything that read isChild while
		// starting, such as a MineAlert built then, saw no parent.
		shadowOf(child).setParent(Robolectric.buildActivity(Activity.class).setup().get());
		return child;
	}

	/** Sets both dates of the range dialog shown last and confirms it. */
	protected static void pickDates(java.util.Calendar start, java.util.Calendar end) {
		List<android.widget.DatePicker> pickers = new java.util.ArrayList<android.widget.DatePicker>();
		// Searched depth first, so the start picker, added first, is element 0.
		collect(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), pickers);
		// Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is 0-based, like the
		// pickers.
		pickers.get(0).updateDate(start.get(1), start.get(2), start.get(5));
		pickers.get(1).updateDate(end.get(1), end.get(2), end.get(5));
		answer(android.content.DialogInterface.BUTTON_POSITIVE);
	}

	static void collect(View v, List<android.widget.DatePicker> out) {
		if (v instanceof android.widget.DatePicker)
			out.add((android.widget.DatePicker) v);
		else if (v instanceof android.view.ViewGroup)
			for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
				collect(((android.view.ViewGroup) v).getChildAt(i), out);
	}

	static String regist(String loginName) {
		String body = com.valmedor.util.DESedeutils.encrypt("method=regist&userType=1&loginName=" + loginName
				+ "&password=abc12345&regIp=127.0.0.1&channelType=2");
		return com.valmedor.init.GetMessageForCharge
				.getRftRes(com.valmedor.init.HttpUser.httpUrlConnection("http://mobile.service.example/InitReqInf", body))
				.getParmap().get("userId");
	}

	/** Logs in through LoginActivity, as a user does, and waits for the user's details. */
	protected static UserVO login(String loginName, String password) {
		// Cleared first, so the wait below cannot be met by the user from an earlier login.
		app().setUser(null);
		org.robolectric.android.controller.ActivityController<LoginActivity> screen = Robolectric
				.buildActivity(LoginActivity.class).setup();
		LoginActivity login = screen.get();
		type(login, R.id.login_et, loginName);
		type(login, R.id.password_et, password);
		// Copies the code the screen displays into the field that asks for it.
		type(login, R.id.firm_et, ((TextView) login.findViewById(R.id.valid_code)).getText().toString());
		click(login, R.id.login_btn);
		// The user can appear before its account list and pay-password flag, so all three are
		// awaited.
		await(() -> app().getCurrentUser() != null && app().getCurrentUser().getAcctlist() != null
				&& app().getCurrentUser().getIsPayPwd() != null);
		Intent next = shadowOf(login).getNextStartedActivity();
		assertTrue(next != null && UpBeforeLogin.class.getName().equals(next.getComponent().getClassName()));
		// Pauses and stops the login screen so it stays out of later steps.
		screen.pause().stop();
		return app().getCurrentUser();
	}
}
