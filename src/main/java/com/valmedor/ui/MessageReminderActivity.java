/*
 * Hosts four record screens as child activities embedded in one container, after first sending
 * users who are not logged in to the login screen. Each of the four image buttons highlights its
 * own drawable, resets the other three, clears the container and inserts the decor view of the
 * child activity started under a fixed id through the local activity manager. The back key opens a
 * confirm dialog whose positive button clears the stored user, opens the home screen and ends the
 * process.
 */
package com.valmedor.ui;

import android.app.ActivityGroup;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;

/**
 * ActivityGroup supplies getLocalActivityManager, which lets the child activities draw inside
 * container rather than as separate screens.
 */
public class MessageReminderActivity extends ActivityGroup{
	private LinearLayout container = null;
	ImageView btnModule3,btnModule4,btnModule1,btnModule2;
	MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.message_remind);
		app = (MyApplication) getApplication();
		// With no current user, the code only shows a toast and redirects, so the views and
		// listeners are never wired and those fields stay null; finish removes this screen from
		// the back stack.
		if(app.getCurrentUser() == null){
			//提示登录
			Toast toast = Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG);
			toast.show();
			//跳转登录
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else{
			container = (LinearLayout) this.findViewById(R.id.containerBody);
			// Clearing first keeps at most one child view in the container. The first module is
			// shown by default, with its button highlighted to match.
			container.removeAllViews();
			btnModule1 = (ImageView) this.findViewById(R.id.btnModule1);
			btnModule2 = (ImageView) this.findViewById(R.id.btnModule2);
			btnModule3 = (ImageView) this.findViewById(R.id.btnModule3);
			btnModule4 = (ImageView) this.findViewById(R.id.btnModule4);
			btnModule1.setBackgroundResource(R.drawable.trading_record_click);
			// The id string is the key the local activity manager stores the child under, so the
			// click handler below reuses "Module1" for the same entry.
			container.addView(getLocalActivityManager().startActivity("Module1", new Intent((this),DealRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
			btnModule1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each handler sets all four backgrounds, so exactly one button shows its
					// highlighted drawable whichever one was active before.
					btnModule1.setBackgroundResource(R.drawable.trading_record_click);
					btnModule2.setBackgroundResource(R.drawable.consumption_record);
					btnModule3.setBackgroundResource(R.drawable.prepaid_phone_record);
					btnModule4.setBackgroundResource(R.drawable.carry_record);
					container.removeAllViews();
					container.addView(getLocalActivityManager().startActivity("Module1", new Intent(MessageReminderActivity.this,DealRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
				}
			});
			btnModule2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnModule1.setBackgroundResource(R.drawable.trading_record);
					btnModule2.setBackgroundResource(R.drawable.consumption_record_click);
					btnModule3.setBackgroundResource(R.drawable.prepaid_phone_record);
					btnModule4.setBackgroundResource(R.drawable.carry_record);
					container.removeAllViews();
					container.addView(getLocalActivityManager().startActivity("Module2", new Intent(MessageReminderActivity.this,PayRecordActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
				}
			});
			btnModule3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnModule1.setBackgroundResource(R.drawable.trading_record);
					btnModule2.setBackgroundResource(R.drawable.consumption_record);
					btnModule3.setBackgroundResource(R.drawable.prepaid_phone_record_click);
					btnModule4.setBackgroundResource(R.drawable.carry_record);
					container.removeAllViews();
					container.addView(getLocalActivityManager().startActivity("Module3", new Intent(MessageReminderActivity.this,ChargeMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
				}
			});
			btnModule4.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					btnModule1.setBackgroundResource(R.drawable.trading_record);
					btnModule2.setBackgroundResource(R.drawable.consumption_record);
					btnModule3.setBackgroundResource(R.drawable.prepaid_phone_record);
					btnModule4.setBackgroundResource(R.drawable.carry_record_click);
					container.removeAllViews();
					container.addView(getLocalActivityManager().startActivity("Module4", new Intent(MessageReminderActivity.this,MentionMessageActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView());
				}
			});
		}
	}
	
	/**
	 * The negative listener is empty, so cancelling only closes the dialog and the screen stays as
	 * it is.
	 */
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
		// Only the first back event is handled; repeats from a held key are ignored, so the dialog
		// does not stack up.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finishthis();
		}
		// Returning true for every key, not only back, consumes all key-down events here, so the
		// default back handling never runs.
		return true;
	}
	public void goDestroy() {
		// The stored user is cleared first, then the home screen is launched as a new task, and
		// System.exit ends the process.
		app.setUser(null);
		Intent intent = new Intent(Intent.ACTION_MAIN);    
        intent.addCategory(Intent.CATEGORY_HOME);    
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);    
        startActivity(intent);  
		System.exit(0);
	}
}
