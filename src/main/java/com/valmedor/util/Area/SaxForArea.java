/*
 * SAX callbacks that turn each area element into an AreaVO and gather them in arealist, in
 * document order. startElement opens a record on area and records the current tag, and characters
 * feeds the tag's collected text to the matching setter. endElement stores the record and clears
 * the tag. getAreavo and setAreavo expose the record being built.
 */
package com.valmedor.util.Area;

import com.valmedor.vo.AreaVO;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class SaxForArea extends DefaultHandler {
    /**
     * 存放解析到的 area 对象的集合
     */
    public List<AreaVO> arealist;
    
    public List<AreaVO> getArealist() {
		return arealist;
	}


	public void setArealist(List<AreaVO> arealist) {
		this.arealist = arealist;
	}


	/**
     * 用来将当前解析到的 area 对象，缓存起来
     */
    private AreaVO areavo;
    
    public AreaVO getAreavo()
    {
    	return areavo;
    }
    
    public void setAreavo(AreaVO areavo){
    	this.areavo=areavo;
    }
    
    /**
     * 用来记录解析到的上一个标签
     */
    private String preTag;
    // 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
    private StringBuilder text = new StringBuilder();
    
    @Override
    public void startDocument() throws SAXException {
        arealist = new ArrayList<AreaVO>();
    }
    @Override
    public void characters(char[] ch, int start, int length)
    		throws SAXException {
    	// Text is ignored until an area start tag has created a record, and again after its end
    	// tag.
    	if (areavo != null) {
			String data = text.append(ch, start, length).toString();
			
			// data holds the element's whole text so far, so a value split into chunks is kept whole.
			if ("id".equals(preTag)) {
				areavo.setId(data);
			}else if ("parentId".equals(preTag)) {
				areavo.setParentid(data);
			}else if ("name".equals(preTag)) {
				areavo.setName(data);
			}else if ("code".equals(preTag)) {
				areavo.setCode(data);
			}else if ("level".equals(preTag)) {
				areavo.setLevel(data);
			}
    	}
    }
    @Override
    public void startElement(String uri, String localName, String qName,
    		Attributes attributes) throws SAXException {
    	if ("area".equals(localName)) {
    		areavo=new AreaVO();
		}
    	// Each new element starts with an empty buffer so one field's text never runs into the
    	// next.
    	text.setLength(0);
    	this.preTag = localName;
    }
    @Override
    public void endElement(String uri, String localName, String qName)
    		throws SAXException {
    	if ("area".equals(localName)) {
    		if (areavo != null) {
				arealist.add(areavo);
				areavo = null;
			}
		}
    	// With preTag null, whitespace between a closing tag and the next opening one matches no
    	// setter.
    	this.preTag = null;
    }
    
}
