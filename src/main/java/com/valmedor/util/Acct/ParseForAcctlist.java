/*
 * Turns an XML string into a list of AcctdetailVo records: SaxForAcctlist collects them while a
 * namespace-aware SAX parser walks the text, and the static acctdlist is set to that list and
 * returned.
 */
package com.valmedor.util.Acct;

import android.util.Log;

import com.valmedor.vo.AcctdetailVo;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;

public class ParseForAcctlist {

	static List<AcctdetailVo> acctdlist = new ArrayList<AcctdetailVo>();//-->返回的数据list

	public static List<AcctdetailVo> Parse(String message){
		acctdlist = new ArrayList<AcctdetailVo>();

		try {
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			// Namespace awareness is needed because the handler matches element names against
			// localName, which a parser not aware of namespaces may leave empty.
			factoryt.setNamespaceAware(true);
			// 不解析外部实体
			factoryt.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factoryt.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factoryt.newSAXParser();
			SaxForAcctlist handler = new SaxForAcctlist();
			parser.parse(is, handler);
			acctdlist = handler.getAcctdlist();

		} catch (Exception e) {
			Log.d("var", "parse 方法异常");
			e.printStackTrace();

		}
		// If parsing throws, this returns the list emptied at the start, not an earlier call's result.
		return acctdlist;	
	}
	
}
