/*
 * SAX callbacks that build one AcctdetailVo per acct element and collect them in acctdlist.
 * startDocument makes the list, and startElement opens a record and remembers the current tag.
 * characters writes the tag's accumulated text into the matching setter, and endElement adds the
 * finished record. Values are read only while a record is open, so text outside acct is ignored.
 */
package com.valmedor.util.Acct;

import com.valmedor.vo.AcctdetailVo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxForAcctlist extends DefaultHandler {
	/**
	 * 存放解析到的 acct 明细对象的集合
	 */
	public List<AcctdetailVo> acctdlist;

	public List<AcctdetailVo> getAcctdlist() {
		return acctdlist;
	}

	public void setAcctdlist(List<AcctdetailVo> acctdlist) {
		this.acctdlist = acctdlist;
	}

	/**
	 * 用来将当前解析到的 acct 明细对象，缓存起来
	 */
	private AcctdetailVo acctdetail;

	/**
	 * 用来记录解析到的上一个标签
	 */
	private String preTag;
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();

	@Override
	public void startDocument() throws SAXException {
		acctdlist = new ArrayList<AcctdetailVo>();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (acctdetail != null) {
			String data = text.append(ch, start, length).toString();

			if ("tradeId".equals(preTag)) {
				acctdetail.setTradeId(data);
			}else if ("acctTyp".equals(preTag)) {
				acctdetail.setAcctTyp(data);
			}else if ("fee".equals(preTag)) {
				acctdetail.setFee(data);
			}else if ("balance".equals(preTag)) {
				acctdetail.setBalance(data);
			}else if ("serviceType".equals(preTag)) {
				acctdetail.setServiceType(data);
			}else if ("createTime".equals(preTag)) {
				acctdetail.setCreateTime(data);
			}else if ("remarks".equals(preTag)) {
				acctdetail.setRemarks(data);
			}
		}		
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("acct".equals(localName)) {
			acctdetail=new AcctdetailVo();
		}
		// Clearing here keeps the previous element's text, or whitespace between tags, from being
		// prepended to the next value.
		text.setLength(0);
		this.preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("acct".equals(localName)) {
			if (acctdetail != null) {
				acctdlist.add(acctdetail);
				acctdetail = null;
			}
		}
		// Clearing preTag stops whitespace after a closing tag from overwriting the field just
		// read; otherwise a fee of 12.5 followed by a newline would become 12.5 plus that newline.
		this.preTag = null;
	}

}
