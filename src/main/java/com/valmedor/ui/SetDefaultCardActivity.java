/*
 * Sets the bank card passed in the "bankcard" extra as the user's default after an SMS code check.
 * Pressing the code button starts a MyCount, a 90-second countdown with one-second ticks that also
 * holds the expected six-digit code. On confirm, the entered text is compared with that code. On a
 * match, a worker thread sends the setDefaultBank request through serDefaultCard, and the reply is
 * handled on the UI thread. On success, an alert offers two screens to go to, while another thread
 * reloads the card list to refresh the user's default card.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.MyCount;
import com.valmedor.util.UtilInterface;
import com.valmedor.vo.BankCardVo;

import java.util.List;

public class SetDefaultCardActivity extends Activity{

	private EditText valid_pass;
	private ImageButton gobackib,gosure;
	private Button vcode_get_btn;
	String code;
	public MineAlert ma;
	private TextView show_card_no;
	/**
	 * A single instance reused on each confirm; its fields are overwritten before every request.
	 */
	private BankCardVo bankcard = new BankCardVo();
	String card;
	MyCount myc;
	private String valid6num;
	private RftRes rftres;
	private MyApplication app;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setdefaultcard);
		gobackib = (ImageButton)findViewById(R.id.backib);
		gosure = (ImageButton)findViewById(R.id.sureib);
		vcode_get_btn = (Button)findViewById(R.id.vcode_get_btn);
		valid_pass = (EditText)findViewById(R.id.valid_pass);
		show_card_no = (TextView)findViewById(R.id.show_card_no);
		ma = new MineAlert(this);
		app = (MyApplication)getApplication();
		
		Intent getintent=getIntent();  
		// The intent must carry a "bankcard" extra; it is read and masked before the login check
		// below.
		card = getintent.getExtras().getString("bankcard");
		show_card_no.setText(AssistUtil.bankCodeToX(card));
		
		if(app.getCurrentUser() == null){
			Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
			Intent intent = new Intent();
			intent.setClass(SetDefaultCardActivity.this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		
		vcode_get_btn.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
			// 倒计时90秒，期间向绑定手机发送验证码
			myc = new MyCount(90000, 1000, vcode_get_btn, app.getCurrentUser().getMobile());
			// Each press creates a new MyCount, so the expected code and the countdown belong to
			// the latest press.
			myc.start();
			}
			
		});
		
		gosure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// If the code button was never pressed, the expected code is "", so only an empty
				// entry could match it, and that case is rejected by the first check.
				valid6num=myc==null?"":myc.getValid6num();
				
				if(valid_pass != null && "".equals(valid_pass.getText().toString())){
					Toast.makeText(getApplicationContext(), "请输入验证码！", Toast.LENGTH_LONG).show();
				}else if(!valid6num.equals(valid_pass.getText().toString())){
					Toast.makeText(getApplicationContext(), "验证码输入不正确", Toast.LENGTH_LONG).show();
				}else{
							bankcard.setUserid(app.getCurrentUser().getUserid());
							bankcard.setBankCard(card);
							bankcard.setMethod("setDefaultBank");
							// 请求在后台线程发出，应答回到界面线程处理
							new Thread() { public void run() {
							// The network call runs off the UI thread; the result is stored in the
							// rftres field and read back inside runOnUiThread.
							rftres = serDefaultCard(bankcard);
							runOnUiThread(new Runnable() { public void run() {
							
							// A return code of "0000" is treated as success; any other code goes
							// to the error toast.
							if("0000".equals(rftres.getReturnCode())){
								// The first button opens UpBeforeLogin with type "0", the second
								// opens CardManagerForRftActivity, and both finish this screen.
								ma.createAlert("系统提示", "设置默认银行卡成功", "返回首页", "返回银行卡列表", new android.content.DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										Intent intent = new Intent(SetDefaultCardActivity.this, UpBeforeLogin.class);
										intent.putExtra("type", "0");
										startActivity(intent);
										finish();
									}
								}, new android.content.DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										Intent intent = new Intent(SetDefaultCardActivity.this, CardManagerForRftActivity.class);
										startActivity(intent);
										finish();
									}
								});
								
								// Runs while the alert is shown, storing the card flagged
								// isDefault "1" on the current user; SelfInfoActivity reads
								// getBankcard from there. If several cards are flagged, the last
								// one wins.
								new Thread() { public void run() {
								List<BankCardVo> banklist = UtilInterface.getbanklistByIdList(app.getCurrentUser().getUserid());
								for (BankCardVo bankCardVo : banklist) {
									if(bankCardVo.getIsDefault().equals("1")){
										app.getCurrentUser().setBankcard(bankCardVo);
									}
								}
								}}.start();
								
							}else{
								// Shows the reply's message joined with ErrorEnum's text for that
								// reply.
								Toast.makeText(getApplicationContext(), rftres.getMesssage()+":"+ErrorEnum.errorMessage(rftres), Toast.LENGTH_SHORT).show();
							}
							}});
							}}.start();
				}
			}
		});
		gobackib.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
		
		
	//设置默认银行卡的设置
		public RftRes serDefaultCard(BankCardVo bankcard){
			String url = "http://api.example/InitReqInf";
			// Form-style pairs for method, userId and bankCard, joined with "&".
			String body = "method="+bankcard.getMethod()+"&userId="+bankcard.getUserid()+"&bankCard="+bankcard.getBankCard();
			// The whole body is encrypted with DESedeutils before it is posted, and the reply is
			// parsed into an RftRes.
			String datang = DESedeutils.encrypt(body);
			String result = HttpUser.httpUrlConnection(url, datang);
			RftRes res =  GetMessageForCharge.getRftRes(result);
			return res;
		}
}
