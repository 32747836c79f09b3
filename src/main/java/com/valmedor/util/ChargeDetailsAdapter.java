/*
 * Turns ChargeListVo recharge records into rows showing status text, start time, the amount in
 * yuan and end time.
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
import com.valmedor.vo.ChargeListVo;

import java.util.List;

public class ChargeDetailsAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<ChargeListVo> items;
	
	public ChargeDetailsAdapter(Context context,List<ChargeListVo> rftli){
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
		View v = inflater.inflate(R.layout.charege_detile_list_item, null);
		//获取指定位置的item对象
		ChargeListVo cv = items.get(position);
		//交易状态
		TextView state_tv=(TextView)v.findViewById(R.id.state_tv);
		String state=cv.getState();
		// The raw state code is shown as the text found for it in ErrorEnum.CHARGE.
		state_tv.setText(ErrorEnum.CHARGE.get(state));
		//开始时间
		TextView beginTime_tv=(TextView) v.findViewById(R.id.beginTime_tv);
		beginTime_tv.setText("充值时间"+cv.getBeginTime());
		//金额
		TextView fee_tv=(TextView)v.findViewById(R.id.fee_tv);
		// Integer.valueOf followed by division by 100.0 gives a double, so a fee of "1500" shows
		// "充值金额15.0元". A null or non-integer fee throws NumberFormatException.
		fee_tv.setText("充值金额"+Integer.valueOf(cv.getFee())/100.0+"元");
		
		//结束时间
		TextView endtime_tv=(TextView)v.findViewById(R.id.endtime_tv);
		endtime_tv.setText("结束时间"+cv.getFlishTime());
		return v;
	}

}
