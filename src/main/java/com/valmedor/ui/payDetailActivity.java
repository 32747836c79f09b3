/*
 * Shows one trade passed as an RFTTrade in the "trade" extra. The extra must be present, since its
 * fields are read without null checks. The fee is divided by 100 and shown in 元, and the pay
 * button is made visible only when the state is the unpaid text.
 */
package com.valmedor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valmedor.ErrorEnum;
import com.valmedor.vo.RFTTrade;

import java.text.DecimalFormat;

/**
 *@category 交易记录的缴费详情
 */
public class payDetailActivity extends Activity {
	private TextView trade_id,trade_amount,trade_state,pay_type,createtime,finishtime,detail_desc,pay_amount;
	private ImageButton backib,payment_ib;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.paydetail);
		trade_id=(TextView) findViewById(R.id.trade_id_tv);
		trade_amount=(TextView) findViewById(R.id.trade_amount_tv);
		trade_state=(TextView)findViewById(R.id.trade_state_tv);	
		pay_type=(TextView)findViewById(R.id.pay_type_tv);	
		createtime=(TextView)findViewById(R.id.create_tv);	
		finishtime=(TextView)findViewById(R.id.finish_tv);	
		detail_desc=(TextView)findViewById(R.id.detail_desc_tv);
		backib=(ImageButton)findViewById(R.id.backib);
		payment_ib=(ImageButton)findViewById(R.id.payment_ib);
		Intent intent = getIntent();
		RFTTrade trade = (RFTTrade) intent.getSerializableExtra("trade");
		DecimalFormat df = new DecimalFormat("0");
		if(trade.getState().equals("未付款")){
			payment_ib.setVisibility(View.VISIBLE);
		}
		trade_id.setText(trade.getTradeId());
		// The fee string is parsed as a double and divided by 100, so "1250" shows "12.5元"; a
		// non-numeric fee throws NumberFormatException.
		trade_amount.setText((Double.parseDouble(trade.getFee()))/100+"元");
		trade_state.setText(trade.getState());
		// The service-type code is shown through the ErrorEnum.SERVETYPE lookup rather than raw.
		pay_type.setText(ErrorEnum.SERVETYPE.get(trade.getServiceType()));
		createtime.setText(trade.getCreateTime());
		finishtime.setText(trade.getCreateTime());
		detail_desc.setText(trade.getGoodsName());
		backib.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				payDetailActivity.this.onBackPressed();
			}
		});
	}
	
}
