/*
 * Triple DES in ECB mode with PKCS5 padding and one fixed key, for both directions. encrypt
 * returns URL-encoded Base64, while decrypt takes plain Base64, so a value from encrypt must be
 * URL-decoded first. Any exception is printed and returns an empty string.
 */
package com.valmedor.util;

import java.net.URLEncoder;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 报文3DES加解密：encrypt 得到URL编码后的Base64，decrypt 接收Base64并还原明文，失败返回空串
 */
public class DESedeutils {
	private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";
	private static final byte[] KEY = "valmedor-rft-payment-key".getBytes();

	public static String encrypt(String plain) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
			// Text becomes UTF-8 bytes before encryption, matching the UTF-8 decoding in decrypt.
			String base64 = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes("UTF-8")));
			return URLEncoder.encode(base64, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "DESede"));
			// trim drops outer whitespace, but the basic decoder still rejects line breaks inside,
			// which ends in the empty result.
			return new String(cipher.doFinal(Base64.getDecoder().decode(text.trim())), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
