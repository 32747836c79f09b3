/*
 * Static format checks for user input, each returning false on null, plus a lookup of the device's
 * IPv4 address.
 */
package com.valmedor.util;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 *@category 输入格式校验工具类
 */
public class ValidateUtil {
	/**11位手机号码*/
	public static boolean isMobileNO(String mobile) {
		// matches needs the whole string: 13800000000 passes, while 12800000000 or a 12-digit
		// number fails.
		return mobile != null && mobile.matches("1[3-9]\\d{9}");
	}

	/**6-16位数字、字母（区分大小写）、字符至少两种的组合*/
	public static boolean isPwd(String pwd) {
		// Only printable ASCII from ! to ~ is allowed, so a space fails. The kinds counted are
		// digits, letters and other symbols: abcdef gives 1 and fails, abc123 gives 2 and passes.
		if (pwd == null || !pwd.matches("[\\x21-\\x7e]{6,16}")) {
			return false;
		}
		int kinds = 0;
		if (pwd.matches(".*\\d.*")) kinds++;
		if (pwd.matches(".*[a-zA-Z].*")) kinds++;
		if (pwd.matches(".*[^a-zA-Z0-9].*")) kinds++;
		return kinds >= 2;
	}

	/**15位或18位身份证号*/
	public static boolean isIdcard(String idcard) {
		return idcard != null && idcard.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/**16-19位银行卡号*/
	public static boolean isBankCard(String card) {
		return card != null && card.matches("\\d{16,19}");
	}

	/**非0的整数或小数，小数点后不超过2位*/
	public static boolean isAmount(String amount) {
		// The pattern accepts 0.00, which the > 0 test rejects, and 0.01 passes, while 1., .5 and
		// 1.234 fail the pattern.
		return amount != null && amount.matches("\\d+(\\.\\d{1,2})?") && Double.parseDouble(amount) > 0;
	}

	/**非0的整数*/
	public static boolean isNumber(String number) {
		// Leading zeros are allowed: 007 passes, but 0 and 000 fail.
		return number != null && number.matches("0*[1-9]\\d*");
	}

	/**本机IPv4地址，取不到时返回null*/
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					// The first non-loopback IPv4 address in listing order wins, and any exception
					// is printed and gives null.
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
