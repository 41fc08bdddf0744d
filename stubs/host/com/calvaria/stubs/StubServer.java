/*
 * Small working replacement for the app's servers, on 127.0.0.1 port 80, answering from the data
 * files in stubs/data:
 * - app server: /deneme/getsettings.php?name=..&query_type=settings|videos gives the named app's
 *   settings row or videos; other paths are static files under stubs/data/www;
 * - push backend: /deneme/setpush.php keeps each posted form in pushPosts;
 * - video search server: any other path; its last segment is the query, and the answer holds the
 *   catalogue entries whose title shares a word with it; searches keeps each query.
 */
package com.calvaria.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
	public static final Path DATA = Paths.get("stubs", "data");
	public static final List<Map<String, String>> pushPosts = Collections.synchronizedList(new ArrayList<>());
	public static final List<String> searches = Collections.synchronizedList(new ArrayList<>());
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", StubServer::handle);
			server.start();
		}
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			route(exchange);
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static void route(HttpExchange exchange) throws IOException, JSONException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		Path file = DATA.resolve("www").resolve(path.substring(1)).normalize();
		if (path.equals("/deneme/getsettings.php")) {
			String source = "settings".equals(query.get("query_type")) ? "settings.json" : "videos.json";
			String key = "settings".equals(query.get("query_type")) ? "name" : "app";
			send(exchange, "application/json", select(source, key, query.get("name")).toString());
		} else if (path.equals("/deneme/setpush.php")) {
			pushPosts.add(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			send(exchange, "application/json", "{\"result\":\"ok\"}");
		} else if (file.startsWith(DATA.resolve("www")) && Files.isRegularFile(file)) {
			exchange.getResponseHeaders().set("Content-Type", Files.probeContentType(file));
			exchange.sendResponseHeaders(200, Files.size(file));
			try (OutputStream out = exchange.getResponseBody()) {
				Files.copy(file, out);
			}
		} else {
			String term = path.substring(path.lastIndexOf('/') + 1);
			send(exchange, "application/json", search(term).toString());
			searches.add(term);
		}
	}

	private static JSONArray select(String source, String key, String value) throws IOException, JSONException {
		JSONArray rows = read(source), answer = new JSONArray();
		for (int i = 0; i < rows.length(); i++) {
			if (rows.getJSONObject(i).getString(key).equals(value)) {
				answer.put(rows.getJSONObject(i));
			}
		}
		return answer;
	}

	private static JSONArray search(String term) throws IOException, JSONException {
		List<String> words = Arrays.asList(term.toLowerCase(Locale.ROOT).split("\\s+"));
		JSONArray catalogue = read("catalogue.json"), answer = new JSONArray();
		for (int i = 0; i < catalogue.length(); i++) {
			JSONObject entry = catalogue.getJSONObject(i);
			for (String word : entry.getString("content_title").toLowerCase(Locale.ROOT).split("\\s+")) {
				if (words.contains(word)) {
					answer.put(entry);
					break;
				}
			}
		}
		return answer;
	}

	private static JSONArray read(String name) throws IOException, JSONException {
		return new JSONArray(new String(Files.readAllBytes(DATA.resolve(name)), StandardCharsets.UTF_8));
	}

	private static Map<String, String> form(String encoded) {
		Map<String, String> fields = new HashMap<>();
		if (encoded != null && !encoded.isEmpty()) {
			for (String pair : encoded.split("&")) {
				String[] kv = pair.split("=", 2);
				fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return fields;
	}

	static void send(HttpExchange exchange, String type, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
