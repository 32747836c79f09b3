/*
 * SAX handler that collects one SafeQVo per q element, filling its id and question from child
 * elements of those names. startDocument creates the list, startElement opens a record and notes
 * the current tag, characters writes the text read so far into the matching field, and endElement
 * adds the finished record.
 */
package com.valmedor.util.safeQuesion;

import com.valmedor.vo.SafeQVo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxForSafeQ extends DefaultHandler {

	public List<SafeQVo> sqlist;
	private SafeQVo sq;
	
	private String preTag;
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();
	
	
	public List<SafeQVo> getSqlist() {
		return sqlist;
	}

	public void setSqlist(List<SafeQVo> sqlist) {
		this.sqlist = sqlist;
	}


	@Override
	public void startDocument() throws SAXException {
		sqlist = new ArrayList<SafeQVo>();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(null != sq) {
			// The setter gets all the text read so far for the element, so text split as "ab" then
			// "c" first sets "ab" and then "abc".
			String data = text.append(ch, start, length).toString();
			if ("id".equals(preTag)) {
				sq.setId(data);
			} else if ("question".equals(preTag)) {
				sq.setQuestion(data);
				}
			}
		}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("q".equals(localName)) {
			sq = new SafeQVo();
		}
		// Emptied at every start tag, so a field gets only its own element's text.
		text.setLength(0);
		this.preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("q".equals(localName)) {
			if (null != sq) {
				sqlist.add(sq);
				sq = null;
			}
		}
		this.preTag = null;
	}

}
