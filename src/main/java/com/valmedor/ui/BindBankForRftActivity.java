/*
 * Lets a logged-in user choose a bank and a card type, then passes a partly filled BankCardVo to
 * BindBank_secondActivity. Two checkboxes, with exactly one checked, choose between two sources.
 * One is the full bank list from UtilInterface.getCoprationbank; the other is a quick-pay list
 * with one hard-coded row. Each bank dialog stores its pick in bankmap under "first" or "second".
 * The card-type dialog writes its code straight into bankcard. On confirm, the bankmap entry that
 * matches the checked box supplies the bank code and name before the card is sent on.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.valmedor.CommonData;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.BankCardVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindBankForRftActivity extends Activity {

	MyApplication app;

	// 快捷支付的银行，只显示农行
	List<Map<String, String>> banklist;

	// 支持的银行，显示所有支持快捷的银行
	List<Map<String, String>> banklist_second;

	/**
	 * Card-type rows from CommonData.BANKTYPEMAP, read by "typename" for display and "typecode"
	 * for the card; reloaded each time the type dialog opens.
	 */
	List<Map<String, String>> bank_type;

	/**
	 * Shared by all three dialogs; each dialog replaces it before building, so it only reflects
	 * the list opened most recently.
	 */
	ListAdapter adapter;
	private ImageButton gobackib;
	private ImageButton bingbankib;

	private ImageButton select_bank_img;
	private ImageButton select_bank_s_img;
	private ImageButton user_card_type_img;

	private EditText select_bank_et;
	private EditText select_bank_s_et;
	private EditText user_card_type;
	private CheckBox first_select;
	private CheckBox second_select;
	/**
	 * Built up across the screen: the card-type dialog writes its type code here directly, and the
	 * confirm button copies bank code and name into it from bankmap just before it is sent to the
	 * next screen.
	 */
	BankCardVo bankcard = new BankCardVo();

	/**
	 * Holds at most two picks, "first" for the full bank list and "second" for the quick-pay list;
	 * a new pick in either dialog replaces the earlier one under the same key.
	 */
	Map<String, BankCardVo> bankmap = new HashMap<String, BankCardVo>();
	MineAlert ma ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bbfr);
		gobackib = (ImageButton) this.findViewById(R.id.backib);
		bingbankib = (ImageButton) this.findViewById(R.id.surebtn);
		ma = new MineAlert(this);
		app = (MyApplication) getApplication();
		// Without a logged-in user the screen opens LoginActivity and finishes; none of the views
		// below are wired in that case.
		if ((((MyApplication) getApplication()).getCurrentUser()) == null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(BindBankForRftActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			//再次系统提示
			if("0".equals(app.getCurrentUser().getIsValid())){
				ma.createAlert(
						"系统提示",
						"您未做实名认证，不能绑定银行卡",
						"实名认证",  
						null, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface paramDialogInterface,
									int paramInt) {

								Intent intent = new Intent(
										BindBankForRftActivity.this,
										RealNameAu.class);
								BindBankForRftActivity.this.startActivity(intent);
								BindBankForRftActivity.this.finish();
							}
						},  null);

			}
			 
 
			select_bank_img = (ImageButton) this
					.findViewById(R.id.select_bank_img);
			select_bank_s_img = (ImageButton) this
					.findViewById(R.id.select_bank_s_img);

			user_card_type_img = (ImageButton) this
					.findViewById(R.id.user_card_type_img);

			select_bank_et = (EditText) this.findViewById(R.id.select_bank_et);
			select_bank_s_et = (EditText) this
					.findViewById(R.id.select_bank_s_et);
			user_card_type = (EditText) this.findViewById(R.id.user_card_type);
			first_select = (CheckBox) this.findViewById(R.id.first_select);
			second_select = (CheckBox) this.findViewById(R.id.second_select);

			// The initial state is set before the listeners are attached, so no listener fires
			// here: the full-list field starts enabled and the quick-pay field disabled.
			first_select.setChecked(true);
			select_bank_et.setEnabled(true);
			second_select.setChecked(false);
			select_bank_s_et.setEnabled(false);

			// The two boxes act as a pair with exactly one checked. Example: tapping a checked
			// first_select unchecks it, so the else branch checks second_select. That box's
			// listener then enables the quick-pay field, disables the full-list field and calls
			// setChecked(false) on first_select, which is already unchecked, so the calls do not
			// loop.
			first_select
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								select_bank_et.setEnabled(true);
								second_select.setChecked(false);
								select_bank_s_et.setEnabled(false);
							} else {
								second_select.setChecked(true);
							}

						}
					});

			second_select
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								select_bank_s_et.setEnabled(true);
								first_select.setChecked(false);
								select_bank_et.setEnabled(false);
							} else {
								first_select.setChecked(true);
							}

						}
					});

			 
			// 完成绑定
			bingbankib.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {

					// Only the case where both bank fields are empty is rejected here; which pick
					// is actually used is decided below by the checked box, not by which field
					// holds text.
					if (("".equals(select_bank_et.getText().toString()))
							&& ("".equals(select_bank_s_et.getText()
									.toString()))) {

						Toast.makeText(getApplicationContext(), "请选择银行卡",
								Toast.LENGTH_SHORT).show();
						Log.d("rft", "选择银行卡");
					} else if (!("".equals(user_card_type.getText().toString()))) {
						// The bankmap key follows the checkbox. Example: with first_select checked
						// but only the quick-pay dialog used, there is no "first" entry, so the
						// choose-bank toast shows and nothing is sent.
						if (first_select.isChecked()) {
							if (bankmap.get("first") == null) {
								Toast.makeText(getApplicationContext(), "请选择银行",
										Toast.LENGTH_SHORT).show();
								return;
							}
							bankcard.setBankCode(bankmap.get("first")
									.getBankCode());
							bankcard.setBankName(bankmap.get("first")
									.getBankName());
						} else {
							if (bankmap.get("second") == null) {
								Toast.makeText(getApplicationContext(), "请选择银行",
										Toast.LENGTH_SHORT).show();
								return;
							}
							bankcard.setBankCode(bankmap.get("second")
									.getBankCode());
							bankcard.setBankName(bankmap.get("second")
									.getBankName());
						}
						// 跳转到下一个界面
						Intent intent = new Intent();
						intent.setClass(BindBankForRftActivity.this,
								BindBank_secondActivity.class);
						Bundle mBundle = new Bundle();
						// The next screen reads the card back under the "bankcard" key, so the
						// name must match there.
						mBundle.putSerializable("bankcard", bankcard);
						intent.putExtras(mBundle);
						startActivity(intent);
					} else {
						Log.d("rft", "请选择卡类型");
						Toast.makeText(getApplicationContext(), "请选择卡类型",
								Toast.LENGTH_SHORT).show();
					}
				}
			});
			gobackib.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BindBankForRftActivity.this.onBackPressed();
				}
			});

			// 选择银行
			select_bank_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {

					SingleChoicesDialog();
				}
			});
			select_bank_et.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View paramView) {

					SingleChoicesDialog();
				}
			});
			select_bank_s_et.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getquickDialog();
				}
			});
			select_bank_s_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					getquickDialog();
				}
			});
			user_card_type.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					getbanktypeDialog();

				}
			});
			user_card_type_img.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					getbanktypeDialog();

				}
			});
		}
	}

	/**
	 * 选择银行卡类型
	 * */
	private void getbanktypeDialog() {

		// Unlike the bank dialogs, the chosen type goes straight into bankcard and the text field
		// with no bankmap entry; picking again overwrites both.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请银行卡类型");
		// 即可以使用自定义的layout
		bank_type = CommonData.BANKTYPEMAP.get("banktype");
		adapter = new SimpleAdapter(this, bank_type, R.layout.list,
				new String[] { "typename" }, new int[] { R.id.textView1 });
		// -1 opens the list with no row preselected; which is the tapped row's index into
		// bank_type, the same list given to the adapter.
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						user_card_type.setText(bank_type.get(which).get(
								"typename"));
						bankcard.setCardType(bank_type.get(which)
								.get("typecode"));
						dialog.cancel();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();

	}

	/**
	 * 选择支持的银行
	 */

	private void SingleChoicesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择银行");
		// 即可以使用自定义的layout
		if (null != banklist)
			banklist.clear();
		// banklist_second is reassigned before the adapter is built, so the index passed to the
		// click handler points into the list the dialog shows.
		banklist_second = UtilInterface.getCoprationbank();
		adapter = new SimpleAdapter(this, banklist_second, R.layout.list,
				new String[] { "bankname" }, new int[] { R.id.textView1 });
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						select_bank_et.setText(banklist_second.get(which).get(
								"bankname"));
						BankCardVo bank = new BankCardVo();
						bank.setBankCode(banklist_second.get(which).get(
								"bankcode"));
						bank.setBankName(banklist_second.get(which).get(
								"bankname"));
						// A fresh BankCardVo per pick keeps the bankmap entries separate from the
						// shared bankcard, which takes their values only when confirm is pressed.
						bankmap.put("first", bank);
						dialog.cancel();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();
	}

	/**
	 * 快捷选择银行
	 */

	private void getquickDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择银行");
		// 即可以使用自定义的layout
		if (null != banklist)
			banklist.clear();
		// The quick-pay list is rebuilt each time the dialog opens and holds a single hard-coded
		// row, so the only index the handler below can receive is 0.
		banklist = new ArrayList<Map<String, String>>();
		Map<String, String> parmap = new HashMap<String, String>();
		parmap.put("bankname", "中国农业银行");
		parmap.put("bankcode", "0103");
		banklist.add(parmap);

		adapter = new SimpleAdapter(this, banklist, R.layout.list,
				new String[] { "bankname" }, new int[] { R.id.textView1 });
		builder.setSingleChoiceItems(adapter, -1,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						select_bank_s_et.setText(banklist.get(which).get(
								"bankname"));
						BankCardVo bank = new BankCardVo();
						bank.setBankCode(banklist.get(which).get("bankcode"));
						bank.setBankName(banklist.get(which).get("bankname"));
						// Stored under "second", the key the confirm button reads when
						// second_select is checked.
						bankmap.put("second", bank);
						dialog.cancel();
					}
				});
		AlertDialog ad = builder.create();
		ad.show();

	}
}
