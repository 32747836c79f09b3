/*
 * SAX content handler that turns rftRes elements into RftRes records. startDocument makes a fresh
 * list. Each start tag empties the shared text buffer, and an rftRes tag opens a new record.
 * characters fills the buffer, and endElement copies the buffered text into the open record for
 * returnCode, message and content. The closing rftRes tag then appends the record to the list.
 */
package com.valmedor.util;

import android.util.Log;

import com.valmedor.init.RftRes;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class MySHandler extends DefaultHandler {

    /**
     * Holds the text of the element opened last. It is emptied at every start tag, so a leaf's
     * value is complete at its end tag. For example, <returnCode>0000</returnCode> leaves "0000".
     */
    private StringBuffer sbf=new StringBuffer();
	private ArrayList<RftRes> rftreslist;
	private RftRes currentRftRes;
	/**
	 * Holds only the latest characters chunk, so it may be a fragment of a longer value.
	 */
	private String contente;
	private String currendate;
	
	public ArrayList<RftRes> getRftRes(){
		return rftreslist;
	}
	
	public void startDocument() throws SAXException{
		
		super.startDocument();
		// Replaces any list given through setResultlist, so every parse starts with an empty list.
		rftreslist =new ArrayList<RftRes>();
		Log.d("var", "----------Start Parse Document----------");
	}
	
	public void endDocument() throws SAXException {
		Log.d("var", "----------End Parse Document----------");

	}
	public void characters(char[] ch, int start, int length)
			throws SAXException {
	
		super.characters(ch, start, length);
		
		
		contente=new String(ch, start, length);
		// an element's text may arrive in several chunks
		if (currendate != null) {
			sbf.append(contente);
		}
		Log.d("var", "----------characters  data----------"+contente);
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		super.startElement(uri, localName, qName, attributes);
		
		Log.d("var", "----------startElement  data----------");
		 
		 currendate=localName;
		sbf.setLength(0);
		Log.d("var", "LocalName->"+localName);
		Log.d("var", "QName->"+qName);
	
		if ("rftRes".equals(localName)) {
			// A later rftRes tag replaces this reference, so getCurrentRftRes returns the last
			// record started.
			currentRftRes=new RftRes();
		
		}
		
		
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		Log.d("var", "----------endElement  data----------");
		super.endElement(uri, localName, qName);
		if ("returnCode".equals(localName)) {
			currentRftRes.setReturnCode(sbf.toString());
		}else if ("message".equals(localName)) {
			currentRftRes.setMesssage(sbf.toString());
		}else if ("content".equals(localName)) {
			currentRftRes.setContent(sbf.toString());
		}
		if ("rftRes".equals(localName)) {
			rftreslist.add(currentRftRes);
		}
	
		
	}

	public ArrayList<RftRes> getResultlist() {
		return rftreslist;
	}

	public void setResultlist(ArrayList<RftRes> resultlist) {
		this.rftreslist = resultlist;
	}

	public RftRes getCurrentRftRes() {
		return currentRftRes;
	}

	public void getCurrentRftRes(RftRes currentRftRes) {
		this.currentRftRes = currentRftRes;
	}

	public String getContent() {
		return contente;
	}

	public void setContent(String contente) {
		this.contente = contente;
	}

	

}
