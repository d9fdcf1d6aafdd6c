/*
 * Holds a league name, icon and game count, filled from JSON after default construction.
 */
package com.bridevan.score.common.bean;

import org.json.JSONObject;

public class TodayGamesBean {

    public int numbers;
    public String image;
    public String league;

    public TodayGamesBean() {
        numbers = 0;
        image = "";
        league = "";
    }

    /**
     * On null, it returns and keeps the current values. A missing "num" gives 0 and missing
     * strings give "".
     */
    public void parserFromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        numbers = jsonObject.optInt("num", 0);
        image = jsonObject.optString("icon", "");
        league = jsonObject.optString("league", "");
    }
}
