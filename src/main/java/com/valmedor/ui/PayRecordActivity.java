/*
 * Lets the user pick a date range and a trade type, then on the search button fetches that user's
 * trade records in the background and lists them with DealDetailsAdapter. A two-date picker from
 * the util package sets start and end at once, writing the calendars, the text fields and the int
 * copies used to compare the range. The trade type picker stores the chosen code in type_code,
 * which the search sends, and tapping a listed record opens CusumeDetail with that record. Dialogs
 * take getParent() as their context, so this screen expects to run inside a parent activity.
 */
package com.valmedor.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.valmedor.CommonData;
import com.valmedor.init.MyApplication;
import com.valmedor.util.DatePickerDialog;
import com.valmedor.util.DealDetailsAdapter;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.ACMTradeVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class PayRecordActivity extends ListActivity {
	
	/**
	 * 初始化时间
	 */
	private Calendar calendar_start = Calendar.getInstance();
	
	/**
	 * End of the chosen range; together with calendar_start it seeds every picker, so reopening
	 * one shows the last chosen range.
	 */
	private Calendar calendar_end = Calendar.getInstance();
	
	/**
	 * 获取日期对话框id
	 */
	static final int DATE_DIALOG_ID = 0;
	/**
	 * 初始年
	 */
	private int mYear;
	/**
	 * 初始月
	 */
	private int mMonth;
	/**
	 * 初始日
	 */
	private int mDay;
	/**
	 * 设置年的边界
	 */
	private static int START_YEAR = 1990, END_YEAR = 2100;
	/**
	 * 选择时间按钮
	 */
	private ImageButton choice_show_begin,choice_end_time;
	
	SimpleAdapter adapter;
	
	private ImageButton select_kind,select_ib,trade_type_ib;
	/**
	 * Current search results, replaced by each search and indexed by list position in
	 * onListItemClick.
	 */
	private List<ACMTradeVO> at = new ArrayList<ACMTradeVO>();
	MyApplication app;
	String inon = null;
	
	/**
	 * 各自的输入控件：开始时间，结束时间，交易类型
	 */
	private EditText show_begin_time,show_end_time,trade_type;
	/**
	 * 选定的开始日期
	 */
    int start_year_charge,start_monthOfYear_charge,start_dayOfMonth_charge;
    
    /**
	 * 选定的结束日期
	 */
	int end_year_charge,end_monthOfYear_charge,end_dayOfMonth_charge;
	List<Map<String, String>> listtype = new ArrayList<Map<String, String>>();
	private Dialog dialog;
	
	/**
	 * Code sent as the trade-type filter; "charge" is the default that goes with the initial label
	 * set in onCreate.
	 */
	String type_code = "charge";

	/**
	 * Called once with both ends of the range; months are zero-based as in Calendar, both in the
	 * calendars and in the int copies used by the range check.
	 */
	private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(int start_year,int start_monthOfYear,int start_dayOfMonth
				,int end_year,int end_monthOfYear,int end_dayOfMonth) {
			 SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			 calendar_start.set(Calendar.YEAR,start_year);
			 calendar_start.set(Calendar.MONTH,start_monthOfYear);
			 calendar_start.set(Calendar.DAY_OF_MONTH,start_dayOfMonth);
			 calendar_end.set(Calendar.YEAR,end_year);
      		 calendar_end.set(Calendar.MONTH,end_monthOfYear);
      		 calendar_end.set(Calendar.DAY_OF_MONTH,end_dayOfMonth);
			
			 // Text is formatted as yyyy-MM-dd, to which the search appends times of day.
			 show_begin_time.setText(simpleDateFormat.format(calendar_start.getTime()));
			 show_end_time.setText(simpleDateFormat.format(calendar_end.getTime()));
			
			start_year_charge = start_year;
			start_monthOfYear_charge = start_monthOfYear;
			start_dayOfMonth_charge = start_dayOfMonth;
			
			end_year_charge = end_year;
			end_monthOfYear_charge = end_monthOfYear;
			end_dayOfMonth_charge = end_dayOfMonth;
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_record);
		
		app = (MyApplication) getApplication();
		select_ib = (ImageButton) findViewById(R.id.select_ib);
		show_begin_time = (EditText) findViewById(R.id.choice_show_begin);
		show_end_time = (EditText) findViewById(R.id.choice_end_time);
		choice_end_time = (ImageButton) findViewById(R.id.select_end_time);
		trade_type_ib = (ImageButton) findViewById(R.id.select_trade_type_ib);
		trade_type = (EditText) findViewById(R.id.select_trade_type_et);
		
		trade_type.setText("话费充值");
		
		select_ib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Only the start field is checked for being empty, since onDateSetListener fills
				// both fields together.
				if (show_begin_time != null
						&& "".equals(show_begin_time.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请选择时间", Toast.LENGTH_LONG)
					.show();
				} else if (show_begin_time != null
						&& "".equals(show_begin_time.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请选择时间", Toast.LENGTH_LONG)
					.show();
				} else {
					// Packs each date into one number: start (Y, 5, 20) gives Y*10000 + 520 and
					// end (Y, 4, 30) gives Y*10000 + 430, so the start is later and the search is
					// refused. Month and day both stay below 100, so this orders dates correctly.
					if (start_year_charge*10000+start_monthOfYear_charge*100+start_dayOfMonth_charge>end_year_charge*10000+end_monthOfYear_charge*100+end_dayOfMonth_charge) {
						Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间", Toast.LENGTH_LONG)
						.show();
					}
					else if (start_monthOfYear_charge==end_monthOfYear_charge&&start_monthOfYear_charge>end_monthOfYear_charge) {
						Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间", Toast.LENGTH_LONG)
						.show();
					}
					else if(start_monthOfYear_charge==end_monthOfYear_charge
							&&start_year_charge==end_year_charge&&start_dayOfMonth_charge>end_dayOfMonth_charge){
						Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间", Toast.LENGTH_LONG)
						.show();
					}
					else {
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						// Appended times make the range cover whole days, from the first second of
						// the start day to the last second of the end day; records are looked up
						// by login name.
						at = UtilInterface.getAcmTradeListByUserid(app.getCurrentUser().getLoginName(), show_begin_time.getText().toString()
								+ " " + "00:00:00", show_end_time.getText().toString()
								+ " " + "23:59:59", type_code);
						runOnUiThread(new Runnable() { public void run() {
						// An empty result still replaces the adapter below, so the old list is
						// cleared.
						if (at.size() <= 0) {
							Toast.makeText(getApplicationContext(), "没有符合条件的记录", Toast.LENGTH_LONG)
									.show();
						}
						// A local adapter for results, separate from the adapter field used by the
						// trade type dialog.
						DealDetailsAdapter adapter = new DealDetailsAdapter(PayRecordActivity.this, at);
						setListAdapter(adapter);
						}});
						}}.start();
					}
				}
			}
		});
		
		show_begin_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// All three date controls open the same two-date picker seeded from both
				// calendars.
				DatePickerDialog d = new DatePickerDialog(
						PayRecordActivity.this.getParent(), calendar_start.get(Calendar.YEAR),calendar_start.get(Calendar.MONTH),calendar_start.get(Calendar.DAY_OF_MONTH)
						,calendar_end.get(Calendar.YEAR),calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH));
				d.setOnDateSetListener(onDateSetListener);
				d.show();
			}
		});

		show_end_time.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				DatePickerDialog d = new DatePickerDialog(
						PayRecordActivity.this.getParent(), calendar_start.get(Calendar.YEAR),calendar_start.get(Calendar.MONTH),calendar_start.get(Calendar.DAY_OF_MONTH)
						,calendar_end.get(Calendar.YEAR),calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH));
				d.setOnDateSetListener(onDateSetListener);
				d.show();
			}
		});		
		choice_end_time.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				DatePickerDialog d = new DatePickerDialog(
						PayRecordActivity.this.getParent(), calendar_start.get(Calendar.YEAR),calendar_start.get(Calendar.MONTH),calendar_start.get(Calendar.DAY_OF_MONTH)
						,calendar_end.get(Calendar.YEAR),calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH));
				d.setOnDateSetListener(onDateSetListener);
				d.show();
			}
		});		
		trade_type.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SingleChoicesDialog();
			}
		});
		trade_type_ib.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				SingleChoicesDialog();
			}
		});

	}
	/**
	 * 跳转到详情页面
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
	    Bundle mBundle = new Bundle();
	    // Passes the record object itself in the extras under "acmtrade".
	    mBundle.putSerializable("acmtrade", at.get(position));
		Intent intent = new Intent(this, CusumeDetail.class);
		intent.putExtras(mBundle);
		startActivity(intent);
	}
	//负责交易类型选择处理
		private void SingleChoicesDialog() {
			// Uses the parent activity as dialog context, as the date pickers do.
			AlertDialog.Builder builder = new AlertDialog.Builder(getParent());
			
			builder.setTitle("请选择交易类型");

			// Each TRADETYPE entry has a "name" for display and a "code" for the query.
			listtype = CommonData.TRADETYPE;  
			adapter = new SimpleAdapter(this,listtype,
					R.layout.list, 
					new String[]{"name"}, 
					new int[]{R.id.textView1});
			
		
			builder.setSingleChoiceItems(adapter, -1,// ListView选项，-1表示默认
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Stores the code for the next search and shows the matching name;
							// nothing is refetched until search is pressed.
							type_code = listtype.get(which).get("code");
							trade_type.setText(listtype.get(which).get("name"));
							dialog.cancel();
						}
					}).show();
		}
}
