/*
 * Stand-in for the game's servers, which cannot be reached from here: the LY server (LYProxy,
 * LYSDKParam, the rating classes), the time-report server (LYReport, SE-encrypted), the stats
 * server (PointReq, PointAes-encrypted) and the DC server (the DC layer's session check and signed
 * orders). One HTTP server on 127.0.0.1 plays all four. It checks each request's sign with the
 * app's own keys (src/main/assets/ly_developer_config.properties and dc_developer_config.properties)
 * and answers from what it is sent and what it keeps: users, orders, durations, points.
 */
package stubserver;

import cn.uc.gamesdk.UCGameSdk;
import com.ly.sdk.point.utils.PointAes;
import com.ly.sdk.utils.EncryptUtils;
import com.ly.sdk.utils.SE;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.time.*;
import java.util.*;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameServer {

	/** What the LY server keeps of one player; one per channel user id. */
	public static class User {
		public final int userID;
		public final String sdkUserID;
		/** Null until the player's first getToken; a fresh one each login. */
		public String token;
		public int antiAddictType;
		public String antiAddictDesc = "";
		/** Null while the server knows no real name. */
		public String realName;
		/** -1 when unknown. */
		public int age = -1;
		/** LRealNameInfo's types: 0 no real name, 1-4 minor, 5 adult. */
		public int ageType;
		public long curDayDuration;
		public long totalDuration;
		private LocalDate day = LocalDate.now();

		User(int userID, String sdkUserID) {
			this.userID = userID;
			this.sdkUserID = sdkUserID;
		}

		boolean minor() {
			return ageType >= 1 && ageType <= 4;
		}

		JSONObject realNameInfo() throws Exception {
			JSONObject info = new JSONObject().put("realNameType", ageType);
			return age >= 0 ? info.put("age", age) : info;
		}

		JSONObject antiAddictInfo() throws Exception {
			return new JSONObject().put("antiAddictType", antiAddictType).put("antiAddictDesc", antiAddictDesc);
		}
	}

	private static final String[] URL_PROPERTIES = { "ly.server.url", "ly.server.url.b",
			"ly.server.timereport.url", "ly.track.url", "ly.stats.url", "dc.server.url" };

	private final HttpServer http;
	private final String url;
	private final String lyAppId, lyAppKey, lyChannel, dcAppId, dcAppKey;

	private final List<String> requests = new ArrayList<>();
	private final List<JSONObject> points = new ArrayList<>();
	private final List<Map<String, String>> orders = new ArrayList<>();
	private final List<Map<String, String>> dcOrders = new ArrayList<>();
	/** LY users by channel user id. */
	private final Map<String, User> users = new LinkedHashMap<>();
	/** Accounts whose session the DC server verified. */
	private final Set<String> dcAccounts = new HashSet<>();
	/** The anti-addiction config /sdk/init serves (keys of LYRatingSystemConfig.parseConfig). */
	private final Map<String, Object> config = new LinkedHashMap<>();
	/** The tip texts /sdk/getAntiAddictTipsText serves (keys of LYRatingText.parseConfig). */
	private final Map<String, Object> tips = new LinkedHashMap<>();
	/** The values /user/getInitPara gives out by name. */
	private final Map<String, String> initParams = new LinkedHashMap<>();
	private String payRealNameTip = "根据国家相关规定，未实名认证的用户无法充值，请先完成实名认证。";
	private String payMinorTip = "根据国家相关规定，未成年人充值受到限制，本次充值无法完成。";
	private int nextAuthState;
	private String nextAuthText;
	private Integer nextAntiAddictType;
	private String nextAntiAddictDesc;
	private int userSeq = 10000;
	private int orderSeq;
	/** Set by a handler: what the log line says after the state. */
	private String note;

	private GameServer() throws Exception {
		Properties ly = load("src/main/assets/ly_developer_config.properties");
		Properties dc = load("src/main/assets/dc_developer_config.properties");
		lyAppId = ly.getProperty("LY_APPID", "").trim();
		lyAppKey = ly.getProperty("LY_APPKEY", "").trim();
		lyChannel = ly.getProperty("LY_Channel", "").trim();
		dcAppId = dc.getProperty("DC_APPID", "").trim();
		dcAppKey = dc.getProperty("DC_APPKEY", "").trim();

		// no limits: every flag off, realNamePageFlag 0
		config.putAll(Map.of("realNamePageFlag", 0, "playSecondsLimitFlag", 0, "chargeLimitFlag", 0,
				"touristLimitResetFlag", 0, "touristPlaySeconds", 3600, "juvenilesPlaySeconds", 3600,
				"reportOnlineSeconds", 120, "realNamePageUrl", "", "antiAddtictTipsPageUrl", "",
				"preShowRealNameTipSeconds", 0));
		tips.putAll(Map.of("touristLoginTip", "您当前为游客身份，游客体验时长有限，请尽快完成实名认证。",
				"touristPreAddictActiveTip", "您的游客体验时长即将用完，完成实名认证后可继续游戏。",
				"touristAddictLimitActiveTip", "您的游客体验时长已用完，请完成实名认证后继续游戏。",
				"touristPreAddictPassiveTip", "您的游客体验时长即将用完。",
				"touristAddictLimitPassiveTip", "您的游客体验时长已用完，请稍后再来。",
				"juvenilesSecondsAddictLimitTip", "您今日的游戏时长已达上限，请注意休息。",
				"juvenilesClockAddictLimitTip", "当前为未成年人不可游戏的时段，请注意休息。"));

		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		url = "http://127.0.0.1:" + http.getAddress().getPort();
		http.createContext("/", this::handle);
	}

	private static Properties load(String file) throws IOException {
		Properties p = new Properties();
		try (Reader in = Files.newBufferedReader(Path.of(file), StandardCharsets.UTF_8)) {
			p.load(in);
		}
		return p;
	}

	/**
	 * Binds 127.0.0.1 on a free port, points every server URL setting at it and starts answering.
	 * Reads the app's keys from the working directory (the project root).
	 */
	public static GameServer start() {
		try {
			GameServer server = new GameServer();
			server.http.start();
			for (String property : URL_PROPERTIES) {
				System.setProperty(property, server.url);
			}
			return server;
		} catch (Exception e) {
			throw new IllegalStateException("game server stand-in could not start", e);
		}
	}

	public void stop() {
		http.stop(0);
	}

	public String url() {
		return url;
	}

	// ---- settings ----

	/** Sets one key of the anti-addiction config that /sdk/init serves, e.g. "realNamePageFlag", 1. */
	public synchronized GameServer config(String key, Object value) {
		config.put(key, value);
		return this;
	}

	/** Sets one tip text of /sdk/getAntiAddictTipsText, e.g. "touristLoginTip". */
	public synchronized GameServer tip(String key, String text) {
		tips.put(key, text);
		return this;
	}

	/** The value /user/getInitPara gives for a parameter name. */
	public synchronized GameServer initParam(String name, String value) {
		initParams.put(name, value);
		return this;
	}

	/** The texts of the pay refusals 201 (no real name) and 202 (minor). */
	public synchronized GameServer payTips(String realNameTip, String minorTip) {
		payRealNameTip = realNameTip;
		payMinorTip = minorTip;
		return this;
	}

	/** What the server knows of a user's real name and age: by channel user id, or by LY user id once logged in. */
	public synchronized GameServer realName(String sdkUserID, String name, int age) {
		User u = users.values().stream().filter(x -> String.valueOf(x.userID).equals(sdkUserID)).findFirst().orElseGet(() -> user(sdkUserID));
		u.realName = name;
		u.age = age;
		u.ageType = age < 8 ? 1 : age < 16 ? 2 : age < 18 ? 3 : 5;
		return this;
	}

	/** The next getToken answers this auth state (23 or 26) with the text, instead of a token. */
	public synchronized GameServer nextAuth(int state, String text) {
		nextAuthState = state;
		nextAuthText = text;
		return this;
	}

	/** The next getToken gives its user this anti-addiction type and text. */
	public synchronized GameServer nextAntiAddict(int type, String desc) {
		nextAntiAddictType = type;
		nextAntiAddictDesc = desc;
		return this;
	}

	// ---- what it keeps ----

	/** One line per answered request: "[server] path key params -> short answer". */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	/** The points the stats server got (the entries of each report's dataList), in order. */
	public synchronized List<JSONObject> points() {
		return new ArrayList<>(points);
	}

	/** LY orders (/pay/v2/getOrderID): the request's fields (no sign) plus "orderID". */
	public synchronized List<Map<String, String>> orders() {
		return new ArrayList<>(orders);
	}

	/** DC orders (/pay/createOrder): the request's fields (no sign) plus "notifyUrl". */
	public synchronized List<Map<String, String>> dcOrders() {
		return new ArrayList<>(dcOrders);
	}

	/** LY users by channel user id. */
	public synchronized Map<String, User> users() {
		return new LinkedHashMap<>(users);
	}

	// ---- HTTP ----

	private synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body;
		try (InputStream in = ex.getRequestBody()) {
			body = in.readAllBytes();
		}
		note = null;
		try {
			if (path.equals("/action/onlineTime/report")) {
				onlineTime(ex, path, body);
				return;
			}
			if (path.equals("/action/basicData/report")) {
				stats(ex, path, body);
				return;
			}
			Map<String, String> p = params(ex.getRequestURI().getRawQuery());
			if ("POST".equals(ex.getRequestMethod())) {
				p.putAll(params(new String(body, StandardCharsets.UTF_8)));
			}
			JSONObject out;
			String keys;
			// /sdk/* and /realName/* sign all their params sorted, with LY_APPKEY
			if ((path.startsWith("/sdk/") || path.startsWith("/realName/")) && !lyOk(p, sortedSign(p, lyAppKey))) {
				keys = keys(p, "userId", "channelId");
				out = refuse(2, "sign error");
			} else switch (path) {
			case "/user/verifySession": keys = keys(p, "sid"); out = verifySession(p); break;
			case "/pay/createOrder": keys = keys(p, "userID", "cpOrderId", "amount", "productId"); out = createOrder(p); break;
			case "/user/getToken": keys = keys(p, "extension"); out = getToken(p); break;
			case "/user/getInitPara":
				keys = keys(p, p.keySet().stream().filter(k -> k.startsWith("params")).sorted().toArray(String[]::new));
				out = getInitPara(p);
				break;
			case "/pay/v2/getOrderID": keys = keys(p, "userID", "productID", "money"); out = getOrderID(p); break;
			case "/sdk/init": keys = keys(p, "channelId"); out = sdkInit(p); break;
			case "/sdk/getAntiAddictTipsText": keys = keys(p, "channelId"); out = tipsText(p); break;
			case "/realName/realNameInfo": keys = keys(p, "userId"); out = realNameInfo(p); break;
			case "/realName/realNameReport": keys = keys(p, "userId", "channelAgeType", "channelAge"); out = realNameReport(p); break;
			case "/realName/timeReport": keys = keys(p, "userId", "curDayDuration", "totalDuration"); out = timeReport(p); break;
			default:
				reply(ex, 404, path, "", "not found", new byte[0]);
				return;
			}
			String answer = "state " + out.optInt("state") + (note != null ? " " + note : "");
			reply(ex, 200, path, keys, answer, out.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			reply(ex, 500, path, "", "error " + e, new byte[0]);
		}
	}

	private void reply(HttpExchange ex, int code, String path, String keys, String answer, byte[] body) throws IOException {
		String line = "[server] " + path + (keys.isEmpty() ? "" : " " + keys) + " -> " + answer;
		requests.add(line);
		System.out.println(line);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> params(String encoded) {
		Map<String, String> p = new LinkedHashMap<>();
		if (encoded == null || encoded.isEmpty()) {
			return p;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			p.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return p;
	}

	private static String keys(Map<String, String> p, String... names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			if (p.containsKey(name)) {
				sb.append(sb.length() == 0 ? "" : " ").append(name).append('=').append(p.get(name));
			}
		}
		return sb.toString();
	}

	// ---- signs ----

	private static String md5(String s) {
		return EncryptUtils.md5(s).toLowerCase();
	}

	/** md5 of the params except sign, sorted by key as key=value with no separator, then the key. */
	private static String sortedSign(Map<String, String> p, String key) {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
			if (!e.getKey().equals("sign")) {
				sb.append(e.getKey()).append('=').append(e.getValue());
			}
		}
		return md5(sb + key);
	}

	/** The request is this app's on this channel (where it names them) and its sign is right. */
	private boolean lyOk(Map<String, String> p, String expectedSign) {
		String channel = p.containsKey("channelID") ? p.get("channelID") : p.get("channelId");
		return (!p.containsKey("appID") || lyAppId.equals(p.get("appID")))
				&& (channel == null || lyChannel.equals(channel))
				&& expectedSign.equals(p.get("sign"));
	}

	private static String v(Map<String, String> p, String key) {
		return p.getOrDefault(key, "");
	}

	private JSONObject refuse(int state, String text) throws Exception {
		note = text;
		return new JSONObject().put("state", state).put("msg", text).put("data", text);
	}

	private JSONObject ok(Object data) throws Exception {
		return new JSONObject().put("state", 1).put("data", data);
	}

	private User user(String sdkUserID) {
		return users.computeIfAbsent(sdkUserID, id -> new User(++userSeq, id));
	}

	/** A user who logged in, by LY user id; null for anyone else. */
	private User loggedIn(String userID) {
		for (User u : users.values()) {
			if (String.valueOf(u.userID).equals(userID) && u.token != null) {
				return u;
			}
		}
		return null;
	}

	// ---- DC server ----

	private JSONObject verifySession(Map<String, String> p) throws Exception {
		if (!dcAppId.equals(p.get("appID")) || !sortedSign(p, dcAppKey).equals(p.get("sign"))) {
			return refuse(2, "sign error");
		}
		String account = UCGameSdk.defaultSdk().accountOf(p.get("sid"));
		if (account == null) {
			return refuse(3, "unknown session");
		}
		dcAccounts.add(account);
		note = "userID=" + account;
		return ok(new JSONObject().put("userID", account).put("sign", md5("userID=" + account + dcAppKey)));
	}

	private JSONObject createOrder(Map<String, String> p) throws Exception {
		if (!dcAppId.equals(p.get("appID")) || !sortedSign(p, dcAppKey).equals(p.get("sign"))) {
			return refuse(2, "sign error");
		}
		if (!dcAccounts.contains(p.get("userID"))) {
			return refuse(3, "unknown user");
		}
		Map<String, String> order = new LinkedHashMap<>(p);
		order.remove("sign");
		order.put("notifyUrl", url + "/pay/notify");
		dcOrders.add(order);
		Map<String, String> signed = new LinkedHashMap<>();
		signed.put("amount", v(p, "amount"));
		signed.put("notifyUrl", url + "/pay/notify");
		signed.put("cpOrderId", v(p, "cpOrderId"));
		signed.put("accountId", v(p, "userID"));
		JSONObject data = new JSONObject(signed).put("sign", sortedSign(signed, dcAppKey));
		note = "cpOrderId=" + p.get("cpOrderId");
		return ok(data);
	}

	// ---- LY server ----

	private JSONObject getToken(Map<String, String> p) throws Exception {
		String extension = v(p, "extension");
		if (!lyOk(p, md5("appID=" + v(p, "appID") + "channelID=" + v(p, "channelID") + "extension=" + extension + lyAppKey))) {
			return refuse(2, "sign error");
		}
		if (nextAuthText != null) {
			JSONObject out = new JSONObject().put("state", nextAuthState).put("data", nextAuthText);
			note = nextAuthText;
			nextAuthText = null;
			return out;
		}
		JSONObject channelLogin;
		try {
			channelLogin = new JSONObject(extension);
		} catch (Exception e) {
			return refuse(3, "bad extension");
		}
		String sdkUserID = channelLogin.optString("userId");
		if (sdkUserID.isEmpty() || !md5("userID=" + sdkUserID + dcAppKey).equals(channelLogin.optString("sign"))) {
			return refuse(3, "channel login not verified");
		}
		User u = user(sdkUserID);
		u.token = UUID.randomUUID().toString().replace("-", "");
		u.antiAddictType = nextAntiAddictType == null ? 0 : nextAntiAddictType;
		u.antiAddictDesc = nextAntiAddictType == null ? "" : nextAntiAddictDesc;
		nextAntiAddictType = null;
		JSONObject data = new JSONObject().put("userID", u.userID).put("sdkUserID", u.sdkUserID)
				.put("username", "ly" + u.userID).put("sdkUserName", u.sdkUserID).put("token", u.token)
				.put("extension", extension).put("antiAddictInfo", u.antiAddictInfo());
		if (u.ageType != 0) {
			data.put("realNameInfo", u.realNameInfo());
		}
		note = "userID=" + u.userID + " antiAddictType=" + u.antiAddictType + " ageType=" + u.ageType;
		return ok(data);
	}

	private JSONObject getInitPara(Map<String, String> p) throws Exception {
		StringBuilder base = new StringBuilder("channelID=" + v(p, "channelID"));
		JSONObject param = new JSONObject();
		for (int i = 0; p.containsKey("params" + i); i++) {
			String name = p.get("params" + i);
			base.append("params").append(i).append('=').append(name);
			if (initParams.containsKey(name)) {
				param.put(name, initParams.get(name));
			}
		}
		if (!lyOk(p, md5(base + lyAppKey))) {
			return refuse(2, "sign error");
		}
		note = param.toString();
		return new JSONObject().put("state", 1).put("param", param.toString());
	}

	private JSONObject getOrderID(Map<String, String> p) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String key : new String[] { "userID", "productID", "productName", "productDesc", "money", "roleID",
				"roleName", "roleLevel", "serverID", "serverName", "appID", "channelID", "subChannelID", "extension" }) {
			sb.append(sb.length() == 0 ? "" : "&").append(key).append('=').append(v(p, key));
		}
		if (!v(p, "notifyUrl").isEmpty()) {
			sb.append("&notifyUrl=").append(p.get("notifyUrl"));
		}
		if (!lyOk(p, md5(URLEncoder.encode(sb + lyAppKey, StandardCharsets.UTF_8)))) {
			return refuse(2, "sign error");
		}
		User u = loggedIn(p.get("userID"));
		if (u == null) {
			return refuse(3, "用户未登录");
		}
		boolean chargeLimit = "1".equals(String.valueOf(config.get("chargeLimitFlag")));
		if (chargeLimit && u.ageType == 0) {
			return refuse(201, payRealNameTip);
		}
		if (chargeLimit && u.minor()) {
			return refuse(202, payMinorTip);
		}
		Map<String, String> order = new LinkedHashMap<>(p);
		order.remove("sign");
		order.put("orderID", String.format("%d%04d", System.currentTimeMillis() / 1000, ++orderSeq));
		orders.add(order);
		note = "orderID=" + order.get("orderID");
		return ok(new JSONObject().put("orderID", order.get("orderID")).put("productId", v(p, "productID"))
				.put("extension", v(p, "extension")).toString());
	}

	private JSONObject sdkInit(Map<String, String> p) throws Exception {
		JSONObject param = new JSONObject(config);
		if (!param.has("juvenilesLimitLoginTime")) {
			// minors may not play after 22:00 today
			param.put("juvenilesLimitLoginTime", LocalDate.now().atTime(LocalTime.of(22, 0))
					.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
		}
		note = "realNamePageFlag=" + param.optInt("realNamePageFlag") + " playSecondsLimitFlag="
				+ param.optInt("playSecondsLimitFlag") + " chargeLimitFlag=" + param.optInt("chargeLimitFlag");
		return ok(new JSONObject().put("antiAddictParam", param));
	}

	private JSONObject tipsText(Map<String, String> p) throws Exception {
		return ok(new JSONObject().put("antiAddictTipsTextParam", new JSONObject(tips)));
	}

	private JSONObject realNameInfo(Map<String, String> p) throws Exception {
		User u = loggedIn(p.get("userId"));
		if (u == null) {
			return refuse(3, "用户未登录");
		}
		// the query answers realNameType 0 for a user whose real name it does not know
		JSONObject data = new JSONObject().put("antiAddictInfo", u.antiAddictInfo()).put("realNameInfo", u.realNameInfo());
		note = "ageType=" + u.ageType;
		return ok(data);
	}

	private JSONObject realNameReport(Map<String, String> p) throws Exception {
		User u = loggedIn(p.get("userId"));
		if (u == null) {
			return refuse(3, "用户未登录");
		}
		u.ageType = Integer.parseInt(v(p, "channelAgeType"));
		u.age = p.containsKey("channelAge") ? Integer.parseInt(p.get("channelAge")) : -1;
		note = "ageType=" + u.ageType;
		return ok(new JSONObject().put("realNameInfo", u.realNameInfo()).put("antiAddictInfo", u.antiAddictInfo()));
	}

	private JSONObject timeReport(Map<String, String> p) throws Exception {
		User u = loggedIn(p.get("userId"));
		if (u == null) {
			return refuse(3, "用户未登录");
		}
		note = "curDayDuration=" + u.curDayDuration + " totalDuration=" + u.totalDuration;
		return ok(new JSONObject().put("curDayDuration", u.curDayDuration).put("totalDuration", u.totalDuration));
	}

	// ---- time-report server ----

	private void onlineTime(HttpExchange ex, String path, byte[] body) throws Exception {
		JSONObject report = new JSONObject(SE.DO_DECRYPT(body));
		String keys = "resId=" + report.optString("resId") + " intervalTs=" + report.optLong("intervalTs");
		User u = loggedIn(report.optString("resId"));
		JSONObject out;
		String answer;
		if (u == null) {
			out = new JSONObject().put("code", 404).put("msg", "unknown user");
			answer = "code 404";
		} else {
			if (!u.day.equals(LocalDate.now())) {
				u.day = LocalDate.now();
				u.curDayDuration = 0;
			}
			u.curDayDuration += report.optLong("intervalTs");
			u.totalDuration += report.optLong("intervalTs");
			out = new JSONObject().put("code", 200).put("data", new JSONObject()
					.put("curDayDuration", u.curDayDuration).put("totalDuration", u.totalDuration)
					.put("currentTime", System.currentTimeMillis()));
			answer = "code 200 curDayDuration=" + u.curDayDuration + " totalDuration=" + u.totalDuration;
		}
		reply(ex, 200, path, keys, answer, SE.DO_ENCRYPT(out.toString()));
	}

	// ---- stats server ----

	private void stats(HttpExchange ex, String path, byte[] body) throws Exception {
		byte[] plain = PointAes.Decrypt(body);
		JSONObject out;
		StringBuilder actions = new StringBuilder();
		if (plain == null) {
			out = new JSONObject().put("code", 400).put("msg", "cannot decrypt");
		} else {
			JSONArray list = new JSONObject(new String(plain, StandardCharsets.UTF_8)).optJSONArray("dataList");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject point = list.getJSONObject(i);
				points.add(point);
				JSONObject data = point.optJSONObject("data");
				actions.append(actions.length() == 0 ? "action=" : ",").append(data == null ? "?" : data.optString("action"));
			}
			out = new JSONObject().put("code", 200).put("msg", "success");
		}
		reply(ex, 200, path, actions.toString(), "code " + out.getInt("code"), PointAes.Encrypt(out.toString().getBytes(StandardCharsets.UTF_8)));
	}
}
