/*
 * Wraps each remote call of the app as a static method: it builds a query string of name=value
 * pairs, passes it through DESedeutils.encrypt, and sends it with HttpUser.httpUrlConnection to
 * one of two endpoints, AcmInf or InitReqInf. Methods that return a single RftRes hand the raw
 * reply to GetMessageForCharge.getRftRes, or to ParseR.ParseS in sendSMS. Methods that return
 * lists run a fixed chain: ParseR.ParseS, DESedeutils.decrypt of the content, UTF-8 URL decoding,
 * then a parser chosen for the reply type. The methods share no state and need no call order; all
 * but the first two log the raw reply under the tag "var".
 */
package com.valmedor.util;

import android.util.Log;

import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.RftRes;
import com.valmedor.util.Acct.ParseForAcct;
import com.valmedor.util.Area.ParseForArea;
import com.valmedor.util.bankcard.ParseForBankCard;
import com.valmedor.util.safeQuesion.ParseForSafeQ;
import com.valmedor.util.trade.ParseForACMTrade;
import com.valmedor.util.trade.ParseForChargeC;
import com.valmedor.util.trade.ParseForTrade;
import com.valmedor.util.trade.ParseForTradeAL;
import com.valmedor.util.trade.ParseForWd;
import com.valmedor.vo.ACMTradeVO;
import com.valmedor.vo.AcctVo;
import com.valmedor.vo.AreaVO;
import com.valmedor.vo.BankCardVo;
import com.valmedor.vo.ChargeListVo;
import com.valmedor.vo.RFTTrade;
import com.valmedor.vo.WdVo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * Has only static members, so callers use it without an instance; every method makes one fresh
 * request per call and keeps nothing between calls.
 */
public class UtilInterface {
	/**
	 * Sends method=areaQuery to AcmInf; for telephone "123" the plain query before encryption is
	 * method=areaQuery&tel_num=123.
	 */
	public static RftRes getAreaByTelephone(String telephone){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/AcmInf", DESedeutils
						.encrypt("method=areaQuery&tel_num="+telephone));
		// The result is whatever getRftRes builds from the raw reply, so how a failed or empty
		// reply shows up depends on that parser.
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
	
	/**
	 * Appends both values as given; telephone "123" with amount "50" yields
	 * method=priceQuery&tel_num=123&denomination=50.
	 */
	public static RftRes getAmountByTelephone(String telephone,String amount){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/AcmInf", DESedeutils
						.encrypt("method=priceQuery&tel_num="+telephone+"&denomination="+amount));
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
	
