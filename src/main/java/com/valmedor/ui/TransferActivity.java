/*
 * Collects a transfer amount, a recipient login name and a remark. Empty, badly formatted and
 * self-addressed input is rejected on the UI thread. The recipient is then checked in two
 * background lookups, getMobileByLoginame and queryMobile, and each must report state "2". Between
 * them, the remark and the balance shown on screen are checked. A TransferVO with the amount in
 * cents is then passed to TransferNextActivity for a result, and result code 1 closes this screen
 * too. Users without a payment password get an alert offering to set one.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.CommonData;
import com.valmedor.ErrorEnum;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.TransferVO;

import java.util.List;

/*
 *转账界面 
 */
public class TransferActivity extends Activity{
	private EditText want_pay_amount;
	private EditText to_acct_input;
	private EditText pay_context_et;
	private TextView pay_cash;
	private ImageButton goback, gosure;
	/**
	 * Assigned only after every check passes, just before it is handed to TransferNextActivity.
	 */
	TransferVO transfer;
	MyApplication app;
	MineAlert ma;
	@Override
	protected void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wantpay);
		goback=(ImageButton)findViewById(R.id.backib);
		gosure=(ImageButton)findViewById(R.id.sureib);
		want_pay_amount=(EditText)findViewById(R.id.want_pay_amount);
		to_acct_input=(EditText)findViewById(R.id.to_acct_input);
		pay_context_et=(EditText)findViewById(R.id.pay_context_et);
		app = (MyApplication)this.getApplication();
		if(app.getCurrentUser() == null){
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(TransferActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else{
			ma = new MineAlert(this);
			// Any value other than "1" shows the alert; the rest of the screen is still set up
			// behind it.
			if(!"1".equals(app.getCurrentUser().getIsPayPwd())){
				ma.createAlert("系统提示", "您未设置支付密码", "设置支付密码", null, new android.content.DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent(TransferActivity.this,FindPassActivity.class);
						intent.putExtra("modify_type","setPayPassword");
						startActivity(intent);
						finish();
					}
				}, null);
			}
			pay_cash=(TextView)findViewById(R.id.pay_cash);
			// 余额账户金额以分为单位，显示为元
			List<AcctVo> acclist = app.getCurrentUser().getAcctlist();
			if(acclist != null){
			for (AcctVo acctVo : acclist) {
				if(acctVo.getAcctType().equals("4")){
					// This text is also the balance source later: it is parsed at confirm time, so
					// no type "4" account leaves it empty.
					pay_cash.setText(String.valueOf(Integer.valueOf(acctVo.getFee())/100.0));
				}
			}
			}
			
			
			
			goback.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
				
			});
			
			
			gosure.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					
				// Checks run in order: empty amount, amount format, empty recipient, then paying
				// oneself. The first failure shows its toast and stops.
				if(want_pay_amount!=null && "".equals(want_pay_amount.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入付款金额", Toast.LENGTH_SHORT).show();
				}else if(!ValidateUtil.isAmount(want_pay_amount.getText().toString())){
					Toast.makeText(getApplicationContext(), "金额格式不正确，金额必须为非0的整数或小数，小数点后不超过2位", Toast.LENGTH_SHORT).show();
				}
				else if(to_acct_input!=null && "".equals(to_acct_input.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入对方账号", Toast.LENGTH_SHORT).show();
				}else if(app.getCurrentUser().getLoginName().equals(to_acct_input.getText().toString())){
					Toast.makeText(getApplicationContext(), "不能付款给自己", Toast.LENGTH_SHORT).show();
				}else{
					// 请求在后台线程发出，应答回到界面线程处理
					new Thread() { public void run() {
					// Called off the UI thread; the nested checks then run back on the UI thread.
					RftRes otherres = UtilInterface.getMobileByLoginame(to_acct_input.getText().toString());//根据登录名获取对方信息
					runOnUiThread(new Runnable() { public void run() {
					if(otherres != null && "0000".equals(otherres.getReturnCode())){
						// Any state other than "2" is rejected, with its text from
						// ErrorEnum.USERSTATE.
						if(!otherres.getParmap().get("state").equals("2")){
							Toast.makeText(getApplicationContext(), "此用户"+ErrorEnum.USERSTATE.get(otherres.getParmap().get("state"))+"，不能付款给对方", Toast.LENGTH_SHORT).show();
						}else{
								// The remark is required, but it is only checked after the first
								// lookup succeeds.
								if(pay_context_et!=null && "".equals(pay_context_et.getText().toString())){
									Toast.makeText(getApplicationContext(), "请输入备注信息", Toast.LENGTH_SHORT).show();
								}else{
									
									String bal = pay_cash.getText().toString();
									String amount = want_pay_amount.getText().toString();
									Log.d("rft", bal+"==="+amount);
									// An empty balance counts as insufficient. For example, a
									// balance of 10.5 and an amount of 10.51 give a negative
									// difference and are rejected.
									if("".equals(bal) || Double.parseDouble(bal) - Double.parseDouble(amount) < 0){
										Toast.makeText(getApplicationContext(), "您的余额不足，请充值！", Toast.LENGTH_SHORT).show();
									}else{
										new Thread() { public void run() {
										// A second lookup of the same recipient; a state other
										// than "2" is reported using CommonData.USER_STATE.
										RftRes staterft = UtilInterface.queryMobile(to_acct_input.getText().toString());
										runOnUiThread(new Runnable() { public void run() {
										if(staterft != null && "0000".equals(staterft.getReturnCode())){
										if(!("2".equals(staterft.getParmap().get("state")))){
												Toast.makeText(getApplicationContext(), "此用户"+CommonData.USER_STATE.get(staterft.getParmap().get("state")), Toast.LENGTH_SHORT).show();
											
										}else{
										transfer = new TransferVO();
										// Channel "2" and method "transfer" are fixed for every
										// transfer from this screen.
										transfer.setChannelType("2");
										transfer.setMethod("transfer");
										transfer.setRecvAcct(to_acct_input.getText().toString());
										transfer.setRemarks(pay_context_et.getText().toString());
										// Math.round on the product keeps the cents correct:
										// 1.15*100 is 114.99999999999999 as a double and rounds to
										// 115.
										transfer.setUserId(app.getCurrentUser().getUserid());
										// 金额由元换算为分
										transfer.setFee(String.valueOf(Math.round(Double.parseDouble(amount)*100)));
										
									Intent intent = new Intent();
									intent.setClass(TransferActivity.this, TransferNextActivity.class);
									Bundle mBundle = new Bundle();
									if(transfer != null){
										mBundle.putSerializable("transfer", transfer);
										intent.putExtras(mBundle);
										// Request code 1; onActivityResult checks only the result
										// code.
										startActivityForResult(intent,1);
									}else{
										Toast.makeText(getApplicationContext(), "传输对象不正确", Toast.LENGTH_SHORT).show();
									}
										}
										}else{
											// A lookup reply that is not "0000" shows the server's
											// message.
											Toast.makeText(getApplicationContext(), staterft.getMesssage(), Toast.LENGTH_SHORT).show();	
										}
										}});
										}}.start();
									}
								}
						}
					}else{
						// A first-lookup reply that is not "0000" shows the server's message.
						Toast.makeText(getApplicationContext(), otherres.getMesssage(), Toast.LENGTH_SHORT).show();
					}
					}});
					}}.start();
				}
				
				}
				
			});
			
		}
		
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result Code 判断
		if (resultCode == 1) {
			// Result code 1 from the next screen closes this one as well; any other result leaves
			// it open.
			finish();
		}
	}
				
	/**
	 * Returns true only when both the amount and the recipient are non-empty; the format and the
	 * remark are not checked here.
	 */
	public boolean validateBefore(){
		if(want_pay_amount.getText().toString() == null || ("".equals(want_pay_amount.getText().toString()))){
			return false;
		}
		if(to_acct_input.getText().toString() == null || ("".equals(to_acct_input.getText().toString()))){
			return false;
		}
		return true;
	}		
		
}
