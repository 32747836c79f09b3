/*
 * Parses an rftRes response with MySHandler and returns the record of the last rftRes element, or
 * a fallback record when parsing fails.
 */
package com.valmedor.util;

import android.util.Log;

import com.valmedor.init.RftRes;

import java.io.StringReader;
import java.net.URLDecoder;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 解析 rftRes 格式的 XML 响应
 */
public class ParseR {
	
	static String rftResText;
	static RftRes rftres;
	
	public static RftRes ParseS(String message){
		SAXParserFactory.newInstance();
		RftRes rftres = null;
		try {
			SAXParserFactory factoryt =SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			SAXParser parser=factoryt.newSAXParser();
			XMLReader reader =parser.getXMLReader();
			MySHandler handler =new MySHandler();
			reader.setContentHandler(handler);
			
			
			InputSource is = new InputSource( new StringReader(message) );
			reader.parse(is);
			
			rftres=handler.getCurrentRftRes();
			
			// With no rftRes element the record is null and this call throws, so such a message
			// also gets the fallback below.
			String text=rftres.toString();
			
			 Log.d("var", text);

		} catch (Exception e) {
				e.printStackTrace();
				// 不是 rftRes 应答：和 HttpUser 连不上服务器时一样当作请求超时，不拿上一次的应答充数
				rftres = new RftRes();
				rftres.setReturnCode("9998");
				rftres.setMesssage("请求超时");
				// The same code goes into the result element given to DESedeutils.encrypt, whose
				// output is URL-decoded before being stored.
				rftres.setContent(URLDecoder.decode(DESedeutils.encrypt("<result>9998</result>")));
	}
	
	return rftres;
	
}
	

}
