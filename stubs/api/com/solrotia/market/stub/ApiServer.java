/*
 * Stand-in for the app's API server, which can't be had: a small working server on the JDK's HTTP server.
 * It reads the form the app posts (method, params JSON, app_sign, timestamp), checks the sign the way
 * HttpUtil.getSign makes it, and hands each method to the area class (XxxApi) that has a method of that name.
 * State lives in a Store seeded from stubs/api/*.json. Picture URLs in the data are served as plain placeholders.
 */
package com.solrotia.market.stub;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class ApiServer {
	public final Store store;
	private final HttpServer server;
	/** The area classes; each answers the methods it has. */
	private final List<Api> areas = Arrays.asList(new StartApi(), new HomeApi(), new DetailApi(), new SearchApi(),
			new BranchApi(), new LoginApi(), new UserApi(), new WalletApi(), new TicketApi(), new MessageApi(),
			new BrowseApi(), new BabyApi(), new RefundApi(), new SettingsApi(), new WebApi(), new SellsoonApi(),
			new PayApi());

	private ApiServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		store = new Store("http://127.0.0.1:" + server.getAddress().getPort());
		for (Api api : areas)
			api.store = store;
		server.createContext("/", this::handle);
		server.start();
	}

	/** Starts on 127.0.0.1, on a free port when port is 0. */
	public static ApiServer start(int port) throws Exception {
		return new ApiServer(port);
	}

	/** The address the app's api.url setting points at. */
	public String url() {
		return store.host + "/app";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			byte[] body = readAll(ex.getRequestBody());
			if (path.startsWith("/img/")) {
				send(ex, 200, "image/png", placeholder(path));
			} else if (path.startsWith("/files/") && store.files.containsKey(path)) {
				send(ex, 200, "application/octet-stream", store.files.get(path));
			} else if (path.equals("/app/upload")) {
				String name = form(ex.getRequestURI().getRawQuery()).get("name");
				String file = "/files/" + (store.files.size() + 1) + "_" + name;
				store.files.put(file, body);
				JsonObject data = new JsonObject();
				data.addProperty("url", store.host + file);
				send(ex, 200, "application/json", reply(0, "ok", data).getBytes("UTF-8"));
			} else if (path.startsWith("/app")) {
				Map<String, String> form = form(new String(body, "UTF-8"));
				String method = form.get("method");
				if (method == null)
					method = form(ex.getRequestURI().getRawQuery()).get("method");
				send(ex, 200, "application/json", call(method, form).getBytes("UTF-8"));
			} else {
				for (Api api : areas)
					if (api.other(path, form(new String(body, "UTF-8")))) {
						send(ex, 200, "text/plain", "ok".getBytes("UTF-8"));
						return;
					}
				send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", e.toString().getBytes("UTF-8"));
			} catch (Exception ignored) {
			}
		}
	}

	private String call(String method, Map<String, String> form) throws Exception {
		String ts = form.get("timestamp");
		if (method == null || ts == null || !md5("YOUR_APP_KEY" + method + ts).equals(form.get("app_sign")))
			return reply(-1, "sign error", null);
		String params = form.get("params");
		Call call = new Call(method, form, params == null ? new JsonObject() : JsonParser.parseString(params).getAsJsonObject());
		for (Api api : areas) {
			Method m;
			try {
				m = api.getClass().getMethod(method, Call.class);
			} catch (NoSuchMethodException e) {
				continue;
			}
			try {
				synchronized (store) {
					store.calls.add(method);
					return String.valueOf(m.invoke(api, call)).replace("{host}", store.host);
				}
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof Api.Stale)
					return reply(-102, "登录已过期，请重新登录", null);
				throw e;
			}
		}
		return reply(-1, "unknown method " + method, null);
	}

	/** The reply envelope; a JSON object payload gets the same code and msg inside, which some screens read there. */
	static String reply(int code, String msg, Object data) {
		JsonObject out = new JsonObject();
		out.addProperty("code", code);
		out.addProperty("msg", msg);
		Gson gson = new Gson();
		com.google.gson.JsonElement el = gson.toJsonTree(data == null ? new JsonObject() : data);
		if (el.isJsonObject() && !el.getAsJsonObject().has("code")) {
			el.getAsJsonObject().addProperty("code", code);
			el.getAsJsonObject().addProperty("msg", msg);
		}
		out.add("data", el);
		return gson.toJson(out);
	}

	/** A plain one-colour picture, its colour taken from its name. */
	private static byte[] placeholder(String path) throws Exception {
		BufferedImage img = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Color c = Color.getHSBColor(((path.hashCode() * 0x9E3779B1) >>> 24) / 255f, 0.45f, 0.9f);
		for (int x = 0; x < 120; x++)
			for (int y = 0; y < 120; y++)
				img.setRGB(x, y, c.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	static Map<String, String> form(String s) throws Exception {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (s == null || s.isEmpty())
			return map;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return map;
	}

	static String md5(String s) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8")))
			sb.append(String.format("%02x", b));
		return sb.toString();
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
