/*
 * The stand-in server's Me-tab and assistant paths (see StubServer): check-in, tasks, portfolio,
 * market search and recommendations, and the chats with the assistant, whose answers are a plain
 * stand-in built from the question and the markets that match it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.Locale;

import static stubserver.StubServer.user;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static String today() {
        return LocalDate.now(ZoneOffset.UTC).toString();
    }

    static void install(StubServer s) {
        // check-in: one a day; the streak grows on consecutive days and restarts after a gap
        s.on("GET /api/check_in/record", c -> {
            JsonObject me = user(c);
            JsonObject data = new JsonObject();
            data.addProperty("consecutiveDaysNum", streak(me));
            data.addProperty("isTodayCheckIn", today().equals(str(me, "lastCheckIn")) ? 1 : 0);
            data.add("pointNums", s.db.getAsJsonObject("app_config").get("check_in_points"));
            return data;
        });
        s.on("POST /api/check_in", c -> {
            JsonObject me = user(c);
            if (today().equals(str(me, "lastCheckIn"))) {
                throw new StubServer.Refused(1, "Already checked in today");
            }
            int days = streak(me);
            JsonArray points = s.db.getAsJsonObject("app_config").getAsJsonArray("check_in_points");
            int point = points.get(Math.min(days, points.size() - 1)).getAsInt();
            me.addProperty("streak", days + 1);
            me.addProperty("lastCheckIn", today());
            me.addProperty("balance", me.get("balance").getAsInt() + point);
            JsonObject data = new JsonObject();
            data.addProperty("pointNum", point);
            return data;
        });
        s.on("GET /api/tasks", c -> {
            JsonObject me = user(c);
            JsonArray tasks = new JsonArray();
            for (JsonElement e : s.table("tasks")) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                boolean done = "check_in".equals(str(t, "kind")) ? today().equals(str(me, "lastCheckIn"))
                        : "inviter".equals(str(t, "kind")) && me.has("inviter");
                t.addProperty("isDone", done ? 1 : 0);
                tasks.add(t);
            }
            return tasks;
        });
        s.on("GET /api/assistant/portfolio/summary", c -> {
            JsonObject me = user(c);
            int value = 0;
            int cost = 0;
            JsonObject held = me.has("positions") ? me.getAsJsonObject("positions") : new JsonObject();
            for (String key : held.keySet()) {
                JsonObject m = MarketRoutes.market(s, Integer.parseInt(key.substring(0, key.indexOf('|'))));
                String outcome = key.substring(key.indexOf('|') + 1);
                value += held.get(key).getAsInt() * MarketRoutes.price(m, outcome) / 100;
            }
            for (JsonElement e : s.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("userId").equals(me.get("userId"))) {
                    cost += "BUY".equals(str(o, "side")) ? o.get("amount").getAsInt() : -o.get("amount").getAsInt();
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalMarketValue", String.valueOf(value));
            data.addProperty("floatingProfitLoss", String.valueOf(value - cost));
            data.addProperty("floatingProfitLossPercent", cost == 0 ? "0%" : String.format(Locale.ENGLISH, "%.1f%%", 100.0 * (value - cost) / cost));
            return data;
        });
        s.on("POST /api/invite_code/bind", c -> {
            JsonObject me = user(c);
            String code = c.json().get("code").getAsString();
            JsonObject inviter = null;
            for (JsonElement e : s.table("users")) {
                if (code.equals(Routes.inviteCode(e.getAsJsonObject()))) {
                    inviter = e.getAsJsonObject();
                }
            }
            if (inviter == null || inviter == me) {
                throw new StubServer.Refused(1, "Invalid invite code");
            }
            if (me.has("inviter")) {
                throw new StubServer.Refused(1, "You already have an inviter");
            }
            int reward = s.db.getAsJsonObject("invite").get("reward").getAsInt();
            me.add("inviter", inviter.get("userId"));
            me.addProperty("inviteDate", today());
            // both get the reward
            inviter.addProperty("balance", inviter.get("balance").getAsInt() + reward);
            me.addProperty("balance", me.get("balance").getAsInt() + reward);
            return null;
        });

        // markets to follow
        s.on("GET /api/askpaul/markets/recommend", c -> recommend(s, null));
        s.on("GET /api/askpaul/markets/search", c -> recommend(s, c.param("q", "").toLowerCase(Locale.ROOT)));
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    static int streak(JsonObject me) {
        String last = str(me, "lastCheckIn");
        if (last.isEmpty()) {
            return 0;
        }
        LocalDate day = LocalDate.parse(last);
        LocalDate now = LocalDate.now(ZoneOffset.UTC);
        return day.equals(now) || day.plusDays(1).equals(now) ? me.get("streak").getAsInt() : 0;
    }

    /** Every market, or those whose question or event title holds the query. */
    static JsonArray recommend(StubServer s, String query) {
        JsonArray out = new JsonArray();
        for (JsonElement el : s.table("events")) {
            JsonObject e = el.getAsJsonObject();
            for (JsonElement mEl : e.getAsJsonArray("markets")) {
                JsonObject m = mEl.getAsJsonObject();
                String text = (m.get("question").getAsString() + " " + e.get("title").getAsString()).toLowerCase(Locale.ROOT);
                if (query != null && !text.contains(query)) {
                    continue;
                }
                JsonObject r = new JsonObject();
                r.add("eventId", e.get("id"));
                r.add("question", m.get("question"));
                r.add("image", m.get("image"));
                JsonObject parent = new JsonObject();
                parent.add("label", e.get("series"));
                r.add("parentTag", parent);
                JsonObject child = new JsonObject();
                child.add("label", m.get("itemTitle"));
                r.add("childTag", child);
                r.add("outcome1Probability", m.get("outcomePrice1"));
                out.add(r);
            }
        }
        return out;
    }
}
