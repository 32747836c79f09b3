package com.valmedor.util.Acct;

import com.valmedor.vo.AcctVo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that turns each acct element into an AcctVo, filling fields from the child element
 * text named by preTag.
 */
public class SaxForAcct extends DefaultHandler {
	/**
	 * 存放解析到的 acct 对象的集合
	 */
	public List<AcctVo> acclist;

	public List<AcctVo> getAcclist() {
		return acclist;
	}

	public void setAcclist(List<AcctVo> acclist) {
		this.acclist = acclist;
	}

	/**
	 * 用来将当前解析到的 acct 对象，缓存起来
	 */
	private AcctVo acctvo;

	/**
	 * 用来记录解析到的上一个标签
	 */
	private String preTag;

	@Override
	public void startDocument() throws SAXException {
		acclist = new ArrayList<AcctVo>();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Text outside an acct element is ignored, because acctvo is only set between its start
		// and end tags.
		if (acctvo != null) {
			String data = new String(ch, start, length);

			// characters may be called more than once for one text node; each call overwrites the
			// field, so only the last piece is kept.
			if ("acctType".equals(preTag)) {
				acctvo.setAcctType(data);

			} else if ("typeName".equals(preTag)) {
				acctvo.setTypeName(data);

			} else if ("fee".equals(preTag)) {
				acctvo.setFee(data);

			} 
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("acct".equals(localName)) {
			acctvo=new AcctVo();
		}
		this.preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("acct".equals(localName)) {
			if (acctvo != null) {
				acclist.add(acctvo);
				acctvo = null;
			}
		}
		// Clearing preTag stops the whitespace between elements from overwriting a field that was
		// just set.
		this.preTag = null;
	}

}
