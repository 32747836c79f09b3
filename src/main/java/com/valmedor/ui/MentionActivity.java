/*
 * Collects a withdrawal amount and a bound bank card, checks the amount against the balance shown
 * on screen, and hands a filled AcctWithdrawVO to MentionNextActivity. onCreate sends the user to
 * LoginActivity when no one is logged in; otherwise it shows the balance of the account whose type
 * is "2" and wires the buttons. Each time the bank picker opens, the bank list is fetched on a
 * background thread. The chosen card goes into both the bankcard field and acctwithdraw, which the
 * confirm button then completes with amount, IP, method, remarks and user id.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.AcctWithdrawVO;

import java.util.List;
import java.util.Map;

public class MentionActivity extends Activity {
	SimpleAdapter adapter;

	List<Map<String, String>> banklist;
	private TextView balance;
	private ImageButton goback;
	private ImageButton gosure;
	MyApplication app;
	MineAlert ma;
	private EditText bankcard;
	private EditText amount;
	private ImageButton select_button;
    /**
     * Shared by two handlers: the picker callback sets only bank card and code, and the confirm
     * handler sets every other field, so the object passed on carries values from both.
     */
    AcctWithdrawVO acctwithdraw=new AcctWithdrawVO();
    RftRes rftres=null;
    
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mention);
		app = (MyApplication) getApplication();
		// After the redirect and finish() nothing else runs, so no views are bound and no
		// listeners are set in this branch.
		if(app.getCurrentUser()==null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(MentionActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		else {
				   if(banklist!=null){ banklist.clear();}
				   goback = (ImageButton) findViewById(R.id.backib);
					gosure = (ImageButton) findViewById(R.id.sureid);
                   ma=new MineAlert(MentionActivity.this);
                   amount=(EditText) findViewById(R.id.amount);
                   bankcard=(EditText) findViewById(R.id.bankcard);
                   balance=(TextView) findViewById(R.id.balance);
                   List<AcctVo> acclist=app.getCurrentUser().getAcctlist();
                   if(acclist!=null){
                	   for(AcctVo acctVo:acclist){
                		   if(acctVo.getAcctType().equals("2")){
                			   // The fee is an integer string in cents, shown in yuan: "12345"
                			   // becomes 123.45. When several accounts have type "2", the last one
                			   // in the list wins; a non-integer fee makes Integer.valueOf throw
                			   // NumberFormatException.
                			   balance.setText(String.valueOf(Integer.valueOf(acctVo.getFee())/100.0));
                		   }
                	   }
                   }
                   select_button = (ImageButton) findViewById(R.id.select_button);
				goback.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							 onBackPressed();
							
						}

					});
				gosure.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						// The checks run in order: empty text, then well-formed but under 500,
						// then malformed. So "300" gets the minimum message, "abc" gets the format
						// message, and "500" passes because the test is strictly less than.
						if (amount != null && "".equals(amount.getText().toString())) {
							Toast.makeText(getApplicationContext(), "请输入提现金额",Toast.LENGTH_SHORT).show();
						}else if(ValidateUtil.isAmount(amount.getText().toString())&&Double.valueOf(amount.getText().toString())<Double.valueOf("500")) {
							Toast.makeText(getApplicationContext(), "提现金额必须大于500元",Toast.LENGTH_SHORT).show();
						}
						else if(!ValidateUtil.isAmount(amount.getText().toString())){
							Toast.makeText(getApplicationContext(), "提现金额输入格式不正确",Toast.LENGTH_SHORT).show();
						}
						else{
							Log.d("rft",balance.getText().toString()+"====="+Double.valueOf(amount.getText().toString()));
							// The balance text holds the yuan value from onCreate and stays empty
							// when no type-"2" account was found. With balance 600.0 and amount
							// 700, 600 - 700 < 0, so the insufficient-balance toast is shown.
							if("".equals(balance.getText().toString())||(Double.valueOf(balance.getText().toString())-Double.valueOf(amount.getText().toString()))<0){
								Toast.makeText(getApplicationContext(), "您的余额不足，请充值！",Toast.LENGTH_SHORT).show();
							}
							else{
							 acctwithdraw.setChannelType("2");
							 // Converts yuan to whole cents with rounding: "500.5" times 100
							 // rounds to 50050, stored as a string.
							 acctwithdraw.setFee(String.valueOf(Math.round(Double.valueOf(amount.getText().toString())*100)));
							 acctwithdraw.setIp(ValidateUtil.getLocalIpAddress());
							 acctwithdraw.setMethod("acctWithdraw");
							 acctwithdraw.setRemarks("提现");
							 acctwithdraw.setUserId(app.getCurrentUser().getUserid());
							 Intent intent = new Intent();
								intent.setClass(MentionActivity.this, MentionNextActivity.class);
								 Bundle mBundle = new Bundle();
								 // Stored under the key "acctwithdraw", which MentionNextActivity
								 // reads back with getSerializableExtra.
								 mBundle.putSerializable("acctwithdraw", acctwithdraw); 
								 intent.putExtras(mBundle);
								startActivity(intent);
							}
						}
					}

				});
				select_button.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SingleChoicesDialog();

					}

				});
				bankcard.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						SingleChoicesDialog();

					}

				});
			

		}
	}

	private void SingleChoicesDialog() {
		// The builder is created here on the UI thread and only configured and shown later inside
		// runOnUiThread.
		AlertDialog.Builder builder = new AlertDialog.Builder(MentionActivity.this);//创建单选对话框
		builder.setTitle("请选择银行");
		if(banklist!=null){banklist.clear();}
		// 请求在后台线程发出，应答回到界面线程处理
		new Thread() { public void run() {
		// The network call runs off the main thread. The banklist field is reassigned here and
		// read afterwards in the UI runnable and in the item callback.
		banklist=UtilInterface.getbanklistById(app.getCurrentUser().getUserid());
		runOnUiThread(new Runnable() { public void run() {
		// If the activity is closing while the request is still in flight, no dialog is shown.
		if (isFinishing()) {
			return;
		}
		// An empty list shows an alert whose single button opens BindBankForRftActivity and closes
		// this screen.
		if (banklist.size() == 0) {

			ma.createAlert("系统提示", "您未绑定银行卡", "绑定银行卡", null,new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							 Intent intent = new Intent(MentionActivity.this,BindBankForRftActivity.class);
								startActivity(intent);
								finish();
							
						}
					},  null);
		} else {

			// The "bankshow" value of each map fills textView1 of R.layout.list, so banklist order
			// is the display order.
			adapter = new SimpleAdapter(MentionActivity.this,
					banklist,
					R.layout.list,
					new String[] { "bankshow" },
					new int[] { R.id.textView1 });
			// -1 preselects no item; which indexes banklist directly, and the item's "bankcardno"
			// and "bankCode" are copied before the dialog is cancelled.
			builder.setSingleChoiceItems(adapter,-1,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							bankcard.setText(banklist.get(which).get("bankcardno"));
							acctwithdraw.setBankCard(banklist.get(which).get("bankcardno"));
							acctwithdraw.setBankCode(banklist.get(which).get("bankCode"));
							dialog.cancel();
						}
					});
			AlertDialog ad = builder.create();
			ad.show();//显示对话框

		}
		}});
		}}.start();

	}
}
