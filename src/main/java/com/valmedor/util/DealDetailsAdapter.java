/*
 * Fills rows for ACMTradeVO payment records with the result text mapped through
 * ErrorEnum.ACIPAYRESULT, the number that was paid for, the record time and the paid amount.
 */
package com.valmedor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmedor.ErrorEnum;
import com.valmedor.ui.R;
import com.valmedor.vo.ACMTradeVO;

import java.util.List;

/**
 * 自定义适配器
 */
public class DealDetailsAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<ACMTradeVO> items;
	
	public DealDetailsAdapter(Context context,List<ACMTradeVO> rftli){
		this.inflater=LayoutInflater.from(context);
		this.items=rftli;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call; convertView is ignored.
		View v = inflater.inflate(R.layout.paymentdetails_list_item, null);
		//获取指定位置的item对象
		ACMTradeVO av = items.get(position);
		//交易状态
		TextView details_information_tv=(TextView)v.findViewById(R.id.transtat_remark);
		String result=av.getResult();
		details_information_tv.setText(ErrorEnum.ACIPAYRESULT.get(result));
		//电话号码
		TextView transtat_no_tv=(TextView) v.findViewById(R.id.details_information_tv);
		transtat_no_tv.setText("为"+av.getRecharge_num()+"缴费");
		//交易时间
		TextView trade_time_tv=(TextView)v.findViewById(R.id.trade_time_tv);
		trade_time_tv.setText(av.getRectime());
		//付款金额
		TextView balance_show_tv=(TextView)v.findViewById(R.id.balance_show_tv);
		// Unlike the fee fields in the other adapters, the payment amount is shown unscaled, with
		// only 元 appended.
		balance_show_tv.setText(av.getPayamt()+"元");
		return v;
	}

}
