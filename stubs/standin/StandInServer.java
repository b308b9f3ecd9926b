/*
 * Stand-in for the app's servers (portal, live, news, channels, weather, subscribe and push hosts),
 * which cannot be had here. One HTTP server on 127.0.0.1 answers for all of them: the app reaches
 * it as the JVM's HTTP proxy (http.proxyHost / http.proxyPort), so each request arrives with its
 * full address. It answers from a data folder:
 * - the file at the request's path (the host left out) is the stored answer;
 * - a JSON answer's list ("data" or "list") keeps only the entries whose "category" / "typeid"
 *   equal those parameters of the request, then is sliced by page (or pageIndex) and per (or
 *   pageSize);
 * - other files (images, packages, the version check's "code#path#name") are served as they are;
 * - a request with action=add (feedback) is kept, and answered {"error":0,"data":"提交成功"};
 * - a query with raw non-ASCII characters is refused (400): the app URL-encodes what it sends.
 * Run: java -cp ... standin.StandInServer DATA_FOLDER [PORT]
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer implements HttpHandler {

	private static final String[] FILTERS = { "category", "typeid" };

	private final File dataDir;
	private final HttpServer server;
	private final List<Map<String, String>> added = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	public StandInServer(File dataDir, int port) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** Sends every http:// request of this JVM to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(getPort()));
	}

	/** The parameters of each action=add request, in order. */
	public List<Map<String, String>> getAdded() {
		return added;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null && !StandardCharsets.US_ASCII.newEncoder().canEncode(query)) {
				send(exchange, 400, "text/plain", "raw non-ASCII query".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> params = parse(query);
			if ("add".equals(params.get("action"))) {
				added.add(params);
				send(exchange, 200, "application/json", "{\"error\":0,\"data\":\"提交成功\"}".getBytes(StandardCharsets.UTF_8));
				return;
			}
			File file = new File(dataDir, exchange.getRequestURI().getPath());
			if (!file.isFile() || !file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
				send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			byte[] body = Files.readAllBytes(file.toPath());
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{")) {
				send(exchange, 200, "application/json", answer(text, params).getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, contentType(file.getName()), body);
			}
		} finally {
			exchange.close();
		}
	}

	private static String answer(String json, Map<String, String> params) {
		JsonObject root = JsonParser.parseString(json).getAsJsonObject();
		for (String name : new String[] { "data", "list" }) {
			if (root.has(name) && root.get(name).isJsonArray()) {
				root.add(name, select(root.getAsJsonArray(name), params));
			}
		}
		return new Gson().toJson(root);
	}

	private static JsonArray select(JsonArray list, Map<String, String> params) {
		List<JsonElement> kept = new ArrayList<JsonElement>();
		for (JsonElement entry : list) {
			boolean keep = true;
			for (String filter : FILTERS) {
				if (params.containsKey(filter)) {
					JsonElement value = entry.getAsJsonObject().get(filter);
					keep &= value != null && value.getAsString().equals(params.get(filter));
				}
			}
			if (keep) {
				kept.add(entry);
			}
		}
		String page = params.containsKey("page") ? params.get("page") : params.get("pageIndex");
		String per = params.containsKey("per") ? params.get("per") : params.get("pageSize");
		int from = 0;
		int to = kept.size();
		if (page != null) {
			int size = per == null ? 20 : Integer.parseInt(per);
			from = Math.min(kept.size(), (Integer.parseInt(page) - 1) * size);
			to = Math.min(kept.size(), from + size);
		}
		JsonArray result = new JsonArray();
		for (JsonElement entry : kept.subList(from, to)) {
			result.add(entry);
		}
		return result;
	}

	private static Map<String, String> parse(String query) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		if (query != null) {
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return params;
	}

	private static String contentType(String name) {
		if (name.endsWith(".png")) {
			return "image/png";
		} else if (name.endsWith(".apk")) {
			return "application/vnd.android.package-archive";
		}
		return "text/plain; charset=utf-8";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
		System.out.println("stand-in server on 127.0.0.1:" + server.getPort());
	}
}
