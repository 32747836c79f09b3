package com.valmedor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.valmedor.util.DESedeutils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the payment server, which cannot be reached from here. It serves the paths
 * /InitReqInf and /AcmInf on 127.0.0.1, decodes each request with the app's own protocol encoding
 * (DESedeutils) and URL-decodes its values, routes on path plus method, keeps users, cards, balances
 * (in fen), orders and records in memory, and answers in the reply formats the app's parsers read.
 * smsSend stands in for the SMS gateway: each message is kept in an outbox per number. Reference
 * data (banks, areas, security questions, number areas, top-up prices, bills owed) is read from
 * stubs/data.
 *
 * Run alone: java ... com.valmedor.stub.PaymentServer PORT (see README).
 */
public class PaymentServer {
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Map<String, String> ERRORS = new HashMap<String, String>();
	static {
		ERRORS.put("1200", "用户不存在");
		ERRORS.put("1201", "密码错误");
		ERRORS.put("1203", "登录密码和支付密码不能一致");
		ERRORS.put("1204", "用户未激活");
		ERRORS.put("1210", "未设置支付密码");
		ERRORS.put("1211", "支付密码错误");
		ERRORS.put("1110", "银行卡不存在");
		ERRORS.put("1112", "余额不足");
		ERRORS.put("1113", "银行卡已绑定");
		ERRORS.put("1114", "银行不存在");
		ERRORS.put("1213", "未通过实名认证");
		ERRORS.put("1220", "用户已注册");
		ERRORS.put("1221", "用户已注册未激活");
		ERRORS.put("1230", "未设置密保问题");
		ERRORS.put("1231", "密保答案不对");
		ERRORS.put("2002", "交易不存在");
		ERRORS.put("2006", "该号码找不到归属地");
		ERRORS.put("2009", "该交易已支付");
	}

	/** A registered user with its account, cards and records. */
	public static class Account {
		public String userId, loginName, password, payPwd, state = "1", userType, mobile, userName, certType,
				certNo, provinceId, cityId, address, email, isValid = "0", questionType, answer;
		public long balance;
		public final List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
		public final List<Map<String, String>> trades = new ArrayList<Map<String, String>>();
		public final List<Map<String, String>> moves = new ArrayList<Map<String, String>>();
		public final List<Map<String, String>> recharges = new ArrayList<Map<String, String>>();
		public final List<Map<String, String>> withdrawals = new ArrayList<Map<String, String>>();
	}

	/** An error reply: returnCode and result carry the code. */
	static class Refused extends Exception {
		final String code;

		Refused(String code) {
			super(ERRORS.get(code));
			this.code = code;
		}
	}

	final Map<String, Account> byId = new ConcurrentHashMap<String, Account>();
	final Map<String, Account> byLogin = new ConcurrentHashMap<String, Account>();
	final Map<String, Map<String, String>> orders = new ConcurrentHashMap<String, Map<String, String>>();
	final Map<String, List<String>> outbox = new ConcurrentHashMap<String, List<String>>();
	final Map<String, String> bills = new ConcurrentHashMap<String, String>();
	final List<String[]> banks, areas, questions, phoneAreas;
	final Map<String, String> prices = new HashMap<String, String>();
	private final HttpServer server;
	private int nextId = 10000;

