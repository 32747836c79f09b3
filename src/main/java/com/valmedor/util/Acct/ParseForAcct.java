/*
 * Parses an XML string into a list of AcctVo records by running SaxForAcct over it with a
 * namespace-aware SAX parser. The result is stored in the static acclist before it is returned.
 */
package com.valmedor.util.Acct;

import android.util.Log;

import com.valmedor.vo.AcctVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseForAcct {

	static List<AcctVo> acclist = new ArrayList<AcctVo>();//-->返回的数据list

	public static List<AcctVo> Parse(String message){
		acclist = new ArrayList<AcctVo>();

		try {
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			// 不解析外部实体
			factoryt.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factoryt.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factoryt.newSAXParser();
			SaxForAcct handler = new SaxForAcct();
			parser.parse(is, handler);
			// The handler builds its own list in startDocument, so acclist ends up pointing at the
			// handler's list rather than the one made above.
			acclist = handler.getAcclist();

		} catch (Exception e) {
			Log.d("var", "parse 方法异常");
			e.printStackTrace();

		}
		// On any exception the list emptied at the start is returned, not an earlier call's result.
		return acclist;	
	}
	
}
