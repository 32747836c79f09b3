/*
 * Collects a recharge amount and a bound bank card, then hands a filled AcctRecharge to
 * RechargenextActivity. Without a logged-in user it only redirects to LoginActivity and finishes.
 * The bank card and bank code reach acctrecharge only through the single-choice dialog. The
 * amount, channel, IP, remarks and user id are added when the confirm button passes validation.
 * The same acctrecharge instance is reused for every submit from this screen.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.AcctRecharge;

import java.util.List;
import java.util.Map;

/**
 * @Title RftRecharge 充值页面金额输入
 */
public class RftRecharge extends Activity{
	private ImageButton goback;
	private ImageButton gosure;
	private EditText bank_amount;	
	private EditText select_bank ;	
	private ImageButton select_id;
	private RftRes rechargeres;
	/**
	 * The bank dialog writes bankCard and bankCode here and the confirm handler writes the rest,
	 * so a card from an earlier pick stays set until another one is chosen.
	 */
	AcctRecharge acctrecharge = new AcctRecharge();
	SimpleAdapter adapter;
	MineAlert ma;
	MyApplication app;
	List<Map<String,String>> banklist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rftrecharge);
		app = (MyApplication)getApplication();
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(),"您未登录，请先登录",Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(RftRecharge.this, LoginActivity.class);
			startActivity(intent);
			RftRecharge.this.finish();	
		}else{
			if(banklist!=null){
				banklist.clear();	
			}
			goback = (ImageButton)findViewById(R.id.backib);
			gosure = (ImageButton)findViewById(R.id.sureid);
			bank_amount = (EditText)findViewById(R.id.recharge_amount);		
			select_bank = (EditText)findViewById(R.id.select_bank);		
			select_id = (ImageButton)findViewById(R.id.select_id);		
			ma = new MineAlert(this);
			goback.setOnClickListener(new OnClickListener() { //	返回
				public void onClick(View v) {
					RftRecharge.this.onBackPressed();	
				}
			});
			gosure.setOnClickListener(new OnClickListener() { //提交到第二个页面
				public void onClick(View v) {	
					// Checks run in order: empty amount, then amount format through
					// ValidateUtil.isAmount, then an empty card field. Only the first failing
					// check shows a toast.
					if(bank_amount!=null&&"".equals(bank_amount.getText().toString())){
						Toast.makeText(getApplicationContext(),"请输入金额",Toast.LENGTH_SHORT).show();
					}else if(!ValidateUtil.isAmount(bank_amount.getText().toString())){
						Toast.makeText(getApplicationContext(),"金额格式不正确,请输入非0整数、小数点不超过两位",Toast.LENGTH_SHORT).show();			
					}else if(select_bank!=null&&"".equals(select_bank.getText().toString())){
						Toast.makeText(getApplicationContext(),"请选择充值银行卡",Toast.LENGTH_SHORT).show();
					}else{
						String bankCard = select_bank.getText().toString();//银行卡号
						String amount = bank_amount.getText().toString();//充值金额
						acctrecharge.setMethod("acctRecharge");
						acctrecharge.setChannelType("2");//渠道
						// 金额换算为分
						long fee = Math.round(Double.valueOf(bank_amount.getText().toString())*100);
						acctrecharge.setFee(fee+"");
						String ip = ValidateUtil.getLocalIpAddress();
						acctrecharge.setIp(ip);//ip地址
						acctrecharge.setRemarks("账户充值");//充值备注
						acctrecharge.setUserId(app.getCurrentUser().getUserid());			
						Intent intent = new Intent();
						intent.setClass(RftRecharge.this, RechargenextActivity.class);
						Bundle mBundle = new Bundle();  
						// The whole object travels as a Serializable extra under the key
						// "acctrecharge"; this screen stays open behind the next one.
						mBundle.putSerializable("acctrecharge",acctrecharge);                      
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				}
			});
			// The arrow button and the card field open the same dialog, so tapping either one
			// reloads the card list.
			select_id.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					SingleChoicesDialog();		
					
				}
			});
			select_bank.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					SingleChoicesDialog();		
				}
			});
		}

	}
	private void SingleChoicesDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(RftRecharge.this);
		builder.setTitle("请选择银行");
		// 加载我们要展示的list
		if(banklist!=null){
			banklist.clear();			
		}
		// The list is fetched again each time the dialog opens, using the current user's id, so
		// newly bound cards appear without restarting the screen.
		banklist = UtilInterface.getbanklistById(app.getCurrentUser().getUserid());
		if(banklist.size()==0){
			// With no bound card, the alert's button opens BindBankForRftActivity and closes this
			// screen; no picker is shown.
			ma.createAlert("系统提示", "您未绑定银行卡", "去绑银行卡", null, 
					new DialogInterface.OnClickListener() {						
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(RftRecharge.this, BindBankForRftActivity.class);
							startActivity(intent);
							RftRecharge.this.finish();
						}
					}, 							
					null);
		}else{
			// Rows display the "bankshow" value, but the chosen row's "bankcardno" and "bankCode"
			// values are what get stored.
			adapter = new SimpleAdapter(RftRecharge.this, banklist,
					R.layout.list, new String[] { "bankshow" },
					new int[] { R.id.textView1 });
			// -1 leaves no row preselected. Picking a row fills the card field and acctrecharge,
			// then closes the dialog.
			builder.setSingleChoiceItems(adapter, -1,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							select_bank.setText(banklist.get(which).get("bankcardno"));
							acctrecharge.setBankCard(banklist.get(which).get("bankcardno"));
							acctrecharge.setBankCode(banklist.get(which).get("bankCode"));
							dialog.cancel();
						}
					});
			AlertDialog ad = builder.create();
			ad.show();	
		}

	}	




}
