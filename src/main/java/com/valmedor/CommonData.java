/*
 * Holds the channel's fixed lookup data as public static maps and lists, all filled once when the
 * class is first initialized. The static field initializers create every empty collection first.
 * The static block then calls init() to append the bank, card-type, certificate, trade-state,
 * trade-type and pay-type entries, and afterwards fills the certificate-type and user-state maps.
 * List entries are small maps with fixed keys (bankcode/bankname, typecode/typename, code/name),
 * so consumers read them by those key strings. Nothing in the class removes or resets entries.
 */
package com.valmedor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定义渠道需要用到的常量
 */
public class CommonData {
	
	//证件类型
	public static Map<String,String> CERTTYPE= new HashMap<String,String>();//所有
	/**
	 * Holds one entry, code "1", out of the six codes in CERTTYPE, using the keys typecode and
	 * typename.
	 */
	public static List<Map<String,String>> CERTLIST=new ArrayList<Map<String,String>>();//绑卡
	
	//银行
	public static  List<Map<String,String>> BANKLIST=new ArrayList<Map<String,String>>();
	/**
	 * Wraps BANKLIST under the single key "banklist". The raw List type means callers must cast
	 * the elements they read back.
	 */
	public static  Map<String,List> AllBANK= new HashMap<String, List>();
	/**
	 * Wraps BANKTYPE under the single key "banktype", with the same raw List typing as AllBANK.
	 */
	public static  Map<String, List> BANKTYPEMAP = new HashMap<String,List>();
	public static  List<Map<String,String>>  BANKTYPE= new ArrayList<Map<String,String>>();
	
	//用户状态
	public static Map<String,String> USER_STATE= new HashMap<String,String>();
	//交易状态
	public static List<Map<String,String>> TRADESTATE=new ArrayList<Map<String,String>>();
	/**
	 * Entries use text codes such as "water" rather than digits, so match them as strings.
	 */
	public static List<Map<String,String>> TRADETYPE =new ArrayList<Map<String,String>>();
	
	/**
	 * Keys start at "2"; there is no "1" entry, so get("1") returns null.
	 */
	public static Map<String, String> PAYTYPE = new HashMap<String,String>();
	static
	{
		 // Static initializers run in text order, so every collection declared above already
		 // exists when init() appends to it. Moving this block above those declarations would
		 // leave the collections null here.
		 init();
		
		CERTTYPE.put("1", "身份证");
		CERTTYPE.put("2", "军官证");
		CERTTYPE.put("3", "护照");
		CERTTYPE.put("4", "户口薄");
		CERTTYPE.put("5", "回乡证");
		CERTTYPE.put("6", "其他");
		
		
		// Stores the list reference, not a copy, so AllBANK.get("banklist") returns the same
		// fifteen bank entries that init() added.
		AllBANK.put("banklist" ,BANKLIST );
		BANKTYPEMAP.put("banktype", BANKTYPE);
		
		 
		// The same four pairs appear in ErrorEnum.USERSTATE, but it is a separate map, so a change
		// to one does not reach the other.
		USER_STATE.put("1", "未激活");
		USER_STATE.put("2", "已激活");
		USER_STATE.put("3", "已冻结");
		USER_STATE.put("4", "已删除");
 
		 	
}
 
