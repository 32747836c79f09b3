/*
 * Checks the record screens against trades made straight through server calls. Each test builds an
 * active user with a recharge and a withdrawal, and some add a phone top-up. The test then queries
 * a record screen over a date range picked through its dialog. It checks row counts, row text and
 * the detail screen a row opens. The last test checks which screens the Records tab starts, by
 * recording its child-activity launches.
 */
package com.valmedor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.valmedor.ui.ChargeMessageActivity;
import com.valmedor.ui.CusumeDetail;
import com.valmedor.ui.DealRecordActivity;
import com.valmedor.ui.MentionMessageActivity;
import com.valmedor.ui.MessageReminderActivity;
import com.valmedor.ui.PayNextActivity;
import com.valmedor.ui.PayRecordActivity;
import com.valmedor.ui.PaymentDetailsActivity;
import com.valmedor.ui.R;
import com.valmedor.ui.payDetailActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The record screens and the Records tab that hosts them. */
public class RecordTest extends AppTest {
	static final String CARD = "6222020200112233445";
	/**
	 * These dates are set once when the class loads.
	 */
	static final Calendar WEEK_AGO = Calendar.getInstance(), TODAY = Calendar.getInstance(),
			YEAR_AGO_TOMORROW = Calendar.getInstance();
	static {
		WEEK_AGO.add(Calendar.DAY_OF_MONTH, -7);
		// YEAR_AGO_TOMORROW is one year back, then one day forward.
		YEAR_AGO_TOMORROW.add(Calendar.YEAR, -1);
		YEAR_AGO_TOMORROW.add(Calendar.DAY_OF_MONTH, 1);
	}

	/** A logged-in user who topped up 200 yuan and withdrew 50 through the server. */
	String active() throws Exception {
		String name = newMobile();
		String id = seedUser(name);
		seedCard(name, CARD, 0);
		login(name, "abc12345");
		// The '&' in the remark is URL-encoded into the request, and the details list must show it
		// back decoded. The 20000 cents appear in the records as 200.0.
		call("/InitReqInf", "method=acctRecharge&userId=" + id + "&bankCode=0102&bankCard=" + CARD
				+ "&fee=20000&ip=null&remarks=" + java.net.URLEncoder.encode("账户充值&奖励", "UTF-8") + "&channelType=2");
		// A 5000-cent withdrawal, the second movement on the account.
		call("/InitReqInf", "method=acctWithdraw&userId=" + id + "&bankCode=0102&bankCard=" + CARD
				+ "&fee=5000&ip=null&remark=提现&channelType=2");
		return name;
	}

	/**
	 * Opens the date chooser, sets the range, runs the query and returns the screen's list.
	 */
	static ListView query(android.app.Activity screen, Calendar from, Calendar to) {
		click(screen, R.id.choice_show_begin);
		pickDates(from, to);
		click(screen, R.id.select_ib);
		return (ListView) screen.findViewById(android.R.id.list);
	}

