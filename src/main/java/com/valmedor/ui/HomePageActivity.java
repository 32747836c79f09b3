/*
 * Home screen: it checks connectivity, shows a nine-item grid of payment features, and shows a
 * login/logout button whose look and action depend on whether MyApplication holds a current user.
 * Grid positions map by index to navigation methods, and several of these start DaylyPay with a
 * name and a type extra. The Back key asks for exit confirmation. Confirming, or tapping logout,
 * clears the user, brings the launcher forward and ends the process with System.exit.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;

import java.util.List;
import java.util.Map;

public class HomePageActivity extends Activity {
	private ImageButton loginbtn;
	private GridView gv;
	MineAlert ma;
	MyApplication app;
	LinearLayout dailaypay;;
	private List<Map<String, Object>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Runs before setContentView; the network dialog needs only the activity context, not the
		// layout.
		check();
		setContentView(R.layout.quickmenu);
		ma = new MineAlert(this);
		loginbtn = (ImageButton) findViewById(R.id.beforeloginib);
		dailaypay = (LinearLayout) findViewById(R.id.beforelly);
		gv = (GridView) findViewById(R.id.gv_apps);
		app = (MyApplication) this.getApplication();
		// The background is chosen once at creation. The click handler below reads the user again
		// at tap time to choose between login and logout.
		if (app.getCurrentUser() != null) {
			Drawable dr = getResources().getDrawable(
					R.drawable.option_bingding_cancellation);
			loginbtn.setBackgroundDrawable(dr);
		}
		gv.setAdapter(new GridViewAdapter());

		loginbtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (app.getCurrentUser() == null) {
					goLogin();
				} else {
					goDestroy();
				}
			}

		});
		gv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions must match the array order in GridViewAdapter. For example, position 2
				// is the third icon, gas, and calls toGas_Charge. Positions 7 and 8 both open the
				// under-construction alert.
				switch (position) {
				case 0:
					toLine();
					break;
				case 1:
					toPower_Charge();
					break;
				case 2:
					toGas_Charge();
					break;
				case 3:
					toMobile();
					break;
				case 4:
					toTV_Charge();
					break;
				case 5:
					toRecvFee();
					break;
				case 6:
					toTransfer();
					break;
				case 7:
					toPlane();
					break;
				case 8:
					toPlane();
					break;
				}
			}
		});
	}

	/**
	 * Backed by two parallel arrays, so items and str must keep the same length and order.
	 * getCount uses items.length, and getView indexes both arrays by position.
	 */
	public class GridViewAdapter extends BaseAdapter {
		int items[] = { R.drawable.broadband, R.drawable.electricity,
				R.drawable.gas, R.drawable.phone, R.drawable.tv,
				R.drawable.collection, R.drawable.payment, R.drawable.credit,
				R.drawable.lottery };
		String str[] = { "固话宽带", "电费", "燃气费", "手机充值", "有线电视", "我要收款", "我要付款",
				"信用卡还款", "彩票" };
		LayoutInflater inflater = LayoutInflater.from(HomePageActivity.this);

		GridViewAdapter() {
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			// The item click listener works only with the position, so getItem returning null and
			// getItemId returning 0 have no effect there.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = inflater.inflate(R.layout.before_gv_items, null);
			ImageView iv = (ImageView) v.findViewById(R.id.gv_itemicon);
			TextView tv = (TextView) v.findViewById(R.id.gv_itemappname);
			tv.setTextColor(Color.BLACK);
			iv.setImageResource(items[position]);
			iv.setBackgroundResource(R.drawable.iconbj);
			tv.setText(str[position]);
			return v;
		}
	}

	public void goLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
	}

	public void toLine() {
		Intent intent = new Intent(this, LineAPhone.class);
		startActivity(intent);
	}

	public void toMobile() {
		Intent intent = new Intent(this, RechargeForMobile.class);
		startActivity(intent);
	}

	public void toWater_Charge() {
		Intent intent = new Intent(this, DaylyPay.class);
		intent.putExtra("name", "水费");
		intent.putExtra("type", "151302");
		startActivity(intent);
	}

	public void toGas_Charge() {
		Intent intent = new Intent(this, DaylyPay.class);
		intent.putExtra("name", "燃气费");
		intent.putExtra("type", "151303");
		startActivity(intent);
	}

	public void toTV_Charge() {
		Intent intent = new Intent(this, DaylyPay.class);
		intent.putExtra("name", "有线电视费");
		intent.putExtra("type", "151601");
		startActivity(intent);
	}

	public void toPower_Charge() {
		Intent intent = new Intent(this, DaylyPay.class);
		intent.putExtra("name", "电费");
		intent.putExtra("type", "151301");
		startActivity(intent);
	}

	public void toRecharge() {
		Intent intent = new Intent(this, ChangeLoginPasswordActivity.class);
		intent.putExtra("modify_type", "login");
		startActivity(intent);
	}

	public void toRecvFee() {
		Intent intent = new Intent(this, RecvfeeActivity.class);
		startActivity(intent);
	}

	public void toTransfer() {
		Intent intent = new Intent(this, TransferActivity.class);
		startActivity(intent);
	}

	public void toPlane() {
		// The OK listener is empty, so the dialog simply closes.
		ma.createAlert("系统提示", "此模块正在建设中......", "确定", null,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}, null);
	}

	// Logs the user out, returns to the home screen and ends the process
	public void goDestroy() {
		// Clears the logged-in user before leaving, so application state holds no user.
		app.setUser(null);
		Intent startMain = new Intent(Intent.ACTION_MAIN);
		startMain.addCategory(Intent.CATEGORY_HOME);
		startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(startMain);
		// Ends the process right after the home intent is started.
		System.exit(0);

	}

	public void check() {
		// When offline, the alert offers only a shortcut to the wireless settings; the home screen
		// still loads behind it.
		if (!isConnect(this)) {
			new AlertDialog.Builder(this)
					.setTitle("网络错误")
					.setMessage("网络连接失败，请确认网络连接")
					.setPositiveButton("检查网络设置",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
										int arg1) {
									Intent intent = new Intent(
											android.provider.Settings.ACTION_WIRELESS_SETTINGS);
									startActivity(intent);
								}
							}).show();
		}
	}

	/**
	 * Returns true only when a connectivity manager exists, an active network is reported, and it
	 * is both connected and in the CONNECTED state. A null manager, null info or any exception
	 * gives false.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity != null) {
				NetworkInfo info = connectivity.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
		}
		return false;
	}

	public void finishthis() {
		MineAlert ma = new MineAlert(this);
		ma.createAlert("提示", "确定退出吗", "确定", "取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						goDestroy();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first Back event, with repeat count 0, opens the exit dialog, so holding Back
		// does not stack dialogs. Returning true consumes every key event that reaches this
		// method, not only Back.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finishthis();
		}
		return true;
	}
}
