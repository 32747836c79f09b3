/*
 * Turns an XML string of security questions into a list of maps, one per q element, each holding
 * the keys "id" and "quesion". Parse runs a SAX pass with SaxForSafeQ, then copies each collected
 * SafeQVo's id and question into a new HashMap, collecting the maps in the static bs list.
 */
package com.valmedor.util.safeQuesion;

import android.util.Log;

import com.valmedor.vo.SafeQVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseForSafeQ {

	static List<Map<String,String>> bs = new ArrayList<Map<String,String>>();
	
	public static List<Map<String,String>> Parse(String message){
		// Each call assigns a new list, so a list returned by an earlier call is left as it was;
		// on an exception the maps added so far come back, none if parsing itself failed.
		bs = new ArrayList<Map<String,String>>();
		try{
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser fill localName, which the handler matches on.
			factoryt.setNamespaceAware(true);
			SAXParser parser = factoryt.newSAXParser();
			SaxForSafeQ handler = new SaxForSafeQ();
			parser.parse(is, handler);
			Log.d("rft", "得到safeqlist" + handler.getSqlist().toString());
			for (Iterator iterator = handler.getSqlist().iterator(); iterator
					.hasNext();) {
				SafeQVo sq	 = (SafeQVo) iterator.next();
				Map<String, String> safeqmap = new HashMap<String, String>();
				Log.d("test", sq.toString());
				String id = sq.getId();safeqmap.put("id", id);
				String quesion = sq.getQuestion();safeqmap.put("quesion", quesion);
				bs.add(safeqmap);
			}
			return bs;
		}catch (Exception e) {
			Log.d("var","parse 方法异常");
			e.printStackTrace();
			return bs;
		}
	}
}
