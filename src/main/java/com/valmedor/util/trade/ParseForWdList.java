/*
 * SAX handler that builds one WdVo per wd element, copying the text of twelve child elements, such
 * as id, bankCard, province, fee and wdTime, into the setters of the same names. startDocument
 * makes the list, startElement opens a record and notes the tag, characters writes the text read
 * so far into the matching field, and endElement adds the record.
 */
package com.valmedor.util.trade;

import com.valmedor.vo.WdVo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseForWdList extends DefaultHandler {

	public List<WdVo> wds;
	private WdVo wdvo;
	
	private String preTag;
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();
	
	
	public List<WdVo> getWdvolist() {
		return wds;
	}

	public void setWdvolist(List<WdVo> rftwdvo) {
		this.wds = rftwdvo;
	}

	public WdVo getWdvo() {
		return wdvo;
	}

	public void setWdvo(WdVo wdvo) {
		this.wdvo = wdvo;
	}

	@Override
	public void startDocument() throws SAXException {
		wds = new ArrayList<WdVo>();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// After any end tag preTag is null, so whitespace between children does not reach a field;
		// text outside a wd element is dropped too.
		if(null != preTag && null != wdvo) {
			String data = text.append(ch, start, length).toString();
			// Names are matched exactly and case-sensitively against the local name; an element
			// not listed here is read but not stored.
			if ("id".equals(preTag)) {
				wdvo.setId(data);
			} else if ("bankCode".equals(preTag)) {
				wdvo.setBankCode(data);
			} else if ("bankCard".equals(preTag)) {
				wdvo.setBankCard(data);
			} else if ("bankName".equals(preTag)) {
				wdvo.setBankName(data);
			} else if ("name".equals(preTag)) {
				wdvo.setName(data);
			} else if ("province".equals(preTag)) {
				wdvo.setProvince(data);
			} else if ("city".equals(preTag)) {
				wdvo.setCity(data);
			} else if ("branch".equals(preTag)) {
				wdvo.setBranch(data);
			} else if ("fee".equals(preTag)) {
				wdvo.setFee(data);
			} else if ("state".equals(preTag)) {
				wdvo.setState(data);
			} else if ("wdTime".equals(preTag)) {
				wdvo.setWdTime(data);
			} else if ("finishTime".equals(preTag)) {
				wdvo.setFinishTime(data);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("wd".equals(localName)) {
			wdvo = new WdVo();
		}
		text.setLength(0);
		this.preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("wd".equals(localName)) {
			if (null != wdvo) {
				wds.add(wdvo);
				wdvo = null;
			}
		}
		this.preTag = null;
	}

}
