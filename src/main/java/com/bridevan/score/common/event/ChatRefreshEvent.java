/*
 * An event asking for a chat reload. It names either a chat id or a relation type and id, and each
 * defaults to an empty string.
 */
package com.bridevan.score.common.event;

/** Asks an open chat to reload: the chat, or the relation it is about. */
public class ChatRefreshEvent {
    public String chatId = "";
    public String relationType = "";
    public String relationId = "";
}
