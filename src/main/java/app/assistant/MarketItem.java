package app.assistant;

import org.json.JSONObject;

/** One market row of a market list card; a missing item leaves the defaults. */
public class MarketItem {
    public int eventId;
    public String imageUrl = "";
    public String title = "";
    public String subtitle = "";
    public String price = "";
    public String change = "";

    public MarketItem(JSONObject item) {
        if (item != null) {
            eventId = item.optInt("eventId", 0);
            imageUrl = item.optString("image", "");
            title = item.optString("title", "");
            subtitle = item.optString("subtitle", "");
            price = item.optString("price", "");
            change = item.optString("change", "");
        }
    }
}
