/*
 * Second step of real-name verification. It takes the RealAuthVo from RealNameAu, adds the account
 * name, card number and ID number after checking each one, and sends a "userAuth" request on a
 * background thread. The reply is handled on the UI thread: a success dialog, a mapped error
 * toast, or only a log line. The screen requires a logged-in user, and otherwise it opens
 * LoginActivity and finishes.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.valmedor.ErrorEnum;
import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.MineAlert;
import com.valmedor.init.MyApplication;
import com.valmedor.init.RftRes;
import com.valmedor.thread.GetInfoByUserid;
import com.valmedor.util.AssistUtil;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.ValidateUtil;
import com.valmedor.vo.RealAuthVo;

public class RealNameAu_next extends Activity {
	private ImageButton back_ib;
	private ImageButton sure_ib;
	private EditText realname;
	private EditText card_no;
	private EditText cert_no;
	private RftRes rftres;
	RealAuthVo realauth ;
	MineAlert ma;
	private MyApplication app ;
	
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 去掉手机顶部的样式栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.real_name_au_next);
		app = (MyApplication) this.getApplication();
			if( app.getCurrentUser() == null ){					
				Toast.makeText(getApplicationContext(), "您未登录，请先登录", Toast.LENGTH_LONG).show();
				Intent intent = new Intent();
				intent.setClass(this, LoginActivity.class);
				startActivity(intent);
				this.finish();
			}else{
				back_ib = (ImageButton) findViewById(R.id.back_ib);
				sure_ib = (ImageButton) findViewById(R.id.sure_ib);
				ma = new MineAlert(this);
				realname = (EditText) findViewById(R.id.realname);
				card_no = (EditText) findViewById(R.id.card_no);
				cert_no = (EditText) findViewById(R.id.cert_no);
	
				
				// Carries the user id, bank code and possibly the card type that were set on the
				// previous screen.
				realauth = (RealAuthVo)getIntent().getSerializableExtra("realauth");
				
				sure_ib.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						
						//空校验
						if(realname != null && "".equals(realname.getText().toString())){
							Toast.makeText(getApplicationContext(), "请输入开户名", Toast.LENGTH_SHORT).show();
						}else if(card_no != null && "".equals(card_no.getText().toString())){
							Toast.makeText(getApplicationContext(), "请输入卡号", Toast.LENGTH_SHORT).show();
						}else if(!ValidateUtil.isBankCard(card_no.getText().toString())){
							Toast.makeText(getApplicationContext(), "银行卡号不正确", Toast.LENGTH_SHORT).show();
						}else if(cert_no != null && "".equals(cert_no.getText().toString())){
							Toast.makeText(getApplicationContext(), "请输入身份证号", Toast.LENGTH_SHORT).show();
						}else if(!ValidateUtil.isIdcard(cert_no.getText().toString())){
							Toast.makeText(getApplicationContext(), "身份证号不正确", Toast.LENGTH_SHORT).show();
						}else{
							//数据准备
							realauth.setBankCard(card_no.getText().toString());
							realauth.setCertNo(cert_no.getText().toString());
							realauth.setTrueName(realname.getText().toString());
							// The method value becomes the first parameter of the request string
							// built in aUth.
							realauth.setMethod("userAuth");
							
							// 请求在后台线程发出，应答回到界面线程处理
							new Thread() { public void run() {
							// aUth blocks on a network call, so it runs here, and the result is
							// handled inside runOnUiThread.
							rftres = aUth(realauth);
							runOnUiThread(new Runnable() { public void run() {
							// Success needs two codes: returnCode "0000" on the reply, and "0000"
							// under "result" in its parmap. Any other result is turned into a
							// message through ErrorEnum.AUTHRESULT; a null reply or a different
							// returnCode is only logged.
							if(rftres != null && "0000".equals(rftres.getReturnCode())){
								if("0000".equals(rftres.getParmap().get("result"))){
									//实名认证成功
									ma.createAlert("系统提示", realauth.getBankCode().equals("0103")?"实名认证成功":"个人信息提交成功，请在2-3 个工作日查收您的实名认证状态", "返回首页", "返回安全服务"
											, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											// Both dialog buttons open UpBeforeLogin and finish
											// this screen; they differ only in the "type" extra,
											// "0" or "3".
											Intent intent = new Intent(RealNameAu_next.this, UpBeforeLogin.class);
											intent.putExtra("type", "0");
											startActivity(intent);
											RealNameAu_next.this.finish();
										}
									}
									, new DialogInterface.OnClickListener() {
										
										@Override
										public void onClick(DialogInterface dialog, int which) {
											Intent intent = new Intent(RealNameAu_next.this, UpBeforeLogin.class);
											intent.putExtra("type", "3");
											startActivity(intent);
											RealNameAu_next.this.finish();
										}
									});
										// Starts a GetInfoByUserid thread to reload the user's
										// data after a successful verification, without waiting
										// for the dialog to close.
										new GetInfoByUserid(app.getCurrentUser().getUserid(),app).start();
										Log.d("rft", "实名认证成功");
								}else{
									Toast.makeText(getApplicationContext(), ErrorEnum.AUTHRESULT.get(rftres.getParmap().get("result")), Toast.LENGTH_SHORT).show();
								}
							}else{
								Log.d("rft", "实名认证失败");
							}
							}});
							}}.start();
						}
						
					}
				});
				back_ib.setOnClickListener(new OnClickListener(){
					public void onClick(View v) {
						RealNameAu_next.this.onBackPressed();
					}
				});
			}
	}
	
	/**
	 * Builds the query string from realauth. Only trueName goes through AssistUtil.encode;
	 * certType is fixed at "1", provinceId and cityId at "0", and bankBranch at two single quotes.
	 * The whole string is encrypted with DESedeutils.encrypt, posted through HttpUser, and the raw
	 * reply is parsed by GetMessageForCharge.getRftRes.
	 */
	public RftRes aUth(RealAuthVo realauth ){
		
		String requestString = DESedeutils.encrypt("method=" + realauth.getMethod() +
				"&userId=" + realauth.getUserId() +
				"&bankCode=" + realauth.getBankCode() +
				"&bankCard=" + realauth.getBankCard() +
				"&trueName=" + AssistUtil.encode(realauth.getTrueName()) +
				"&certType=" + "1" +
				"&certNo=" + realauth.getCertNo() +
				"&provinceId=" + "0" +
				"&cityId=" + "0" +
				"&bankBranch=" + "''");
		String httpUrl = "http://mobile.example/InitReqInf";				
		String registersource = HttpUser.httpUrlConnection(httpUrl,requestString);
		Log.d("var", registersource);
		RftRes rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
		
}
