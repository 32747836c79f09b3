/*
 * Parses an XML string into a list of ACMTradeVO records, one per item element, by running
 * SaxForACMTrade over it and returning the list that handler built.
 */
package com.valmedor.util.trade;

import android.util.Log;

import com.valmedor.vo.ACMTradeVO;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseForACMTrade {

	static List<ACMTradeVO> acmtradelist = new ArrayList<ACMTradeVO>();
	
	public static List<ACMTradeVO> Parse(String message){
		acmtradelist = new ArrayList<ACMTradeVO>();
		try{
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass localName, which SaxForACMTrade matches
			// on.
			factoryt.setNamespaceAware(true);
			SAXParser parser = factoryt.newSAXParser();
			SaxForACMTrade handler = new SaxForACMTrade();
			parser.parse(is, handler);
			// The handler's list replaces the static one, which each call first empties.
			acmtradelist = handler.getAcmtradelist();
			return acmtradelist;
			
		}catch (Exception e) {
			Log.d("var","parse 方法异常");
			e.printStackTrace();
			// The assignment from the handler comes after parse, so on failure this is the empty
			// list made at the start.
			return acmtradelist;
		}
	}
}
