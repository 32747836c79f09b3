/*
 * Maps result and status codes from several sources to Chinese display texts, using public static
 * HashMaps filled by the static block when the class first loads. Each map is an independent
 * namespace, so the same code string, for example "1001", means different things in RFTPAYRESULT
 * and AUTHRESULT. errorMessage reads the "result" entry from an RftRes parameter map and
 * translates it through ERROR only.
 */
package com.valmedor;

import com.valmedor.init.RftRes;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理错误信息
 */
public class ErrorEnum
{
	
	/**
	 * Keys are four-digit strings, so lookups must pass the string form, such as "1112", not a
	 * number.
	 */
	public static Map<String,String> ERROR= new HashMap<String,String>();
	public static Map<String, String> ACIPAYRESULT =   new HashMap<String, String>();
	public static Map<String, String> RFTPAYRESULT =   new HashMap<String, String>();
	public static Map<String, String> SERVETYPE =   new HashMap<String, String>();
	public static Map<String, String> MENTION=   new HashMap<String, String>();
	public static Map<String, String> CHARGE=   new HashMap<String, String>();
	//余额的判断	
	public static Map<String, String> BLANCEMAP =   new HashMap<String, String>();
	//用户状态
	public static Map<String, String> USERSTATE =   new HashMap<String, String>();
	//实名认证标识
	
	public static Map<String, String> AUTHRESULT =   new HashMap<String, String>();
	
	
	
