/*
 * Covers the bank-card screens against the test server: binding a card in three steps, listing the
 * seeded cards, and making one default or unbinding it through the list's context menu. Each test
 * seeds a user with cards and a verification flag, then logs in. After each action, both the
 * server's stored cards and a freshly started list screen are checked.
 */
package com.valmedor;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valmedor.ui.AccountManagerActivity;
import com.valmedor.ui.BindBankForRftActivity;
import com.valmedor.ui.BindBank_secondActivity;
import com.valmedor.ui.BindBank_threeActivity;
import com.valmedor.ui.CardManagerForRftActivity;
import com.valmedor.ui.R;
import com.valmedor.ui.RealNameAu;
import com.valmedor.ui.SetDefaultCardActivity;
import com.valmedor.ui.UnbindCardActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

/** Bind a bank card, list cards, make one the default and unbind one. */
public class CardTest extends AppTest {
	/**
	 * SECOND is the card whose masked number the list test checks.
	 */
	static final String FIRST = "6222020200112233445", SECOND = "6228480402564890018";

	/**
	 * Logs in a new user with the given cards seeded in order. The server's isValid flag is set to
	 * 1 or 0, which decides whether binding is offered or the user is sent to real-name checking.
	 */
	String loggedIn(boolean verified, String... cards) throws Exception {
		String name = newMobile();
		seedUser(name);
		for (String card : cards)
			seedCard(name, card, 0);
		server.account(name).isValid = verified ? "1" : "0";
		login(name, "abc12345");
		return name;
	}

	/** Long-presses a row of the card list and chooses a menu entry, as the context menu does. */
	static void choose(CardManagerForRftActivity cards, int row, int entry) throws Exception {
		ListView list = (ListView) cards.findViewById(android.R.id.list);
		// ContextMenuBuilder is an internal platform class, so it is built by reflection with the
		// activity as context. The list then fills it with the activity's menu entries.
		ContextMenu menu = (ContextMenu) Class.forName("com.android.internal.view.menu.ContextMenuBuilder")
				.getConstructor(android.content.Context.class).newInstance(cards);
		list.createContextMenu(menu);
		// The row's view and index are wrapped in an AdapterContextMenuInfo, which the activity
		// reads from the selected item to know which card was pressed. The index is used as both
		// position and id.
		final View view = list.getAdapter().getView(row, null, list);
		RoboMenuItem item = new RoboMenuItem(menu.getItem(entry).getItemId()) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(view, row, row);
			}
		};
		cards.onContextItemSelected(item);
	}

	@Test
	public void bindCard() throws Exception {
		String name = loggedIn(true);
		CardManagerForRftActivity cards = start(CardManagerForRftActivity.class);
		click(cards, R.id.bingbankib);
		BindBankForRftActivity bank = follow(cards, BindBankForRftActivity.class);
		click(bank, R.id.select_bank_img);
		// The bank dialog is opened twice, and its count of six is read from the latest dialog.
		click(bank, R.id.select_bank_img);
		assertEquals(6, ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView()
				.getAdapter().getCount());
		// Row 1 fills in the bank name, and the server later stores bankCode 0103 for the bound
		// card.
		pick(1);
		assertEquals("中国农业银行", text(bank, R.id.select_bank_et));
		click(bank, R.id.user_card_type_img);
		pick(0);
		click(bank, R.id.surebtn);
		BindBank_secondActivity second = follow(bank, BindBank_secondActivity.class);
		type(second, R.id.user_name_et, "张三");
		type(second, R.id.bank_code_et, "1234");
		type(second, R.id.cert_no, "150102199001011234");
		click(second, R.id.registerib);
		// A four-digit card number is refused before the third step.
		assertEquals("银行卡号不正确", toast());
		type(second, R.id.bank_code_et, SECOND);
		click(second, R.id.registerib);
		BindBank_threeActivity third = follow(second, BindBank_threeActivity.class);
		// The SMS code is requested before smsCode reads it back for this user.
		click(third, R.id.sure_word);
		type(third, R.id.rui_yanzheng_word, smsCode(name, 1));
		offMainThread(() -> click(third, R.id.registerib));
		assertEquals("绑定银行卡成功", toast());
		assertEquals("0103", server.account(name).cards.get(0).get("bankCode"));
		assertEquals(1, ((ListView) start(CardManagerForRftActivity.class).findViewById(android.R.id.list)).getCount());
	}

	@Test
	public void unverifiedUserGoesToRealName() throws Exception {
		loggedIn(false);
		BindBankForRftActivity bank = start(BindBankForRftActivity.class);
		assertEquals("您未做实名认证，不能绑定银行卡", dialogMessage());
		// Accepting the dialog leads to the real-name screen.
		answer(DialogInterface.BUTTON_POSITIVE);
		follow(bank, RealNameAu.class);
	}

	@Test
	public void listCardsAndMakeOneDefault() throws Exception {
		String name = loggedIn(true, FIRST, SECOND);
		CardManagerForRftActivity cards = start(CardManagerForRftActivity.class);
		ListView list = (ListView) cards.findViewById(android.R.id.list);
		assertEquals(2, list.getCount());
		// The mask keeps the first 8 and last 6 digits, so 6228480402564890018 becomes
		// 62284804*****890018 with 02564 replaced.
		assertEquals("银行卡号:62284804*****890018",
				((android.widget.TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.cardnumber_TextView02)).getText());
		// Entry 0 on row 1 opens the set-default screen for SECOND.
		choose(cards, 1, 0);
		SetDefaultCardActivity set = follow(cards, SetDefaultCardActivity.class);
		click(set, R.id.vcode_get_btn);
		type(set, R.id.valid_pass, smsCode(name, 1));
		click(set, R.id.sureib);
		// Afterwards only the chosen card is default, and the Account tab shows its masked number.
		assertEquals("1", server.account(name).cards.get(1).get("isDefault"));
		assertEquals("0", server.account(name).cards.get(0).get("isDefault"));
		assertEquals("62284804*****890018", text(start(AccountManagerActivity.class), R.id.defaultcard_tv));
	}

	@Test
	public void unbindCard() throws Exception {
		String name = loggedIn(true, FIRST, SECOND);
		CardManagerForRftActivity cards = start(CardManagerForRftActivity.class);
		// Entry 1 on row 0 opens the unbind screen for FIRST.
		choose(cards, 0, 1);
		UnbindCardActivity unbind = follow(cards, UnbindCardActivity.class);
		click(unbind, R.id.vcode_get_btn);
		// A wrong code leaves both cards on the server; the right code removes one, and the
		// reloaded list has one row.
		type(unbind, R.id.valid_pass, "0");
		click(unbind, R.id.sureib);
		assertEquals(2, server.account(name).cards.size());
		type(unbind, R.id.valid_pass, smsCode(name, 1));
		offMainThread(() -> click(unbind, R.id.sureib));
		assertEquals(1, server.account(name).cards.size());
		ListView list = (ListView) start(CardManagerForRftActivity.class).findViewById(android.R.id.list);
		assertEquals(1, list.getCount());
	}
}
