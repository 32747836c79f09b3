/*
 * Shows the logged-in user's trade records for a period ending today, where the start is one week,
 * one month or three months back. The field initializers capture today's date once as a yyyy-MM-dd
 * string and parse it into year, month and day. Each range method moves those three values back,
 * writes the start date into time, and then resets them from item, so every call starts again from
 * today. Each button computes its start date, fetches the list on a background thread with
 * (nowtime, time), sets the list adapter on the UI thread, and swaps button backgrounds to mark
 * the chosen range.
 */
package com.valmedor.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valmedor.init.MyApplication;
import com.valmedor.util.PayDetailsAdapter;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.RFTTrade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class PaymentDetailsActivity extends ListActivity {

	private ImageButton backib;
	private ImageButton this_week_ib;
	private ImageButton this_moon_ib;
	private ImageButton this_three_moon_ib;
	MyApplication app;
	/**
	 * Holds the latest fetched trade list; each background fetch replaces it and the UI-thread
	 * runnable reads it right after.
	 */
	private List<RFTTrade> li = new ArrayList<RFTTrade>();
	Date date = new Date(); 
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Fixed when the activity instance is built, so every range ends on the day the screen was
	 * opened.
	 */
	String nowtime = sdf.format(date);
	/**
	 * Start date of the selected range, built without zero padding, so month 3 day 5 is written as
	 * 3-5 rather than 03-05.
	 */
	String time;
	/**
	 * The three parsed parts of nowtime, used to reset year, month and day after each range
	 * calculation.
	 */
	String []item = nowtime.split("-");
	int year =Integer.parseInt(item[0]);
	int month = Integer.parseInt(item[1]);
	int day =Integer.parseInt(item[2]);
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉手机顶部的样式栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paydetails);
		app = (MyApplication) this.getApplication();
		
		backib = (ImageButton) findViewById(R.id.backib);
		this_week_ib = (ImageButton) findViewById(R.id.check_by_week);
		this_moon_ib = (ImageButton) findViewById(R.id.check_by_one_moon);
		this_three_moon_ib = (ImageButton) findViewById(R.id.check_by_three_moon);
		// The one-week start must be computed before the first fetch, because the fetch reads
		// time.
		getOneWeek();
		li = null;
		// 请求在后台线程发出，应答回到界面线程处理
		new Thread() { public void run() {
		// The request runs off the UI thread, and the adapter is set inside runOnUiThread because
		// views may only be changed on the UI thread.
		li = UtilInterface.getRftTradeListByUserid(app.getCurrentUser().getUserid(),nowtime,time);
		runOnUiThread(new Runnable() { public void run() {
		setListAdapter(new PayDetailsAdapter(PaymentDetailsActivity.this, li));
		}});
		}}.start();
		this_week_ib.setBackgroundResource(R.drawable.weekclck);
		backib.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				PaymentDetailsActivity.this.onBackPressed();
			}
		});

		this_week_ib.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				getOneWeek();
				new Thread() { public void run() {
				li = UtilInterface.getRftTradeListByUserid(app.getCurrentUser().getUserid(),nowtime,time);
				runOnUiThread(new Runnable() { public void run() {
				// Only the week button shows a "no records" toast when the fetch returns null.
				if(li==null){
					Toast.makeText(PaymentDetailsActivity.this, "没有记录", Toast.LENGTH_LONG).show();
				}
				setListAdapter(new PayDetailsAdapter(PaymentDetailsActivity.this, li));
				}});
				}}.start();
				// Backgrounds change at once, before the background fetch finishes.
				this_week_ib.setBackgroundResource(R.drawable.weekclck);
				this_moon_ib.setBackgroundResource(R.drawable.month);
				this_three_moon_ib.setBackgroundResource(R.drawable.quarter);
			}
		});
		this_moon_ib.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				getOneM();
				new Thread() { public void run() {
				li = UtilInterface.getRftTradeListByUserid(app.getCurrentUser().getUserid(),nowtime,time);
				runOnUiThread(new Runnable() { public void run() {
				setListAdapter(new PayDetailsAdapter(PaymentDetailsActivity.this, li));
				}});
				}}.start();
				this_moon_ib.setBackgroundResource(R.drawable.monthclick);
				this_week_ib.setBackgroundResource(R.drawable.week);
				this_three_moon_ib.setBackgroundResource(R.drawable.quarter);
			}
		});
		this_three_moon_ib.setOnClickListener(new ImageButton.OnClickListener() {
			public void onClick(View v) {
				get();
				new Thread() { public void run() {
				li = UtilInterface.getRftTradeListByUserid(app.getCurrentUser().getUserid(),nowtime,time);
				runOnUiThread(new Runnable() { public void run() {
				
				setListAdapter(new PayDetailsAdapter(PaymentDetailsActivity.this, li));
				}});
				}}.start();
				this_three_moon_ib.setBackgroundResource(R.drawable.quarterclick);
				this_moon_ib.setBackgroundResource(R.drawable.month);
				this_week_ib.setBackgroundResource(R.drawable.week);
			}
		});
	}
	/**
	 * Three months back. When month-3 <= 0 the month wraps into the previous year, so month 2
	 * gives 2+12-3 = 11 and month 3 gives 12. The day is clamped to the length of the target month
	 * (GregorianCalendar months are 0-based, hence month-1), so day 31 landing in month 11 becomes
	 * 30.
	 */
	public void get(){
		
		if(month-3<=0){
			month = month+12-3;
			year = year-1;
		}
		else
			month = month -3;
		day = Math.min(day, new GregorianCalendar(year, month-1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
		time = year+"-"+month+"-"+day;
		Log.d("time", time);
		Log.d("time", nowtime);
		// Resetting from item keeps repeated clicks from moving the date further back each time.
		year =Integer.parseInt(item[0]);
		month = Integer.parseInt(item[1]);
		day =Integer.parseInt(item[2]);
		

	}
	/**
	 * One week back. When day <= 7 the date borrows the length of the previous month (month-2 in
	 * 0-based form), so day 3 of month 3 in a non-leap year gives 3+28-7 = 24 of month 2. For
	 * month 1, month-2 is -1, which the lenient calendar rolls to December of the prior year: day
	 * 5 gives 5+31-7 = 29, and month 0 then wraps to 12 with year-1.
	 */
	public void getOneWeek(){
		if(day-7<=0){
			day =day+new GregorianCalendar(year, month-2, 1).getActualMaximum(Calendar.DAY_OF_MONTH)-7;
			month = month-1;
			if(month<=0){
				month = month+12;
				year = year-1;
			}
		}
		else
			day = day-7;
		time = year+"-"+month+"-"+day;
		Log.d("time", time);
		year =Integer.parseInt(item[0]);
		month = Integer.parseInt(item[1]);
		day =Integer.parseInt(item[2]);
		
	}
	/**
	 * One month back. Month 1 wraps to 12 of the prior year, and the day is clamped to the target
	 * month's length, so day 31 in month 3 becomes 28 or 29.
	 */
	public void getOneM(){
		if(month-1<=0){
			month =month+12-1;
			year = year-1;
		}
		else
			month = month-1;
		day = Math.min(day, new GregorianCalendar(year, month-1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
		time = year+"-"+month+"-"+day;
		Log.d("time", time);
		year =Integer.parseInt(item[0]);
		month = Integer.parseInt(item[1]);
		day =Integer.parseInt(item[2]);
	}
}
