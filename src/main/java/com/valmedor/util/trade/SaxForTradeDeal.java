/*
 * SAX handler that turns each "al" element into an RFTTrade and collects them in acctlist.
 * startElement opens a trade and records the current tag, characters copies that tag's text into
 * the matching property, and endElement files the finished trade and clears the tag. startDocument
 * builds a new list, so a list passed to setRfttradelist before parsing is dropped.
 */
package com.valmedor.util.trade;

import com.valmedor.vo.RFTTrade;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxForTradeDeal extends DefaultHandler {
	/**
	 * Local name of the element whose text is being read. It is null between an end tag and the
	 * next start tag, so whitespace there is ignored.
	 */
	private String preTag;
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();

	public List<RFTTrade> getRfttradelist() {
		return acctlist;
	}

	public void setRfttradelist(List<RFTTrade> rfttradelist) {
		this.acctlist = rfttradelist;
	}

	public List<RFTTrade> acctlist;

	private RFTTrade rfttrade;

	public RFTTrade getRfttrade() {
		return rfttrade;
	}

	public void setRfttrade(RFTTrade rfttrade) {
		this.rfttrade = rfttrade;
	}

	@Override
	public void startDocument() throws SAXException {
		this.acctlist = new ArrayList<RFTTrade>();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (null != preTag && null != rfttrade) {
			// The whole text so far is written again on each callback, so "12" then ".5" leaves
			// fee as "12.5".
			String data = text.append(ch, start, length).toString();
			if ("tradeId".equals(preTag)) {
				rfttrade.setTradeId(data);
			} else if ("serviceType".equals(preTag)) {
				rfttrade.setServiceType(data);
			} else if ("fee".equals(preTag)) {
				rfttrade.setFee(data);
			} else if ("createTime".equals(preTag)) {
				rfttrade.setCreateTime(data);
			} else if ("remarks".equals(preTag)) {
				rfttrade.setRemarks(data);
			} else if ("changeType".equals(preTag)) {
				rfttrade.setChargeType(data);
			}
		}

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// localName is empty when the parser is not namespace-aware, and then no trade is ever
		// built.
		if ("al".equals(localName)) {
			rfttrade = new RFTTrade();
		}
		text.setLength(0);
		this.preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("al".equals(localName)) {
			if (null != rfttrade) {
				this.acctlist.add(rfttrade);
				rfttrade = null;
			}
		}

		this.preTag = null;
	}

}
