package app.assistant;

import org.json.JSONObject;

/** One conversation of the Message tab. */
public class AiChatMessage {
    public String chatId;
    public String chatName;
    public String avatar;
    public String lastMessage;
    public long timestamp;
    public int unreadCount;
    public String relationType;
    public String relationId;

    public AiChatMessage(JSONObject json) {
        chatId = json.optString("chatId", "");
        chatName = json.optString("chatName", "");
        avatar = json.optString("avatar", "");
        lastMessage = json.optString("lastMessage", "");
        timestamp = json.optLong("timestamp", 0);
        unreadCount = json.optInt("unreadCount", 0);
        relationType = json.optString("relationType", "");
        relationId = json.optString("relationId", "");
    }
}
