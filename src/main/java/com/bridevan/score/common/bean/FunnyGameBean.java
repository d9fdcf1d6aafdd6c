/*
 * Holds one ad game entry (name, icon, button label and link), filled by parserFromJsonObject. A
 * missing key gives an empty string, and null input leaves the current values unchanged.
 */
package com.bridevan.score.common.bean;

import org.json.JSONObject;

public class FunnyGameBean {
    public String name = "";
    public String icon = "";
    public String btnText = "";
    public String link = "";

    // Method to parse JSON object
    public void parserFromJsonObject(JSONObject data) {
        if (data == null) return; // Return if data is null

        this.name = data.optString("name", "");
        this.icon = data.optString("icon", "");
        this.btnText = data.optString("buttonLabel", "");
        this.link = data.optString("link", "");
    }
}
