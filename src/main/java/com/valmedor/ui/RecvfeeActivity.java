/*
 * Takes a payment-request amount, the payer's account and a remark, checks them on the UI thread,
 * then looks up the payer account in two background calls before passing a RecvFeeVO to
 * RecvfeeNextActivity. Each lookup runs on a new Thread and posts its reply back with
 * runOnUiThread. The second lookup starts only if the first returns "0000" with state "2" and the
 * remark is filled in. If the next screen returns result code 1, this screen closes as well.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valmedor.CommonData;
import com.valmedor.ErrorEnum;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.RecvFeeVO;

import java.text.DecimalFormat;

public class RecvfeeActivity extends Activity {
	
	private EditText want_pay_input;
	private EditText collection_input;
	private ImageButton goback;
	private ImageButton gosure;
	private EditText collection_context_et;
	private RecvFeeVO recvfee;
	MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.to_make_collections);
		app = (MyApplication) getApplication();
		// Without a logged-in user the screen sends the user to login and finishes before any
		// listener is bound, so the click handlers below can call getCurrentUser() without finding
		// it null.
		if(app.getCurrentUser()==null){
			Toast.makeText(getApplicationContext(),"您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}else{
			// 实例化对象
			goback = (ImageButton) findViewById(R.id.backib);
			gosure = (ImageButton) findViewById(R.id.sureib);
			want_pay_input = (EditText) findViewById(R.id.want_pay_input);
			collection_input = (EditText) findViewById(R.id.collection_input);
			collection_context_et = (EditText) findViewById(R.id.collection_context_et);
			// 注册点击事件
			goback.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			
			gosure.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					// Checks run in order and stop at the first failure: empty amount, badly
					// formatted amount, empty account, then an account equal to the user's own
					// login name.
					if (want_pay_input != null
							&& "".equals(want_pay_input.getText().toString())) {
						Toast.makeText(getApplicationContext(),
								"请输入收款金额", Toast.LENGTH_SHORT).show();
					} else if(!ValidateUtil.isAmount(want_pay_input.getText().toString())){
						Toast.makeText(getApplicationContext(), "收款金额格式不正确，金额必须为非0的整数或小数，小数点后不超过2位", Toast.LENGTH_SHORT).show();
					}else if (collection_input != null
							&& "".equals(collection_input.getText().toString())) {
						Toast.makeText(getApplicationContext(),
								 "请输入对方账号",
								Toast.LENGTH_SHORT).show();
					}else if(app.getCurrentUser().getLoginName().equals(collection_input.getText().toString())){
						Toast.makeText(getApplicationContext(),"不能向自己收款", Toast.LENGTH_SHORT).show();
					}else {
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						RftRes otherres = UtilInterface.getMobileByLoginame(collection_input
								.getText().toString());
						runOnUiThread(new Runnable() { public void run() {
						// Only return code "0000" counts as success, and only state "2" may go on;
						// other states are shown as text from ErrorEnum.USERSTATE.
						if(otherres!=null&&"0000".equals(otherres.getReturnCode())){
							if(!otherres.getParmap().get("state").equals("2")){
								Toast.makeText(getApplicationContext(), "此用户"+ErrorEnum.USERSTATE.get(otherres.getParmap().get("state"))+"，不能付款给对方", Toast.LENGTH_SHORT).show();
						
							}else if (collection_context_et != null
									&& "".equals(collection_context_et.getText().toString())) {
								Toast.makeText(getApplicationContext(),
										"请输入收款备注",
										Toast.LENGTH_SHORT).show();
							} else {
								new Thread() { public void run() {
								RftRes staterft = UtilInterface.queryMobile(collection_input
										.getText().toString());
								runOnUiThread(new Runnable() { public void run() {
								// The queryMobile reply must also be "0000" with state "2"; other
								// states are shown as text from CommonData.USER_STATE.
								if (staterft != null&&"0000".equals(staterft.getReturnCode())) {
									if(!"2".equals(staterft.getParmap().get("state"))){
										Toast.makeText(getApplicationContext(), "此用户"+CommonData.USER_STATE.get(staterft.getParmap().get("state")), Toast.LENGTH_SHORT).show();
									}else{
										// The VO carries the fee, payer account, remark, user id,
										// method name and channel type "2" to the next screen.
										recvfee = new RecvFeeVO();
										recvfee.setChannelType("2");
										// 金额转换为分
										DecimalFormat df = new DecimalFormat( "0" );
										// Converts yuan to cents: "12.5" times 100 gives 1250.0,
										// and the "0" pattern formats it with no fraction digits
										// as "1250", which becomes the stored fee.
										double feeInCents = Double.parseDouble(want_pay_input.getText().toString())*100;
										Log.d("rft", df.format(feeInCents));
										recvfee.setFee(df.format(feeInCents));
										recvfee.setMethod("recvfee");
										recvfee.setPayAcct(collection_input.getText().toString());
										recvfee.setRemarks(collection_context_et.getText().toString());
										recvfee.setUserId(app.getCurrentUser().getUserid());
										// 跳转
										Intent intent = new Intent();
										intent.setClass(RecvfeeActivity.this,
												RecvfeeNextActivity.class);
										Bundle mBundle = new Bundle();
										if (recvfee != null) {
											mBundle.putSerializable("recvfee", recvfee);
											intent.putExtras(mBundle);
											// Request code 1 is passed, but onActivityResult looks
											// only at the result code.
											startActivityForResult(intent, 1);
										} else {
											Toast.makeText(getApplicationContext(),
													"传输对象不正确", Toast.LENGTH_SHORT).show();
										}
									}
								}else{
									Toast.makeText(getApplicationContext(),staterft.getMesssage(), Toast.LENGTH_SHORT).show();
								}
								}});
								}}.start();
							}
						} else {
							Toast.makeText(getApplicationContext(),otherres.getMesssage(), Toast.LENGTH_SHORT).show();
						} 
						}});
						}}.start();
					}
				}
			});

		}
	}
	// 子页面返回后的返回数据处理功能
	//根据resultCode判断关闭页面  
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RecvfeeNextActivity sets result 1 before it finishes after a successful request or when
		// the user goes to bind a phone, so this screen closes with it. A plain back press there
		// sets no result, and this screen stays open.
		if(resultCode==1){
			finish();
		}
	}
}
