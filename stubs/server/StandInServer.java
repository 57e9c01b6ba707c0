/*
 * Stand-in for the forum's server and the iTunes Search API, which can't be had here: an HTTP
 * server with JSON on 127.0.0.1, its state in memory, loaded from stubs/server/data.json.
 * Forum: POST /forum/ACTION answers {success, message, data}. Search: GET /search?term=TERM.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class StandInServer {
	private final Gson gson = new Gson();
	private final JsonObject data;
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final HttpServer http;
	private int nextMessageId = 1000;

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File("stubs/server/data.json"));
	}

	/** Starts the server on the port (0: a free one) with the state in the data file. */
	public static StandInServer start(int port, File dataFile) throws IOException {
		return new StandInServer(port, dataFile);
	}

	private StandInServer(int port, File dataFile) throws IOException {
		data = gson.fromJson(Files.readString(dataFile.toPath()), JsonObject.class);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/forum/", exchange -> {
			JsonObject request = gson.fromJson(new InputStreamReader(exchange.getRequestBody(),
					StandardCharsets.UTF_8), JsonObject.class);
			String action = exchange.getRequestURI().getPath().substring("/forum/".length());
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/forum/";
			answer(exchange, forum(action, request == null ? new JsonObject() : request, base));
		});
		http.createContext("/search", exchange -> answer(exchange, search(exchange)));
		http.start();
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	private void answer(HttpExchange exchange, JsonObject answer) throws IOException {
		byte[] body = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** The podcasts whose name contains the term, case aside. */
	private synchronized JsonObject search(HttpExchange exchange) {
		String term = "";
		String query = exchange.getRequestURI().getRawQuery();
		// Only the term parameter is read; the iTunes Search API's other parameters, such as
		// limit, media and entity, are ignored here.
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("term="))
				term = URLDecoder.decode(pair.substring(5), StandardCharsets.UTF_8).toLowerCase();
		}
		JsonArray results = new JsonArray();
		// Only collectionName is matched and every match is returned, whereas iTunes also matches
		// other fields, such as artist and track names, and returns at most 50 results unless a
		// limit is given.
		for (JsonElement podcast : data.getAsJsonArray("podcasts")) {
			if (text(podcast, "collectionName").toLowerCase().contains(term))
				results.add(podcast);
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("resultCount", results.size());
		answer.add("results", results);
		return answer;
	}

	private synchronized JsonObject forum(String action, JsonObject request, String base) {
		List<JsonElement> users = data.getAsJsonArray("users").asList();
		switch (action) {
		case "signin": {
			JsonObject user = find(users, "username", text(request, "username"));
			if (user == null || !text(user, "password").equals(text(request, "password")))
				return failure("Wrong user name or password.");
			return session(user, base);
		}
		case "signup": {
			if (find(users, "username", text(request, "username")) != null)
				return failure("That user name is taken.");
			JsonObject user = new JsonObject();
			for (String key : new String[] { "username", "password", "email", "name" })
				user.addProperty(key, text(request, key));
			users.add(user);
			return session(user, base);
		}
		case "help":
			if (find(users, "email", text(request, "email")) == null)
				return failure("No account has that email.");
			return success(null);
		}

		String userName = sessions.get(text(request, "token"));
		if (userName == null)
			return failure("Please sign in.");
		List<JsonElement> messages = data.getAsJsonArray("messages").asList();
		switch (action) {
		case "messages": {
			JsonArray box = new JsonArray();
			for (JsonElement message : messages) {
				if (text(message, "to").equals(userName)
						&& text(message, "box").equals(text(request, "box")))
					box.add(message);
			}
			int pageSize = request.get("pageSize").getAsInt();
			int from = Math.min(box.size(), request.get("page").getAsInt() * pageSize);
			JsonArray page = new JsonArray();
			box.asList().subList(from, Math.min(box.size(), from + pageSize)).forEach(page::add);
			return success(page);
		}
		case "message":
			for (JsonElement message : messages) {
				if (text(message, "to").equals(userName)
						&& text(message, "id").equals(text(request, "id")))
					return success(message);
			}
			return failure("No such message.");
		case "send": {
			if (find(users, "username", text(request, "to")) == null)
				return failure("No user is called " + text(request, "to") + ".");
			JsonObject message = new JsonObject();
			message.addProperty("id", String.valueOf(nextMessageId++));
			message.addProperty("to", text(request, "to"));
			message.addProperty("box", "inbox");
			message.addProperty("userName", userName);
			message.addProperty("subject", text(request, "subject"));
			message.addProperty("content", "<p>" + text(request, "body").replace("<", "&lt;")
					+ "</p>");
			messages.add(0, message);
			return success(null);
		}
		}
		return failure("Unknown action.");
	}

	private JsonObject session(JsonObject user, String base) {
		String token = UUID.randomUUID().toString();
		sessions.put(token, text(user, "username"));
		JsonObject session = new JsonObject();
		session.addProperty("name", text(user, "name"));
		session.addProperty("iconUrl", base + "users/" + text(user, "username") + ".png");
		session.addProperty("profileUrl", base + "users/" + text(user, "username"));
		session.addProperty("token", token);
		return success(session);
	}

	private static JsonObject find(List<JsonElement> users, String key, String value) {
		for (JsonElement user : users) {
			if (text(user, key).equalsIgnoreCase(value))
				return user.getAsJsonObject();
		}
		return null;
	}

	private static String text(JsonElement object, String key) {
		JsonElement value = object.getAsJsonObject().get(key);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}

	private static JsonObject success(JsonElement value) {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", true);
		answer.add("data", value);
		return answer;
	}

	private static JsonObject failure(String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("success", false);
		answer.addProperty("message", message);
		return answer;
	}
}
