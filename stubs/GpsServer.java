/** 替身(stand-in): GPS 后台不可得, 这是它的小型可用替代. 只用 JDK, 数据存在内存.
 *  启动: java stubs/GpsServer.java 8080 ; 应用以 -Dgps.server=http://127.0.0.1:8080 指向它 */
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GpsServer {

	/** 连接消息: {linkmanPhone, recipientPhone} */
	static final List<String[]> links = new ArrayList<>();
	/** 系统消息: {id, 接收号码, linkmanPhone, content} */
	static final List<String[]> sysMsgs = new ArrayList<>();

	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(args[0])), 0);
		server.createContext("/gps/", ex -> {
			Map<String, String> p = new HashMap<>();
			for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) p.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
			String path = ex.getRequestURI().getPath(), reply;
			synchronized (links) {
				reply = path.endsWith("/saveLinkMsg.do") ? save(p.getOrDefault("linkmanPhone", ""), p.get("recipientPhone"))
						: path.endsWith("/loadLinkMsg.do") ? load(p.get("phone"))
						: path.endsWith("/findUserSysMsg.do") ? find(p.get("linkmanPhone"))
						: null;
			}
			if (reply == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			ex.sendResponseHeaders(200, body.length);
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("GPS stand-in on port " + args[0]);
	}

	static String save(String linkman, String recipient) {
		if (linkman.isEmpty()) return reply(false, "请先登录", "null");
		links.add(new String[] {linkman, recipient});
		sysMsgs.add(new String[] {String.valueOf(sysMsgs.size() + 1), recipient, linkman, linkman + " 请求与您对接"});
		return reply(true, "对接请求已发送", "null");
	}

	static String load(String phone) {
		List<String> list = new ArrayList<>();
		for (String[] l : links) {
			if (l[0].equals(phone) || l[1].equals(phone))
				list.add("{\"linkmanPhone\":" + q(l[0]) + ",\"recipientPhone\":" + q(l[1]) + "}");
		}
		return reply(true, "", "[" + String.join(",", list) + "]");
	}

	static String find(String phone) {
		List<String> list = new ArrayList<>();
		for (String[] m : sysMsgs) {
			if (m[1].equals(phone))
				list.add("{\"id\":" + m[0] + ",\"linkmanPhone\":" + q(m[2]) + ",\"content\":" + q(m[3]) + "}");
		}
		return reply(true, "", "[" + String.join(",", list) + "]");
	}

	static String reply(boolean success, String message, String object) {
		return "{\"success\":" + success + ",\"message\":" + q(message) + ",\"object\":" + object + "}";
	}

	/** JSON 字符串 */
	static String q(String s) {
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
