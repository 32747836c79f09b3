/*
 * Parses an XML string into RFTTrade records, one per tl element, by running ParseForTradeList and
 * returning its list, which also stays in the public static rfttradelist.
 */
package com.valmedor.util.trade;

import android.util.Log;

import com.valmedor.vo.RFTTrade;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseForTrade {

	public static List<RFTTrade> rfttradelist = new ArrayList<RFTTrade>();

	public static List<RFTTrade> Parse(String message){
		rfttradelist = new ArrayList<RFTTrade>();
		try{
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass localName, which ParseForTradeList matches
			// on.
			factoryt.setNamespaceAware(true);
			SAXParser parser = factoryt.newSAXParser();
			ParseForTradeList handler = new ParseForTradeList();
			parser.parse(is, handler);
			// Stored statically; each call first empties it, so a failed parse returns no records.
			rfttradelist = handler.getRfttradelist();
			return rfttradelist;
			
		}catch (Exception e) {
			Log.d("var","parse 方法异常");
			e.printStackTrace();
			return rfttradelist;
		}
	}
}
