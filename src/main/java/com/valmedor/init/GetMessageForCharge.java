/*
 * Turns encrypted server replies into usable objects. getRftRes parses the reply XML into an
 * RftRes. It then decrypts the content field with 3DES, URL-decodes it as UTF-8 and, when the
 * result is not empty, parses it into a key/value map stored on the same RftRes.
 * getUserRechargeMessage follows the same decrypt-and-decode steps but parses into a Respbody and
 * only logs it. isConnect reports whether the device has a connected active network.
 */
package com.valmedor.init;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.valmedor.util.DESedeutils;
import com.valmedor.util.Parse;
import com.valmedor.util.ParseForCharge;
import com.valmedor.util.ParseR;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

public class GetMessageForCharge {
	RftRes rftres;	
	public void getUserRechargeMessage(String message,Object rftres,Object respbody,
			String nextcontent,String newnextcontent ){
		Log.d("test", rftres.toString());
		// The second argument must be an RftRes. Any other type throws ClassCastException at this
		// cast.
		String  mall = ((RftRes)rftres).getContent();
		// 3des解密
		String content = DESedeutils.decrypt(mall);
		Log.d("test", content);
		String newcontent = null;
		try {
			// If decoding fails, newcontent stays null and null is what gets parsed below.
			newcontent = URLDecoder.decode(content,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		 //解析成Respbody
		   Respbody res=ParseForCharge.ParseS(newcontent);	
		   Log.d("tesaat", res.toString());
		   String viewName;
		try {
			viewName = URLDecoder.decode(res.getArea(),"utf-8");
			Log.d("tesaat", viewName );
		} catch (UnsupportedEncodingException e1) {			
			e1.printStackTrace();
		}
	}

	 public static RftRes getRftRes(String xmlfile)
		{
			// 解析文件得到 rftres对象
			RftRes rftres = ParseR.ParseS(xmlfile);
			// 3des解密
			try {
				// The content is decrypted first and then URL-decoded, because the decrypted text
				// is still URL-encoded.
				String descontent = URLDecoder.decode(DESedeutils.decrypt(rftres.getContent()),"UTF-8");
				// Empty or null content leaves the map unset, and the RftRes is returned without
				// it.
				if(descontent!=null&&!"".equals(descontent))
				{
					Map<String, String> parmap = Parse.ParseS(descontent);
					rftres.setParmap(parmap);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return rftres;
		}
	 
		public static boolean isConnect(Context context) {
			// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
			try {
				ConnectivityManager connectivity = (ConnectivityManager) context
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (connectivity != null) {
					// 获取网络连接管理的对象
					NetworkInfo info = connectivity.getActiveNetworkInfo();
					// The network must report isConnected and also be in the CONNECTED state. Any
					// exception, such as a SecurityException, gives false.
					if (info != null && info.isConnected()) {
						// 判断当前网络是否已经连接
						if (info.getState() == NetworkInfo.State.CONNECTED) {
							return true;
						}
					}
				}
			} catch (Exception e) {
				return false;
			}
			return false;
		}
}
