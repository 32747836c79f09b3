/*
 * Parses a charge response with MySHandlerForCharge and returns the Respbody of the last respBody
 * element.
 */
package com.valmedor.util;

import com.valmedor.init.Respbody;
import com.valmedor.init.User;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class ParseForCharge {
	static String text;
	static Respbody respbody;
	static User user;	
	
	public static Respbody ParseS(String message){
		SAXParserFactory.newInstance();
		Respbody respbody = null;
		try {
			SAXParserFactory factoryt =SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			SAXParser parser=factoryt.newSAXParser();
			XMLReader reader =parser.getXMLReader();
			MySHandlerForCharge handler = new MySHandlerForCharge();
			reader.setContentHandler(handler);
			
			
			InputSource is = new InputSource( new StringReader(message) );
			reader.parse(is);
			
		 // Stays null when the message has no respBody element or the parse throws, since the
		 // catch only prints the trace.
		 respbody=handler.getCurrentRespbody();
				
		} catch (Exception e) {
				e.printStackTrace();
	}
	return respbody;
}

}