	/**
	 * Renders one row through the adapter and reads a TextView from it.
	 */
	static String row(ListView list, int index, int id) {
		return ((TextView) list.getAdapter().getView(index, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void tradeRecords() throws Exception {
		String name = active();
		// A phone top-up created and paid through the server; it is the third trade after the
		// recharge and the withdrawal.
		String trade = call("/AcmInf", "method=createCharge&mobile=13912345678&amount=50&user_acct=" + name).getParmap()
				.get("trade_id");
		call("/AcmInf", "method=chargepay&trade_id=" + trade + "&pay_type=1");
		DealRecordActivity deals = hosted(DealRecordActivity.class);
		assertEquals(3, query(deals, YEAR_AGO_TOMORROW, TODAY).getCount());
		// A start date after the end date is refused with a toast.
		query(deals, TODAY, WEEK_AGO);
		assertEquals("开始时间不能大于结束时间", toast());
		click(deals, R.id.select_type);
		pick(4);
		assertEquals("交易成功", text(deals, R.id.choice_type));
		ListView list = query(deals, WEEK_AGO, TODAY);
		assertEquals(3, list.getCount());
		// Rows run newest first: row 2 is the 200-yuan recharge and row 0 the phone top-up.
		shadowOf(list).performItemClick(2);
		payDetailActivity detail = follow(deals, payDetailActivity.class);
		assertEquals("200.0元", text(detail, R.id.trade_amount_tv));
		assertEquals("充值", text(detail, R.id.pay_type_tv));
		shadowOf(list).performItemClick(0);
		assertEquals("手机充值", text(follow(deals, payDetailActivity.class), R.id.pay_type_tv).trim());
	}

	@Test
	public void consumptionRecords() throws Exception {
		String name = active();
		// The charge is created but not paid, so it is the one consumption record and its detail
		// shows a pay button.
		call("/AcmInf", "method=createCharge&mobile=13912345678&amount=50&user_acct=" + name);
		PayRecordActivity records = hosted(PayRecordActivity.class);
		assertEquals(1, query(records, YEAR_AGO_TOMORROW, TODAY).getCount());
		query(records, TODAY, WEEK_AGO);
		assertEquals("开始时间不能大于结束时间", toast());
		ListView list = query(records, WEEK_AGO, TODAY);
		assertEquals(1, list.getCount());
		shadowOf(list).performItemClick(0);
		CusumeDetail detail = follow(records, CusumeDetail.class);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.payment_ib).getVisibility());
		click(detail, R.id.payment_ib);
		PayNextActivity pay = follow(detail, PayNextActivity.class);
		// The 50-yuan top-up is priced at 49.8.
		assertEquals("49.8元", text(pay, R.id.show_wlan_last_amount_next));
	}

	@Test
	public void topUpRecords() throws Exception {
		active();
		ListView list = query(hosted(ChargeMessageActivity.class), WEEK_AGO, TODAY);
		assertEquals(1, list.getCount());
		// The row's text is compared with 元 removed.
		assertEquals("充值金额200.0", row(list, 0, R.id.fee_tv).replace("元", ""));
	}

	@Test
	public void withdrawalRecords() throws Exception {
		active();
		ListView list = query(hosted(MentionMessageActivity.class), WEEK_AGO, TODAY);
		assertEquals(1, list.getCount());
		// A new withdrawal shows as pending.
		assertEquals("待处理", row(list, 0, R.id.state_tv));
	}

	@Test
	public void incomeAndExpenseDetails() throws Exception {
		active();
		PaymentDetailsActivity details = start(PaymentDetailsActivity.class);
		ListView list = (ListView) details.findViewById(android.R.id.list);
		// Row 0 is the withdrawal expense and row 1 the recharge income with its decoded remark;
		// the three-month filter keeps both.
		assertEquals(2, list.getCount());
		assertEquals("支出", row(list, 0, R.id.details_information_tv));
		assertEquals("收入", row(list, 1, R.id.details_information_tv));
		assertEquals("账户充值&奖励", row(list, 1, R.id.transtat_remark));
		click(details, R.id.check_by_three_moon);
		assertEquals(2, ((ListView) details.findViewById(android.R.id.list)).getCount());
	}

	@Test
	public void recordsTab() throws Exception {
		active();
		ActivityController<MessageReminderActivity> controller = Robolectric.buildActivity(MessageReminderActivity.class);
		MessageReminderActivity tab = controller.get();
		final List<Intent> started = new ArrayList<Intent>();
		// The tab's private LocalActivityManager is swapped by reflection before setup, so each
		// child start is recorded instead of launched. A Dialog's window is returned because the
		// caller expects a Window.
		java.lang.reflect.Field field = android.app.ActivityGroup.class.getDeclaredField("mLocalActivityManager");
		field.setAccessible(true);
		field.set(tab, new LocalActivityManager(tab, true) {
			@Override
			public Window startActivity(String id, Intent intent) {
				started.add(intent);
				return new android.app.Dialog(tab).getWindow();
			}
		});
		// Setup starts the first screen, so three clicks give four recorded intents in this order.
		controller.setup();
		for (int module : new int[] { R.id.btnModule2, R.id.btnModule3, R.id.btnModule4 })
			click(tab, module);
		String[] screens = { DealRecordActivity.class.getName(), PayRecordActivity.class.getName(),
				ChargeMessageActivity.class.getName(), MentionMessageActivity.class.getName() };
		for (int i = 0; i < screens.length; i++)
			assertEquals(screens[i], started.get(i).getComponent().getClassName());
	}
}
