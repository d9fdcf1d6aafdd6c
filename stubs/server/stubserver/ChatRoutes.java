/*
 * The stand-in server's assistant chats (see StubServer). Composing an AI answer is what no
 * served package can do: an answer here is a plain stand-in, built from the question and the
 * markets that match its words, sent in the markup the app streams and stored in the chat.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;

import static stubserver.StubServer.user;

final class ChatRoutes {
    private ChatRoutes() {
    }

    static void install(StubServer s) {
        s.on("GET /api/assistant/chat_list", c -> {
            JsonObject me = user(c);
            JsonArray list = new JsonArray();
            for (JsonElement e : s.table("chats")) {
                if (e.getAsJsonObject().get("userId").equals(me.get("userId"))) {
                    list.add(e);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        });
        s.on("GET /api/assistant/chat_info", c -> {
            JsonObject chat = chat(s, user(c), null, c.param("relation_type", ""), c.param("relation_id", ""));
            JsonObject data = new JsonObject();
            data.add("chatId", chat.get("chatId"));
            data.add("chatName", chat.get("chatName"));
            return data;
        });
        s.on("GET /api/assistant/chat_msg_list/", c -> {
            JsonObject me = user(c);
            String id = c.path.substring("/api/assistant/chat_msg_list/".length());
            JsonObject chat = chat(s, me, "0".equals(id) ? null : id, c.param("relation_type", ""), c.param("relation_id", ""));
            long before = Long.parseLong(c.param("lastest_msg_id", String.valueOf(Long.MAX_VALUE)));
            JsonArray older = new JsonArray();
            for (JsonElement e : s.table("messages")) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("chatId").equals(chat.get("chatId")) && m.get("id").getAsLong() < before) {
                    older.add(m);
                }
            }
            JsonArray page = new JsonArray();
            for (int i = Math.max(0, older.size() - 10); i < older.size(); i++) {
                page.add(older.get(i));
            }
            JsonObject users = new JsonObject();
            JsonObject avatar = new JsonObject();
            avatar.add("avatar", me.get("userIcon"));
            users.add(me.get("userId").getAsString(), avatar);
            JsonObject data = new JsonObject();
            data.add("userInfo", users);
            data.add("messages", page);
            return data;
        });
        s.on("POST /api/assistant/mark_read", c -> {
            JsonObject chat = s.findBy("chats", "chatId", c.json().get("chat_id").getAsString());
            if (chat == null || !chat.get("userId").equals(user(c).get("userId"))) {
                throw new StubServer.Refused(1, "No such chat");
            }
            chat.addProperty("unreadCount", 0);
            return null;
        });
        s.on("POST /api/assistant/welcome", c -> {
            JsonObject in = c.json();
            JsonObject chat = chat(s, user(c), null, AccountRoutes.str(in, "relation_type"), AccountRoutes.str(in, "relation_id"));
            JsonObject event = "pm_event".equals(AccountRoutes.str(chat, "relationType")) ? s.findBy("events", "id", AccountRoutes.str(chat, "relationId")) : null;
            StringBuilder prompts = new StringBuilder();
            for (JsonElement p : event == null ? s.db.getAsJsonObject("app_config").getAsJsonArray("welcome_prompts") : event.getAsJsonArray("recommendPrompts")) {
                prompts.append("*#prompt-start#*").append(p.getAsString()).append("*#prompt-end#*");
            }
            return reply(chat, "*#text-start#*Hi, I am Paul. Ask me about " + (event == null ? "any match or market." : event.get("title").getAsString() + ".")
                    + "*#text-end#*", prompts.toString());
        });
        s.on("POST /api/askpaul/chat", c -> {
            JsonObject me = user(c);
            JsonObject in = c.json();
            JsonObject chat = chat(s, me, in.has("chat_id") ? in.get("chat_id").getAsString() : null,
                    AccountRoutes.str(in, "relation_type"), AccountRoutes.str(in, "relation_id"));
            String question = in.get("message").getAsString();
            if (!"retry".equals(AccountRoutes.str(in, "action"))) {
                store(s, chat, "user", question, me.get("userId").getAsString());
            }
            String answer = answer(s, question);
            store(s, chat, "assistant", answer, "paul");
            return reply(chat, answer, "*#prompt-start#*What else is on today?*#prompt-end#*");
        });
    }

    /** The chat with this id, or the user's chat about the relation, made when there is none. */
    static JsonObject chat(StubServer s, JsonObject me, String chatId, String relationType, String relationId) {
        for (JsonElement e : s.table("chats")) {
            JsonObject chat = e.getAsJsonObject();
            if (!chat.get("userId").equals(me.get("userId"))) {
                continue;
            }
            if (chatId != null ? chatId.equals(chat.get("chatId").getAsString())
                    : relationType.equals(AccountRoutes.str(chat, "relationType")) && relationId.equals(AccountRoutes.str(chat, "relationId"))) {
                return chat;
            }
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("chatId", String.valueOf(s.nextId()));
        chat.add("userId", me.get("userId"));
        String name = "Paul";
        if ("pm_event".equals(relationType)) {
            JsonObject event = s.findBy("events", "id", relationId);
            name = event == null ? name : "Paul · " + event.get("title").getAsString();
        }
        chat.addProperty("chatName", name);
        chat.addProperty("avatar", "");
        chat.addProperty("unreadCount", 0);
        chat.addProperty("relationType", relationType);
        chat.addProperty("relationId", relationId);
        chat.addProperty("lastMessage", "");
        chat.addProperty("timestamp", System.currentTimeMillis() / 1000);
        s.table("chats").add(chat);
        return chat;
    }

    static void store(StubServer s, JsonObject chat, String role, String content, String sender) {
        JsonObject m = new JsonObject();
        m.addProperty("id", s.nextId());
        m.add("chatId", chat.get("chatId"));
        m.addProperty("role", role);
        m.addProperty("content", content);
        m.addProperty("timestamp", System.currentTimeMillis() / 1000);
        m.addProperty("sendUserId", sender);
        s.table("messages").add(m);
        // the last message as plain text: no markers, card data or markdown marks, one line
        chat.addProperty("lastMessage", content.replaceAll("\\*#[a-z]+-(start|end)#\\*|\\{.*}|[#*]+|(?m)^- ", "").replaceAll("\\s+", " ").trim());
        chat.addProperty("timestamp", m.get("timestamp").getAsLong());
    }

    /**
     * Streams an answer with its prompts after it; the app keeps the prompts it showed itself, so
     * an answer is stored without them, and a welcome, which the app asks for again while a chat
     * holds no question, is not stored. Nothing stands outside a block.
     */
    static StubServer.Stream reply(JsonObject chat, String answer, String prompts) {
        StubServer.Stream stream = new StubServer.Stream(answer + prompts);
        stream.headers.put("chat-id", chat.get("chatId").getAsString());
        stream.headers.put("user-id", chat.get("userId").getAsString());
        return stream;
    }

    /** Lists the markets that share a word with the question, as text and as a market card. */
    static String answer(StubServer s, String question) {
        StringBuilder text = new StringBuilder();
        JsonArray items = new JsonArray();
        String q = question.toLowerCase(Locale.ROOT);
        for (JsonElement el : s.table("events")) {
            JsonObject e = el.getAsJsonObject();
            for (JsonElement mEl : e.getAsJsonArray("markets")) {
                JsonObject m = mEl.getAsJsonObject();
                boolean match = false;
                for (String word : (m.get("question").getAsString() + " " + e.get("title").getAsString()).toLowerCase(Locale.ROOT).split("\\W+")) {
                    match |= word.length() > 4 && q.contains(word);
                }
                if (match) {
                    text.append("- **").append(m.get("question").getAsString()).append("** ")
                            .append(m.get("outcomeName1").getAsString()).append(' ').append(m.get("outcomePrice1").getAsInt()).append("%\n");
                    JsonObject item = new JsonObject();
                    item.add("eventId", e.get("id"));
                    item.add("image", m.get("image"));
                    item.add("title", m.get("question"));
                    item.add("subtitle", e.get("title"));
                    item.addProperty("price", m.get("outcomePrice1").getAsInt() + "%");
                    item.addProperty("change", "");
                    items.add(item);
                }
            }
        }
        StringBuilder out = new StringBuilder("*#text-start#*");
        if (items.size() == 0) {
            out.append("I found no market about \"").append(question.replace("*", "")).append("\". Try a team or a league.*#text-end#*");
        } else {
            out.append("## Markets about your question\n").append(text).append("*#text-end#*");
            JsonObject config = new JsonObject();
            config.addProperty("title", "Related markets");
            config.add("data", items);
            JsonObject card = new JsonObject();
            card.addProperty("type", "market_list");
            card.add("config", config);
            out.append("*#card-start#**#cfg-start#*").append(card).append("*#cfg-end#**#card-end#*");
        }
        return out.toString();
    }
}
