/*
 * SAX handler that stores the text of each element with no child elements in a map keyed by
 * element name. leaf is set on every start and cleared on every end, so only an element whose end
 * directly follows its own start is stored.
 */
package com.valmedor.util;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 把平铺的应答内容解析成 元素名→文本 的参数表；空元素得到空串
 */
public class MySHandlerForContent extends DefaultHandler {
	private Map<String, String> parmap = new HashMap<String, String>();
	private StringBuilder text = new StringBuilder();
	private boolean leaf;

	public Map<String, String> getParmap() {
		return parmap;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		// Clearing at each start drops whitespace between tags and any text a parent gathered.
		text.setLength(0);
		leaf = true;
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (leaf) {
			// localName is used, or qName when the parser leaves localName empty. For
			// <r><a>1</a><b/></r>, a gives 1, b gives an empty string and r is skipped, and a
			// repeated name keeps its last value.
			parmap.put("".equals(localName) ? qName : localName, text.toString());
		}
		text.setLength(0);
		leaf = false;
	}
}
