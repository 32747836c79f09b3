/*
 * First step of real-name verification. The user chooses a card type and a bank from one of two
 * pickers, and the result goes to RealNameAu_next. The screen requires a logged-in user; otherwise
 * it opens LoginActivity and finishes without wiring any controls. Two checkboxes act as a pair of
 * exclusive switches, each enabling its own bank field. Each picker dialog stores its chosen bank
 * code in codeMap, and the confirm button reads the code for whichever field is active, puts the
 * RealAuthVo into an Intent extra, and starts the next screen.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.valmedor.init.MyApplication;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.RealAuthVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealNameAu extends Activity {
	
	private ImageButton back_ib;
	private ImageButton sure_ib;
	private EditText select_card;
	private EditText select_card_second;
	private ImageButton select_card_btn;
	private ImageButton select_card_second_btn;
	private RadioButton debit_card;
	private RadioButton credit_card;
	private CheckBox first_select;
	private CheckBox second_select;
	private RadioGroup select_card_rg;
	/**
	 * Collects the user id, card type and bank code; it is passed on to the next screen as a
	 * Serializable.
	 */
	RealAuthVo realauth = new RealAuthVo();
	MyApplication app ;
	ListAdapter adapter;
	List<Map<String,String>> banklist;
	List<Map<String,String>> banklist_second;
	/**
	 * The key "second" holds the code picked for select_card through getquickDialog, and "first"
	 * holds the code picked for select_card_second through SingleChoicesDialog.
	 */
	Map<String,String> codeMap = new HashMap<String, String>();
	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 去掉手机顶部的样式栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.real_name_au);
		app = (MyApplication) this.getApplication();
		// With no current user, the rest of the setup is skipped, so none of the listeners below
		// are installed.
		if( app.getCurrentUser() == null ){					
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			this.finish();
		}else{
			back_ib = (ImageButton) findViewById(R.id.back_ib);
			sure_ib = (ImageButton) findViewById(R.id.sure_ib);
			select_card = (EditText) findViewById(R.id.select_card);
			select_card_second = (EditText) findViewById(R.id.select_card_second);
			select_card_btn = (ImageButton) findViewById(R.id.select_card_btn);
			select_card_second_btn = (ImageButton) findViewById(R.id.select_card_second_btn);
			select_card_rg = (RadioGroup) findViewById(R.id.to_choice_card);
			debit_card = (RadioButton) findViewById(R.id.debit_card);
			debit_card.setChecked(true);
			credit_card = (RadioButton) findViewById(R.id.credit_card);
			first_select = (CheckBox) findViewById(R.id.first_select);
			second_select = (CheckBox) findViewById(R.id.second_select);
			realauth.setUserId(app.getCurrentUser().getUserid());
			// The first field starts active and the second starts disabled, matching the rule the
			// checkbox listeners keep.
			first_select.setChecked(true);
			select_card.setEnabled(true);
			second_select.setChecked(false);
			select_card_second.setEnabled(false);
			
		
			
			// Checking one box unchecks the other and disables its field. Unchecking a box
			// re-checks the other, whose listener then disables this box's field. Because
			// setChecked on an unchanged state fires no callback, the two listeners do not loop.
			first_select.setOnCheckedChangeListener(new  OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						select_card.setEnabled(true);
						second_select.setChecked(false);
						select_card_second.setEnabled(false);
					}else{
						second_select.setChecked(true);
					}
				}
			});
			second_select.setOnCheckedChangeListener(new OnCheckedChangeListener() {			
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if(isChecked){
						select_card_second.setEnabled(true);
						first_select.setChecked(false);
						select_card.setEnabled(false);
					}else{
						first_select.setChecked(true);
					}
				}
			});
			
			back_ib.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					RealNameAu.this.onBackPressed();
				}
			});
			sure_ib.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
					// Only when both fields are empty is the prompt shown here; a missing code for
					// the active field is caught below.
					if("".equals(select_card_second.getText().toString()) && "".equals(select_card.getText().toString())){
						Toast.makeText(getApplicationContext(), "请选择银行", Toast.LENGTH_SHORT).show();
					}else{
						 // When first_select is checked, the code under "second" (from
						 // select_card) is used; otherwise the code under "first" (from
						 // select_card_second) is used. If that code is missing, a prompt is shown
						 // and the screen does not navigate.
						 if(first_select.isChecked()){
							 if(codeMap.get("second")==null){
								 Toast.makeText(getApplicationContext(), "请选择银行", Toast.LENGTH_SHORT).show();
								 return;	
							 }else{
								 realauth.setBankCode(codeMap.get("second"));
							 }
						 }  else{
							 if(codeMap.get("first")==null){
								 Toast.makeText(getApplicationContext(), "请选择银行", Toast.LENGTH_SHORT).show();
								 return;	
							 }else{
								 realauth.setBankCode(codeMap.get("first"));
							 }
						 }

						 Intent intent = new Intent(RealNameAu.this, RealNameAu_next.class);
						 Bundle mBundle = new Bundle(); 
						 // The key "realauth" must match the one RealNameAu_next reads with
						 // getSerializableExtra.
						 mBundle.putSerializable("realauth", realauth);
						 intent.putExtras(mBundle); 
						 startActivity(intent);
						
					}
				}
			});
			select_card.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					getquickDialog();
				}
			});
			select_card_btn.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					getquickDialog();
				}
			});
			
			select_card_second.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					SingleChoicesDialog();
				}
			});
			select_card_second_btn.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					SingleChoicesDialog();
				}
			});
			
			// The card type is written to realauth only when the radio selection changes: "1" for
			// debit, "2" for credit.
			select_card_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == debit_card.getId()) {
						//"储蓄卡"
						realauth.setCardtype("1");
					} else if (checkedId == credit_card.getId()) {
						//"信用卡"
						realauth.setCardtype("2");
					}
				}
			});
		}
	}
	
	/**
	 * Builds a single-choice dialog from the list returned by UtilInterface.getCoprationbank,
	 * showing each entry's "bankname". Picking an entry writes its name into select_card_second,
	 * stores its "bankcode" under "first", and closes the dialog.
	 */
	private void SingleChoicesDialog(){
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle("请选择银行");
	
		if(banklist != null){
			banklist.clear();
		}
		
		banklist_second = UtilInterface.getCoprationbank();;
		adapter = new SimpleAdapter
				(
					this, 
					banklist_second ,
					R.layout.list,
					new String[]{"bankname"},
					new int[]{
						R.id.textView1
					}
				);
		// Passing -1 means no item is preselected when the dialog opens.
		builder.setSingleChoiceItems(adapter, -1,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				select_card_second.setText(banklist_second.get(which).get("bankname"));
				codeMap.put("first", banklist_second.get(which).get("bankcode"));
				dialog.cancel();
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
	
	/**
	 * Builds a single-choice dialog from a local one-entry list with bank code "0103", which is
	 * rebuilt on each call. RealNameAu_next compares the bank code with "0103" to choose its
	 * success message.
	 */
	private void getquickDialog(){
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle("请选择银行");
	
		if(banklist != null){
			banklist.clear();
		}
		banklist = new ArrayList<Map<String,String>>();
		Map<String, String> parmap = new HashMap<String, String>();
		
		parmap.put("bankname", "中国农业银行");
		parmap.put("bankcode", "0103");
		banklist.add(parmap);
		adapter = new SimpleAdapter
				(
					this, 
					banklist ,
					R.layout.list,
					new String[]{"bankname"},
					new int[]{
						R.id.textView1
					}
				);
		builder.setSingleChoiceItems(adapter, -1,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				select_card.setText(banklist.get(which).get("bankname"));
				codeMap.put("second", banklist.get(which).get("bankcode"));
				dialog.cancel();
			}
		});
		AlertDialog ad = builder.create();
		ad.show();
	}
		
}
