/*
 * Static string helpers: random digit and letter codes, position-based masking of card, mobile and
 * ID numbers, a hundredths-to-yuan formatter and UTF-8 URL encoding of request values.
 */
package com.valmedor.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.util.Random;

/**
 *@category 字符串处理或生成工具类
 */
public class AssistUtil {
	public static String code4Number() {
		Random r = new Random();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < 4; i++)
			buf.append(r.nextInt(10));
		return buf.toString();
	}

	/**返回一6数字验证码*/
	public static String code6Number() {
		Random r = new SecureRandom();
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < 6; i++)
			buf.append(r.nextInt(10));
		return buf.toString();
	}

	/**获取随机字符串*/
	public static String codeString(int num) {
		StringBuffer strbuf = new StringBuffer();
		for (int i = 0; i < num; i++) {
			// Picks one of three classes: a digit from 48 ('0'–'9'), a lower-case letter from 97
			// ('a'–'z') or an upper-case letter from 65 ('A'–'Z').
			int type = (int) Math.abs(Math.random() * 3);
			char ch;
			if (type == 0)
				ch = (char) ((int) (Math.random() * 10) + 48);
			else if (type == 1)
				ch = (char) ((int) (Math.random() * 26) + 97);
			else
				ch = (char) ((int) (Math.random() * 26) + 65);
			strbuf.append(ch);
		}
		return strbuf.toString();
	}

	/**返回带*的银行卡号*/
	public static String bankCodeToX(String cardbank) {
		return cardbank.substring(0, 8) + "*****" + cardbank.substring(13);
	}
	
	/**返回带*号的手机号码*/
	public static String hiddenMobile(String mobile){
		// Keeps the first 3 characters and everything from index 7 on, so "13812345678" becomes
		// "138****5678"; the input needs at least 7 characters.
		return mobile.substring(0, 3)+"****"+mobile.substring(7);
	}
	
	//金额单位由分转元
	public static String formatDecimal(String balance){
		// "####.00" always prints two decimals and no leading zero below one, so "12345" gives
		// "123.45" and "5" gives ".05".
		DecimalFormat df1 = new DecimalFormat("####.00");   
        System.out.println(df1.format(Double.valueOf(balance)/100));   
		return df1.format(Double.valueOf(balance)/100);
	}
	
	/**请求参数值的URL编码：值里的 &、= 等字符不会拆开请求参数*/
	public static String encode(String value) {
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**返回带*号的证件号码*/
	public static String hiddenCertNo(String certno){
		String cer=certno.substring(10, 16);
		// The slice at indices 10–15 is masked through replace, which changes every occurrence of
		// that text in the number.
		return certno.replace(cer,"******");
	}
}
