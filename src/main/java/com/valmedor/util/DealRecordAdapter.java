/*
 * Renders RFTTrade records, the same type payDetailActivity receives in its "trade" extra, as rows
 * of service type, trade id, creation time and fee. Unlike that screen, this adapter shows the
 * service type code raw and does not divide the fee by 100.
 */
package com.valmedor.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmedor.ui.R;
import com.valmedor.vo.RFTTrade;

import java.util.List;

/**
 * @description  自定义适配器
 */
public class DealRecordAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<RFTTrade> items;
	
	/**
	 * 
	 * @param context 上下文
	 * @param rftli 数据集合
	 */
	public DealRecordAdapter(Context context,List<RFTTrade> rftli){
		this.inflater=LayoutInflater.from(context);
		this.items=rftli;
	}
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call; convertView is ignored.
		View v = inflater.inflate(R.layout.deal_record_list_item, null);
		//获取指定位置的item对象
		RFTTrade rt = items.get(position);
		// Logs each trade's toString under the "rt" tag every time a row is bound, so scrolling
		// rows into view writes log lines.
		Log.d("rt", rt.toString());
		rt.getTradeId();
		//业务类型
		TextView service_type_tv=(TextView) v.findViewById(R.id.service_type_tv);
		service_type_tv.setText(rt.getServiceType());
		
		TextView transtat_no_tv=(TextView) v.findViewById(R.id.transtat_no_tv);
		transtat_no_tv.setText(rt.getTradeId());
		
		TextView trade_time_tv=(TextView) v.findViewById(R.id.trade_time_tv);
		trade_time_tv.setText(rt.getCreateTime());
		
		TextView balance_show_tv=(TextView) v.findViewById(R.id.balance_show_tv);
		// The fee string is shown as given with 元 appended, so "1250" displays as "1250元".
		balance_show_tv.setText(rt.getFee()+"元");
		
		return v;
	}

}
