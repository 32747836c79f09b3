/*
 * SAX handler that builds one ACMTradeVO per item element, copying the text of eleven child
 * elements, such as amount, result, trade_id and paytype, into the matching setters. startDocument
 * makes the list, startElement opens a record and notes the current tag, characters writes the
 * text read so far into a field, and endElement adds the finished record.
 */
package com.valmedor.util.trade;

import com.valmedor.vo.ACMTradeVO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxForACMTrade extends DefaultHandler {

	public List<ACMTradeVO> acmtradelist;
	private ACMTradeVO acmtrade;
	
	private String preTag;
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();
	
	
	public List<ACMTradeVO> getAcmtradelist() {
		return acmtradelist;
	}

	public void setAcmtradelist(List<ACMTradeVO> acmtradelist) {
		this.acmtradelist = acmtradelist;
	}

	public ACMTradeVO getAcmtrade() {
		return acmtrade;
	}

	public void setAcmtrade(ACMTradeVO acmtrade) {
		this.acmtrade = acmtrade;
	}

	@Override
	public void startDocument() throws SAXException {
		acmtradelist = new ArrayList<ACMTradeVO>();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// With preTag null after an end tag no branch matches, so whitespace between children only
		// grows the buffer until the next start clears it.
		if(null != acmtrade) {
			// An amount split as "10" and "0" sets "10" and then "100".
			String data = text.append(ch, start, length).toString();
			if ("amount".equals(preTag)) {
				acmtrade.setAmount(data);
			} else if ("result".equals(preTag)) {
				acmtrade.setResult(data);
			} else if ("rectime".equals(preTag)) {
				acmtrade.setRectime(data);
			} else if ("payresult".equals(preTag)) {
				acmtrade.setPayresult(data);
			} else if ("recharge_num".equals(preTag)) {
				acmtrade.setRecharge_num(data);
			} else if ("out_trade_id".equals(preTag)) {
				acmtrade.setOut_trade_id(data);
			} else if ("trade_id".equals(preTag)) {
				acmtrade.setTrade_id(data);
			} else if ("user_acct".equals(preTag)) {
				acmtrade.setUser_acct(data);
			} else if ("payamt".equals(preTag)) {
				acmtrade.setPayamt(data);
			} else if ("paytype".equals(preTag)) {
				acmtrade.setPaytype(data);
			} else if ("type".equals(preTag)) {
				acmtrade.setType(data);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// An item start inside an open item replaces the open record, which is then never added.
		if ("item".equals(localName)) {
			acmtrade = new ACMTradeVO();
		}
		text.setLength(0);
		this.preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("item".equals(localName)) {
			if (null != acmtrade) {
				acmtradelist.add(acmtrade);
				acmtrade = null;
			}
		}
		this.preTag = null;
	}

}
