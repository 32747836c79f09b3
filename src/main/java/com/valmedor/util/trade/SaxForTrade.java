/*
 * SAX handler that builds one RFTTrade per tl element, copying the text of eight child elements
 * (tradeId, serviceType, goodsName, fee, other, createTime, state, remarks) into the matching
 * setters. startDocument makes the list, startElement opens a record and notes the tag, characters
 * writes the text read so far, and endElement adds the finished record.
 */
package com.valmedor.util.trade;

import com.valmedor.vo.RFTTrade;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxForTrade extends DefaultHandler {

	public List<RFTTrade> rfttradelist; 
	private RFTTrade rfttrade;
	
	private String preTag;
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();
	
	
	public List<RFTTrade> getRfttradelist() {
		return rfttradelist;
	}

	public void setRfttradelist(List<RFTTrade> rfttradelist) {
		this.rfttradelist = rfttradelist;
	}

	public RFTTrade getRfttrade() {
		return rfttrade;
	}

	public void setRfttrade(RFTTrade rfttrade) {
		this.rfttrade = rfttrade;
	}

	@Override
	public void startDocument() throws SAXException {
		rfttradelist = new ArrayList<RFTTrade>();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Both checks matter: text outside a tl has no record to fill, and after an end tag preTag
		// is null, so whitespace between children is dropped.
		if(null != preTag && null != rfttrade) {
			String data = text.append(ch, start, length).toString();
			if ("tradeId".equals(preTag)) {
				rfttrade.setTradeId(data);
			} else if ("serviceType".equals(preTag)) {
				rfttrade.setServiceType(data);
			} else if ("goodsName".equals(preTag)) {
				rfttrade.setGoodsName(data);
			} else if ("fee".equals(preTag)) {
				rfttrade.setFee(data);
			} else if ("other".equals(preTag)) {
				rfttrade.setOther(data);
			} else if ("createTime".equals(preTag)) {
				rfttrade.setCreateTime(data);
			}else if ("state".equals(preTag)) {
				rfttrade.setState(data);
			}else if ("remarks".equals(preTag)) {
				rfttrade.setRemarks(data);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("tl".equals(localName)) {
			rfttrade = new RFTTrade();
		}
		// The buffer is emptied at every start tag, so a field gets only its own element's text,
		// not the previous element's.
		text.setLength(0);
		this.preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("tl".equals(localName)) {
			if (null != rfttrade) {
				rfttradelist.add(rfttrade);
				rfttrade = null;
			}
		}
		this.preTag = null;
	}

}
