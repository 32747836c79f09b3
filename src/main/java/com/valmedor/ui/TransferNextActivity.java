/*
 * Runs the confirmation step of a payment to a mobile number. It requires a logged-in user, shows
 * the receiving account and amount from the TransferVO passed as the "transfer" extra, and
 * collects the pay password, SMS code and recipient mobile. The SMS button builds a MyCount that
 * holds the code later compared with the typed one. On confirm, a worker thread checks the pay
 * password and calls transfer() only when that check returns "0000"; transfer() encrypts a
 * form-style parameter string and posts it. Replies are handled back on the UI thread: a success
 * dialog, an SMS notice to the recipient and an account-list refresh.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.ErrorEnum;
import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.thread.SmSThread;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.MyCount;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.TransferVO;

import java.util.List;

public class TransferNextActivity extends Activity {
	MineAlert ma;
	MyApplication app;
	private ImageButton goback,gosure;
	private Button sureword;
	public EditText want_pay_input,rui_yanzheng_word,rui_password_et;
	public TextView collect_show_tv,show_collection_cash,telephone_pay;
	/**
	 * Expected SMS code, copied from myc at each confirm press; it is "" when no code has been
	 * requested yet.
	 */
	public String valid6num;
	TransferVO transfer;
	/**
	 * Replaced on every SMS-button press, so only the code from the most recent request can match.
	 */
	MyCount myc;
	/**
	 * Holds the password-check reply first, then the transfer reply once the password has passed.
	 */
	RftRes rftres;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.want_pay_next);
		app=(MyApplication) getApplication();
		// Without a current user the screen redirects to login and finishes, and none of the views
		// or listeners below are set up.
		if (app.getCurrentUser() == null) {
			Toast.makeText(getApplicationContext(), "您未登录，请先登录",
					Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(TransferNextActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		} else {
			goback=(ImageButton) findViewById(R.id.backib);
			gosure=(ImageButton) findViewById(R.id.sureib);
			sureword=(Button) findViewById(R.id.sure_word);
			collect_show_tv=(TextView) findViewById(R.id.collect_show_tv);
			show_collection_cash=(TextView) findViewById(R.id.show_collection_cash);
			telephone_pay=(TextView) findViewById(R.id.telephone_pay);
			ma=new MineAlert(TransferNextActivity.this);
			// Only an empty-string mobile leads to the bind prompt; its button opens binding,
			// returns result code 1 to the caller and closes this screen.
			if("".equals(app.getCurrentUser().getMobile())){
				ma.createAlert("系统提示", "去绑定手机？", "去绑定手机", null, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent=new Intent(TransferNextActivity.this, BindMobileActivity.class);
						startActivity(intent);
						Intent aintent=new Intent(TransferNextActivity.this, TransferActivity.class);
						TransferNextActivity.this.setResult(1, aintent);
						TransferNextActivity.this.finish();
					}
				}, null);
			}else{
				telephone_pay.setText(AssistUtil.hiddenMobile(app.getCurrentUser().getMobile()));
			}
			want_pay_input=(EditText) findViewById(R.id.want_pay_input);
			rui_yanzheng_word=(EditText) findViewById(R.id.rui_yanzheng_word);
			rui_password_et=(EditText) findViewById(R.id.rui_password_et);
			// The "transfer" extra is required, because its receiving account and fee are read
			// right away.
			transfer=(TransferVO) getIntent().getSerializableExtra("transfer");
			collect_show_tv.setText(transfer.getRecvAcct());
			// The fee is divided by 100 for display, so a fee of 1250 shows as "12.5元".
			show_collection_cash.setText(Double.valueOf(transfer.getFee())/100+"元");
			gosure.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checks run in the order password, SMS code, recipient mobile; the first
					// failure shows its toast and stops the confirm.
					if(rui_password_et!=null&&"".equals(rui_password_et.getText().toString())){
						Toast.makeText(getApplicationContext(), "请输入支付密码", Toast.LENGTH_SHORT).show();
					}else if(rui_yanzheng_word!=null&&"".equals(rui_yanzheng_word.getText().toString())){
						Toast.makeText(getApplicationContext(), "请输入短信验证码", Toast.LENGTH_SHORT).show();
					}else if(!ValidateUtil.isMobileNO(want_pay_input.getText().toString())){
						Toast.makeText(getApplicationContext(), "对方手机号码输入不正确", Toast.LENGTH_SHORT).show();
					}else{
						
							// With no code ever requested the expected value is "", and an empty
							// typed code was already rejected above, so this comparison can only
							// fail.
							valid6num=(myc==null?"":myc.getValid6num());
						if(valid6num.equals(rui_yanzheng_word.getText().toString())){
							// 请求在后台线程发出，应答回到界面线程处理
							final String payPwd = rui_password_et.getText().toString();
							new Thread() { public void run() {
							final RftRes pwdres = UtilInterface.validatePayPwd(app.getCurrentUser().getUserid(), payPwd);
							// transfer() runs only after a "0000" password reply; otherwise
							// transres stays null and only the password result is reported.
							final RftRes transres = "0000".equals(pwdres.getReturnCode()) ? transfer(transfer) : null;
							runOnUiThread(new Runnable() { public void run() {
							// rftres first takes the password reply so that the failure branch at
							// the end can report it.
							if("0000".equals((rftres=pwdres).getReturnCode())){
								rftres=transres;
								if(rftres!=null&&"0000".equals(rftres.getReturnCode())){
									// Both buttons open UpBeforeLogin, with type "0" for the home
									// tab or "2" for the message tab, then return result code 1
									// and close this screen.
									ma.createAlert("系统提示", "我要付款成功", "返回首页", "查询交易列表", new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent=new Intent(TransferNextActivity.this, UpBeforeLogin.class);
											intent.putExtra("type", "0");
											startActivity(intent);
											Intent aintent=new Intent(TransferNextActivity.this, TransferActivity.class);
											TransferNextActivity.this.setResult(1, aintent);
											TransferNextActivity.this.finish();	
										}
									}, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent=new Intent(TransferNextActivity.this, UpBeforeLogin.class);
											intent.putExtra("type", "2");
											startActivity(intent);
											Intent aintent=new Intent(TransferNextActivity.this, TransferActivity.class);
											TransferNextActivity.this.setResult(1, aintent);
											TransferNextActivity.this.finish();
										}
									});
									// The notice names the payer by user name, falling back to
									// login name when that is null; for a fee of 1250 it ends with
									// "付款金额：12.5元".
									String content=(app.getCurrentUser().getUserName()==null?app.getCurrentUser().getLoginName():app.getCurrentUser().getUserName())+"向您发起示例支付付款，付款金额："+Double.valueOf(transfer.getFee())/100+"元";
									// The notice goes to the recipient number typed in
									// want_pay_input, not to the payer.
									SmSThread smsst=new SmSThread(want_pay_input.getText().toString(), content);
									smsst.start();
									Log.d("rft", "我要付款成功");
									new Thread() { public void run() {
									// The account list is fetched off the UI thread and stored on
									// the current user.
									List<AcctVo> acclist=UtilInterface.getAcctByUserId(app.getCurrentUser().getUserid());
									app.getCurrentUser().setAcctlist(acclist);
									}}.start();
								}else{
									// Reached when the password passed but the transfer reply code
									// is not "0000"; it shows the server message and the mapped
									// error text.
									Toast.makeText(getApplicationContext(), rftres.getMesssage()+":"+ErrorEnum.errorMessage(rftres), Toast.LENGTH_SHORT).show();
									Log.d("rft", "我要付款失败");
								}
							}else{
								// Here rftres is the password reply, so the toast shows the mapped
								// error of the failed password check.
								Toast.makeText(getApplicationContext(), ErrorEnum.errorMessage(rftres), Toast.LENGTH_SHORT).show();
								Log.d("rft", "支付密码错误"+ErrorEnum.errorMessage(rftres));
							}
							}});
							}}.start();
						}else{
							Toast.makeText(getApplicationContext(), "手机验证码不正确", Toast.LENGTH_SHORT).show();
						}
					}
				}
			});
			sureword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// Each press starts a new MyCount bound to this button and the user's
						// mobile, discarding any previously requested code.
						myc=new MyCount(90000, 1000,sureword,app.getCurrentUser().getMobile());
						myc.start();
				}
			});
			goback.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}
	}
	// Sends the encrypted transfer request to the server
	public RftRes transfer(TransferVO transfer){
		// Does blocking network work, so it is called only from the worker thread in the confirm
		// handler. The request is one "key=value&..." string, for example "...&fee=1250&..." with
		// goodName "我要付款12.5元", and the whole string is encrypted before posting.
		String URL = "http://mobile.payservice.example/InitReqInf";
		StringBuilder params = new StringBuilder();
		params.append("method=").append(transfer.getMethod()).append("&");
		params.append("userId=").append(transfer.getUserId()).append("&");
		// Receiving account and remarks pass through AssistUtil.encode, while the other values are
		// appended as they are.
		params.append("recvAcct=").append(AssistUtil.encode(transfer.getRecvAcct())).append("&");
		params.append("goodName=").append("我要付款").append((Double.valueOf(transfer.getFee())/100)).append("元").append("&");
		params.append("fee=").append(transfer.getFee()).append("&");
		params.append("ip=").append(transfer.getIp()).append("&");
		params.append("remarks=").append(AssistUtil.encode(transfer.getRemarks())).append("&");
		params.append("channelType=").append(transfer.getChannelType());
		String content=DESedeutils.encrypt(params.toString());
		return GetMessageForCharge.getRftRes(HttpUser.httpUrlConnection(URL, content));

	}
}