	/**
	 * Puts phone in dest and msg in content next to a fixed src value, and parses with
	 * ParseR.ParseS rather than getRftRes like the other single-result methods.
	 */
	public static RftRes sendSMS(String phone,String msg){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/AcmInf", DESedeutils
						.encrypt("method=smsSend&dest="+phone+"&src=96012&content="+msg));
		Log.d("var", registersource);
		rftres = ParseR.ParseS(registersource);
		return rftres;
	}
	
	public static RftRes validateMobile(String userid , String telephone){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("  "));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
	
	/**
	 * Returns the bound cards as string maps via ParseForBankCard.Parse; getbanklistByIdList sends
	 * the same bindcardlist request but uses Parsec to build BankCardVo objects.
	 */
	public static List<Map<String, String>>  getbanklistById(String userid){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=bindcardlist&userId="+userid));
		Log.d("var", registersource);
		
		// Only UnsupportedEncodingException from URLDecoder.decode is caught; UTF-8 is a charset
		// every Java platform must support, so that path is not expected, and any other exception
		// reaches the caller.
		try {
			rftres = ParseR.ParseS(registersource);
			// Both the parsed reply and its content must be non-null, otherwise control falls
			// through to return null, so callers get the same null for no reply, no content and a
			// decoding failure.
			if(rftres!=null&&rftres.getContent()!=null){
			// The steps mirror the request side in reverse: decrypt the content first, URL-decode
			// the resulting plain text second, and only then parse.
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			// URLDecoder turns %XX sequences into characters and '+' into a space, so "a%3Db+c"
			// becomes "a=b c" before parsing.
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForBankCard.Parse(string);
			}	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		return null ;
	}

	/**
	 * Requests allbanklist with no user field and parses the reply with ParseForBank.Parse,
	 * following the same null rules as the other list methods.
	 */
	public static List<Map<String, String>>  getCoprationbank(){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=allbanklist"));
		Log.d("var", registersource);
		try {
			rftres =  ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForBank.Parse(string);}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null ;
	}
	/**
	 * The pay password goes through AssistUtil.encode before it is placed in payPwd, and the whole
	 * query is then encrypted like every other request.
	 */
	public static RftRes validatePayPwd(String userid , String paypwd){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=chkPayPwd&userId="+userid+"&payPwd="+AssistUtil.encode(paypwd)));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
	/**
	 * Sends the same queryMobileByLoginame request as queryMobile and parses it the same way.
	 */
	public static RftRes getMobileByLoginame(String loginame){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=queryMobileByLoginame&loginName="+loginame));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
	
	/**
	 * Returns the raw parsed reply; callers read any user fields from the RftRes themselves.
	 */
	public static RftRes getUserInfo(String userid){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=getUserInfo&userId="+userid));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres ;
	}
	/**
	 * Sends the same acctQuery request as getAcctByUserId, but returns the RftRes unparsed instead
	 * of a list of AcctVo.
	 */
	public static RftRes getAcctInfo(String userid){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=acctQuery&userId="+userid));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres ;
	}
	
	
	/**
	 * The signature takes the end time before the start time, while the query places start before
	 * end, so callers must pass the end time as the second argument; maxCount is fixed at 20.
	 */
	public static List<RFTTrade> getRftTradeListByUserid(String userid,String userEndTime,String userStartTime){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=acctList&userId="+userid+"&start="+userStartTime+"&end="+userEndTime+"&maxCount=20"));
		Log.d("var", registersource);
		try {	
		rftres = ParseR.ParseS(registersource);
		
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForTradeAL.Parse(string);}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	return null;
	}
	/**
	 * Calls tradelist on AcmInf with start_created, end_created, type and user_acct; page_no is
	 * fixed at 1 and page_size at 20, so only the first page is ever requested.
	 */
	public static List<ACMTradeVO> getAcmTradeListByUserid(String loginame , String startTime ,String endTime,String type_code){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/AcmInf", DESedeutils
						.encrypt("method=tradelist&start_created="+startTime+"&end_created="+endTime+"&type="+type_code+"&page_no=1&page_size=20&user_acct="+loginame));
		Log.d("var", registersource);
		try {
		rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForACMTrade.Parse(string);}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * Uses the same method name tradelist as getAcmTradeListByUserid but on InitReqInf, with
	 * start, end, a fixed serviceType, the caller's state and maxCount 20, and parses with
	 * ParseForTrade.
	 */
	public static List<RFTTrade> getTradeListByUserid(String userid , String startTime ,String endTime,String state){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=tradelist&start="+startTime+"&end="+endTime+"&serviceType=0&state="+state+"&maxCount=20&userId="+userid));
		Log.d("var", registersource);
		try {
			rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForTrade.Parse(string);}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * Requests withdrawList for the user between start and end, at most maxCount 20, and builds
	 * WdVo objects with ParseForWd.
	 */
	public static List<WdVo> getWdListUserid(String userid , String startTime ,String endTime){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=withdrawList&start="+startTime+"&end="+endTime+"&maxCount=20&userId="+userid));
		Log.d("var", registersource);
		try {
			rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForWd.Parse(string);}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	/**
	 * Unlike the other list requests, rechargeList takes its range under startTime and endTime
	 * rather than start and end, and sends a fixed state of 0.
	 */
	public static List<ChargeListVo> getChargeListUserid(String userid , String startTime ,String endTime){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=rechargeList&maxCount=20&startTime="+startTime+"&state=0&endTime="+endTime+"&userId="+userid));
		Log.d("var", registersource);
		try {
			rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
		
			String string = URLDecoder.decode(descontent, "UTF-8");
		
			return ParseForChargeC.Parse(string);}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Parses the acctQuery reply with ParseForAcct into AcctVo objects; it returns null in the
	 * same cases as the other list methods.
	 */
	public static List<AcctVo> getAcctByUserId(String userid){
		RftRes rftres = null;
		
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=acctQuery&userId="+userid));
		Log.d("var", registersource);
		try {
			
			rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");

			return ParseForAcct.Parse(string);			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * Fetches the question types with no user field and parses them with ParseForSafeQ into string
	 * maps.
	 */
	public static List<Map<String, String>> getAllSafeQuesion(){
		RftRes rftres = null;
		
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=questiontypes"));
		Log.d("var", registersource);
		try {
			
			rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForSafeQ.Parse(string);			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Identical request and parsing to getMobileByLoginame, with the name passed as loginName.
	 */
	public static RftRes queryMobile(String userName){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=queryMobileByLoginame&loginName="+userName));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
	public static List<BankCardVo> getbanklistByIdList(String userid){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=bindcardlist&userId="+userid));
		Log.d("var", registersource);
		
		try {
			rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForBankCard.Parsec(string);
			}	
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} 
		return null ;
	}
	
	/**
	 * Queries AcmInf with customer, business and area_code taken from the three arguments in that
	 * order.
	 */
	public static RftRes getAmountByUserid(String custom,String businessCode,String areaCode ){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/AcmInf", DESedeutils
						.encrypt("method=sdmAmountQuery&customer="+custom+"&business="+businessCode+"&area_code="+areaCode));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
	
	/**
	 * Sends bindmobile with the user id, the phone number and a fixed channelType.
	 */
	public static RftRes bindTelephone(String userid,String phone ){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=bindmobile&userId="+userid+"&mobile="+phone+"&channelType=2"));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		return rftres;
	}
	
	/**
	 * Sends method=active for the user and returns the parsed reply without checking it.
	 */
	public static RftRes activeUser(String userid){
		RftRes rftres = null;
		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=active&userId="+userid));
		Log.d("var", registersource);
		rftres = GetMessageForCharge.getRftRes(registersource);
		
		return rftres;
	}
	
	/**
	 * Builds AreaVO objects with ParseForArea.Parse; getAreaMapList sends the same arealist
	 * request but parses it into maps, and each call makes its own request.
	 */
	public static List<AreaVO> getAreaList(){
		RftRes rftres = null;

		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=arealist"));
		Log.d("var", registersource);
		try {
			
			rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForArea.Parse(string);			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		return null;
	}
	
	/**
	 * Same arealist request as getAreaList, parsed by ParseForArea.ParseMap into string maps.
	 */
	public static List<Map<String, String>> getAreaMapList(){
		RftRes rftres = null;

		String registersource = HttpUser.httpUrlConnection(
				"http://mobile.payservice.example/InitReqInf", DESedeutils
						.encrypt("method=arealist"));
		Log.d("var", registersource);
		try {
			
			rftres = ParseR.ParseS(registersource);
			if(rftres!=null&&rftres.getContent()!=null){
			String descontent= DESedeutils
			.decrypt(rftres.getContent());
			String string = URLDecoder.decode(descontent, "UTF-8");
			return ParseForArea.ParseMap(string);			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		return null;
	}
}
