/*
 * Checks the wire protocol below the screens. Requests are encrypted and URL-encoded, and replies
 * come in an envelope whose content is encrypted too. The envelope yields a return code, a message
 * and a parameter map, and failed or unreachable replies map to code 9998. The list parsers are
 * checked on XML entities and on repeated calls. The last test calls UtilInterface against the
 * test server and checks that its answers follow the state earlier calls set up.
 */
package com.valmedor;

import static org.junit.Assert.assertEquals;

import com.valmedor.init.GetMessageForCharge;
import com.valmedor.init.HttpUser;
import com.valmedor.init.RftRes;
import com.valmedor.util.DESedeutils;
import com.valmedor.util.UtilInterface;
import com.valmedor.util.Area.ParseForArea;
import com.valmedor.util.trade.ParseForACMTrade;
import com.valmedor.util.trade.ParseForWd;
import com.valmedor.vo.WdVo;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;

import org.junit.Test;

/** The protocol's encoding, envelope and parsers, and the server calls of UtilInterface. */
public class ProtocolTest extends AppTest {
	@Test
	public void requestRoundTrip() throws Exception {
		// The plain text holds '+', '&' and Chinese, and all of them must survive the round trip.
		String plain = "method=transfer&remarks=饭钱+水果&fee=1200";
		String sent = DESedeutils.encrypt(plain);
		// encrypt returns URL-encoded text: decoding it and encoding again gives the same string,
		// and decrypt works on the decoded form.
		assertEquals(sent, URLEncoder.encode(URLDecoder.decode(sent, "UTF-8"), "UTF-8"));
		assertEquals(plain, DESedeutils.decrypt(URLDecoder.decode(sent, "UTF-8")));
		// Input that isn't Base64 decrypts to an empty string rather than throwing.
		assertEquals("", DESedeutils.decrypt("not base64"));
	}

	@Test
	public void envelopeGivesCodeMessageAndParameters() throws Exception {
		// The inner body is URL-encoded, encrypted, then URL-decoded, which is the form the
		// content element carries.
		String inner = URLEncoder.encode("<respBody><result>0000</result><area>内蒙古呼和浩特移动</area><email></email></respBody>", "UTF-8");
		RftRes res = GetMessageForCharge.getRftRes("<rftRes><returnCode>0000</returnCode><message>成功</message><content>"
				+ URLDecoder.decode(DESedeutils.encrypt(inner), "UTF-8") + "</content></rftRes>");
		assertEquals("0000", res.getReturnCode());
		assertEquals("成功", res.getMesssage());
		assertEquals("内蒙古呼和浩特移动", res.getParmap().get("area"));
		// An empty element gives an empty string in the parameter map.
		assertEquals("", res.getParmap().get("email"));
		// A reply that isn't an envelope, such as an HTML error page, maps to 9998, whose message
		// is the timeout text.
		RftRes garbled = GetMessageForCharge.getRftRes("<html><body>502 Bad Gateway</body></html>");
		assertEquals("9998", garbled.getReturnCode());
		assertEquals("请求超时", ErrorEnum.errorMessage(garbled));
	}

	@Test
	public void unreachableServerTimesOut() {
		// Port 1 on loopback refuses the connection, which gives the same 9998 code.
		RftRes res = GetMessageForCharge.getRftRes(HttpUser.httpUrlConnection("http://127.0.0.1:1/InitReqInf",
				DESedeutils.encrypt("method=login")));
		assertEquals("9998", res.getReturnCode());
		assertEquals("请求超时", ErrorEnum.errorMessage(res));
	}

	@Test
	public void withdrawalListParses() {
		List<WdVo> list = ParseForWd.Parse("<wds><wd><id>1</id><bankCode>0102</bankCode><bankCard>6222020200112233445</bankCard>"
				+ "<bankName>工商银行</bankName><fee>10000</fee><state>1</state><wdTime>2024-01-02&#32;10:00:00</wdTime></wd></wds>");
		assertEquals(1, list.size());
		assertEquals("6222020200112233445", list.get(0).getBankCard());
		assertEquals("10000", list.get(0).getFee());
		// The &#32; entity decodes to a space.
		assertEquals("2024-01-02 10:00:00", list.get(0).getWdTime());
		assertEquals(0, ParseForWd.Parse("").size());
	}

	@Test
	public void listsKeepTextAroundEntitiesAndOnlyTheirOwnRows() {
		String areas = "<areas><area><id>2</id><name>呼和浩特&amp;郊区</name><level>2</level></area></areas>";
		assertEquals("呼和浩特&郊区", ParseForArea.Parse(areas).get(0).getName());
		// ParseMap is called twice on the same input and must still return one entry.
		ParseForArea.ParseMap(areas);
		assertEquals(1, ParseForArea.ParseMap(areas).size());
		// &amp; becomes '&', and the text on both sides is kept.
		assertEquals("0471&6912345", ParseForACMTrade.Parse("<items><item><recharge_num>0471&amp;6912345</recharge_num></item></items>")
				.get(0).getRecharge_num());
	}

	@Test
	public void serverAnswersFromItsState() throws Exception {
		String name = newMobile();
		String id = regist(name);
		// A new registration reports state 1; after activeUser and bindTelephone it reports state
		// 2 and the bound mobile.
		assertEquals("1", UtilInterface.getMobileByLoginame(name).getParmap().get("state"));
		assertEquals("0000", UtilInterface.activeUser(id).getReturnCode());
		assertEquals("0000", UtilInterface.bindTelephone(id, name).getReturnCode());
		RftRes res = UtilInterface.getMobileByLoginame(name);
		assertEquals(name, res.getParmap().get("mobile"));
		assertEquals("2", res.getParmap().get("state"));
		// An unknown login name gets result 1200.
		assertEquals("1200", UtilInterface.getMobileByLoginame("13000000000").getParmap().get("result"));
		seedCard(name, "6222020200112233445", 0);
		call("/InitReqInf", "method=acctRecharge&userId=" + id + "&bankCode=0102&bankCard=6222020200112233445&fee=500&remarks=r");
		assertEquals("500", UtilInterface.getAcctByUserId(id).get(0).getFee());
		// The 500-cent recharge falls inside the wide date window and outside one in 2000.
		assertEquals(1, UtilInterface.getChargeListUserid(id, "2000-1-1", "2999-1-1").size());
		assertEquals(0, UtilInterface.getChargeListUserid(id, "2000-1-1", "2000-1-2").size());
		// A wrong pay password gets result 1210.
		assertEquals("1210", UtilInterface.validatePayPwd(id, "x").getParmap().get("result"));
	}
}
