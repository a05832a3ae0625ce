// Stand-in for the course site's API server (not available here): a small local HTTP server
// with in-memory users, sessions, videos (HLS lists), coupons and orders. It takes no money.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class CourseServer {
	private class User {
		final String password, id, info, exptime, period;
		final boolean unread;
		final List<String[]> coupons = new ArrayList<>(); // {id, money, endtime}

		User(String name, String password, String id, String info, String exptime, String period, boolean unread) {
			this.password = password;
			this.id = id;
			this.info = info;
			this.exptime = exptime;
			this.period = period;
			this.unread = unread;
			users.put(name, this);
			usersById.put(id, this);
		}
	}

	private final HttpServer http;
	private final String key;
	private final Map<String, User> users = new HashMap<>(); // by username
	private final Map<String, User> usersById = new HashMap<>();
	private final Map<String, String> sessions = new HashMap<>(); // userid -> current phpsessid
	private final Set<String> endedSessions = new HashSet<>(); // "userid sessid"
	private final Map<String, Integer> shares = new HashMap<>();
	private final Map<String, String[]> videos = new LinkedHashMap<>(); // id -> {title, segments}
	private final Map<String, byte[]> files = new HashMap<>();
	private final Map<String, String> orders = new HashMap<>(); // orderno -> amount
	private int orderCounter;

	public CourseServer(int port, String key) throws IOException {
		this.key = key;
		LocalDate today = LocalDate.now();
		User s = new User("student", "123456", "1001", "普通会员", "", "0", true);
		s.coupons.add(new String[]{"1", "10", today.plusDays(30).toString()});
		s.coupons.add(new String[]{"2", "20", today.minusDays(10).toString()});
		s.coupons.add(new String[]{"3", "5", today.plusDays(60).toString()});
		new User("teacher", "654321", "1002", "年费会员", today.plusDays(200).toString(), "365", false);
		videos.put("101", new String[]{"二次函数入门", "3"});
		videos.put("102", new String[]{"三角形全等判定", "2"});
		videos.put("103", new String[]{"英语时态精讲", "2"});
		files.put("notes.txt", "课程笔记：二次函数 y=ax²+bx+c 的图像是抛物线。\n".getBytes(StandardCharsets.UTF_8));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/api", this::handleApi);
		http.createContext("/video/", this::handleVideo);
		http.createContext("/files/", this::handleFile);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		System.out.println(new CourseServer(Integer.parseInt(args[0]), args[1]).getApiUrl());
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public String getApiUrl() {
		return "http://127.0.0.1:" + getPort() + "/api";
	}

	public void stop() {
		http.stop(0);
	}

	private void handleApi(HttpExchange ex) throws IOException {
		if (!"/api".equals(ex.getRequestURI().getPath()) || !"POST".equals(ex.getRequestMethod())) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new TreeMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
		}
		try {
			send(ex, 200, "application/json; charset=utf-8", command(p).toString().getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private synchronized JSONObject command(Map<String, String> p) throws JSONException {
		String sign = p.remove("sign");
		if (sign == null || !sign.equals(sign(p))) return fail("签名错误");
		String cmd = p.getOrDefault("commandid", "");
		String userid = p.getOrDefault("userid", "");
		User user = usersById.get(userid);
		JSONObject data = new JSONObject();
		switch (cmd) {
			case "login": {
				User u = users.get(p.getOrDefault("username", ""));
				if (u == null || !u.password.equals(p.get("password"))) return fail("用户名或密码错误");
				String old = sessions.get(u.id);
				if (old != null) endedSessions.add(u.id + " " + old);
				String sess = UUID.randomUUID().toString().replace("-", "");
				sessions.put(u.id, sess);
				return ok(data.put("userid", u.id).put("phpsessid", sess));
			}
			case "getnewplayurl": case "mypackagecard": case "getorderno": case "personalinfo": {
				String sess = p.getOrDefault("phpsessid", "");
				if (user == null || !sess.equals(sessions.get(userid))) {
					return fail(endedSessions.contains(userid + " " + sess) ? "你的帐号已在其它设备上登录" : "登录超时");
				}
				return sessionCommand(cmd, p, user, data);
			}
			case "messagenew":
				return ok(data.put("ismessagenew", user != null && user.unread ? "1" : "0"));
			case "sharesuccessful":
				shares.merge(userid, 1, Integer::sum);
				return ok(data);
			case "search": {
				String kw = p.getOrDefault("keyword", "");
				JSONArray list = new JSONArray();
				for (Map.Entry<String, String[]> v : videos.entrySet()) {
					if (!kw.isEmpty() && v.getValue()[0].contains(kw)) {
						list.put(new JSONObject().put("videoid", v.getKey()).put("title", v.getValue()[0]));
					}
				}
				return ok(list);
			}
			case "alipay": {
				String no = p.getOrDefault("orderno", "");
				String amount = orders.get(no);
				if (amount == null) return fail("订单不存在");
				return ok(data.put("body", "out_trade_no=\"" + no + "\"&subject=\"会员\"&total_fee=\"" + amount + "\""));
			}
			case "wxpaysign": {
				String no = p.getOrDefault("orderno", "");
				if (!orders.containsKey(no)) return fail("订单不存在");
				Map<String, String> f = new TreeMap<>();
				f.put("partnerid", "1000000001");
				f.put("prepayid", "wx" + no);
				f.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
				f.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				f.put("package", "Sign=WXPay");
				String s = sign(f).toUpperCase();
				for (Map.Entry<String, String> e : f.entrySet()) data.put(e.getKey(), e.getValue());
				return ok(data.put("sign", s));
			}
			default:
				return fail("未知命令");
		}
	}

	private JSONObject sessionCommand(String cmd, Map<String, String> p, User user, JSONObject data) throws JSONException {
		switch (cmd) {
			case "getnewplayurl": {
				String vid = p.getOrDefault("videoid", "");
				if (!videos.containsKey(vid)) return fail("视频不存在");
				return ok(data.put("video_address", "http://127.0.0.1:" + getPort() + "/video/" + vid + "/index.m3u8"));
			}
			case "mypackagecard": {
				JSONArray list = new JSONArray();
				for (String[] c : user.coupons) {
					list.put(new JSONObject().put("id", c[0]).put("money", c[1]).put("endtime", c[2]));
				}
				return ok(list);
			}
			case "getorderno": {
				BigDecimal amount;
				try {
					amount = new BigDecimal(p.getOrDefault("money", ""));
				} catch (NumberFormatException e) {
					return fail("金额错误");
				}
				for (String[] c : user.coupons) {
					if (c[0].equals(p.get("cardid"))) amount = amount.subtract(new BigDecimal(c[1]));
				}
				String no = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", ++orderCounter);
				orders.put(no, amount.toPlainString());
				return ok(data.put("orderno", no));
			}
			default: // personalinfo
				return ok(data.put("memberinfo", user.info).put("memberexptime", user.exptime)
						.put("memberperiod", user.period));
		}
	}

	private String sign(Map<String, String> sortedParams) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : sortedParams.entrySet()) {
			if (sb.length() > 0) sb.append('&');
			sb.append(e.getKey()).append('=').append(e.getValue());
		}
		return md5(sb.append(key).toString());
	}

	private static String md5(String s) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject ok(Object data) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", "ok").put("data", data);
	}

	private static JSONObject fail(String msg) throws JSONException {
		return new JSONObject().put("code", 0).put("msg", msg);
	}

	private void handleVideo(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/"); // "", "video", id, name
		String[] v = parts.length == 4 ? videos.get(parts[2]) : null;
		int segs = v == null ? 0 : Integer.parseInt(v[1]);
		if (v != null && parts[3].equals("index.m3u8")) {
			StringBuilder m = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
			for (int n = 0; n < segs; n++) m.append("#EXTINF:10.0,\nseg").append(n).append(".ts\n");
			m.append("#EXT-X-ENDLIST\n");
			send(ex, 200, "application/vnd.apple.mpegurl", m.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		for (int n = 0; n < segs; n++) {
			if (parts[3].equals("seg" + n + ".ts")) {
				byte[] b = new byte[1024];
				for (int i = 0; i < b.length; i++) b[i] = (byte) (parts[2].hashCode() * 31 + n * 7 + i);
				send(ex, 200, "video/mp2t", b);
				return;
			}
		}
		send(ex, 404, "text/plain", new byte[0]);
	}

	private void handleFile(HttpExchange ex) throws IOException {
		byte[] b = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
		if (b == null) send(ex, 404, "text/plain", new byte[0]);
		else send(ex, 200, "application/octet-stream", b);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
