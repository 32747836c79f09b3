/*
 * Lists WdVo withdrawal records with the bank card, withdrawal time, the amount converted from
 * hundredths to yuan and the status text found in ErrorEnum.MENTION.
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
import com.valmedor.vo.WdVo;

import java.util.List;

public class MentionMessageAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<WdVo> items;
	
	public MentionMessageAdapter(Context context,List<WdVo> rftli){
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
		View v = inflater.inflate(R.layout.mention_message_list_item, null);
		//获取指定位置的item对象
		WdVo wv = items.get(position);
		//银行卡号
		TextView bankCard_tv=(TextView) v.findViewById(R.id.bankCard_tv);
		bankCard_tv.setText(wv.getBankCard());
		//提款时间
		TextView wdTime_tv=(TextView)v.findViewById(R.id.wdTime_tv);
		wdTime_tv.setText(wv.getWdTime());
		
		//金额
		TextView fee_tv=(TextView)v.findViewById(R.id.fee_tv);
		// Uses the same conversion as the recharge rows, so "2050" shows "金额20.5元". The fee must
		// be an integer string or NumberFormatException is thrown.
		fee_tv.setText("金额"+Integer.valueOf(wv.getFee())/100.0+"元");
		
		//状态
		TextView state_tv=(TextView)v.findViewById(R.id.state_tv);
		String state=wv.getState();
		// The state code is shown as the text found for it in ErrorEnum.MENTION.
		state_tv.setText(ErrorEnum.MENTION.get(state));
		return v;
	}

}
