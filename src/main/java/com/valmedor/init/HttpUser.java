/*
 * POSTs a request string as UTF-8 bytes to a given URL and returns the response body as a string.
 * aciUrl and rftUrl are the two endpoints it is used with. Before connecting, the result is preset
 * to an rftRes XML reply with return code 9998 and 3DES-encrypted content. Callers therefore get
 * either the server body on HTTP 200 or this 9998 reply.
 */
package com.valmedor.init;

import android.util.Log;

import com.valmedor.util.DESedeutils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

public class HttpUser {
	public static final String aciUrl = "https://mobile.payments.example/AcmInf";	
	public static final String rftUrl = "https://mobile.payments.example/InitReqInf";

	public static String httpUrlConnection(String pathUrl, String requestString) {
		HttpURLConnection httpConn = null;
		String result = null;
		try {
			// Built before connecting, so that a status other than 200 falls through and returns
			// this same reply.
			result = "<rftRes><returnCode>9998</returnCode><message>请求超时</message><content>"+ URLDecoder.decode
					(DESedeutils.encrypt("<result>9998</result>"), "UTF-8") +"</content></rftRes>";
			URL url = new URL(pathUrl);
			httpConn = (HttpURLConnection) url.openConnection();
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);
			httpConn.setUseCaches(false);
			httpConn.setRequestMethod("POST");
			// 50000 ms, which is 50 seconds, applies to the connect and to each read.
			httpConn.setConnectTimeout(50000);
			httpConn.setReadTimeout(50000);
			byte[] requestStringBytes = requestString.getBytes("utf-8");
			// The length counts UTF-8 bytes, not characters: two Chinese characters take 6 bytes.
			httpConn.setRequestProperty("Content-length", "" + requestStringBytes.length);
			httpConn.setRequestProperty("Content-Type", "application/octet-stream");
			httpConn.setRequestProperty("Connection", "Keep-Alive"); 
			httpConn.setRequestProperty("Charset", "UTF-8");
			OutputStream outputStream = httpConn.getOutputStream();
			outputStream.write(requestStringBytes);
			outputStream.close();
			// This call sends the request and waits for the status line. Network errors thrown
			// here go to the catch block.
			int responseCode = httpConn.getResponseCode();
			if (HttpURLConnection.HTTP_OK == responseCode) {
				StringBuffer sb = new StringBuffer();
				String readLine;
				BufferedReader responseReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "utf-8"));
				while ((readLine = responseReader.readLine()) != null) {
					// readLine strips line endings, so each line gets "\n" added back. The body
					// always ends with a newline, and CRLF becomes LF.
					sb.append(readLine).append("\n");
				}
				responseReader.close();
				System.out.println(sb.toString());
				result = sb.toString();
				Log.d("test", result.toString());
				return result;
			}
		} catch (Exception ex) {	
			try {
				result = "<rftRes><returnCode>9998</returnCode><message>请求超时</message><content>"+ URLDecoder.decode
						(DESedeutils.encrypt("<result>9998</result>"), "UTF-8") +"</content></rftRes>";
			} catch (UnsupportedEncodingException e) {
				// This fallback keeps the same code but leaves the content empty when encoding the
				// 9998 content fails as well.
				result = "<rftRes><returnCode>9998</returnCode><message>请求超时</message><content></content></rftRes>";
				Log.d("rft", "连接异常" + ex.toString());
			}
			Log.d("rft", "连接异常" + ex.toString());
			ex.printStackTrace();
			return result;
		}
		finally {
			// 主动关闭HttpURLConnection释放资源
			if (httpConn != null) {
				// Runs on every path, including the returns inside try and catch.
				httpConn.disconnect();
			}
		}
		// Reached only when the status is not 200.
		return result;
	}
}
