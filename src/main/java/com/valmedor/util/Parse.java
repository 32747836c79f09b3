/*
 * Parses an XML message with a namespace-aware SAX reader driven by MySHandlerForContent, and
 * returns the map that handler builds.
 */
package com.valmedor.util;

import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class Parse {
	
	public static Map<String, String> ParseS(String message){
		
		// This map is returned empty when any step of the parse throws, since the catch only
		// prints the exception.
		Map<String, String> parmap=new HashMap<String, String>();
		
		
		try {
			SAXParserFactory factoryt =SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			SAXParser parser=factoryt.newSAXParser();
			XMLReader reader =parser.getXMLReader();
			MySHandlerForContent handlerForContent = new MySHandlerForContent();
			reader.setContentHandler(handlerForContent);
			
			
			InputSource is = new InputSource( new StringReader(message) );
			reader.parse(is);
			
			parmap=handlerForContent.getParmap();
			
			

		} catch (Exception e) {
				e.printStackTrace();
		}
		
		
		return parmap;
		
	}

}
