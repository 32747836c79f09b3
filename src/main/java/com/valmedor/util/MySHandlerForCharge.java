/*
 * SAX content handler that fills a Respbody from a charge response. Each start tag empties the
 * text builder, and a respBody tag creates a new record. characters appends each text chunk, and
 * endElement stores the accumulated text in the record for result, trade_id, out_trade_id or area.
 * Callers read the outcome through getCurrentRespbody, which holds the last respBody started.
 */
package com.valmedor.util;

import android.util.Log;

import com.valmedor.init.Respbody;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MySHandlerForCharge extends DefaultHandler {

	
	private ArrayList<Respbody> respbodylist;
	private Respbody currentRespbody;
	private String content;
	// 当前元素已读到的文本：一段文本可能分几次 characters 回调送来
	private StringBuilder text = new StringBuilder();
	
	
	
	
	public ArrayList<Respbody> getRespbody(){
		return respbodylist;
	}
	
	public void startDocument() throws SAXException{
		
		super.startDocument();
		respbodylist =new ArrayList<Respbody>();
		Log.d("var", "----------Start Parse Document----------");
	}
	
	public void endDocument() throws SAXException {
		Log.d("var", "----------End Parse Document----------");

	}
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	
		super.characters(ch, start, length);
		
		// content is rebuilt from the whole builder on each chunk, so it always holds the
		// element's text so far. For example, chunks "12" and "34" give "1234".
		content=text.append(ch, start, length).toString();
		
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		text.setLength(0);
		
		Log.d("var", "LocalName->"+localName);
		Log.d("var", "QName->"+qName);
	
		if ("respBody".equals(localName)) {
			currentRespbody=new Respbody();
		
		}
		
		
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		if ("result".equals(localName)) {
			// A result or other field tag before any respBody leaves the record null. The setter
			// call then throws NullPointerException, which ends the parse.
			currentRespbody.setResult(content);
		}else if ("trade_id".equals(localName)) {
			currentRespbody.setTrade_id(content);
		}else if ("out_trade_id".equals(localName)) {
			currentRespbody.setOut_trade_id(content);
		}else if ("area".equals(localName)) {
			currentRespbody.setArea(content);
		}
	
		
	}

	public ArrayList<Respbody> getRespbodylist() {
		return respbodylist;
	}

	public void setRespbodylist(ArrayList<Respbody> respbodylist) {
		this.respbodylist = respbodylist;
	}

	public Respbody getCurrentRespbody() {
		return currentRespbody;
	}

	public void getCurrentRespbody(Respbody currentRespbody) {
		this.currentRespbody = currentRespbody;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
