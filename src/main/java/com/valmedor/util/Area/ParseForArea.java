/*
 * Parses an XML string of area records with SaxForArea, either as AreaVO objects through Parse or
 * as string maps through ParseMap. Both run a namespace-aware SAX parser with external entities
 * turned off, and both print and then swallow any configuration, SAX or I/O error. ParseMap copies
 * each AreaVO's five fields into a HashMap under fixed keys and collects the maps in the static
 * marealist.
 */
package com.valmedor.util.Area;

import com.valmedor.vo.AreaVO;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ParseForArea {
	
	public static List<AreaVO> arealist = new ArrayList<AreaVO>();//-->返回的数据list
	/**
	 * marealist is made anew on each ParseMap call, so it holds only that call's rows.
	 */
	public static List<Map<String, String>> marealist = new ArrayList<Map<String,String>>();
	
	public static List<AreaVO> Parse(String message){
		try {
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			// 不解析外部实体
			factoryt.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factoryt.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factoryt.newSAXParser();
			SaxForArea handler = new SaxForArea();
			parser.parse(is, handler);
			// Success returns the handler's own list; the static arealist is not updated here, and
			// on failure the method falls through to return arealist instead.
			return handler.getArealist();
		} catch (ParserConfigurationException e) {			
			e.printStackTrace();
		} catch (SAXException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		return arealist;	
	}
	
	
	/**
	 * 解析出来的结果是list<map>
	 */
	
	public static List<Map<String, String>> ParseMap(String message){
		marealist = new ArrayList<Map<String,String>>();
		try {
			InputSource is = new InputSource(new StringReader(message));
			SAXParserFactory factoryt = SAXParserFactory.newInstance();
			factoryt.setNamespaceAware(true);
			// 不解析外部实体
			factoryt.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factoryt.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factoryt.newSAXParser();
			SaxForArea handler = new SaxForArea();
			parser.parse(is, handler);
			// Maps are added in the order the handler collected the areas, which is document
			// order.
			for (AreaVO areavo : handler.getArealist()) {
				Map<String,String> areamap = new HashMap<String, String>();
				areamap.put("id", areavo.getId());
				// The key is parentId while the getter is getParentid, so callers must read the
				// map with parentId.
				areamap.put("parentId", areavo.getParentid());
				areamap.put("name", areavo.getName());
				areamap.put("code", areavo.getCode());
				areamap.put("level", areavo.getLevel());
				marealist.add(areamap);
			}
			return marealist;
		} catch (ParserConfigurationException e) {			
			e.printStackTrace();
		} catch (SAXException e) {			
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		// After a failure, this returns the list made at the start, without any earlier call's rows.
		return marealist;
		
	}
	
}
