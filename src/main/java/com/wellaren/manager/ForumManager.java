/*
 * Sends forum requests and keeps sign-in state for each module. Every public call first goes
 * through getForum(), which builds one Forum per module id and restores its user from the JSON
 * stored under that id. It then goes through post(), which sends a JSON body to the module url
 * plus an action name and decodes a ServiceResult. signIn and signUp pass their result through
 * startSession, which keeps the returned user in memory and in SharedPreferences; signOut removes
 * both. All calls block on the network.
 */
package com.wellaren.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.model.forum.Forum;
import com.wellaren.model.forum.ForumMessage;
import com.wellaren.util.AppLogger;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Talks to a forum module's server over HTTP with JSON; the signed-in user's session is kept in
 * SharedPreferences, one entry a module.
 */
public final class ForumManager {
	private final ApplicationContext appContext;
	private final SharedPreferences sessions;
	private final Gson gson = new Gson();
	/**
	 * Cache of Forum objects keyed by module id, read and filled under getForum's lock.
	 */
	private final Map<Long, Forum> forums = new HashMap<Long, Forum>();

	ForumManager(ApplicationContext appContext) {
		this.appContext = appContext;
		sessions = appContext.getSharedPreferences("forum_sessions", Context.MODE_PRIVATE);
	}

	/**
	 * The same Forum for a module on every call, so that signing in or out shows on every screen.
	 */
	public synchronized Forum getForum(Long moduleId) {
		Module module = appContext.moduleManager.getCurrentModule();
		// A Forum is only created for the current module's id; any other id not yet cached makes
		// this return null.
		if (!forums.containsKey(moduleId) && moduleId.equals(module.id)) {
			Forum forum = new Forum(module);
			// Gson turns a missing entry, a null string, into a null user, which means signed out.
			forum.user = gson.fromJson(sessions.getString(moduleId.toString(), null),
					Forum.User.class);
			forums.put(moduleId, forum);
		}
		return forums.get(moduleId);
	}

	public ServiceResult<List<ForumMessage>> getMessages(Long moduleId, String boxId, int page,
			int pageSize) {
		// getParameterized builds List<ForumMessage> at run time so post() can decode the data
		// list with the right element type.
		return post(getForum(moduleId), "messages",
				TypeToken.getParameterized(List.class, ForumMessage.class).getType(),
				"box", boxId, "page", page, "pageSize", pageSize);
	}

	public ServiceResult<ForumMessage> getMessage(Long moduleId, String boxId, String messageId) {
		return post(getForum(moduleId), "message", ForumMessage.class, "box", boxId, "id",
				messageId);
	}

	public ServiceResult<Forum.User> signIn(Long moduleId, String username, String password) {
		return startSession(moduleId, post(getForum(moduleId), "signin", Forum.User.class,
				"username", username, "password", password));
	}

	public ServiceResult<Forum.User> signUp(Long moduleId, String username, String password,
			String email, String name) {
		return startSession(moduleId, post(getForum(moduleId), "signup", Forum.User.class,
				"username", username, "password", password, "email", email, "name", name));
	}

	public ServiceResult<Object> requestLoginHelp(Long moduleId, String email) {
		return post(getForum(moduleId), "help", Object.class, "email", email);
	}

	public ServiceResult<Object> sendMessage(Long moduleId, String userName, String subject,
			String body) {
		return post(getForum(moduleId), "send", Object.class, "to", userName, "subject", subject,
				"body", body);
	}

	public void signOut(Long moduleId) {
		// Clears the in-memory user, which every screen sharing this Forum sees, and the stored
		// session; apply() writes the removal in the background.
		getForum(moduleId).user = null;
		sessions.edit().remove(moduleId.toString()).apply();
	}

	private ServiceResult<Forum.User> startSession(Long moduleId, ServiceResult<Forum.User> result) {
		// A failed sign-in or sign-up leaves any earlier session untouched.
		if (result.success) {
			getForum(moduleId).user = result.data;
			// Stored as JSON under the module id so getForum() can restore it after a restart.
			sessions.edit().putString(moduleId.toString(), gson.toJson(result.data)).apply();
		}
		return result;
	}

	/**
	 * Posts the named values, and the session's token when signed in, to the forum's action. A
	 * failed request gives a result with no success and no message.
	 */
	private <T> ServiceResult<T> post(Forum forum, String action, Type dataType,
			Object... values) {
		try {
			JsonObject body = new JsonObject();
			// The token goes in before the named values, so it is sent whenever a user is signed
			// in, sign-in requests included.
			if (forum.user != null)
				body.addProperty("token", forum.user.token);
			// values alternate name and value: "box", "inbox", "page", 0, "pageSize", 20 gives
			// {"token":…, "box":"inbox", "page":0, "pageSize":20}. An odd count or a non-String
			// name throws and ends in the failed result below.
			for (int i = 0; i < values.length; i += 2)
				body.add((String) values[i], gson.toJsonTree(values[i + 1]));

			// For a module url ending in /forum and the action "signin", the request goes to
			// /forum/signin; setDoOutput(true) makes it a POST.
			HttpURLConnection connection = (HttpURLConnection) new URL(forum.module.url + "/"
					+ action).openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			connection.setRequestProperty("User-Agent", appContext.userAgent);
			OutputStream out = connection.getOutputStream();
			out.write(gson.toJson(body).getBytes("UTF-8"));
			out.close();
			// getInputStream() throws for HTTP error statuses, so only successful bodies are
			// decoded; wrapping dataType in ServiceResult gives data its proper type.
			return gson.fromJson(new InputStreamReader(connection.getInputStream(), "UTF-8"),
					TypeToken.getParameterized(ServiceResult.class, dataType).getType());
		} catch (Exception ex) {
			// Any failure, network errors included, becomes success false with null message and
			// data; the screens then show their standard error text.
			AppLogger.log(ex);
			return new ServiceResult<T>();
		}
	}
}
