/*
 * Second step of a top-up: shows the order handed over by the previous screen, lets the user pay
 * from an in-app balance or a bound bank card, and submits the payment. The radio group sets
 * charge_method, which decides both the local checks and whether a card number is sent. The
 * confirm button validates the pay password on a worker thread; goCharge then builds the request
 * and toHttpChargein sends it, storing the parsed reply and display text in fields that the
 * UI-thread callback reads afterwards.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.valmedor.ErrorEnum;
import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.AcctRecharge;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.PayVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PayNextActivity extends Activity{
    private ImageButton goback ; // 返回按钮
    private TextView show_wlan_trade_id; // 订单号
	private TextView wlan_show_no_tv; // 手机号
	private TextView show_kind; // 手机充值或者固话充值
	private TextView show_wlan_amount_next; // 充值的面值
	private TextView show_wlan_local_next; // 手机号所在归属地
	private TextView show_wlan_last_amount_next; // 实际总费用
	private LinearLayout rl01;
	private RelativeLayout rl02;
	private EditText input_rui_password;//支付密码
	private ImageButton sureid; //充值确认
	private  TextView show_pay ; // 充值
	private TextView tv_show ; // 点击银行等弹出的提示数据
	MineAlert ma;
	MineAlert mart;
	MyApplication app;
	/**
	 * Full number of the card last picked in the bank dialog; only a masked form of it is
	 * displayed.
	 */
	String cardcode;
	private RadioButton rftrb,bindrb;
	/**
	 * Bound cards fetched each time the bank dialog opens; each map is read for the keys bankshow,
	 * bankcardno and bankCode.
	 */
	List<Map<String, String>> banklist;
	SimpleAdapter adapter;
	/**
	 * Balance as text after dividing the type "4" account fee by 100; stays null when the user has
	 * no such account, which the confirm check treats as not enough money.
	 */
	String balance;
	/**
	 * "1" pays from the balance, "2" pays by bank card; kept in step with the radio group and read
	 * by goCharge and toHttpChargein.
	 */
	String charge_method = "1";
	//初始化充值信息
	AcctRecharge acctrecharge = new AcctRecharge();
	ArrayList<HashMap<String,Object>> listItem = new ArrayList<HashMap<String,Object>>();
	/**
	 * Both are written by toHttpChargein on a worker thread and read later on the UI thread when
	 * the success dialog is built.
	 */
	String validNameLast; // 执行具体的充值后返回的code
	String toshow; // 获得充值后描述信息
	private RadioGroup tochoice;
	String trade_id ;
	/**
	 * Last parsed payment reply, overwritten by each call to toHttpChargein.
	 */
	RftRes rftres;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 此行代码相当于隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paynext);
		goback = (ImageButton) findViewById(R.id.backib);
		ma = new MineAlert(this);
		show_pay = (TextView)findViewById(R.id.show_pay);
		rl01 = (LinearLayout) findViewById(R.id.rui_pay01);
		rl02 = (RelativeLayout) findViewById(R.id.user_card);
		rl02.setVisibility(View.INVISIBLE);
		tv_show = (TextView) findViewById(R.id.tv_show);
		input_rui_password = (EditText)findViewById(R.id.rui_password_et);
		sureid = (ImageButton) findViewById(R.id.sureib);
		wlan_show_no_tv = (TextView) findViewById(R.id.wlan_show_no_tv);
		show_wlan_local_next = (TextView) findViewById(R.id.show_wlan_local_next);
		show_wlan_amount_next = (TextView) findViewById(R.id.show_wlan_amount_next);
		show_wlan_last_amount_next = (TextView) findViewById(R.id.show_wlan_last_amount_next);
		show_wlan_trade_id = (TextView) findViewById(R.id.show_wlan_trade_id);
		show_kind = (TextView) findViewById(R.id.show_kind);
		tochoice = (RadioGroup)findViewById(R.id.to_choice);
		rftrb = (RadioButton)findViewById(R.id.rft_rb);
		// Checked before the group listener is attached, so starting in balance mode fires no
		// callback and charge_method keeps its default "1".
		rftrb.setChecked(true);
		bindrb= (RadioButton)findViewById(R.id.bind_bind);
		app = (MyApplication)getApplication();
		mart = new MineAlert(this);
		//接受前段传来的数据
		Intent intent = getIntent();
		// The starting intent must carry extras; all five values are read as strings, and price is
		// the figure the balance check compares against.
		Bundle bundle = intent.getExtras();
		String number = bundle.getString("number");
		String paycash = bundle.getString("amount");
		final String lastcash = bundle.getString("price");
		trade_id = bundle.getString("trade_id");
		String area = bundle.getString("area");
		show_wlan_trade_id.setText(trade_id);
		wlan_show_no_tv.setText(number);
		// The same label goes to both views, chosen by whether the number passes the mobile-number
		// check.
		if (ValidateUtil.isMobileNO(number)) {
			show_kind.setText("手机充值");
			show_pay.setText("手机充值");
		} else {
			show_kind.setText("固话充值");
			show_pay.setText("固话充值");
		}

		show_wlan_amount_next.setText(paycash+"元");
		show_wlan_local_next.setText(area);
		show_wlan_last_amount_next.setText(lastcash+"元");
		
		
		List<AcctVo> acclist =app.getCurrentUser().getAcctlist();
		if(acclist!=null){
			// If several accounts have type "4", the last one wins; e.g. a fee of "1250" gives
			// "12.5". A fee that is not an integer string throws here.
			for(AcctVo acctVo : acclist){
				if(acctVo.getAcctType().equals("4")){
					balance = String.valueOf(Integer.valueOf(acctVo.getFee())/100.0);
				}
			}
		}
		goback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		tochoice.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener (){
			@Override
			public void onCheckedChanged(RadioGroup group, int random_id) {
				// Going back to balance mode hides the card row and clears the shown card; the
				// picked card stays in acctrecharge but is not sent in mode "1". Card mode reopens
				// the bank picker on every selection.
				if(random_id == rftrb.getId()){
					charge_method = "1";
					rl02.setVisibility(View.GONE);
					tv_show.setText(null);
					
				}else if (random_id == bindrb.getId()){
					charge_method = "2";
					rl02.setVisibility(View.VISIBLE);
					SingleChoicesDialog();
					
				}
			}});
		sureid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				if(charge_method.equals("1")){
					// E.g. balance 12.5 and price 15 gives -2.5 and the low-balance toast; equal
					// amounts are allowed through.
					if (balance == null || Double.parseDouble(balance) - Double.parseDouble(lastcash) < 0){
						Toast.makeText(getApplicationContext(),"您的余额不足，请充值！",Toast.LENGTH_SHORT).show();
					}else if(input_rui_password!=null&&"".equals(input_rui_password.getText().toString())){
						Toast.makeText(getApplicationContext(),"请输入支付密码",Toast.LENGTH_SHORT).show();
					}else{
						// 请求在后台线程发出，应答回到界面线程处理
						new Thread() { public void run() {
						// The password is validated before any charge; only a "0000" return code
						// lets the payment go ahead, and any other code shows the server message.
						RftRes pwdres=UtilInterface.validatePayPwd(app.getCurrentUser().getUserid(),input_rui_password.getText().toString());
						if(!"0000".equals(pwdres.getReturnCode())){
							runOnUiThread(new Runnable() { public void run() {
							Toast.makeText(getApplicationContext(),pwdres.getMesssage()+","+ErrorEnum.errorMessage(pwdres),Toast.LENGTH_SHORT).show();
							}});
						}else{
							// goCharge blocks this worker thread on the payment request and fills
							// toshow before the UI callback is posted.
							RftRes payresult = goCharge();
							runOnUiThread(new Runnable() { public void run() {
							if(payresult!=null&&"0000".equals(payresult.getReturnCode())){
								// The message is toshow, looked up from the result code; both
								// buttons open UpBeforeLogin and finish this screen, differing
								// only in the type extra, "0" or "2".
								ma.createAlert("提示对话框", toshow, "回到应用中心","查询交易记录", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										Intent intent = new Intent(PayNextActivity.this, UpBeforeLogin.class);
										intent.putExtra("type", "0");
										startActivity(intent);
										finish();
									}
								}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										Intent intent = new Intent(PayNextActivity.this, UpBeforeLogin.class);
										intent.putExtra("type", "2");
										startActivity(intent);
										finish();
									}
								});
								// The account list is re-fetched in the background so the cached
								// balance follows the payment; nothing waits for it.
								new Thread() { public void run() {
								List<AcctVo> acclist = UtilInterface.getAcctByUserId(app.getCurrentUser().getUserid());
								app.getCurrentUser().setAcctlist(acclist);
								}}.start();
							}else{
								Toast.makeText(
										getApplicationContext(),
										payresult.getMesssage()+","+ErrorEnum.errorMessage(rftres),Toast.LENGTH_SHORT)
										.show();
							}
							}});
						}	
						}}.start();
					}
				}else if(input_rui_password!=null&&"".equals(input_rui_password.getText().toString())){
					// Card mode needs only a non-empty password, then runs the same
					// validate-then-charge sequence as balance mode, sending whatever card
					// acctrecharge last received from the picker.
					Toast.makeText(getApplicationContext(),"请输入支付密码",Toast.LENGTH_SHORT).show();
				}else{
					
					new Thread() { public void run() {
					RftRes pwdres=UtilInterface.validatePayPwd(app.getCurrentUser().getUserid(),input_rui_password.getText().toString());
					if(!"0000".equals(pwdres.getReturnCode())){
						runOnUiThread(new Runnable() { public void run() {
						Toast.makeText(getApplicationContext(),pwdres.getMesssage()+","+ErrorEnum.errorMessage(pwdres),Toast.LENGTH_SHORT).show();
						}});
					}else{
						RftRes payresult = goCharge();
						runOnUiThread(new Runnable() { public void run() {
						if(payresult!=null&&"0000".equals(payresult.getReturnCode())){
							ma.createAlert("提示对话框", toshow, "回到应用中心","查询交易记录", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									Intent intent = new Intent(PayNextActivity.this, UpBeforeLogin.class);
									intent.putExtra("type", "0");
									startActivity(intent);
									finish();
								}
							}, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									Intent intent = new Intent(PayNextActivity.this, UpBeforeLogin.class);
									intent.putExtra("type", "2");
									startActivity(intent);
									finish();
								}
							});
							new Thread() { public void run() {
							List<AcctVo> acclist = UtilInterface.getAcctByUserId(app.getCurrentUser().getUserid());
							app.getCurrentUser().setAcctlist(acclist);
							}}.start();
						}else{
							Toast.makeText(
									getApplicationContext(),
									payresult.getMesssage()+","+ErrorEnum.errorMessage(rftres),Toast.LENGTH_SHORT)
									.show();
						}
						}});
					}
					}}.start();
				}
				}
		});
		goback.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		onBackPressed();
        	}
        });
}
	//充值申请
		public RftRes toHttpChargein(PayVO payvo,Map<String, String> validName) {
			// Builds a query of method, trade_id and pay_type, adds card_no only in card mode,
			// encrypts it with DESedeutils and posts it to the payment endpoint. The call is
			// synchronous and is only made from worker threads here. The reply is parsed into
			// rftres, its "result" value goes to validNameLast and is mapped through
			// ErrorEnum.ACIPAYRESULT to the text kept in toshow.
			String registersource ;
			if(charge_method.equals("1")){
				registersource = HttpUser.httpUrlConnection(
						"http://mobile.payservice.example/AcmInf",							
						DESedeutils.encrypt("method="+ payvo.getMethod()  + "&trade_id=" + payvo.getTrade_id()
								+"&pay_type="+ payvo.getPay_type()
								));
			}else{
				registersource = HttpUser.httpUrlConnection(
						"http://mobile.payservice.example/AcmInf",							
						DESedeutils.encrypt("method="+ payvo.getMethod()  + "&trade_id=" + payvo.getTrade_id()
								+"&pay_type="+ payvo.getPay_type()+ "&card_no=" + payvo.getCard_no()));	
				Log.d("rft", "返回的xml"+registersource);
			}
			this.rftres = GetMessageForCharge.getRftRes(registersource);
			// The parsed reply must contain a "result" entry, since its value is turned into a
			// string without a check.
			validNameLast = rftres.getParmap().get("result").toString();
			Log.d("rft", validNameLast);
			toshow = ErrorEnum.ACIPAYRESULT.get(validNameLast);
			
            return rftres;
		}
		/**
		 * Packs the current mode, the trade id from the intent and the picked card into a PayVO
		 * with method "chargepay"; the card is set even in balance mode, but toHttpChargein only
		 * sends it for mode "2".
		 */
		public RftRes goCharge() {
			//初始化充值信息
			PayVO  payvo = new PayVO(); 
			payvo.setPay_type(charge_method);
			payvo.setTrade_id(trade_id);
			payvo.setCard_no(acctrecharge.getBankCard());
			payvo.setMethod("chargepay");			
			RftRes result =	toHttpChargein(payvo,null);
			return result;
		}
		
		//请选择银行卡
		private void SingleChoicesDialog() {
			// The builder is created on the UI thread and finished in the callback once the card
			// list has arrived.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			  builder.setTitle("请选择银行");
			  String user_id = app.getCurrentUser().getUserid();
			  // The old list is emptied, then the worker replaces banklist with the fresh result.
			  if(banklist!=null){
				  banklist.clear();
			  }
			  // 请求在后台线程发出，应答回到界面线程处理
			  new Thread() { public void run() {
			  banklist = UtilInterface.getbanklistById(user_id);
			  runOnUiThread(new Runnable() { public void run() {
			  // Stops before building any dialog when the screen is already closing by the time
			  // the list arrives.
			  if (isFinishing()) {
				  return;
			  }
			  // With no bound cards the alert offers only a bind button, which opens the
			  // card-binding screen and closes this one.
			  if(banklist.size()==0){
				  ma.createAlert("系统提示", "您未绑定银行卡", "绑定银行卡", null, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(PayNextActivity.this,BindBankForRftActivity.class);
							startActivity(intent);
							PayNextActivity.this.finish();
						}
					},null);
			  }else{
				  // 用已绑定的银行卡列表构建单选对话框
				  adapter = new SimpleAdapter(PayNextActivity.this, banklist,R.layout.list,new String[] { "bankshow"},
				  							new int[] { R.id.textView1 });
				  // No item is preselected (-1); picking a card stores its number and bank code
				  // for goCharge, shows the masked number and closes the dialog.
				  builder.setSingleChoiceItems(adapter, -1, new DialogInterface.OnClickListener() {
					   public void onClick(DialogInterface dialog, int which) {
					    	acctrecharge.setBankCard(banklist.get(which).get("bankcardno"));
					    	acctrecharge.setBankCode(banklist.get(which).get("bankCode"));
					    	//获取选择的银行卡号
					    	cardcode = banklist.get(which).get("bankcardno");
					    	// 卡号中间部分以****遮盖
					    	String card_nofnial = cardcode.substring(0, 8)+"****"+cardcode.substring(13);
					    	// Keeps characters 0 to 7 and everything from index 13, putting four
					    	// stars in place of the five at 8 to 12; e.g. a 19-digit number shows
					    	// 8 digits, ****, then the last 6. Numbers shorter than 13 characters
					    	// throw.
					    	tv_show.setText("银行卡号:"+card_nofnial);
					    	dialog.cancel(); 
					   }
				  });
				  AlertDialog ad = builder.create();
				  ad.show();
			  }
			  }});
			  }}.start();
		}
	
}