	public PaymentServer(int port) throws IOException {
		banks = data("banks.txt");
		areas = data("areas.txt");
		questions = data("questions.txt");
		phoneAreas = data("phone-areas.txt");
		for (String[] p : data("prices.txt"))
			prices.put(p[0], p[1]);
		for (String[] b : data("bills.txt"))
			bills.put(b[0] + "|" + b[1], b[2]);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/InitReqInf", this::handle);
		server.createContext("/AcmInf", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		PaymentServer s = new PaymentServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("stand-in payment server on 127.0.0.1:" + s.port());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public Account account(String loginName) {
		return byLogin.get(loginName);
	}

	/** Orders on /AcmInf by trade id. */
	public Map<String, Map<String, String>> orders() {
		return orders;
	}

	/** Messages sent to a number, oldest first. */
	public List<String> outbox(String mobile) {
		return outbox.getOrDefault(mobile, Collections.<String>emptyList());
	}

	static List<String[]> data(String name) throws IOException {
		List<String[]> rows = new ArrayList<String[]>();
		Path path = Paths.get(System.getProperty("stub.data", "stubs/data"), name);
		for (String line : Files.readAllLines(path, StandardCharsets.UTF_8))
			if (!line.isEmpty() && !line.startsWith("#"))
				rows.add(line.split("\\|", -1));
		return rows;
	}

	private void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String plain = DESedeutils.decrypt(URLDecoder.decode(body.trim(), "UTF-8"));
		Map<String, String> p = new HashMap<String, String>();
		for (String pair : plain.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		String method = ex.getHttpContext().getPath() + ":" + p.get("method");
		String reply;
		try {
			synchronized (this) {
				reply = envelope("0000", "成功", route(method, p));
			}
		} catch (Refused r) {
			reply = envelope(r.code, r.getMessage(), "<respBody><result>" + r.code + "</result></respBody>");
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static String envelope(String code, String message, String inner) throws IOException {
		String content = URLDecoder.decode(DESedeutils.encrypt(URLEncoder.encode(inner, "UTF-8")), "UTF-8");
		return "<rftRes><returnCode>" + code + "</returnCode><message>" + message + "</message><content>" + content
				+ "</content></rftRes>";
	}

	/** A flat reply: result 0000 and the given name/value pairs. */
	static String ok(String... kv) {
		StringBuilder sb = new StringBuilder("<respBody><result>0000</result>");
		for (int i = 0; i + 1 < kv.length; i += 2)
			if (kv[i + 1] != null)
				sb.append('<').append(kv[i]).append('>').append(clean(kv[i + 1])).append("</").append(kv[i]).append('>');
		return sb.append("</respBody>").toString();
	}

	/** A list reply: one element per record, its fields in order. */
	static String list(String root, String item, List<Map<String, String>> rows) {
		StringBuilder sb = new StringBuilder("<" + root + ">");
		for (Map<String, String> row : rows) {
			sb.append('<').append(item).append('>');
			for (Map.Entry<String, String> e : row.entrySet())
				sb.append('<').append(e.getKey()).append('>').append(clean(e.getValue())).append("</").append(e.getKey())
						.append('>');
			sb.append("</").append(item).append('>');
		}
		return sb.append("</").append(root).append(">").toString();
	}

	/** A value as XML text: markup characters escaped. */
	static String clean(String value) {
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String or(String value, String unset) {
		return value == null ? unset : value;
	}

	static Map<String, String> row(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	static String now() {
		return LocalDateTime.now().format(TIME);
	}

	String route(String method, Map<String, String> p) throws Refused, IOException {
		switch (method) {
		case "/InitReqInf:regist": {
			Account a = byLogin.get(p.get("loginName"));
			if (a != null)
				throw new Refused("2".equals(a.state) ? "1220" : "1221");
			a = new Account();
			a.userId = String.valueOf(nextId++);
			a.loginName = p.get("loginName");
			a.password = p.get("password");
			a.userType = p.get("userType");
			byId.put(a.userId, a);
			byLogin.put(a.loginName, a);
			return ok("userId", a.userId);
		}
		case "/InitReqInf:active":
			user(p).state = "2";
			return ok();
		case "/InitReqInf:login": {
			Account a = login(p.get("loginName"));
			if (!"2".equals(a.state))
				throw new Refused("1204");
			if (!a.password.equals(p.get("password")))
				throw new Refused("1201");
			return ok("userId", a.userId);
		}
		case "/InitReqInf:queryMobileByLoginame": {
			Account a = login(p.get("loginName"));
			return ok("userId", a.userId, "mobile", a.mobile, "state", a.state);
		}
		case "/InitReqInf:getUserInfo": {
			Account a = user(p);
			return ok("isQuestion", a.questionType == null ? "0" : "1", "isValid", a.isValid, "loginName", a.loginName,
					"mobile", or(a.mobile, ""), "state", a.state, "userName", or(a.userName, ""), "userType", a.userType,
					"viewName", or(a.userName, a.loginName), "isPayPwd", a.payPwd == null ? "0" : "1", "certNo",
					or(a.certNo, ""), "certType", or(a.certType, ""), "provinceId", or(a.provinceId, "0"), "cityId",
					or(a.cityId, "0"), "address", or(a.address, ""), "email", or(a.email, ""));
		}
		case "/InitReqInf:bindmobile":
			user(p).mobile = p.get("mobile");
			return ok();
		case "/InitReqInf:acctQuery": {
			String fee = String.valueOf(user(p).balance);
			List<Map<String, String>> accts = new ArrayList<Map<String, String>>();
			accts.add(row("acctType", "4", "typeName", "余额账户", "fee", fee));
			accts.add(row("acctType", "2", "typeName", "可提现", "fee", fee));
			return list("accts", "acct", accts);
		}
		case "/InitReqInf:bindcardlist":
			return list("cards", "card", user(p).cards);
		case "/InitReqInf:allbanklist": {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] b : banks)
				rows.add(row("bankCode", b[0], "bankName", b[1]));
			return list("cards", "card", rows);
		}
		case "/InitReqInf:bindcard": {
			Account a = user(p);
			if (!"1".equals(a.isValid))
				throw new Refused("1213");
			if (card(a, p.get("bankCard")) != null)
				throw new Refused("1113");
			String bankName = null;
			for (String[] b : banks)
				if (b[0].equals(p.get("bankCode")))
					bankName = b[1];
			if (bankName == null)
				throw new Refused("1114");
			a.cards.add(row("bankCode", p.get("bankCode"), "bankName", bankName, "branch", p.get("branch"),
					"provinceId", p.get("provinceId"), "cityId", p.get("cityId"), "bankCard", p.get("bankCard"),
					"cardType", p.get("cardType"), "isPublic", p.get("ispublic"), "isFastSupport",
					p.get("isfastsupport"), "isDefault", a.cards.isEmpty() ? "1" : "0"));
			return ok();
		}
		case "/InitReqInf:unbindcard": {
			Account a = user(p);
			Map<String, String> c = knownCard(a, p.get("bankCard"));
			a.cards.remove(c);
			if ("1".equals(c.get("isDefault")) && !a.cards.isEmpty())
				a.cards.get(0).put("isDefault", "1");
			return ok();
		}
		case "/InitReqInf:setDefaultBank": {
			Account a = user(p);
			Map<String, String> c = knownCard(a, p.get("bankCard"));
			for (Map<String, String> other : a.cards)
				other.put("isDefault", "0");
			c.put("isDefault", "1");
			return ok();
		}
		case "/InitReqInf:acctRecharge": {
			Account a = user(p);
			knownCard(a, p.get("bankCard"));
			long fee = Long.parseLong(p.get("fee"));
			a.balance += fee;
			String id = tradeId(), t = now();
			a.recharges.add(row("reChargeNo", id, "state", "2", "fee", String.valueOf(fee), "beginTime", t, "flishTime", t));
			record(a, id, "2003", "账户充值", fee, "1", p.get("remarks"));
			return ok("tradeId", id);
		}
		case "/InitReqInf:acctWithdraw": {
			Account a = user(p);
			Map<String, String> c = knownCard(a, p.get("bankCard"));
			long fee = Long.parseLong(p.get("fee"));
			take(a, fee);
			String id = tradeId();
			a.withdrawals.add(row("id", id, "bankCode", c.get("bankCode"), "bankCard", c.get("bankCard"), "bankName",
					c.get("bankName"), "name", a.userName, "province", "", "city", "", "branch", c.get("branch"), "fee",
					String.valueOf(fee), "state", "1", "wdTime", now(), "finishTime", ""));
			record(a, id, "2004", "提现", fee, "2", p.get("remark"));
			return ok("tradeId", id);
		}
		case "/InitReqInf:transfer": {
			Account a = user(p), to = login(p.get("recvAcct"));
			long fee = Long.parseLong(p.get("fee"));
			take(a, fee);
			to.balance += fee;
			String id = tradeId();
			record(a, id, "2001", p.get("goodName"), fee, "2", p.get("remarks"));
			record(to, id, "2005", p.get("goodName"), fee, "1", p.get("remarks"));
			return ok("tradeId", id);
		}
		case "/InitReqInf:recvfee": {
			Account a = user(p), payer = login(p.get("payAcct"));
			String id = tradeId(), t = now();
			a.trades.add(row("tradeId", id, "serviceType", "2005", "goodsName", p.get("goodName"), "fee", p.get("fee"),
					"other", payer.loginName, "createTime", t, "state", "未付款", "code", "1"));
			payer.trades.add(row("tradeId", id, "serviceType", "2001", "goodsName", p.get("goodName"), "fee",
					p.get("fee"), "other", a.loginName, "createTime", t, "state", "未付款", "code", "1"));
			return ok("tradeId", id);
		}
		case "/InitReqInf:chkPayPwd":
			payPwd(user(p), p.get("payPwd"));
			return ok();
		case "/InitReqInf:mLoginPwd": {
			Account a = user(p);
			if (!a.password.equals(p.get("prePassword")))
				throw new Refused("1201");
			a.password = p.get("newPassword");
			return ok();
		}
		case "/InitReqInf:mPayPwd": {
			Account a = user(p);
			payPwd(a, p.get("prePassword"));
			a.payPwd = newPayPwd(a, p.get("newPassword"));
			return ok();
		}
		case "/InitReqInf:setLoginPwd":
			login(p.get("loginName")).password = p.get("loginPwd");
			return ok();
		case "/InitReqInf:setPayPassword": {
			Account a = user(p);
			a.payPwd = newPayPwd(a, p.get("payPassword"));
			return ok();
		}
		case "/InitReqInf:questiontypes": {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] q : questions)
				rows.add(row("id", q[0], "question", q[1]));
			return list("qs", "q", rows);
		}
		case "/InitReqInf:setQuestion": {
			Account a = user(p);
			a.questionType = p.get("questionType");
			a.answer = p.get("answer");
			return ok();
		}
		case "/InitReqInf:getQuestion": {
			Account a = user(p);
			if (a.questionType == null)
				throw new Refused("1230");
			String name = null;
			for (String[] q : questions)
				if (q[0].equals(a.questionType))
					name = q[1];
			return ok("type", a.questionType, "name", name);
		}
		case "/InitReqInf:confirmQuestion": {
			Account a = user(p);
			if (a.questionType == null)
				throw new Refused("1230");
			if (!a.questionType.equals(p.get("questionType")) || !a.answer.equals(p.get("answer")))
				throw new Refused("1231");
			return ok();
		}
		case "/InitReqInf:userAuth": {
			Account a = user(p);
			if ("1".equals(a.isValid))
				return ok("result", "1001");
			a.isValid = "1";
			a.userName = p.get("trueName");
			a.certType = p.get("certType");
			a.certNo = p.get("certNo");
			return ok();
		}
		case "/InitReqInf:personInfo": {
			Account a = user(p);
			a.userName = p.get("name");
			a.certType = p.get("certType");
			a.certNo = p.get("certCode");
			a.provinceId = p.get("provinceId");
			a.cityId = p.get("cityId");
			a.address = p.get("address");
			String email = p.get("email").replace("''", "");
			a.email = email.isEmpty() ? a.email : email;
			return ok();
		}
		case "/InitReqInf:arealist": {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] r : areas)
				rows.add(row("id", r[0], "parentId", r[1], "name", r[2], "code", r[3], "level", r[4]));
			return list("areas", "area", rows);
		}
		case "/InitReqInf:tradelist": {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> t : between(user(p).trades, "createTime", p.get("start"), p.get("end")))
				if ("0".equals(p.get("state")) || t.get("code").equals(p.get("state"))) {
					Map<String, String> r = new LinkedHashMap<String, String>(t);
					r.remove("code");
					rows.add(r);
				}
			return list("tls", "tl", rows);
		}
		case "/InitReqInf:acctList":
			return list("als", "al", between(user(p).moves, "createTime", p.get("start"), p.get("end")));
		case "/InitReqInf:withdrawList":
			return list("wds", "wd", between(user(p).withdrawals, "wdTime", p.get("start"), p.get("end")));
		case "/InitReqInf:rechargeList":
			return list("recharges", "recharge",
					between(user(p).recharges, "beginTime", p.get("startTime"), p.get("endTime")));
		case "/AcmInf:smsSend":
			outbox.computeIfAbsent(p.get("dest"), k -> new CopyOnWriteArrayList<String>()).add(p.get("content"));
			return ok();
		case "/AcmInf:areaQuery":
			return ok("area", area(p.get("tel_num")));
		case "/AcmInf:priceQuery":
			area(p.get("tel_num"));
			return ok("price", price(p.get("denomination")));
		case "/AcmInf:createCharge": {
			Account a = login(p.get("user_acct"));
			area(p.get("mobile"));
			return ok("trade_id", order(a, "charge", p.get("mobile"), p.get("amount"),
					String.valueOf(Long.parseLong(price(p.get("amount"))) / 100.0), null));
		}
		case "/AcmInf:sdmAmountQuery": {
			String owed = bills.get(p.get("customer") + "|" + p.get("business"));
			return ok("amount", owed == null ? "01|0" : "00|" + (Double.parseDouble(owed) > 0 ? "-" + owed : "0"));
		}
		case "/AcmInf:sdmcreate": {
			String customer = p.get("customer"), business = p.get("business"), amount = p.get("amount");
			Account a = login(p.get("user_acct"));
			if (!bills.containsKey(customer + "|" + business))
				throw new Refused("2002");
			String type = "151301".equals(business) ? "electricity" : "151302".equals(business) ? "water"
					: "151303".equals(business) ? "gas" : "cable";
			return ok("trade_id", order(a, type, customer, amount, amount, business));
		}
		case "/AcmInf:chargepay":
		case "/AcmInf:sdmpay": {
			Map<String, String> o = orders.get(p.get("trade_id"));
			if (o == null)
				throw new Refused("2002");
			if ("1".equals(o.get("result")))
				throw new Refused("2009");
			Account a = login(o.get("user_acct"));
			long fee = Math.round(Double.parseDouble(o.get("payamt")) * 100);
			if ("2".equals(p.get("pay_type")))
				knownCard(a, p.get("card_no"));
			else
				take(a, fee);
			o.put("result", "1");
			o.put("payresult", "1");
			o.put("paytype", "2".equals(p.get("pay_type")) ? "4" : "3");
			String business = o.remove("business");
			if (business != null) {
				String key = o.get("recharge_num") + "|" + business;
				double left = Double.parseDouble(bills.get(key)) - Double.parseDouble(o.get("amount"));
				bills.put(key, String.format("%.2f", Math.max(0, left)));
			}
			Map<String, String> t = tradeOf(a, o.get("trade_id"));
			t.put("state", "交易成功");
			t.put("code", "10");
			if (!"2".equals(p.get("pay_type")))
				a.moves.add(row("tradeId", o.get("trade_id"), "serviceType", t.get("serviceType"), "fee",
						String.valueOf(fee), "createTime", now(), "remarks", t.get("goodsName"), "changeType", "2"));
			return ok("result", "1");
		}
		case "/AcmInf:tradelist": {
			String type = p.get("type");
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : orders.values())
				if (o.get("user_acct").equals(p.get("user_acct")) && (o.get("type").equals(type)
						|| "life".equals(type) && !"charge".equals(o.get("type")) && !"cable".equals(o.get("type")))) {
					String t = o.get("rectime");
					if (t.compareTo(p.get("start_created")) >= 0 && t.compareTo(p.get("end_created")) <= 0) {
						Map<String, String> r = new LinkedHashMap<String, String>(o);
						r.remove("business");
						rows.add(r);
					}
				}
			rows.sort((x, y) -> y.get("rectime").compareTo(x.get("rectime")));
			return list("items", "item", rows);
		}
		default:
			throw new Refused("2002");
		}
	}

	Account user(Map<String, String> p) throws Refused {
		Account a = p.get("userId") == null ? null : byId.get(p.get("userId"));
		if (a == null)
			throw new Refused("1200");
		return a;
	}

	Account login(String loginName) throws Refused {
		Account a = loginName == null ? null : byLogin.get(loginName);
		if (a == null)
			throw new Refused("1200");
		return a;
	}

	static Map<String, String> card(Account a, String bankCard) {
		for (Map<String, String> c : a.cards)
			if (c.get("bankCard").equals(bankCard))
				return c;
		return null;
	}

	static Map<String, String> knownCard(Account a, String bankCard) throws Refused {
		Map<String, String> c = card(a, bankCard);
		if (c == null)
			throw new Refused("1110");
		return c;
	}

	static void payPwd(Account a, String given) throws Refused {
		if (a.payPwd == null)
			throw new Refused("1210");
		if (!a.payPwd.equals(given))
			throw new Refused("1211");
	}

	static String newPayPwd(Account a, String pwd) throws Refused {
		if (a.password.equals(pwd))
			throw new Refused("1203");
		return pwd;
	}

	static void take(Account a, long fee) throws Refused {
		if (a.balance < fee)
			throw new Refused("1112");
		a.balance -= fee;
	}

	String tradeId() {
		return "T" + (nextId++);
	}

	/** A finished account movement: a trade record and an income (1) or expense (2) line. */
	static void record(Account a, String id, String serviceType, String goodsName, long fee, String changeType,
			String remarks) {
		String t = now();
		a.trades.add(row("tradeId", id, "serviceType", serviceType, "goodsName", goodsName, "fee", String.valueOf(fee),
				"other", "", "createTime", t, "state", "交易成功", "code", "10"));
		a.moves.add(row("tradeId", id, "serviceType", serviceType, "fee", String.valueOf(fee), "createTime", t,
				"remarks", remarks == null ? goodsName : remarks, "changeType", changeType));
	}

	static Map<String, String> tradeOf(Account a, String id) {
		for (Map<String, String> t : a.trades)
			if (t.get("tradeId").equals(id))
				return t;
		return null;
	}

	String order(Account a, String type, String number, String amount, String payamt, String business) {
		String id = tradeId(), t = now();
		Map<String, String> o = row("amount", amount, "result", "-1", "rectime", t, "payresult", "-1", "recharge_num",
				number, "out_trade_id", "O" + id, "trade_id", id, "user_acct", a.loginName, "payamt", payamt, "paytype",
				"2", "type", type);
		if (business != null)
			o.put("business", business);
		orders.put(id, o);
		a.trades.add(row("tradeId", id, "serviceType",
				!"charge".equals(type) ? "20023" : number.startsWith("0") ? "20024" : "20021", "goodsName",
				("charge".equals(type) ? "话费充值" : "缴费") + number, "fee",
				String.valueOf(Math.round(Double.parseDouble(payamt) * 100)), "other", number, "createTime", t, "state",
				"未付款", "code", "1"));
		return id;
	}

	String area(String number) throws Refused {
		String best = null;
		int len = 0;
		for (String[] a : phoneAreas)
			if (number != null && number.startsWith(a[0]) && a[0].length() > len) {
				best = a[1];
				len = a[0].length();
			}
		if (best == null)
			throw new Refused("2006");
		return best;
	}

	String price(String denomination) {
		String listed = prices.get(denomination);
		return listed != null ? listed : String.valueOf(Math.round(Double.parseDouble(denomination) * 100));
	}

	/** Records whose time falls on the days from start to end (dates as y-M-d, read leniently). */
	static List<Map<String, String>> between(List<Map<String, String>> rows, String field, String start, String end) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		try {
			SimpleDateFormat day = new SimpleDateFormat("y-M-d");
			String from = new SimpleDateFormat("yyyy-MM-dd").format(day.parse(start));
			Date to = day.parse(end);
			String until = new SimpleDateFormat("yyyy-MM-dd").format(to) + " 23:59:59";
			for (Map<String, String> r : rows)
				if (r.get(field).compareTo(from) >= 0 && r.get(field).compareTo(until) <= 0)
					out.add(r);
		} catch (ParseException e) {
			return out;
		}
		Collections.reverse(out);
		return out.size() > 20 ? out.subList(0, 20) : out;
	}
}