	/**
	 * Appends a new HashMap for each entry, so a caller that mutates one entry changes only that
	 * entry. It is called only from the static block, once per class initialization.
	 */
	private static void  init()
	{
		
		Map<String,String>  bankmap= new HashMap<String, String>();
		bankmap.put("bankcode", "0103");
		bankmap.put("bankname", "中国农业银行");
		BANKLIST.add(bankmap);
		
		Map<String,String>  bankmap1= new HashMap<String, String>();
		bankmap1.put("bankcode", "0410");
		bankmap1.put("bankname", "平安银行");
		BANKLIST.add(bankmap1);	
		
		Map<String,String>  bankmap2= new HashMap<String, String>();
		bankmap2.put("bankcode", "0309");
		bankmap2.put("bankname", "兴业银行");
		BANKLIST.add(bankmap2);	
		
		Map<String,String>  bankmap3= new HashMap<String, String>();
		bankmap3.put("bankcode", "0308");
		bankmap3.put("bankname", "招商银行");
		BANKLIST.add(bankmap3);	
	
		Map<String,String>  bankmap4= new HashMap<String, String>();
		bankmap4.put("bankcode", "0301");
		bankmap4.put("bankname", "交通银行");
		BANKLIST.add(bankmap4);	
		
		Map<String,String>  bankmap5= new HashMap<String, String>();
		bankmap5.put("bankcode", "0100");
		bankmap5.put("bankname", "邮政储蓄");
		BANKLIST.add(bankmap5);
		
		Map<String,String>  bankmap6= new HashMap<String, String>();
		bankmap6.put("bankcode", "0102");
		bankmap6.put("bankname", "中国工商银行");
		BANKLIST.add(bankmap6);
		
		Map<String,String>  bankmap7= new HashMap<String, String>();
		bankmap7.put("bankcode", "0303");
		bankmap7.put("bankname", "中国光大银行");
		BANKLIST.add(bankmap7);
		
		
		Map<String,String>  bankmap8= new HashMap<String, String>();
		bankmap8.put("bankcode", "0304");
		bankmap8.put("bankname", "华夏银行");
		BANKLIST.add(bankmap8);
		
		Map<String,String>  bankmap9= new HashMap<String, String>();
		bankmap9.put("bankcode", "0302");
		bankmap9.put("bankname", "中信银行"); 
		BANKLIST.add(bankmap9);
		
		
		Map<String,String>  bankmap10= new HashMap<String, String>();
		// This code has eight digits while the others have four, so code that assumes a fixed
		// width or parses by length would misread it.
		bankmap10.put("bankcode", "25020344");
		bankmap10.put("bankname", "东亚银行");
		BANKLIST.add(bankmap10);
		
		Map<String,String>  bankmap11= new HashMap<String, String>();
		bankmap11.put("bankcode", "0104");
		bankmap11.put("bankname", "中国银行");
		BANKLIST.add(bankmap11);
		
		Map<String,String>  bankmap12= new HashMap<String, String>();
		bankmap12.put("bankcode", "0310");
		bankmap12.put("bankname", "上海浦东发展银行");
		BANKLIST.add(bankmap12);
		
		
		Map<String,String>  bankmap13= new HashMap<String, String>();
		bankmap13.put("bankcode", "0305");
		bankmap13.put("bankname", "中国民生银行");
		BANKLIST.add(bankmap13);
		
		Map<String,String>  bankmap14= new HashMap<String, String>();
		bankmap14.put("bankcode", "0306");
		bankmap14.put("bankname", "广东发展银行");
		BANKLIST.add(bankmap14);
		

		// BANKTYPE receives three entries with typecode "1", "2" and "3", in that list order.
		Map<String, String> banktypem0 = new HashMap<String, String>();
		banktypem0.put("typecode", "1");
		banktypem0.put("typename", "借记卡");
		BANKTYPE.add(banktypem0);
		
		Map<String, String> banktypem1 = new HashMap<String, String>();
		banktypem1.put("typecode", "2");
		banktypem1.put("typename", "存折");
		BANKTYPE.add(banktypem1);
		
		
		Map<String, String> banktypem2 = new HashMap<String, String>();
		banktypem2.put("typecode", "3");
		banktypem2.put("typename", "信用卡");
		BANKTYPE.add(banktypem2);
		
		
		//证件类型
		Map<String, String> certype1 = new HashMap<String, String>();
		certype1.put("typecode", "1");
		certype1.put("typename", "身份证");
		CERTLIST.add(certype1);
		
		//交易状态
		
		HashMap<String, String> trades0= new HashMap<String,String>();
		HashMap<String, String> trades1= new HashMap<String,String>();
		HashMap<String, String> trades2= new HashMap<String,String>();
		HashMap<String, String> trades3= new HashMap<String,String>();
		HashMap<String, String> trades4= new HashMap<String,String>();
		HashMap<String, String> trades5= new HashMap<String,String>();
		trades0.put("code", "0");
		trades0.put("name", "查询全部");
		
		trades1.put("code", "1");
		trades1.put("name", "未付款");
		
		trades2.put("code", "2");
		trades2.put("name", "已付款");
		
		trades3.put("code", "4");
		trades3.put("name", "已退款");
		
		trades4.put("code", "9");
		trades4.put("name", "交易关闭");
		
		trades5.put("code", "10");
		trades5.put("name", "交易成功");
		
		// The list is filled with codes 1, 2, 4, 9 and 10 in that order. Codes 3 and 5 to 8 have
		// no entry, so a scan for them finds nothing.
		TRADESTATE.add(trades1);
		TRADESTATE.add(trades2);
		TRADESTATE.add(trades3);
		TRADESTATE.add(trades4);
		TRADESTATE.add(trades5);
		
		
		HashMap<String, String> tradet1= new HashMap<String,String>();
		HashMap<String, String> tradet2= new HashMap<String,String>();
		HashMap<String, String> tradet3= new HashMap<String,String>();
		HashMap<String, String> tradet4= new HashMap<String,String>();
		HashMap<String, String> tradet5= new HashMap<String,String>();
		HashMap<String, String> tradet6= new HashMap<String,String>();
		
		tradet1.put("name", "话费充值");
		tradet1.put("code", "charge");
		
		tradet2.put("name", "水费");
		tradet2.put("code", "water");
		
		tradet3.put("name", "电费");
		tradet3.put("code", "electricity");
		
		tradet4.put("name", "煤气费");
		tradet4.put("code", "gas");
		
		tradet5.put("name", "有线电视");
		tradet5.put("code", "cable");
		
		tradet6.put("name", "水电煤");
		tradet6.put("code", "life");
		
		
		
		// List order is kept as charge, water, electricity, gas, cable, life. "life" is its own
		// entry, separate from the individual water, electricity and gas entries.
		TRADETYPE.add(tradet1);
		TRADETYPE.add(tradet2);
		TRADETYPE.add(tradet3);
		TRADETYPE.add(tradet4);
		TRADETYPE.add(tradet5);
		TRADETYPE.add(tradet6);
		
		
		
		
		//支付类型
		PAYTYPE.put("2", "示例通在线支付");
		PAYTYPE.put("3", "示例通余额代扣");
		PAYTYPE.put("4", "示例通银行卡代扣");
		 
		
		
		
		
	}
	
	

}
