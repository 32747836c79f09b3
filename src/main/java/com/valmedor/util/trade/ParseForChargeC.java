/*
 * Parses an XML string into ChargeListVo records, one per recharge element, by running the
 * ParseForChargeList handler and returning the list it built, which also stays in the public
 * static rftchargelistvo.
 */
package com.valmedor.util.trade;

import android.util.Log;

import com.valmedor.vo.ChargeListVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseForChargeC {

	public static List<ChargeListVo> rftchargelistvo = new ArrayList<ChargeListVo>();

	public static List<ChargeListVo> Parse(String message){
		rftchargelistvo = new ArrayList<ChargeListVo>();
		try{
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			// Namespace awareness makes the parser pass localName, which ParseForChargeList
			// matches on.
			factoryt.setNamespaceAware(true);
			SAXParser parser = factoryt.newSAXParser();
			ParseForChargeList handler = new ParseForChargeList();
			parser.parse(is, handler);
			// Stored statically; each call first empties it, so a failed parse returns no records.
			rftchargelistvo = handler.getChargevolist();
			return rftchargelistvo;
			
		}catch (Exception e) {
			Log.d("var","parse 方法异常");
			e.printStackTrace();
			return rftchargelistvo;
		}
	}
}
