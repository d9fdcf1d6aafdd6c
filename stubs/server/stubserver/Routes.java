/*
 * The stand-in server's paths (see StubServer): each reads and changes the in-memory state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import static stubserver.StubServer.user;

final class Routes {
    private Routes() {
    }

    static void install(StubServer s) {
        s.on("GET /api/app/config", c -> s.db.get("app_config"));
        s.on("POST /api/report/upload", c -> {
            JsonArray batches = JsonParser.parseString(StubServer.decryptReport(c.json().get("data").getAsString())).getAsJsonArray();
            s.table("reports").addAll(batches);
            return null;
        });

        // accounts
        s.on("POST /api/user/register", c -> {
            JsonObject in = c.json();
            String email = in.get("email").getAsString();
            if (s.findBy("users", "userEmail", email) != null) {
                throw new StubServer.Refused(1, "This email is already registered");
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", String.valueOf(s.nextId()));
            user.addProperty("userName", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
            user.addProperty("userEmail", email);
            user.addProperty("userIcon", "");
            user.addProperty("password", in.get("password").getAsString());
            user.addProperty("balance", s.db.getAsJsonObject("app_config").get("signup_balance").getAsInt());
            s.table("users").add(user);
            return token(s, user);
        });
        s.on("POST /api/user/login", c -> {
            JsonObject in = c.json();
            JsonObject user = s.findBy("users", "userEmail", in.get("email").getAsString());
            if (user == null || !user.get("password").getAsString().equals(in.get("password").getAsString())) {
                throw new StubServer.Refused(1, "Wrong email or password");
            }
            return token(s, user);
        });
        s.on("GET /api/user/info", c -> publicUser(user(c)));
        s.on("DELETE /api/user", c -> {
            JsonObject me = user(c);
            s.table("users").remove(me);
            s.table("sessions").asList().removeIf(e -> e.getAsJsonObject().get("userId").equals(me.get("userId")));
            return null;
        });
        s.on("POST /api/user/push_token", c -> {
            user(c).addProperty("pushToken", c.json().get("push_token").getAsString());
            return null;
        });

        // assistant
        s.on("GET /api/assistant/unread_count", c -> {
            JsonObject me = user(c);
            int unread = 0;
            for (JsonElement e : s.table("chats")) {
                JsonObject chat = e.getAsJsonObject();
                if (chat.get("userId").getAsString().equals(me.get("userId").getAsString())) {
                    unread += chat.get("unreadCount").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("unreadCount", unread);
            data.addProperty("defaultChatLink", s.db.getAsJsonObject("app_config").get("default_chat_link").getAsString());
            return data;
        });
    }

    static JsonObject token(StubServer s, JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("token", s.newSession(user));
        return data;
    }

    static JsonObject publicUser(JsonObject user) {
        JsonObject out = user.deepCopy();
        out.remove("password");
        out.remove("pushToken");
        return out;
    }
}
