/*
 * Hosts the main tabbed screen, with tabs for home, account management, messages, account safety
 * and more, behind a RadioGroup that switches between them by tag. The "type" extra, "0" to "4",
 * picks which screen's tab is added first, which TabHost shows as current, and which radio button
 * starts checked. A missing or other value falls back to home. Back shows an exit confirmation,
 * and both exit paths as well as onDestroy end the process with System.exit.
 */
package com.valmedor.ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.valmedor.init.MineAlert;

@SuppressWarnings("deprecation")
public class UpBeforeLogin extends TabActivity implements
		TabHost.OnTabChangeListener {
	private GridView beforelogingv;
	LinearLayout beforellayout;
	private TabHost beforetabhost;
	private RadioGroup beforegroup;
	private MineAlert ma;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.beforequickmenu);
		beforetabhost = getTabHost();
		ma = new MineAlert(this);

		beforegroup = (RadioGroup) findViewById(R.id.main_radio_first);
		Intent intent=getIntent();
		String type = intent.getStringExtra("type");
		// The radio buttons are checked before the change listener is attached below, so these
		// calls only set the buttons' state and do not switch tabs.
		if("0".equals(type)){
			beforegroup.check(R.id.radio_button0);
			beforetabhost.addTab(beforetabhost
					.newTabSpec(TAB_FIRST)
					.setIndicator(TAB_FIRST)
					.setContent(
							new Intent(this, HomePageActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		}else if("1".equals(type)){
			beforegroup.check(R.id.radio_button1);
			beforetabhost.addTab(beforetabhost
					.newTabSpec(TAB_SECOND)
					.setIndicator(TAB_SECOND)
					.setContent(
							new Intent(this, AccountManagerActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		}else if("2".equals(type)){
			beforegroup.check(R.id.radio_button2);
			beforetabhost.addTab(beforetabhost
					.newTabSpec(TAB_THIRD)
					.setIndicator(TAB_THIRD)
					.setContent(
							new Intent(this, MessageReminderActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		}else if("3".equals(type)){
			beforetabhost.addTab(beforetabhost
					.newTabSpec(TAB_FOUTH)
					.setIndicator(TAB_FOUTH)
					.setContent(
							new Intent(this, UserSafeActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
			beforegroup.check(R.id.radio_button3);
		}else if("4".equals(type)){
			beforetabhost.addTab(beforetabhost
					.newTabSpec(TAB_FIFTH)
					.setIndicator(TAB_FIFTH)
					.setContent(
							new Intent(this, MoreAboutActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
			beforegroup.check(R.id.radio_button4);
		}else{
			beforetabhost.addTab(beforetabhost
					.newTabSpec(TAB_FIRST)
					.setIndicator(TAB_FIRST)
					.setContent(
							new Intent(this, HomePageActivity.class)
									.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
			beforegroup.check(R.id.radio_button0);
		}
		// Maps each radio button to one tab tag; setCurrentTabByTag selects the first tab carrying
		// that tag.
		beforegroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio_button0:
							beforetabhost.setCurrentTabByTag(TAB_FIRST);
							break;
						case R.id.radio_button1:
							beforetabhost.setCurrentTabByTag(TAB_SECOND);
							break;
						case R.id.radio_button2:
							beforetabhost.setCurrentTabByTag(TAB_THIRD);
							break;
						case R.id.radio_button3:
							beforetabhost.setCurrentTabByTag(TAB_FOUTH);
							break;
						case R.id.radio_button4:
							beforetabhost.setCurrentTabByTag(TAB_FIFTH);
							break;
						}
					}
				});

		// These five adds follow the type-selected tab, so the tab list starts with that tab and
		// then all five in menu order.
		beforetabhost
				.addTab(beforetabhost
						.newTabSpec(TAB_FIRST)
						.setIndicator(TAB_FIRST)
						.setContent(
								new Intent(this, HomePageActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		beforetabhost
				.addTab(beforetabhost
						.newTabSpec(TAB_SECOND)
						.setIndicator(TAB_SECOND)
						.setContent(
								new Intent(this, AccountManagerActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		beforetabhost
				.addTab(beforetabhost
						.newTabSpec(TAB_THIRD)
						.setIndicator(TAB_THIRD)
						.setContent(
								new Intent(this, MessageReminderActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		beforetabhost
				.addTab(beforetabhost
						.newTabSpec(TAB_FOUTH)
						.setIndicator(TAB_FOUTH)
						.setContent(
								new Intent(this, UserSafeActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));
		beforetabhost
				.addTab(beforetabhost
						.newTabSpec(TAB_FIFTH)
						.setIndicator(TAB_FIFTH)
						.setContent(
								new Intent(this, MoreAboutActivity.class)
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)));

		// The listener is this activity, whose onTabChanged does nothing.
		beforetabhost.setOnTabChangedListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first down event of a back press opens the dialog, and repeats from a held key
		// are ignored.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			final AlertDialog isExit = new AlertDialog.Builder(this).create();
			isExit.setTitle("系统提示");
			isExit.setMessage("确定要退出吗");

			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					switch (which) {
					case AlertDialog.BUTTON_POSITIVE:// "确定"按钮退出程序
						// Exit finishes this activity and calls restartPackage for this package;
						// onDestroy then ends the process.
						finish();
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						am.restartPackage(getPackageName());
						break;
					case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
						isExit.cancel();
						break;
					default:
						break;
					}
				}
			};
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			isExit.show();
		}
		// Returns false for every key, so no event is ever reported as handled here.
		return false;

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Runs after super.onDestroy, so destroying this activity ends the whole process.
		System.exit(0);
	}

	/** * 退出系统 */
	public void finishthis() {
		// Confirmation for exiting through goDestroy; the cancel listener does nothing.
		MineAlert ma = new MineAlert(UpBeforeLogin.this);
		ma.createAlert("提示", "确定退出吗", "确定", "取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				UpBeforeLogin.this.goDestroy();

			}
		}, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
	}

	/**
	 * Brings the launcher home screen forward in a new task, then ends the process with
	 * System.exit.
	 */
	public void goDestroy() {
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);

		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		startActivity(startMain);
		System.exit(0);
	}

	@Override
	public void onTabChanged(String tagString) {

	}

	/**
	 * Each constant serves as both the tag and the indicator text of one tab.
	 */
	public static final String TAB_FIRST = "tabHomePage";
	public static final String TAB_SECOND = "tabAccountManager";
	public static final String TAB_THIRD = "tabMessage";
	public static final String TAB_FOUTH = "tabAccountSafe";
	public static final String TAB_FIFTH = "tabMoreAbout";
	private String currentTabId;
}
