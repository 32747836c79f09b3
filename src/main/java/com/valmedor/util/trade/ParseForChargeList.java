/*
 * SAX handler that builds one ChargeListVo per recharge element, setting reChargeNo, state, fee,
 * beginTime and flishTime from child elements of those names. startDocument makes the list,
 * startElement opens a record and notes the current tag, characters writes the text read so far
 * into the matching field, and endElement adds the record and clears it.
 */
package com.valmedor.util.trade;

import com.valmedor.vo.ChargeListVo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ParseForChargeList extends DefaultHandler {

	public List<ChargeListVo> rechargelist;
	private ChargeListVo chargelistvo;
	
	private String preTag;
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();
	
	
	public List<ChargeListVo> getChargevolist() {
		return rechargelist;
	}

	public void setChargevolist(List<ChargeListVo> rftchargelist) {
		this.rechargelist = rftchargelist;
	}

	public ChargeListVo getChargeListVo() {
		return chargelistvo;
	}

	public void setChargeListVo(ChargeListVo chargelistvo) {
		this.chargelistvo = chargelistvo;
	}

	@Override
	public void startDocument() throws SAXException {
		rechargelist = new ArrayList<ChargeListVo>();
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// preTag is null after any end tag, so text between a child's end and the next start is
		// ignored, as is text outside a recharge element.
		if(null != preTag && null != chargelistvo) {
			String data = text.append(ch, start, length).toString();
			if ("reChargeNo".equals(preTag)) {
				chargelistvo.setReChargeNo(data);
			} else if ("state".equals(preTag)) {
				chargelistvo.setState(data);
			} else if ("fee".equals(preTag)) {
				chargelistvo.setFee(data);
			} else if ("beginTime".equals(preTag)) {
				chargelistvo.setBeginTime(data);
			} else if ("flishTime".equals(preTag)) {
				chargelistvo.setFlishTime(data);
			}
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if ("recharge".equals(localName)) {
			chargelistvo = new ChargeListVo();
		}
		// Clearing here keeps a field from picking up text of the previous element.
		text.setLength(0);
		this.preTag = localName;
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if ("recharge".equals(localName)) {
			if (null != chargelistvo) {
				rechargelist.add(chargelistvo);
				chargelistvo = null;
			}
		}
		this.preTag = null;
	}

}
