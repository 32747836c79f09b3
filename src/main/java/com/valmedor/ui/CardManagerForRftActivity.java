/*
 * Lists the current user's bank cards, each with its bank name and a masked number. The cards are
 * fetched once through UtilInterface.getbanklistByIdList, when the adapter is built in onCreate. A
 * long press opens a context menu whose two items hand the chosen card to SetDefaultCardActivity
 * or UnbindCardActivity, then close this screen. The bind button opens BindBankForRftActivity and
 * keeps this screen open. Menu item ids and list positions tie each menu choice back to the
 * adapter's list.
 */
package com.valmedor.ui;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.valmedor.init.MyApplication;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.BankCardVo;

import java.util.ArrayList;
import java.util.List;

public class CardManagerForRftActivity extends ListActivity {
	private ImageButton bingbankib,gobackib;
	MyAdapter ba;
	private ListView lv;
	/**
	 * Used as context-menu item ids; onContextItemSelected compares the selected item's id against
	 * these two values.
	 */
	public static int OPRATE_SET_DEFAULT = 0;
	public static int OPRATE_UNBIND_CARD = 1;
	private List<BankCardVo> li = new ArrayList<BankCardVo>();
	String bankcode_check;
	String bankcard_check;
	MyApplication app;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.cmfr);
		app = (MyApplication)getApplication();
		gobackib = (ImageButton)findViewById(R.id.backib);
		bingbankib = (ImageButton)findViewById(R.id.bingbankib);
		lv = (ListView)findViewById(android.R.id.list);
		// Building the adapter runs the card-list request on the calling thread. The adapter also
		// reads app, so app must be assigned before this line.
		ba = new MyAdapter();
		lv.setAdapter(ba);
		gobackib.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				onBackPressed();
			}});
		bingbankib.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				bindCard();
			}});
		// Every row gets the same header and two items; the row itself is identified later from
		// the menu info, not here.
		lv.setOnCreateContextMenuListener(new OnCreateContextMenuListener(){
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenuInfo menuInfo) {
				Log.d("rft", "id:=="+v.getId());
				menu.setHeaderTitle("银行卡设置");
				menu.add(0,OPRATE_SET_DEFAULT,0, "设置为默认银行卡");
				menu.add(0, OPRATE_UNBIND_CARD, 0, "取消绑定");
				
			}
			
		});
		lv.setOnItemClickListener(new OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				BankCardVo item = (BankCardVo)lv.getAdapter().getItem(arg2);
				
			}});
	}
	
	/**
	 * menuinfo.position indexes the adapter's list directly, which matches because getView renders
	 * row n from list element n.
	 */
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo menuinfo = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
		BankCardVo bvc = ba.getList().get(menuinfo.position);
		if(item.getItemId()==OPRATE_SET_DEFAULT){
			Intent intent = new Intent(this, SetDefaultCardActivity.class);
			intent.putExtra("bankcard", bvc.getBankCard());
			startActivity(intent);
			// Finishing removes this list from the back stack, so returning from the target screen
			// does not come back here.
			finish();
		}else if(item.getItemId()==OPRATE_UNBIND_CARD){
			Intent intent = new Intent(this, UnbindCardActivity.class);
			intent.putExtra("bankcode", bvc.getBankCode());
			intent.putExtra("bankcard", bvc.getBankCard());
			startActivity(intent);
			finish();
		}
		// Returns the superclass result even after an item has been handled.
		return super.onContextItemSelected(item);
	}
	
	public void bindCard(){
		Intent intent = new Intent(this,BindBankForRftActivity.class);
		startActivity(intent);
	}
	public class MyAdapter extends BaseAdapter {
		private int temp=-1;
		/**
		 * Loaded in the field initializer, so the fetch happens during construction. setList can
		 * replace the list, and getCount, getView and onContextItemSelected all read this same
		 * list.
		 */
		private List<BankCardVo> list = UtilInterface.getbanklistByIdList(app.getCurrentUser().getUserid());
		private LayoutInflater inflater;
		public int getCount(){
			return list.size();
		}
		public Object getItem(int position) {
			return null;
		}
		public long getItemId(int position) {
			return position;
		}
		public List<BankCardVo> getList() {
			return list;
		}
		public void setList(List<BankCardVo> list) {
			this.list = list;
		}
		public MyAdapter(){
			inflater = LayoutInflater.from(getApplicationContext());
		}
		/**
		 * Inflates a fresh row on every call; convertView is not reused.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = inflater.inflate(R.layout.list_item, null);
			BankCardVo bcv = list.get(position);
			TextView card_name = (TextView)v.findViewById(R.id.card_name_TextView01);
			TextView card_no = (TextView)v.findViewById(R.id.cardnumber_TextView02);
			
			String card_noflist = bcv.getBankCard();
			// Keeps characters 0 to 7 and everything from 13 on, replacing 8 to 12 with five
			// asterisks. A 16-digit number therefore shows its first 8 digits, then *****, then
			// its last 3. The card number must be at least 13 characters long.
			String card_nofnial = card_noflist.substring(0,8) + "*****" + card_noflist.substring(13);
			card_no.setText("银行卡号:" + card_nofnial);
			String card_name_final = bcv.getBankName();
			card_name.setText("银行名称:" + card_name_final);
			return v;
		}
		protected void onListItemClick(ListView l, View v, int position, long id) {
			BankCardVo bvc = li.get(position);
			Intent intent = new Intent();
			intent.setClass(CardManagerForRftActivity.this, UnbindCardActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("bankcode", bvc.getBankCode());
			bundle.putString("bankcard", bvc.getBankCard());
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}
	
}
