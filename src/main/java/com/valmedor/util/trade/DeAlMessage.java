/*
 * List adapter that shows RFTTrade records, one row per list entry, each built from the
 * deal_message_list_item layout. getView puts the trade's state, goods name, creation time and fee
 * into the row's four text views.
 */
package com.valmedor.util.trade;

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

public class DeAlMessage extends BaseAdapter {
    private LayoutInflater inflater;
    private List<RFTTrade> items;
    
    
    public DeAlMessage(Context context, List<RFTTrade> rftli) {
        this.inflater = LayoutInflater.from(context);
        this.items = rftli;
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
		// The row id is the position, so an id follows the slot, not the trade, when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View v = inflater.inflate(R.layout.deal_message_list_item, null);
		RFTTrade rt = items.get(position);
		Log.d("rt",rt.toString());
		rt.getTradeId();
		TextView details_information_tv = (TextView) v.findViewById(R.id.details_information_tv);
		details_information_tv.setText(rt.getState());
		
		TextView transtat_remark = (TextView) v.findViewById(R.id.transtat_remark);
		transtat_remark.setText(rt.getGoodsName());
		
		TextView trade_time_tv = (TextView) v.findViewById(R.id.trade_time_tv);
		trade_time_tv.setText(rt.getCreateTime());
		
		TextView balance_show_tv = (TextView) v.findViewById(R.id.balance_show_tv);
		// For a fee of "1250" the text set below is 1250 / 100.0 = 12.5 followed by 元, giving
		// "12.5元"; a fee that is null or not an integer string makes Integer.valueOf throw
		// NumberFormatException.
		Log.d("rft", "金额"+ rt.getFee());
		// fee is given in fen, shown in yuan
		balance_show_tv.setText(String.valueOf(Integer.valueOf(rt.getFee()).intValue() / 100.0)+"元");
		
		return v;
	}
}
