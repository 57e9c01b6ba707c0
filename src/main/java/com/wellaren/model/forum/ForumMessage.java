/*
 * Decoded by Gson from the server; id selects the message for a single-message request, and
 * userName names the sender, whom replies go to.
 */
package com.wellaren.model.forum;

/**
 * A private message of a forum's message box; its content is HTML.
 */
public class ForumMessage {
	public String id;
	public String userName;
	public String subject;
	public String content;
}