	static
	{
		 init();
		 // Same pairs as CommonData.USER_STATE, held in a separate map.
		 USERSTATE.put("1", "未激活");
		 USERSTATE.put("2", "已激活");
		 USERSTATE.put("3", "已冻结");
		 USERSTATE.put("4", "已删除");
		 
		ERROR.put("1200", "对应的账户不存在");
		ERROR.put("1000", "数据库错误");
		ERROR.put("1210", "还未设置支付密码");
		ERROR.put("1211", "支付密码错误");
		ERROR.put("1110", "绑定的银行卡不存在 ");
		ERROR.put("1111", "未实名认证");
		ERROR.put("1112", "账户余额不足");
		
		ERROR.put("1220", "用户已注册已激活");
		ERROR.put("1221", "用户已注册未激活,请激活");
		ERROR.put("1222", "用户已注册,状态不正确,请联系管理员");
		
		// Key "1200" was already put above. This put replaces it, so ERROR.get("1200") returns
		// this user-not-found text, including its leading space.
		ERROR.put("1200", " 用户不存在");
		ERROR.put("1201", " 密码不正确");
		ERROR.put("1204", " 用户未激活");
		ERROR.put("1205", " 用户被冻结");
		ERROR.put("1206", "用户被删除");
		ERROR.put("1207", "超过最大失败登录次数");
		ERROR.put("1208", "用户类型不匹配");
		
		ERROR.put("1202", "密码和账户名一致");
		ERROR.put("1203", "登录密码和支付密码一致");
		
		ERROR.put("1230", "对应密保问题设置不存");
		ERROR.put("1231", "密保问题答案不对");
		
		ERROR.put("1113", "该用户已经绑定该银行卡");
		ERROR.put("1114", "绑定的银行不存在");
		ERROR.put("1212", "客户信息不存在");
		ERROR.put("1213", "还未通过实名认证");
		
		ERROR.put("9998", "请求超时");
		
		//代付结果处理
		ACIPAYRESULT.put("-1", "未充值");
		ACIPAYRESULT.put("0", "充值中");
		ACIPAYRESULT.put("1", "充值成功");
		ACIPAYRESULT.put("2", "号码不存在");
		ACIPAYRESULT.put("3", "金额不支持");
		ACIPAYRESULT.put("4", "运营商升级");
		ACIPAYRESULT.put("5", "渠道失败");
		ACIPAYRESULT.put("6", "系统维护");
		ACIPAYRESULT.put("7", "库存不足(如上游余额不足或缴费卡不足等)");
		ACIPAYRESULT.put("8", "产品不存在");
		ACIPAYRESULT.put("9", "其他失败");
		ACIPAYRESULT.put("10", "用户扣款失败");
		ACIPAYRESULT.put("11", "已冲正");
		ACIPAYRESULT.put("12", "渠道已关闭");
		ACIPAYRESULT.put("13", "冲正中");
		ACIPAYRESULT.put("14", "冲正失败");
		ACIPAYRESULT.put("15", "人工处理为失败");
		
		//充值
		RFTPAYRESULT.put("0000", "受理成功");
		RFTPAYRESULT.put("1001", "数据格式不正确");
		RFTPAYRESULT.put("1002", "用户不合法");
		RFTPAYRESULT.put("1003", "密钥不合法");
		RFTPAYRESULT.put("1004", "签名不正确");
		RFTPAYRESULT.put("1005", "IP不合法");
		RFTPAYRESULT.put("2001", "数据集参数格式错误");
		RFTPAYRESULT.put("2002", "交易不存在");
		RFTPAYRESULT.put("2003", "找不到对应的充值渠道");
		RFTPAYRESULT.put("2004", "不支持的省份或面值");
		RFTPAYRESULT.put("2005", "运营商系统升级");
		RFTPAYRESULT.put("2006", "该号码找不到归属地，暂不支持充值");
		RFTPAYRESULT.put("2007", "该交易不属于这个合作伙伴");
		RFTPAYRESULT.put("2008", "该交易尚未支付");
		RFTPAYRESULT.put("2009", "该交易已退款");
		RFTPAYRESULT.put("2010", "退款失败");
		RFTPAYRESULT.put("9999", "未知错误");
		
		
		//订单明细类型
		SERVETYPE.put("20021", "手机充值 ");
		SERVETYPE.put("20022", "彩票");
		SERVETYPE.put("20023", "水电缴费");
		SERVETYPE.put("20025", "有线电视");
		SERVETYPE.put("20024", "固话宽带");
		SERVETYPE.put("2001", "付款");
		SERVETYPE.put("2002", "商户交易");
		SERVETYPE.put("2005", "收款");
		SERVETYPE.put("2006", "商户退款");
		SERVETYPE.put("2007", "商户分润");
		SERVETYPE.put("2201", "余额代扣");
		SERVETYPE.put("2202", "余额转账");
		SERVETYPE.put("2203", "银行代扣");
		SERVETYPE.put("2204", "转账到银行");
		SERVETYPE.put("2301", "收入转支出");
		SERVETYPE.put("2302", "支出转收入");
		SERVETYPE.put("2003", "充值");
		SERVETYPE.put("2004", "手动提现");
		SERVETYPE.put("20041", "提现退单返款");
		SERVETYPE.put("2008", "自动提现");
		SERVETYPE.put("20042", "定额提现");
		SERVETYPE.put("2205", "银行卡卡转账");
		SERVETYPE.put("2211", "代扣撤单");
		SERVETYPE.put("2212", "转账撤单");
		
		//处理提现的
		MENTION.put("1", "待处理");
		MENTION.put("2", "提现已处理中");
		MENTION.put("3", "提现处理成功");
		MENTION.put("4", "提现处理失败待返款");
		MENTION.put("5", "提现处理失败返款成功");
		
		//充值状态
		CHARGE.put("1", "只创建订单，还未付款");
		CHARGE.put("2", "充值成功");
		CHARGE.put("3", "充值失败");
		CHARGE.put("4", "其他状态");
		
		//余额判断
		BLANCEMAP.put("00", "成功");
		BLANCEMAP.put("01", "商户号不存在");
		BLANCEMAP.put("02", "服务代码错误");
		BLANCEMAP.put("03", "查询失败");
		BLANCEMAP.put("04", "区域错误");
		BLANCEMAP.put("99", "mac错误");
		
		//实名认证标识
		AUTHRESULT.put("0000", "表示实名认证成功");
		AUTHRESULT.put("1001", "表示用户已通过实名认证");
		AUTHRESULT.put("1002", "表示用户实名认证审批中");
		AUTHRESULT.put("1003", "表示用户实名认证失败");
	}
	
	private static void init()
	{	
		
		
	}
	/**
	 * Takes the "result" value from rftres.getParmap() and returns its ERROR text, or "" when
	 * ERROR has no entry, including when result is absent and so null. The lookup runs twice, once
	 * for the null check and once for the value. For example, "1211" gives the wrong-pay-password
	 * text, and "0000" gives "".
	 */
	public static String errorMessage(RftRes rftres)
	{
		
		return ERROR.get(rftres.getParmap().get("result"))==null ?"":ERROR.get(rftres.getParmap().get("result"));
		 
		
	}
}
