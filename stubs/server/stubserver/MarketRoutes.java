/*
 * The stand-in server's event, market and trading paths (see StubServer): the feed, event
 * detail, trends, buying and selling against the user's wallet, orders and shares.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static stubserver.StubServer.user;

final class MarketRoutes {
    static final int PAGE_SIZE = 10;
    static final int BILLS_PAGE_SIZE = 20;

    private MarketRoutes() {
    }

    static void install(StubServer s) {
        s.on("GET /api/home/categories", c -> s.db.get("categories"));
        s.on("GET /api/ask/events/recommend", c -> page(feed(s, null), c));
        s.on("GET /api/ask/events/tag/", c -> page(feed(s, id(tail(c, "/api/ask/events/tag/"), "category")), c));
        s.on("GET /api/ask/event/", c -> eventDetail(s, event(s, id(tail(c, "/api/ask/event/"), "event")), c.user));
        s.on("GET /api/ask/recommend_questions", c -> {
            JsonObject e = event(s, id(c.param("relation_id", "0"), "event"));
            JsonObject data = new JsonObject();
            data.addProperty("title", "Ask Paul about " + e.get("title").getAsString());
            data.add("recommend_prompts", e.get("recommendPrompts"));
            return data;
        });
        s.on("GET /api/ask/market_price-trends/", c -> {
            JsonArray trends = new JsonArray();
            trends.add(market(s, id(tail(c, "/api/ask/market_price-trends/"), "market")).get("trend"));
            return trends;
        });
        // the trends of the coin asked for
        s.on("GET /api/ask/coin_price-trends/", c -> {
            JsonArray trends = new JsonArray();
            for (JsonElement t : s.table("coin_trends")) {
                if (t.getAsJsonObject().get("label").getAsString().equalsIgnoreCase(tail(c, "/api/ask/coin_price-trends/"))) {
                    trends.add(t);
                }
            }
            return trends;
        });
        s.on("GET /api/ask/market/", c -> {
            JsonObject m = marketCard(s, market(s, id(tail(c, "/api/ask/market/"), "market")));
            if (c.user != null) {
                m.add("userPosition", positions(s, c.user, m.get("marketId").getAsInt()));
            }
            return m;
        });
        s.on("GET /api/user/wallet", c -> {
            JsonObject data = new JsonObject();
            data.addProperty("balance", user(c).get("balance").getAsInt());
            return data;
        });
        s.on("POST /api/ask/market/buy", c -> trade(s, c, true));
        s.on("GET /api/advisor/orders", c -> page(orders(s, user(c), c.param("status", ""), null), c));
        s.on("GET /api/advisor/orders/event/", c -> page(orders(s, user(c), "", id(tail(c, "/api/advisor/orders/event/"), "event")), c));
        s.on("GET /api/advisor/order/", c -> {
            JsonObject me = user(c);
            JsonObject o = s.findBy("orders", "orderId", tail(c, "/api/advisor/order/"));
            if (o == null || !o.get("userId").equals(me.get("userId"))) {
                throw new StubServer.Refused(404, "No such order");
            }
            JsonObject m = market(s, o.get("marketId").getAsInt());
            JsonObject d = orderInfo(o);
            for (String k : new String[] {"eventId", "marketId", "side"}) {
                d.add(k, o.get(k));
            }
            d.addProperty("betPrice", o.get("price").getAsInt());
            d.add("marketImage", m.get("image"));
            d.add("marketQuestion", m.get("question"));
            d.add("status", m.get("status"));
            d.addProperty("winnings", "BUY".equals(o.get("side").getAsString()) ? o.get("shares").getAsInt() : 0);
            return d;
        });
        s.on("GET /api/bet/share/info", c -> s.db.get("share"));
        s.on("POST /api/advisor/order/share", c -> {
            JsonObject me = user(c);
            JsonObject o = s.findBy("orders", "orderId", c.json().get("orderId").getAsString());
            if (o == null || !o.get("userId").equals(me.get("userId"))) {
                throw new StubServer.Refused(404, "No such order");
            }
            int reward = 0;
            if (!o.has("shared")) {
                reward = s.db.getAsJsonObject("share").get("point").getAsInt();
                o.addProperty("shared", true);
                me.addProperty("balance", me.get("balance").getAsInt() + reward);
            }
            JsonObject data = new JsonObject();
            data.addProperty("rewardPointNum", reward);
            return data;
        });
        s.on("GET /api/wallet_bills/group_by_month/my", c -> {
            JsonObject me = user(c);
            JsonArray mine = new JsonArray();
            for (int i = s.table("bills").size() - 1; i >= 0; i--) {
                if (s.table("bills").get(i).getAsJsonObject().get("userId").equals(me.get("userId"))) {
                    mine.add(s.table("bills").get(i));
                }
            }
            JsonArray months = new JsonArray();
            JsonObject month = null;
            for (JsonElement b : page(mine, c, BILLS_PAGE_SIZE)) {
                Date time = new Date(b.getAsJsonObject().get("time").getAsLong());
                String name = new SimpleDateFormat("MMMM yyyy", Locale.ENGLISH).format(time);
                if (month == null || !name.equals(month.get("month").getAsString())) {
                    month = new JsonObject();
                    month.addProperty("month", name);
                    month.add("bills", new JsonArray());
                    months.add(month);
                }
                JsonObject bill = b.getAsJsonObject().deepCopy();
                // a bet that won: a buy of the outcome its market settled on
                JsonObject m = b.getAsJsonObject().has("marketId") ? market(s, b.getAsJsonObject().get("marketId").getAsInt()) : null;
                bill.addProperty("isBetWin", m != null && bill.get("amount").getAsInt() < 0 && winner(m).equals(bill.get("outcomeName").getAsString()) ? 1 : 0);
                bill.addProperty("displayTime", new SimpleDateFormat("MMM d, HH:mm", Locale.ENGLISH).format(time));
                month.getAsJsonArray("bills").add(bill);
            }
            return months;
        });
        s.on("POST /api/ask/market/sell", c -> trade(s, c, false));
    }

    static String tail(StubServer.Call c, String prefix) {
        return c.path.substring(prefix.length());
    }

    /** The id in a path or a parameter; one that is not a number names nothing. */
    static int id(String text, String what) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new StubServer.Refused(404, "No such " + what);
        }
    }

    /** The outcome a market settled on, "" while it is open. */
    static String winner(JsonObject m) {
        return AccountRoutes.str(m, "winOutcome");
    }

    static JsonObject event(StubServer s, int id) {
        JsonObject e = s.findBy("events", "id", String.valueOf(id));
        if (e == null) {
            throw new StubServer.Refused(404, "No such event");
        }
        return e;
    }

    /** The market with this id and, under "event", its event. */
    static JsonObject market(StubServer s, int id) {
        for (JsonElement e : s.table("events")) {
            for (JsonElement m : e.getAsJsonObject().getAsJsonArray("markets")) {
                if (m.getAsJsonObject().get("id").getAsInt() == id) {
                    JsonObject out = m.getAsJsonObject().deepCopy();
                    out.add("event", e);
                    return out;
                }
            }
        }
        throw new StubServer.Refused(404, "No such market");
    }

    static JsonObject marketCard(StubServer s, JsonObject m) {
        JsonObject card = new JsonObject();
        for (String k : new String[] {"question", "itemTitle", "image", "outcomeName1", "outcomeName2", "outcomePrice1", "outcomePrice2", "aiPrediction", "chanceDisplay"}) {
            card.add(k, m.get(k));
        }
        card.addProperty("marketId", m.get("id").getAsInt());
        card.addProperty("eventId", m.getAsJsonObject("event").get("id").getAsInt());
        card.addProperty("eventLink", "");
        return card;
    }

    /** The feed: each event (of the tag, when one is given), followed by a card of its first market. */
    static JsonArray feed(StubServer s, Integer tag) {
        JsonArray items = new JsonArray();
        for (JsonElement el : s.table("events")) {
            JsonObject e = el.getAsJsonObject();
            if (tag != null && !e.getAsJsonArray("tagIds").toString().matches(".*\\b" + tag + "\\b.*")) {
                continue;
            }
            JsonObject ev = new JsonObject();
            for (String k : new String[] {"id", "title", "series", "insight", "image", "endDate", "endTimestamp", "labels", "matchState", "matchStartTime"}) {
                if (e.has(k)) {
                    ev.add(k, e.get(k));
                }
            }
            ev.addProperty("eventLink", "");
            JsonArray markets = new JsonArray();
            JsonArray matchMarkets = new JsonArray();
            for (JsonElement mEl : e.getAsJsonArray("markets")) {
                JsonObject m = mEl.getAsJsonObject().deepCopy();
                m.remove("trend");
                markets.add(m);
                matchMarkets.add(matchMarket(m, e));
            }
            ev.add("markets", markets);
            if ("match".equals(e.get("type").getAsString())) {
                ev.add("matchMarkets", matchMarkets);
            }
            JsonObject item = new JsonObject();
            item.add("type", e.get("type"));
            item.add("event", ev);
            items.add(item);
            if ("event".equals(e.get("type").getAsString()) && markets.size() > 0) {
                JsonObject first = market(s, e.getAsJsonArray("markets").get(0).getAsJsonObject().get("id").getAsInt());
                JsonObject card = new JsonObject();
                card.addProperty("type", "market");
                card.add("market", marketCard(s, first));
                card.add("priceTrend", first.get("trend"));
                items.add(card);
            }
        }
        return items;
    }

    static JsonArray page(JsonArray all, StubServer.Call c) {
        return page(all, c, PAGE_SIZE);
    }

    static JsonArray page(JsonArray all, StubServer.Call c, int size) {
        int page = id(c.param("page", "1"), "page");
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonObject orderInfo(JsonObject o) {
        JsonObject d = new JsonObject();
        boolean buy = "BUY".equals(o.get("side").getAsString());
        d.add("orderId", o.get("orderId"));
        d.add("amount", o.get("amount"));
        d.addProperty("amountStr", (buy ? "-" : "+") + o.get("amount").getAsInt());
        d.add("shares", o.get("shares"));
        d.addProperty("sharesStr", String.valueOf(o.get("shares").getAsInt()));
        d.add("createTime", o.get("createTime"));
        d.addProperty("title", (buy ? "Bought " : "Sold ") + o.get("outcomeName").getAsString() + " at " + o.get("price").getAsInt() + "¢");
        return d;
    }

    /** The user's orders grouped by market, newest market first; status "Open"/"Closed" filters by market. */
    static JsonArray orders(StubServer s, JsonObject me, String status, Integer eventId) {
        java.util.LinkedHashMap<Integer, JsonObject> byMarket = new java.util.LinkedHashMap<>();
        JsonArray all = s.table("orders");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (!o.get("userId").equals(me.get("userId")) || (eventId != null && o.get("eventId").getAsInt() != eventId)) {
                continue;
            }
            int id = o.get("marketId").getAsInt();
            JsonObject m = market(s, id);
            boolean open = "OPEN".equals(m.get("status").getAsString());
            if (("Open".equals(status) && !open) || ("Closed".equals(status) && open)) {
                continue;
            }
            JsonObject row = byMarket.get(id);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("marketId", id);
                row.add("eventId", o.get("eventId"));
                row.add("marketImage", m.get("image"));
                row.add("marketQuestion", m.get("question"));
                row.add("status", m.get("status"));
                row.add("outcomeResult", m.get("winOutcome"));
                row.addProperty("settlementTime", AccountRoutes.str(m, "settlementTime"));
                row.add("totalPositions", positions(s, me, id));
                row.add("orders", new JsonArray());
                row.addProperty("cost", 0);
                byMarket.put(id, row);
            }
            row.getAsJsonArray("orders").add(orderInfo(o));
            row.addProperty("cost", row.get("cost").getAsInt() + ("BUY".equals(o.get("side").getAsString()) ? 1 : -1) * o.get("amount").getAsInt());
        }
        JsonArray out = new JsonArray();
        for (JsonObject row : byMarket.values()) {
            int value = 0;
            JsonObject m = market(s, row.get("marketId").getAsInt());
            for (JsonElement p : row.getAsJsonArray("totalPositions")) {
                String outcome = p.getAsJsonObject().get("outcomeName").getAsString();
                value += p.getAsJsonObject().get("position").getAsInt() * price(m, outcome) / 100;
            }
            int cost = row.remove("cost").getAsInt();
            row.addProperty("currentValue", value);
            row.addProperty("profitLoss", value - cost);
            row.addProperty("profitLossPercent", cost == 0 ? "0%" : String.format(Locale.ENGLISH, "%.1f%%", 100.0 * (value - cost) / cost));
            out.add(row);
        }
        return out;
    }

    /** The user's holdings in a market, one entry an outcome held. */
    static JsonArray positions(StubServer s, JsonObject user, int marketId) {
        JsonArray out = new JsonArray();
        JsonObject held = user.has("positions") ? user.getAsJsonObject("positions") : new JsonObject();
        for (String key : held.keySet()) {
            if (key.startsWith(marketId + "|") && held.get(key).getAsInt() > 0) {
                JsonObject p = new JsonObject();
                p.addProperty("outcomeName", key.substring(key.indexOf('|') + 1));
                p.addProperty("position", held.get(key).getAsInt());
                out.add(p);
            }
        }
        return out;
    }

    /** A market as one team of a match card: the team's score is the match's, it wins when its market settles on it. */
    static JsonObject matchMarket(JsonObject m, JsonObject event) {
        JsonObject match = event.getAsJsonObject("matchInfo");
        String team = m.get("itemTitle").getAsString();
        JsonObject mm = new JsonObject();
        mm.addProperty("marketId", m.get("id").getAsInt());
        mm.addProperty("teamName", m.get("itemTitle").getAsString());
        mm.addProperty("teamLogo", m.get("image").getAsString());
        mm.addProperty("price", m.get("outcomePrice1").getAsInt());
        mm.addProperty("score", match == null ? 0 : team.equals(AccountRoutes.str(match, "homeTeamName")) ? match.get("homeTeamScore").getAsInt()
                : team.equals(AccountRoutes.str(match, "awayTeamName")) ? match.get("awayTeamScore").getAsInt() : 0);
        mm.addProperty("isAiPrediction", m.get("aiPrediction").getAsString().equals(m.get("outcomeName1").getAsString()) ? 1 : 0);
        mm.addProperty("defaultOutcome", m.get("outcomeName1").getAsString());
        mm.addProperty("isWin", winner(m).equals(m.get("outcomeName1").getAsString()) ? 1 : 0);
        mm.addProperty("marketStatus", m.get("status").getAsString());
        return mm;
    }

    static JsonObject eventDetail(StubServer s, JsonObject e, JsonObject user) {
        JsonObject d = new JsonObject();
        for (String k : new String[] {"endDate", "endTimestamp", "image", "title", "coinType", "insightSources", "rules", "status"}) {
            if (e.has(k)) {
                d.add(k, e.get(k));
            }
        }
        if (e.has("matchInfo")) {
            d.add("match", e.get("matchInfo"));
        }
        d.add("paulInsight", e.get("insight"));
        JsonArray sources = e.getAsJsonArray("insightSources");
        d.addProperty("insightSourceCountStr", sources.size() + " sources");
        JsonArray icons = new JsonArray();
        sources.forEach(src -> icons.add(src.getAsJsonObject().get("image")));
        d.add("insightSourceAuthorIcons", icons);
        int orders = 0;
        JsonArray markets = new JsonArray();
        JsonArray matchMarkets = new JsonArray();
        JsonArray held = new JsonArray();
        for (JsonElement mEl : e.getAsJsonArray("markets")) {
            JsonObject m = mEl.getAsJsonObject().deepCopy();
            m.remove("trend");
            if (user != null) {
                m.add("userPosition", positions(s, user, m.get("id").getAsInt()));
                held.addAll(m.getAsJsonArray("userPosition"));
            }
            markets.add(m);
            matchMarkets.add(matchMarket(m, e));
        }
        for (JsonElement o : s.table("orders")) {
            if (user != null && o.getAsJsonObject().get("userId").equals(user.get("userId"))
                    && o.getAsJsonObject().get("eventId").getAsInt() == e.get("id").getAsInt()) {
                orders++;
            }
        }
        d.addProperty("orderCount", orders);
        d.add("markets", markets);
        if ("match".equals(e.get("type").getAsString())) {
            d.add("matchMarkets", matchMarkets);
            d.add("userPosition", held);
        }
        return d;
    }

    /**
     * The price in cents of one share of a market's outcome, once settled its final value (100 for
     * the winning outcome, 0 for the other); an outcome the market lacks is refused.
     */
    static int price(JsonObject m, String outcome) {
        int listed;
        if (outcome.equals(m.get("outcomeName1").getAsString())) {
            listed = m.get("outcomePrice1").getAsInt();
        } else if (outcome.equals(m.get("outcomeName2").getAsString())) {
            listed = m.get("outcomePrice2").getAsInt();
        } else {
            throw new StubServer.Refused(1, "No such outcome");
        }
        return winner(m).isEmpty() ? listed : outcome.equals(winner(m)) ? 100 : 0;
    }

    /**
     * A buy spends the amount at the outcome's price (cents a share, shares = amount * 100 / price);
     * a sell gives back the shares at that price. Balance and holdings are checked and moved.
     */
    static JsonObject trade(StubServer s, StubServer.Call c, boolean buy) {
        JsonObject me = user(c);
        JsonObject in = c.json();
        JsonObject m = market(s, id(in.get("marketId").getAsString(), "market"));
        if (!winner(m).isEmpty()) {
            throw new StubServer.Refused(1, "This market is settled");
        }
        String outcome = in.get("outcomeName").getAsString();
        int price = price(m, outcome);
        if (!me.has("positions")) {
            me.add("positions", new JsonObject());
        }
        JsonObject held = me.getAsJsonObject("positions");
        String key = m.get("id").getAsInt() + "|" + outcome;
        int have = held.has(key) ? held.get(key).getAsInt() : 0;
        int balance = me.get("balance").getAsInt();
        JsonObject result = new JsonObject();
        int amount;
        int shares;
        if (buy) {
            amount = in.get("amount").getAsInt();
            if (amount <= 0 || amount > balance) {
                throw new StubServer.Refused(1, "Insufficient balance");
            }
            shares = amount * 100 / price;
            me.addProperty("balance", balance - amount);
            held.addProperty(key, have + shares);
            result.addProperty("betAmount", amount);
            result.addProperty("sellAmount", 0);
        } else {
            shares = in.get("shares").getAsInt();
            if (shares <= 0 || shares > have) {
                throw new StubServer.Refused(1, "Not enough shares to sell");
            }
            amount = shares * price / 100;
            me.addProperty("balance", balance + amount);
            held.addProperty(key, have - shares);
            result.addProperty("betAmount", 0);
            result.addProperty("sellAmount", amount);
        }
        JsonObject order = new JsonObject();
        String orderId = String.valueOf(s.nextId());
        order.addProperty("orderId", orderId);
        order.add("userId", me.get("userId"));
        order.addProperty("eventId", m.getAsJsonObject("event").get("id").getAsInt());
        order.addProperty("marketId", m.get("id").getAsInt());
        order.addProperty("outcomeName", outcome);
        order.addProperty("side", buy ? "BUY" : "SELL");
        order.addProperty("amount", amount);
        order.addProperty("shares", shares);
        order.addProperty("price", price);
        order.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).format(new Date()));
        s.table("orders").add(order);
        JsonObject bill = new JsonObject();
        bill.add("userId", me.get("userId"));
        bill.addProperty("amount", buy ? -amount : amount);
        bill.addProperty("marketId", m.get("id").getAsInt());
        bill.addProperty("outcomeName", outcome);
        bill.addProperty("description", (buy ? "Bought " : "Sold ") + outcome + " · " + m.get("question").getAsString());
        bill.addProperty("time", System.currentTimeMillis());
        s.table("bills").add(bill);
        result.addProperty("betPrice", price);
        result.addProperty("orderId", orderId);
        result.addProperty("outcomeName", outcome);
        result.addProperty("shares", shares);
        return result;
    }
}
