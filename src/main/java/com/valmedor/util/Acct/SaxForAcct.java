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
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();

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
			String data = text.append(ch, start, length).toString();

			// characters may be called more than once for one text node; data holds all of it so far,
			// so the last call leaves the whole value in the field.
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
		text.setLength(0);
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
