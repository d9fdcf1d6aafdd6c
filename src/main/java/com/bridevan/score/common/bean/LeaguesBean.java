/*
 * Holds a league's title, key and icon URL, which are filled either from a JSON object or from the
 * two-argument constructor. sort and number are only ever set to 0 here.
 */
package com.bridevan.score.common.bean;

import org.json.JSONObject;

public class LeaguesBean {
    public String title;
    public String key;
    public String iconUrl;
    public int sort;
    public int number;

    public LeaguesBean() {
        title = "";
        key = "";
        iconUrl = "";
        sort = 0;
        number = 0;
    }

    /**
     * Sets title and key to the given values without checks, so null arguments stay null. iconUrl
     * is left empty.
     */
    public LeaguesBean(String title1, String key1) {
        title = "";
        key = "";
        iconUrl = "";
        sort = 0;
        number = 0;

        title = title1;
        key = key1;
        sort = 0;
    }
    
    /**
     * On null, it returns and keeps the current values. Otherwise missing keys overwrite the
     * fields with "", and sort and number are left untouched.
     */
    public void parserFromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        title = jsonObject.optString("name", "");
        key = jsonObject.optString("key", "");
        iconUrl = jsonObject.optString("icon", "");
    }

}
