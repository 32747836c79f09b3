/*
 * List adapter that shows one RFTTrade per row of a payment details list: direction, remark,
 * creation time and fee in yuan. The constructor keeps the list it is given as is, so later
 * changes to that list show up in getCount and getView.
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

public class PayDetailsAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<RFTTrade> items;

	public PayDetailsAdapter(Context context, List<RFTTrade> rftli) {

		this.inflater = LayoutInflater.from(context);
		items = rftli;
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
		// The position doubles as the id, so an item's id changes when items before it are added
		// or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row rather than reusing convertView.
		convertView = inflater.inflate(R.layout.paymentdetails_list_item, null);
		RFTTrade rt = items.get(position);
		Log.d("rt",rt.toString());
		rt.getTradeId();
		TextView details_information_tv = (TextView) convertView
				.findViewById(R.id.details_information_tv);
		// A charge type of "1" shows as income (收入); any other value shows as expense (支出).
		details_information_tv.setText((rt.getChargeType()).equals("1") ? "收入"
				: "支出");
		TextView transtat_remark = (TextView) convertView
				.findViewById(R.id.transtat_remark);
		transtat_remark.setText(rt.getRemarks());

		TextView trade_time_tv = (TextView) convertView
				.findViewById(R.id.trade_time_tv);
		trade_time_tv.setText(rt.getCreateTime());
		
		TextView balance_show_tv = (TextView) convertView
				.findViewById(R.id.balance_show_tv);
		Log.d("rft", "金额"+rt.getFee());
		// fee is stored in fen; shown in yuan
		balance_show_tv.setText(Integer.valueOf(rt.getFee())/100.0+"元");//balance

		return convertView;
	}

}
