/*
 * Lets the user query their trade records by a date range and a trade type, then lists the results
 * and opens one trade's details on tap. The date dialog's listener fills two Calendars (for
 * display and presets) and six int fields (for the start-before-end check). The type dialog sets
 * servetype. The query button checks the dates and then fetches the current user's trades on a
 * background thread. It stores them in li and shows them through a DeAlMessage adapter, and
 * onListItemClick reads the same li by position to pick the trade it forwards.
 */
package com.valmedor.ui;

import android.app.AlertDialog;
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
import android.widget.Spinner;
import android.widget.Toast;

import com.valmedor.CommonData;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.util.DatePickerDialog;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.trade.DeAlMessage;
import com.valmedor.vo.RFTTrade;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 交易记录查询
 */
public class DealRecordActivity extends ListActivity {
	
	private Spinner banktypeSP;
	private ImageButton go_check,select_time_end,select_type;
	/**
	 * Code of the trade type picked in the type dialog; it stays null until a pick is made, and
	 * the query then sends "0" instead.
	 */
	String servetype;
	 
	private EditText show_begin_time,show_end_time,show_type;// 日历控件
	 /**
	  * Date parts from the last range picked, with the month zero-based as Calendar.MONTH uses it;
	  * they stay 0 until onDateSetListener runs and are read only by the start/end comparison
	  * before a query.
	  */
	 int start_dayOfMonth_charge;
	 int start_monthOfYear_charge;
	 int start_year_charge;
	 
	 int end_dayOfMonth_charge;
	 int end_monthOfYear_charge;
	 int end_year_charge;
     
	 static final int DATE_DIALOG_ID = 0; 
	 MyApplication app;
	 MineAlert ma;
	 String total;
	 StringBuilder stringBuilder ;
	 SimpleAdapter adapter;
	 List<Map<String, String>> listtype=new ArrayList<Map<String, String>>();
	 
	 /**
	  * These hold the current range so each date dialog opens preset to it; both start at the
	  * moment the activity is created.
	  */
	 private Calendar calendar_start = Calendar.getInstance();
	 private Calendar calendar_end = Calendar.getInstance();
	 
	 /**
	  * Results of the latest query; the list adapter and onListItemClick both index it by
	  * position, so it is replaced whole by each query rather than edited.
	  */
	 private List<RFTTrade> li=new ArrayList<RFTTrade>();
	 
	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 setContentView(R.layout.deal_record);
		 app=(MyApplication)getApplication();
		 ma = new MineAlert(DealRecordActivity.this);
		 select_time_end=(ImageButton)findViewById(R.id.select_end_time);
		 
