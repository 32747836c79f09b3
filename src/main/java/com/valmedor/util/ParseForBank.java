/*
 * Parses a bank card list message with MySaxCardListHandler. It flattens each BankCardVo into a
 * map that holds its code and name under bankcode and bankname.
 */
package com.valmedor.util;

import android.util.Log;

import com.valmedor.init.Respbody;
import com.valmedor.init.User;
import com.valmedor.vo.BankCardVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseForBank {
	static String text;
	static Respbody respbody;
	static User user;
	static List<BankCardVo> bcv;
	static List<Map<String, String>> bs = new ArrayList<Map<String,String>>();
	
	public static List<Map<String,String>> Parse(String message){
		// A new list is made on each call rather than clearing the old one, so a list returned by
		// an earlier call keeps its entries.
		bs = new ArrayList<Map<String,String>>();
		try {
			InputSource is = new InputSource( new StringReader(message) );
			SAXParserFactory factoryt =SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			SAXParser parser=factoryt.newSAXParser();
			parser.getXMLReader();
			
			MySaxCardListHandler bcvl = new MySaxCardListHandler();
			parser.parse(is, bcvl);
			
			for(BankCardVo bankcardvo : bcvl.getBankCard()){
				Map<String, String> bankmap = new HashMap<String, String>();
				Log.d("test", bankcardvo.toString());
				bankmap.put("bankcode", bankcardvo.getBankCode());
				bankmap.put("bankname", bankcardvo.getBankName());
				bs.add(bankmap);
			}
			
		} catch (Exception e) {
			Log.d("var", "parse 方法异常");
			e.printStackTrace();
			// Any failure returns null rather than a partly filled list, so callers must check for
			// null.
			return null;
		}
		return bs;
		
		
	}

}
