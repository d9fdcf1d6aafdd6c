/*
 * The stand-in server's paths (see StubServer): each reads and changes the in-memory state.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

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
        // Google sign-in is a sign-in service, not rebuilt: the credential's token stands for the account
        s.on("POST /api/google_login", c -> {
            String idToken = c.json().get("idToken").getAsString();
            JsonObject user = s.findBy("users", "googleId", idToken);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("userId", String.valueOf(s.nextId()));
                user.addProperty("googleId", idToken);
                user.addProperty("userName", "Google user");
                user.addProperty("userEmail", "");
                user.addProperty("userIcon", "");
                user.addProperty("password", "");
                user.addProperty("balance", s.db.getAsJsonObject("app_config").get("signup_balance").getAsInt());
                s.table("users").add(user);
            }
            return token(s, user);
        });
        s.on("GET /api/user/info", c -> publicUser(user(c)));
        s.on("POST /api/user/send_email_for_reset_password", c -> {
            String email = c.json().get("email").getAsString();
            if (s.findBy("users", "userEmail", email) == null) {
                throw new StubServer.Refused(1, "No account uses this email");
            }
            JsonObject request = new JsonObject();
            request.addProperty("email", email);
            s.table("reset_requests").add(request);
            return null;
        });
        s.on("POST /api/user/info", c -> {
            JsonObject me = user(c);
            for (String key : new String[] {"userName", "userIcon"}) {
                if (c.json().has(key)) {
                    me.addProperty(key, c.json().get(key).getAsString());
                }
            }
            return publicUser(me);
        });
        s.on("POST /api/upload", c -> {
            user(c);
            String name = s.nextId() + ".jpg";
            s.files.put(name, filePart(c));
            JsonObject data = new JsonObject();
            data.addProperty("file_url", s.url() + "/files/" + name);
            return data;
        });
        s.on("GET /files/", c -> {
            byte[] file = s.files.get(c.path.substring("/files/".length()));
            if (file == null) {
                throw new StubServer.Refused(404, "No such file");
            }
            return new StubServer.Stream(file);
        });
        s.on("GET /api/invite_code/info", c -> {
            JsonObject me = user(c);
            JsonObject data = s.db.getAsJsonObject("invite").deepCopy();
            data.addProperty("code", inviteCode(me));
            JsonArray history = new JsonArray();
            for (JsonElement e : s.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.has("inviter") && u.get("inviter").getAsString().equals(me.get("userId").getAsString())) {
                    JsonObject row = new JsonObject();
                    row.addProperty("point", data.get("reward").getAsInt());
                    row.addProperty("description", u.get("userName").getAsString() + " joined with your code");
                    row.addProperty("date", u.get("inviteDate").getAsString());
                    history.add(row);
                }
            }
            data.add("earnHistory", history);
            return data;
        });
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

    static String inviteCode(JsonObject user) {
        return "SC" + user.get("userId").getAsString();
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
        out.add("email", out.remove("userEmail"));
        return out;
    }

    /** The bytes of a multipart body's first part: after its headers, up to the next boundary. */
    static byte[] filePart(StubServer.Call c) {
        String type = c.headers.get("Content-Type").get(0);
        byte[] body = c.bodyBytes;
        byte[] end = ("\r\n--" + type.substring(type.indexOf("boundary=") + "boundary=".length())).getBytes(StandardCharsets.UTF_8);
        int from = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), 0) + 4;
        return Arrays.copyOfRange(body, from, indexOf(body, end, from));
    }

    static int indexOf(byte[] in, byte[] part, int from) {
        for (int i = from; i <= in.length - part.length; i++) {
            if (Arrays.equals(in, i, i + part.length, part, 0, part.length)) {
                return i;
            }
        }
        throw new StubServer.Refused(1, "Not a file upload");
    }
}
