/*
 * Holds one news item's id, headline, image, link and author, which are filled from JSON after
 * default construction.
 */
package com.bridevan.score.common.bean;

import org.json.JSONObject;

public class NewsBean {
    public String itemId;
    public String title;
    public String image;
    public String href;
    public String author;

    public NewsBean() {
        itemId = "";
        title = "";
        image = "";
        href = "";
        author = "";
    }
    
    public void parserFromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The numeric id is read as a long and turned into text, so a missing id becomes "0". A
        // null object keeps the previous values.
        itemId = String.valueOf(jsonObject.optLong("id", 0));
        title = jsonObject.optString("headline", "");
        image = jsonObject.optString("image", "");
        href = jsonObject.optString("href", "");
        author = jsonObject.optString("author", "");
    }

}
