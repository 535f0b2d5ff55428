/*
 * Stand-in for the company's HTTP API (and for Baidu's place search), written for this project so
 * that runs and tests here have a server: one JDK HTTP server holding its state in memory. Each
 * answer is computed from the request and that state, in the JSON shapes of the app's response
 * classes ({status, message, results}; status 0 ok, 1 login needed). SMS codes are "sent" by
 * printing them and are kept for lastCode(). The drivers' side is not rebuilt: POST /driver/order
 * moves an order on and answers the push message a driver's action would bring.
 */
package apiserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import com.baidu.mapapi.PlaceData;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {

	/** The newest app version the update check knows, and its note. */
	public String newestVersion = "2.0";
	public String newestNote = "修复问题，提升体验";

	static class Member {
		int id;
		String mobile, password;
		boolean confirmed;
		Map<String, Object> info = new LinkedHashMap<>();
		Map<String, Object> myAddress;
		List<Map<String, Object>> addresses = new ArrayList<>();
		Set<String> kept = new LinkedHashSet<>();
	}

	private final Gson gson = new Gson();
	private final Random random = new Random();
	private final Map<String, Member> members = new HashMap<>();
	private final Map<String, Member> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
	private final Map<String, Member> orderOwners = new HashMap<>();
	private final Map<String, Map<String, Object>> drivers = new LinkedHashMap<>();
	private HttpServer http;
	private HttpServer placeSearch;
	private int nextId = 1000;

	public ApiServer() {
		for (String[] row : readCsv(ApiServer.class.getResourceAsStream("drivers.csv"))) {
			Map<String, Object> vehicle = new LinkedHashMap<>();
			vehicle.put("type_id", Integer.parseInt(row[4]));
			vehicle.put("type_name", row[5]);
			vehicle.put("length_id", Integer.parseInt(row[6]));
			vehicle.put("length", Float.parseFloat(row[7]));
			vehicle.put("plate_num", row[3]);
			Map<String, Object> d = new LinkedHashMap<>();
			d.put("member_id", row[0]);
			d.put("name", row[1]);
			d.put("mobile", row[2]);
			d.put("plate_num", row[3]);
			d.put("vehicle_id", row[4]);
			d.put("vehicle_type", row[5]);
			d.put("level", Integer.parseInt(row[8]));
			d.put("score", Integer.parseInt(row[9]));
			List<Object> vehicles = new ArrayList<>();
			vehicles.add(vehicle);
			d.put("vehicles", vehicles);
			drivers.put(row[0], d);
		}
	}

	/** Starts on the given port (0: a free one) and returns the origin, e.g. http://127.0.0.1:8088. */
	public String start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** Also answers on 127.0.0.1:80, where the test JVM's hosts file sends Baidu's place search. */
	public void startPlaceSearch() throws IOException {
		placeSearch = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		placeSearch.createContext("/", this::handle);
		placeSearch.start();
	}

	public void stop() {
		http.stop(0);
		if (placeSearch != null) {
			placeSearch.stop(0);
		}
	}

	/** The last SMS code sent to this mobile, or null. */
	public synchronized String lastCode(String mobile) {
		return codes.get(mobile);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> p = new HashMap<>();
		parseForm(ex.getRequestURI().getRawQuery(), p);
		parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
		String path = ex.getRequestURI().getPath();
		String body;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			if (path.startsWith("/api/help/") || path.equals("/api/notice") || path.equals("/api/feedback")) {
				body = page(path, p);
				type = "text/html; charset=utf-8";
			} else {
				body = gson.toJson(answer(path, p));
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private Object answer(String path, Map<String, String> p) {
		System.out.println("[api] " + path + " " + p);
		switch (path) {
		case "/api/load":
			return ok(token(newToken(null)));
		case "/api/sms/reg": {
			Member m = members.get(p.get("mobile"));
			if (m != null && m.confirmed) {
				return fail(2, "该手机号已注册");
			}
			m = member(p.get("mobile"));
			m.password = p.get("password");
			sendCode(m.mobile);
			return fail(0, "验证码已发送");
		}
		case "/api/sms/regcheck":
		case "/api/sms/check": {
			Member m = members.get(p.get("mobile"));
			if (!takeCode(p.get("mobile"), p.get("code"))) {
				return fail(2, "验证码错误");
			}
			if (m == null) {
				m = member(p.get("mobile"));
			}
			m.confirmed = true;
			String token = newToken(m);
			return ok(path.endsWith("regcheck") ? userInfo(m, token) : token(token));
		}
		case "/api/sms/send":
			sendCode(p.get("mobile"));
			return fail(0, "验证码已发送");
		case "/api/login": {
			Member m = members.get(p.get("mobile"));
			boolean passed = m != null && m.confirmed && (p.get("password") != null
					? p.get("password").equals(m.password) : takeCode(m.mobile, p.get("code")));
			if (!passed) {
				return fail(2, "账号或密码错误");
			}
			String token = p.get("token");
			if (token == null || token.isEmpty() || !tokens.containsKey(token)) {
				token = newToken(m);
			}
			tokens.put(token, m);
			return ok(userInfo(m, token));
		}
		case "/api/update": {
			if (newestVersion.compareTo(String.valueOf(p.get("v"))) <= 0) {
				return fail(2, "已经是最新版本");
			}
			Map<String, Object> r = fail(0, "发现新版本");
			Map<String, Object> v = new LinkedHashMap<>();
			v.put("message", "新版本 " + newestVersion + "\\n" + newestNote);
			v.put("url", "http://app.freight.example/download/app-" + newestVersion + ".apk");
			r.put("results", v);
			return r;
		}
		case "/place/v2/search":
			return placeSearch(p);
		case "/driver/order":
			return driverAction(p);
		}
		Member m = tokens.get(p.get("token"));
		if (m == null) {
			return fail(1, "请先登录");
		}
		switch (path) {
		case "/api/recover":
			if (p.get("password") == null || !p.get("password").equals(p.get("repassword"))) {
				return fail(2, "两次密码不一致");
			}
			m.password = p.get("password");
			return fail(0, "密码已设置");
		case "/api/login/logout":
			tokens.remove(p.get("token"));
			return ok(token(newToken(null)));
		case "/api/member/edit":
			for (String key : new String[] { "fullname", "tel", "fax", "linkman", "co_name", "female" }) {
				if (p.containsKey(key)) {
					m.info.put(key, p.get(key));
				}
			}
			return fail(0, "修改成功");
		case "/api/quotation":
			return ok(quotation(p));
		case "/api/fa":
			return ok(newOrder(m, p));
		case "/api/order":
			return ok(orderPage(m, p));
		case "/api/order/info": {
			Map<String, Object> o = order(m, p);
			if (o == null) {
				return fail(2, "订单不存在");
			}
			@SuppressWarnings("unchecked")
			Map<String, Object> owner = (Map<String, Object>) o.get("owner");
			Map<String, Object> r = owner == null ? new LinkedHashMap<>() : new LinkedHashMap<>(owner);
			r.put("order_id", o.get("order_id"));
			r.put("status", o.get("status"));
			r.put("status_name", o.get("status_text"));
			if (owner != null) {
				r.put("keep", m.kept.contains(owner.get("member_id")) ? 1 : 0);
			}
			return ok(r);
		}
		case "/api/order/cancel": {
			Map<String, Object> o = order(m, p);
			if (o == null || (Integer) o.get("status") >= 102) {
				return fail(2, "订单无法取消");
			}
			setStatus(o, 0);
			return fail(0, "订单已取消");
		}
		case "/api/order/score": {
			Map<String, Object> o = order(m, p);
			if (o == null || (Integer) o.get("status") != 200) {
				return fail(2, "订单未完成");
			}
			o.put("score", Integer.parseInt(p.get("score")));
			@SuppressWarnings("unchecked")
			Map<String, Object> owner = (Map<String, Object>) o.get("owner");
			if (owner != null) {
				owner.put("score", o.get("score"));
			}
			return fail(0, "评价成功");
		}
		case "/api/provider":
			return ok(driverList(m, m.kept));
		case "/api/provider/add":
		case "/api/provider/cancel": {
			String id = p.get("provider_id");
			if (!drivers.containsKey(id)) {
				return fail(2, "司机不存在");
			}
			if (path.endsWith("add")) {
				m.kept.add(id);
			} else {
				m.kept.remove(id);
			}
			return fail(0, path.endsWith("add") ? "已收藏" : "已取消收藏");
		}
		case "/api/provider/info": {
			Map<String, Object> d = drivers.get(p.get("provider_id"));
			return d == null ? fail(2, "司机不存在") : ok(d.get("vehicles"));
		}
		case "/api/provider/seach": {
			String wd = p.getOrDefault("wd", "");
			List<String> found = new ArrayList<>();
			for (Map<String, Object> d : drivers.values()) {
				if (!wd.isEmpty() && (d.get("name") + " " + d.get("mobile") + " " + d.get("plate_num")).contains(wd)) {
					found.add((String) d.get("member_id"));
				}
			}
			return ok(driverList(m, found));
		}
		case "/api/address/index":
			if ("1".equals(p.get("get"))) {
				return ok(m.addresses);
			}
			if (p.containsKey("point")) {
				m.myAddress = address(m, p);
				return fail(0, "保存成功");
			}
			return m.myAddress == null ? fail(2, "没有地址") : ok(m.myAddress);
		case "/api/address/edit": {
			Map<String, Object> a = address(m, p);
			m.addresses.add(a);
			m.myAddress = a;
			Map<String, Object> r = fail(0, "保存成功");
			r.put("result", a);
			return r;
		}
		case "/api/address/del": {
			boolean removed = m.addresses.removeIf(a -> String.valueOf(a.get("id")).equals(p.get("address_id")));
			return removed ? fail(0, "删除成功") : fail(2, "地址不存在");
		}
		}
		return fail(2, "未知接口 " + path);
	}

	private Map<String, Object> fail(int status, String message) {
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("status", status);
		r.put("message", message);
		return r;
	}

	private Map<String, Object> ok(Object results) {
		Map<String, Object> r = fail(0, "成功");
		r.put("results", results);
		return r;
	}

	private Member member(String mobile) {
		Member m = members.get(mobile);
		if (m == null) {
			m = new Member();
			m.id = nextId++;
			m.mobile = mobile;
			m.info.put("username", mobile);
			m.info.put("type", "0");
			m.info.put("female", "1");
			members.put(mobile, m);
		}
		return m;
	}

	private String newToken(Member m) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, m);
		return token;
	}

	private Map<String, Object> token(String token) {
		Map<String, Object> t = new LinkedHashMap<>();
		t.put("time", System.currentTimeMillis() / 1000);
		t.put("token", token);
		return t;
	}

	private Map<String, Object> userInfo(Member m, String token) {
		Map<String, Object> u = new LinkedHashMap<>(m.info);
		u.put("mobile", m.mobile);
		u.put("token", token);
		if (m.myAddress != null) {
			u.put("address", m.myAddress.get("address"));
		}
		return u;
	}

	private void sendCode(String mobile) {
		String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
		codes.put(mobile, code);
		System.out.println("[sms] " + mobile + " code " + code);
	}

	private boolean takeCode(String mobile, String code) {
		if (code == null || !code.equals(codes.get(mobile))) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}

	/** Distance in km through "lng,lat" from, the "lng|lat|..." stops and to. */
	private double distance(Map<String, String> p) {
		List<double[]> route = new ArrayList<>();
		route.add(lngLat(p.get("from_point"), ","));
		for (String stop : p.getOrDefault("points", "").split(",")) {
			if (!stop.isEmpty()) {
				route.add(lngLat(stop, "\\|"));
			}
		}
		route.add(lngLat(p.get("to_point"), ","));
		double km = 0;
		for (int i = 1; i < route.size(); i++) {
			km += PlaceData.distance(route.get(i - 1)[1], route.get(i - 1)[0], route.get(i)[1], route.get(i)[0]) / 1000;
		}
		return Math.round(km * 10) / 10.0;
	}

	private Map<String, Object> quotation(Map<String, String> p) {
		double km = distance(p);
		int type = Integer.parseInt(p.getOrDefault("type", "1"));
		int length = Integer.parseInt(p.getOrDefault("length", "1"));
		float price = type == 8 || type == 9 ? 2.5f + 0.5f * length : 3f + 0.8f * length;
		// tactics "10" avoids highways; otherwise the route takes them and the amount holds their toll
		float toll = "10".equals(p.get("tactics")) ? 0f : (float) Math.round(km * 0.5);
		Map<String, Object> q = new LinkedHashMap<>();
		q.put("amount", Math.round(30 + price * km) + toll);
		q.put("distance", (float) km);
		q.put("price", price);
		q.put("toll", toll);
		return q;
	}

	private Map<String, Object> newOrder(Member m, Map<String, String> p) {
		Map<String, Object> q = quotation(p);
		Map<String, Object> o = new LinkedHashMap<>();
		String id = String.valueOf(20260000 + orders.size() + 1);
		long created = System.currentTimeMillis();
		o.put("order_id", id);
		o.put("type", Integer.parseInt(p.getOrDefault("type", "1")));
		o.put("from", points(p.get("from_point"), p.get("from_city"), p.get("from_title"), p.get("from_address"),
				p.get("consignor"), p.get("cr_mobile")));
		List<Object> stops = new ArrayList<>();
		for (String stop : p.getOrDefault("points", "").split(",")) {
			String[] f = stop.split("\\|", -1);
			if (f.length >= 7) {
				stops.add(points(f[0] + "," + f[1], f[2], f[5], f[6], f[3], f[4]));
			}
		}
		o.put("points", stops);
		o.put("to", points(p.get("to_point"), p.get("to_city"), p.get("to_title"), p.get("to_address"),
				p.get("consignee"), p.get("ce_mobile")));
		for (String key : new String[] { "with", "wagon", "porter", "bill" }) {
			o.put(key, Integer.parseInt(p.getOrDefault(key, "0")));
		}
		o.put("loading_time", String.valueOf(loadingTime(p.get("loading_time"), created) / 1000));
		o.put("distance", Math.round((Float) q.get("distance")));
		o.put("toll", Math.round((Float) q.get("toll")));
		o.put("costs", Math.round((Float) q.get("amount") * ("1".equals(p.get("return")) ? 1.3f : 1f)));
		o.put("remark", p.get("remark"));
		o.put("create_time", String.valueOf(created / 1000));
		Map<String, Object> vehicle = new LinkedHashMap<>();
		vehicle.put("type_id", o.get("type"));
		vehicle.put("length_id", Integer.parseInt(p.getOrDefault("length", "1")));
		o.put("vehicle", vehicle);
		setStatus(o, 2);
		orders.put(id, o);
		orderOwners.put(id, m);
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("order_id", id);
		r.put("create_time", created / 1000);
		return r;
	}

	/** The loading time sent as "yyyy-MM-dd HH:mm", in ms; "0" (now) or none: the order's time. */
	private static long loadingTime(String text, long created) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime();
		} catch (Exception now) {
			return created;
		}
	}

	private Map<String, Object> points(String lngLat, String city, String title, String address, String linkman,
			String mobile) {
		Map<String, Object> pt = new LinkedHashMap<>();
		double[] ll = lngLat(lngLat, ",");
		pt.put("lng", String.valueOf(ll[0]));
		pt.put("lat", String.valueOf(ll[1]));
		pt.put("city", city);
		pt.put("title", title);
		pt.put("address", address);
		pt.put("linkman", linkman);
		pt.put("mobile", mobile);
		return pt;
	}

	private void setStatus(Map<String, Object> o, int status) {
		o.put("status", status);
		o.put("status_text", status == 0 ? "已取消" : status == 2 ? "等待接单" : status == 3 ? "司机已接单"
				: status == 102 ? "运输中" : "已完成");
	}

	private Map<String, Object> order(Member m, Map<String, String> p) {
		String id = p.get("order_id");
		return orderOwners.get(id) == m ? orders.get(id) : null;
	}

	/** Tabs: 0 all, 1 in progress, 2 done, 3 cancelled; ten a page, newest first, page from 1. */
	private Map<String, Object> orderPage(Member m, Map<String, String> p) {
		int tab = Integer.parseInt(p.getOrDefault("type", "0"));
		int page = Math.max(1, Integer.parseInt(p.getOrDefault("page", "1")));
		List<Map<String, Object>> mine = new ArrayList<>();
		for (Map<String, Object> o : orders.values()) {
			int s = (Integer) o.get("status");
			boolean inTab = tab == 0 || (tab == 1 && s > 0 && s < 200) || (tab == 2 && s == 200) || (tab == 3 && s == 0);
			if (orderOwners.get(o.get("order_id")) == m && inTab) {
				mine.add(0, o);
			}
		}
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("rows", mine.subList(Math.min(mine.size(), (page - 1) * 10), Math.min(mine.size(), page * 10)));
		r.put("total", mine.size());
		return r;
	}

	/** The drivers' side: take, start, finish or quit an order; answers the push it would bring. */
	private Object driverAction(Map<String, String> p) {
		Map<String, Object> o = orders.get(p.get("order_id"));
		Map<String, Object> d = drivers.get(p.getOrDefault("provider_id", drivers.keySet().iterator().next()));
		if (o == null || d == null) {
			return fail(2, "订单不存在");
		}
		String action = p.get("action");
		Object results;
		if ("grabOrder".equals(action)) {
			Map<String, Object> owner = new LinkedHashMap<>(d);
			owner.put("score", o.getOrDefault("score", -1));
			o.put("owner", owner);
			setStatus(o, 3);
			Map<String, Object> info = new LinkedHashMap<>(owner);
			info.put("order_id", o.get("order_id"));
			info.put("status", 3);
			results = info;
		} else {
			int status = "startOrder".equals(action) ? 102 : "overOrder".equals(action) ? 200 : 2;
			if ("quitOrder".equals(action)) {
				o.remove("owner");
			}
			setStatus(o, status);
			Map<String, Object> info = new LinkedHashMap<>();
			info.put("orderId", o.get("order_id"));
			results = info;
		}
		Map<String, Object> push = new LinkedHashMap<>();
		push.put("action", action);
		push.put("status", "0");
		push.put("results", results);
		return push;
	}

	private List<Object> driverList(Member m, Iterable<String> ids) {
		List<Object> list = new ArrayList<>();
		for (String id : ids) {
			Map<String, Object> d = new LinkedHashMap<>(drivers.get(id));
			d.put("keep", m.kept.contains(id) ? 1 : 0);
			list.add(d);
		}
		return list;
	}

	private Map<String, Object> address(Member m, Map<String, String> p) {
		double[] ll = lngLat(p.get("point"), ",");
		Map<String, Object> a = new LinkedHashMap<>();
		a.put("id", nextId++);
		a.put("type", 0);
		a.put("address_title", p.get("address_title"));
		a.put("address", p.get("address"));
		a.put("city", p.get("city"));
		a.put("lng", String.valueOf(ll[0]));
		a.put("lat", String.valueOf(ll[1]));
		a.put("member_id", String.valueOf(m.id));
		return a;
	}

	/** Baidu's place search: places matching the query, nearest the "lat,lng" location, within the radius. */
	private Map<String, Object> placeSearch(Map<String, String> p) {
		// The ak key and any paging parameters (page_size, page_num) are never read in this stub,
		// unlike Baidu's place search, which refuses a request without a valid ak and returns
		// results a page at a time.
		double[] at = lngLat(p.getOrDefault("location", "0,0"), ",");
		double radius = Double.parseDouble(p.getOrDefault("radius", "2000"));
		String query = p.getOrDefault("query", "");
		List<Map<String, Object>> results = new ArrayList<>();
		for (PlaceData.Place place : PlaceData.all()) {
			if (PlaceData.distance(at[0], at[1], place.lat, place.lng) <= radius
					&& (query.isEmpty() || (place.name + place.address).contains(query))) {
				Map<String, Object> r = new LinkedHashMap<>();
				Map<String, Object> location = new LinkedHashMap<>();
				location.put("lat", place.lat);
				location.put("lng", place.lng);
				r.put("name", place.name);
				r.put("address", place.address);
				r.put("location", location);
				r.put("uid", place.uid);
				results.add(r);
			}
		}
		// All matches go back in one answer, so total is the count of every match; Baidu's place
		// search instead answers one page of results per request.
		Map<String, Object> r = new LinkedHashMap<>();
		r.put("status", 0);
		r.put("message", "ok");
		r.put("total", results.size());
		r.put("results", results);
		return r;
	}

	private String page(String path, Map<String, String> p) {
		String title = path.equals("/api/feedback") ? "意见反馈" : path.equals("/api/notice") ? "公告"
				: "帮助：" + path.substring("/api/help/".length());
		return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
				+ "</h1><p>" + (tokens.get(p.get("token")) != null ? "会员 " + tokens.get(p.get("token")).mobile : "")
				+ "</p></body></html>";
	}

	private static double[] lngLat(String text, String separator) {
		String[] f = text == null ? new String[0] : text.split(separator);
		return f.length < 2 ? new double[] { 0, 0 } : new double[] { Double.parseDouble(f[0]), Double.parseDouble(f[1]) };
	}

	private static void parseForm(String text, Map<String, String> into) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static List<String[]> readCsv(InputStream in) {
		List<String[]> rows = new ArrayList<>();
		try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
			for (String line; (line = r.readLine()) != null;) {
				if (!line.isEmpty() && !line.startsWith("#")) {
					rows.add(line.split(","));
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return rows;
	}
}
