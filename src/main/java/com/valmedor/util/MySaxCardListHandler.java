/*
 * SAX handler that makes a BankCardVo for each card element and sets only bankCode and bankName
 * from the text of those children. The card goes into the list when it closes. current is null
 * outside a card, so those names are ignored anywhere else.
 */
package com.valmedor.util;

import com.valmedor.vo.BankCardVo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 合作银行列表：每个 card 元素的 bankCode、bankName
 */
public class MySaxCardListHandler extends DefaultHandler {
	private List<BankCardVo> bankCard = new ArrayList<BankCardVo>();
	private BankCardVo current;
	private StringBuilder text = new StringBuilder();

	public List<BankCardVo> getBankCard() {
		return bankCard;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if ("card".equals("".equals(localName) ? qName : localName)) {
			current = new BankCardVo();
		}
		// Text is reset only at starts, so at an end it holds everything read since the last
		// start.
		text.setLength(0);
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String name = "".equals(localName) ? qName : localName;
		if (current == null) {
			return;
		}
		if ("bankCode".equals(name)) {
			current.setBankCode(text.toString());
		} else if ("bankName".equals(name)) {
			current.setBankName(text.toString());
		} else if ("card".equals(name)) {
			bankCard.add(current);
			// Reset so that a bankCode between two cards is not written into a card that was
			// already added.
			current = null;
		}
	}
}
