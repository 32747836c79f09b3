/*
 * Lets the user pick a start and end date with a range DatePickerDialog and lists withdrawal
 * records between them. All three date controls open the same dialog, seeded from calendar_start
 * and calendar_end. onDateSetListener writes the chosen range into those calendars, into the two
 * text fields as yyyy-MM-dd and into six int fields. The query button checks the begin text,
 * rejects a start later than the end by comparing those ints, then fetches records with
 * UtilInterface.getWdListUserid on the calling thread and binds them through
 * MentionMessageAdapter.
 */
package com.valmedor.ui;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valmedor.init.MyApplication;
import com.valmedor.util.DatePickerDialog;
import com.valmedor.util.MentionMessageAdapter;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.WdVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MentionMessageActivity extends ListActivity {

	
	
	
	MyApplication app;
	private ImageButton select_time_end;
	/**
	 * Both start at the current time and seed every dialog, so reopening the picker shows the last
	 * chosen range.
	 */
	private Calendar calendar_start=Calendar.getInstance();
	private Calendar calendar_end=Calendar.getInstance();
	private EditText show_begin_time;
	private EditText show_end_time;
	private ImageButton go_check;
	private MessageReminderActivity mMainBottom;
	StringBuilder stringBuilder;
	 private List<WdVo> li=new ArrayList<WdVo>(); 
	 String total;
	/**
	 * These stay 0 until a range is chosen and then mirror the dialog's last values; months are
	 * the same values passed to Calendar.MONTH.
	 */
	int start_dayOfMonth_charge;
    int end_dayOfMonth_charge;
    int start_year_charge;
    int end_year_charge;
    int start_monthOfYear_charge;
    int end_monthOfYear_charge;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.mention_message);
		app = (MyApplication) getApplication();
		
		select_time_end=(ImageButton) findViewById(R.id.select_end_time);
		
		 show_begin_time=(EditText) findViewById(R.id.choice_show_begin);
	
		 show_end_time=(EditText) findViewById(R.id.choice_end_time);
		 
		 go_check=(ImageButton) findViewById(R.id.select_ib);
		 select_time_end.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// getParent() gives the embedding activity as the dialog's context;
					// Activity.getParent returns null when the activity is not embedded.
					DatePickerDialog d = new DatePickerDialog(getParent(), calendar_start.get(Calendar.YEAR),calendar_start.get(Calendar.MONTH),
							 calendar_start.get(Calendar.DAY_OF_MONTH),calendar_end.get(Calendar.YEAR),calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH));
					 d.setOnDateSetListener(onDateSetListener);
					 d.show();
				}
			});
			//点击开始日期按钮显示日期选择控件
			show_begin_time.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					DatePickerDialog d = new DatePickerDialog(getParent(), calendar_start.get(Calendar.YEAR),calendar_start.get(Calendar.MONTH),
							 calendar_start.get(Calendar.DAY_OF_MONTH),calendar_end.get(Calendar.YEAR),calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH));
					 d.setOnDateSetListener(onDateSetListener);
					 d.show();
				}
			});
			//点击结束日期按钮显示日期选择控件
			show_end_time.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					DatePickerDialog d = new DatePickerDialog(getParent(), calendar_start.get(Calendar.YEAR),calendar_start.get(Calendar.MONTH),
							 calendar_start.get(Calendar.DAY_OF_MONTH),calendar_end.get(Calendar.YEAR),calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH));
					 d.setOnDateSetListener(onDateSetListener);
					 d.show();
				}
			});
	  go_check.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// onDateSet fills the begin and end fields together, so only the begin text is
				// tested here.
				if (show_begin_time != null && "".equals(show_begin_time.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请选择时间",Toast.LENGTH_LONG).show();
					
				}
				
				
				else if (show_begin_time != null && "".equals(show_begin_time.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请选择时间",Toast.LENGTH_LONG).show();
				
			
				}else {
				// Compares year, then month, then day. With equal years and months, a start day of
				// 10 and an end day of 9 reaches the third branch and is rejected.
				if(
						
						start_year_charge>end_year_charge
						) {

					Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间",Toast.LENGTH_LONG).show();
				}
				
				else if(start_year_charge==end_year_charge
						&&start_monthOfYear_charge>end_monthOfYear_charge){
					Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间",Toast.LENGTH_LONG).show();
				}else if(start_year_charge==end_year_charge&&
						start_monthOfYear_charge==end_monthOfYear_charge&&
						start_dayOfMonth_charge>end_dayOfMonth_charge){
					Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间",Toast.LENGTH_LONG).show();
				}
				else {
				
					// The text fields' yyyy-MM-dd strings go straight to the query, and li is
					// replaced by the result.
					li=UtilInterface.getWdListUserid(app.getCurrentUser().getUserid(),show_begin_time.getText().toString(),show_end_time.getText().toString());
		                if(li.size()>0){
		                }else{
		                	Toast.makeText(getApplicationContext(), "没有符合条件的记录", Toast.LENGTH_LONG).show();
		                }
					
				
		 				// The adapter is set even for an empty result, so earlier rows are cleared
		 				// when nothing matches.
		 				setListAdapter(new MentionMessageAdapter(MentionMessageActivity.this,li));
				
				
				
			}
				}
			}
		});
	}
	static final int DATE_DIALOG_ID = 0;

	private DatePickerDialog.OnDateSetListener onDateSetListener= new DatePickerDialog.OnDateSetListener() {
		@Override
		
		public void onDateSet(int start_year,int start_monthOfYear, int start_dayOfMonth,	int end_year,int end_monthOfYear,int end_dayOfMonth) {
		
			// This format produces the strings that the query button later sends as the date
			// range.
			SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd");
			calendar_start.set(Calendar.YEAR, start_year);
			calendar_start.set(Calendar.MONTH, start_monthOfYear);
			calendar_start.set(Calendar.DAY_OF_MONTH, start_dayOfMonth);
			calendar_end.set(Calendar.YEAR, end_year);
			calendar_end.set(Calendar.MONTH, end_monthOfYear);
			calendar_end.set(Calendar.DAY_OF_MONTH, end_dayOfMonth);
			 show_begin_time.setText(simpleDateFormat.format(calendar_start.getTime()));
			 show_end_time.setText(simpleDateFormat.format(calendar_end.getTime()));
			 start_year_charge=start_year;
			 start_monthOfYear_charge=start_monthOfYear;
			 start_dayOfMonth_charge=start_dayOfMonth;
			 end_year_charge=end_year;
			 end_monthOfYear_charge=end_monthOfYear;
			 end_dayOfMonth_charge=end_dayOfMonth;
			
			
		}
	};
}
