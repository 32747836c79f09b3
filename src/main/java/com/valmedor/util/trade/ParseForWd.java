/*
 * Parses an XML string into WdVo records, one per wd element, by running ParseForWdList and
 * returning its list, which also stays in the public static rftwdvo.
 */
package com.valmedor.util.trade;

import android.util.Log;

import com.valmedor.vo.WdVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseForWd {

	public static List<WdVo> rftwdvo = new ArrayList<WdVo>();

	public static List<WdVo> Parse(String message){
		rftwdvo = new ArrayList<WdVo>();
		try{
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass localName, which ParseForWdList matches
			// on.
			factoryt.setNamespaceAware(true);
			SAXParser parser = factoryt.newSAXParser();
			ParseForWdList handler = new ParseForWdList();
			parser.parse(is, handler);
			// Stored statically; each call first empties it, so a failed parse returns no records.
			rftwdvo = handler.getWdvolist();
			return rftwdvo;
			
		}catch (Exception e) {
			Log.d("var","parse 方法异常");
			e.printStackTrace();
			return rftwdvo;
		}
	}
}
