/*
 * Supplies list rows for bank cards, each with the bank name and a masked card number taken from a
 * BankCardVo. The list is held by reference, so the adapter shows whatever that list holds when
 * asked.
 */
package com.valmedor.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmedor.ui.R;
import com.valmedor.vo.BankCardVo;

import java.util.List;

/**
 * @category  自定义适配器
 * 
 */
public class AdapterForBindCard extends BaseAdapter{

	private LayoutInflater inflater;
	private List<BankCardVo> items;
	
	public AdapterForBindCard(Context context,List<BankCardVo> li){
		this.inflater=LayoutInflater.from(context);
		this.items=li;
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
		
		// A fresh row is inflated on every call; convertView is not reused.
		View v = inflater.inflate(R.layout.list_item_for_band_card, null);
		
		BankCardVo bcv = items.get(position);

		TextView card_name=(TextView)v.findViewById(R.id.card_name_TextView01);
		TextView card_no=(TextView)v.findViewById(R.id.cardnumber_TextView02);
		String card_noflist=bcv.getBankCard();
		// Keeps the first 8 characters and everything from index 13 on, so "6222021234567890"
		// becomes "62220212*****890". A card string shorter than 13 characters throws
		// StringIndexOutOfBoundsException.
		String card_nofnial=card_noflist.substring(0, 8)+"*****"+card_noflist.substring(13);
		card_no.setText("银行卡号:"+card_nofnial);
		String card_name_final = bcv.getBankName();
		card_name.setText("银行名称:"+card_name_final);
		
		return v;
	}


}
