package com.valmedor.util.bankcard;

import android.util.Log;

import com.valmedor.util.AssistUtil;
import com.valmedor.vo.BankCardVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

/**
 * Parse returns display maps built from a card list, Parsec returns the raw BankCardVo list. Both
 * keep their results in shared static lists, made anew on each call.
 */
public class ParseForBankCard {
	
	static List<Map<String, String>> bs = new ArrayList<Map<String,String>>();
	
	public static List<BankCardVo> bankcardlist = new ArrayList<BankCardVo>();//-->返回的数据list

	//银行卡解析函数
	public static List<Map<String, String>> Parse(String message){
		bs = new ArrayList<Map<String,String>>();

		try {
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			// 不解析外部实体
			factoryt.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factoryt.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factoryt.newSAXParser();
			SaxForBankCard handler = new SaxForBankCard();
			parser.parse(is, handler);
			// bs is made anew at the start, so a failed parse returns no cards.
			if (bs.size() != 0) {
				bs.clear();
			}
			// These log calls write card data to the debug log.
			Log.d("rft", "得到banklist"+handler.getBankcardlist().toString());
			for (BankCardVo bankcard : handler.getBankcardlist()) {
				Map<String, String> bankmap = new HashMap<String, String>();
				Log.d("test", bankcard.toString());
				String bankName = bankcard.getBankName();
				bankmap.put("bankName", bankName);
				String bankCode = bankcard.getBankCode();
				bankmap.put("bankCode", bankCode);
				String bankcardno= bankcard.getBankCard();
				bankmap.put("bankcardno", bankcardno);
				// bankshow joins the bank name, "-", and the card number as transformed by
				// AssistUtil.bankCodeToX. For example a bank name B gives "B-" followed by that
				// output.
				String bankshow= bankcard.getBankName()+"-"+AssistUtil.bankCodeToX(bankcardno);
				bankmap.put("bankshow", bankshow);
				Log.d("test", bankName);
				bs.add(bankmap);
				
			}
			
		} catch (Exception e) {
			Log.d("var", "parse 方法异常");
			e.printStackTrace();

		}
		return bs;	
	}
	
	public static List<BankCardVo> Parsec(String message){
		bankcardlist = new ArrayList<BankCardVo>();

		try {
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			// 不解析外部实体
			factoryt.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factoryt.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factoryt.newSAXParser();
			SaxForBankCard handler = new SaxForBankCard();
			parser.parse(is, handler);
			bankcardlist = handler.getBankcardlist();

		} catch (Exception e) {
			Log.d("var", "parse 方法异常");
			e.printStackTrace();

		}
		// On an exception this returns the empty list made at the start.
		return bankcardlist;	
	}
	
}
