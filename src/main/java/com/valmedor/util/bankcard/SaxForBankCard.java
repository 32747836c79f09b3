/*
 * Builds a BankCardVo for each card element in a SAX event stream and collects them in
 * bankcardlist. A new list is made in startDocument, so one handler used for a second document
 * starts empty. While a card is open, characters passes the text gathered since the last start tag
 * to one of ten setters chosen by that tag's local name. endElement on card adds the record and
 * closes it.
 */
package com.valmedor.util.bankcard;

import com.valmedor.vo.BankCardVo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxForBankCard extends DefaultHandler {
    /**
     * 存放解析到的银行卡对象的集合
     */
    public List<BankCardVo> bankcardlist;

    public List<BankCardVo> getBankcardlist() {
		return bankcardlist;
	}


	public void setBankcardlist(List<BankCardVo> bankcardlist) {
		this.bankcardlist = bankcardlist;
	}


	/**
     * 用来将当前解析到的银行卡对象，缓存起来
     */
    private BankCardVo bankcard;
    
    /**
     * 用来记录解析到的上一个标签
     */
    private String preTag;
    // 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
    private StringBuilder text = new StringBuilder();
    
    @Override
    public void startDocument() throws SAXException {
    	bankcardlist = new ArrayList<BankCardVo>();
    }
    @Override
    public void characters(char[] ch, int start, int length)
    		throws SAXException {
    	if (bankcard != null) {
			// Example: if bankName arrives as two chunks, the first call sets the partial name and
			// the second sets the full name, since data is the buffer's whole content.
			String data = text.append(ch, start, length).toString();
			
			if ("bankCode".equals(preTag)) {
				bankcard.setBankCode(data);
			}else if ("bankName".equals(preTag)) {
				bankcard.setBankName(data);
			}else if ("branch".equals(preTag)) {
				bankcard.setBranch(data);
			}else if ("provinceId".equals(preTag)) {
				bankcard.setProvinceId(data);
			}else if ("cityId".equals(preTag)) {
				bankcard.setCityId(data);
			}else if ("bankCard".equals(preTag)) {
				bankcard.setBankCard(data);
			}else if ("cardType".equals(preTag)) {
				bankcard.setCardType(data);
			}else if ("isPublic".equals(preTag)) {
				bankcard.setIsPublic(data);
			}else if ("isFastSupport".equals(preTag)) {
				bankcard.setIsFastSupport(data);
			}else if ("isDefault".equals(preTag)) {
				bankcard.setIsDefault(data);
			}
    	}
    }
    @Override
    public void startElement(String uri, String localName, String qName,
    		Attributes attributes) throws SAXException {
    	if ("card".equals(localName)) {
    		bankcard=new BankCardVo();
		}
    	text.setLength(0);
    	this.preTag = localName;
    }
    @Override
    public void endElement(String uri, String localName, String qName)
    		throws SAXException {
    	if ("card".equals(localName)) {
    		if (bankcard != null) {
    			bankcardlist.add(bankcard);
    			bankcard = null;
			}
		}
    	// Clearing preTag keeps trailing whitespace after a field's end tag from being written
    	// into that field.
    	this.preTag = null;
    }
    
}