		 show_begin_time=(EditText)findViewById(R.id.choice_show_begin);
		 show_end_time=(EditText)findViewById(R.id.choice_end_time);
		 go_check=(ImageButton)findViewById(R.id.select_ib);
		 select_type=(ImageButton)findViewById(R.id.select_type);
		 show_type=(EditText)findViewById(R.id.choice_type);
		 select_time_end.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is built on the parent activity's context, which getParent gives only
				// when this activity is embedded in another one; all three date controls open the
				// same two-ended range dialog with the same listener.
				DatePickerDialog d = new DatePickerDialog(DealRecordActivity.this.getParent(),
						calendar_start.get(Calendar.YEAR), calendar_start.get(Calendar.MONTH),calendar_start.get(Calendar.DAY_OF_MONTH),
						calendar_end.get(Calendar.YEAR), calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH)
						);
				d.setOnDateSetListener(onDateSetListener);
		        d.show();
			}
		});
		 show_begin_time.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DatePickerDialog d = new DatePickerDialog(DealRecordActivity.this.getParent(),
							calendar_start.get(Calendar.YEAR), calendar_start.get(Calendar.MONTH),calendar_start.get(Calendar.DAY_OF_MONTH),
							calendar_end.get(Calendar.YEAR), calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH)
							);
					d.setOnDateSetListener(onDateSetListener);
			        d.show();
				}
			});
		 
		 show_end_time.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DatePickerDialog d = new DatePickerDialog(DealRecordActivity.this.getParent(),
							calendar_start.get(Calendar.YEAR), calendar_start.get(Calendar.MONTH),calendar_start.get(Calendar.DAY_OF_MONTH),
							calendar_end.get(Calendar.YEAR), calendar_end.get(Calendar.MONTH),calendar_end.get(Calendar.DAY_OF_MONTH)
							);
					d.setOnDateSetListener(onDateSetListener);
			        d.show();
				}
			});
		 
		 go_check.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both date texts must be non-empty; onDateSetListener fills them, so a range has
				// to be picked before a query can start.
				if (show_begin_time !=null
						&&("".equals(show_begin_time.getText()
						.toString()))) {
						Toast.makeText(getApplicationContext(), "请选择时间",
								Toast.LENGTH_LONG).show();
						
					}else if(show_end_time !=null
							&&("".equals(show_end_time.getText()
									.toString()))){
								Toast.makeText(getApplicationContext(), "请选择时间",
										Toast.LENGTH_LONG).show();	
							}else {
								// Each date is packed as year*10000+month*100+day so one integer
								// compare orders them; e.g. start year Y, month index 5, day 3
								// gives Y*10000+503 and end year Y, month index 4, day 28 gives
								// Y*10000+428, so the start is later and the query is refused.
								if(start_year_charge*10000+start_monthOfYear_charge*100+start_dayOfMonth_charge>end_year_charge*10000+end_monthOfYear_charge*100+end_dayOfMonth_charge){
									Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间",
											Toast.LENGTH_LONG).show();	
								}
						else if (start_monthOfYear_charge==end_monthOfYear_charge && start_monthOfYear_charge>end_monthOfYear_charge) {
							Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间",
									Toast.LENGTH_LONG).show();
						} else if (start_year_charge==end_year_charge && start_monthOfYear_charge==end_monthOfYear_charge
								&& start_dayOfMonth_charge>end_dayOfMonth_charge) {
							Toast.makeText(getApplicationContext(), "开始时间不能大于结束时间",
									Toast.LENGTH_LONG).show();
						} 
						else {
							
							// 请求在后台线程发出，应答回到界面线程处理
							new Thread() { public void run() {
							// The network call runs off the UI thread; the date texts are the
							// yyyy-MM-dd strings written by onDateSetListener, and a type never
							// picked is sent as "0".
							li=UtilInterface.getTradeListByUserid(app.getCurrentUser().getUserid(),
									show_begin_time.getText().toString(), show_end_time.getText().toString(),servetype==null?"0":servetype);
							// Toasts and setListAdapter touch views, so they are handed back to
							// the UI thread.
							runOnUiThread(new Runnable() { public void run() {
						
							if(li.size()<=0){
								Toast.makeText(getApplicationContext(), "没有符合条件的记录",
										Toast.LENGTH_LONG).show();
							}
							
							// The adapter is set even when the result is empty, so a query with no
							// matches replaces earlier rows with an empty list.
							setListAdapter(new DeAlMessage(
								   	 		DealRecordActivity.this,li));
							}});
							}}.start();
						}
					 
						}
			}
		});
		 select_type.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SingleChoicesDialog();
				}
			});
		 
		 show_type.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SingleChoicesDialog();
				}
			});
		
		
	}
	 /**
	  * Receives both ends of the range from one dialog and copies them into the calendars (for the
	  * next preset and the yyyy-MM-dd text) and into the int fields used by the range check.
	  */
	 private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener(){

	        @Override
	        public void onDateSet(int start_year, int start_monthOfYear, int start_dayOfMonth,int end_year, int end_monthOfYear, int end_dayOfMonth){

	            SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
	            calendar_start.set(Calendar.YEAR, start_year);
	            calendar_start.set(Calendar.MONTH, start_monthOfYear);
	            calendar_start.set(Calendar.DAY_OF_MONTH, start_dayOfMonth);
	            
	            calendar_end.set(Calendar.YEAR, end_year);
	            calendar_end.set(Calendar.MONTH, end_monthOfYear);
	            calendar_end.set(Calendar.DAY_OF_MONTH, end_dayOfMonth);
	            
	            show_begin_time.setText(curFormater.format(calendar_start.getTime()));
	            show_end_time.setText(curFormater.format(calendar_end.getTime()));
	            
	             start_year_charge=start_year;
			     start_monthOfYear_charge=start_monthOfYear;
			     start_dayOfMonth_charge=start_dayOfMonth;
			     
			     end_year_charge=end_year;
			     end_monthOfYear_charge=end_monthOfYear;
			     end_dayOfMonth_charge=end_dayOfMonth;
	            
	        }
	    };
		 @Override
		protected void onListItemClick(ListView l, View v, int position, long id) {
			Bundle mBundle = new Bundle();  
			 // Position matches li because the adapter was built from that same list; the trade
			 // goes as a Serializable extra under "trade" for payDetailActivity to read.
			 mBundle.putSerializable("trade", li.get(position));
			  
			  Intent intent = new Intent(this, payDetailActivity.class);
			  intent.putExtras(mBundle); 
			  startActivity(intent); 
		}
	 /**
	  * Shows CommonData.TRADESTATE as a single-choice list with no item preselected (-1); each
	  * entry's "name" is displayed and its "code" becomes servetype. Like the date dialog, it is
	  * built on the parent activity's context.
	  */
	 private void SingleChoicesDialog() {
			AlertDialog.Builder builder = new AlertDialog.Builder(DealRecordActivity.this.getParent());
			builder.setTitle("请选择类型");
			listtype=CommonData.TRADESTATE;
			
			adapter = new SimpleAdapter(this, listtype,  
			                R.layout.list,  
			                new String[]{"name"},  
			                new int[]{R.id.textView1});  
			
			 builder.setSingleChoiceItems(adapter, -1,
					  new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Dialog positions equal indexes in listtype because the adapter wraps
							// that same list.
							servetype=listtype.get(which).get("code");
							show_type.setText(listtype.get(which).get("name")); 
							dialog.cancel();
						}
					});

			AlertDialog ad = builder.create();
			ad.show();
		}
}
