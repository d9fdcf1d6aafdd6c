/*
 * Holds one league's title, slug and event list. parserFromJsonObject turns each entry of the
 * events array into a GameEventBean.
 */
package com.bridevan.score.common.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameBean {
    public String title;
    public String leagueId;
    public ArrayList<GameEventBean> eventList;

    public GameBean() {
        this.eventList = new ArrayList<GameEventBean>();
    }

    public void parserFromJsonObject(JSONObject data) {
        if (data == null) return; // Return if data is null

        this.title = data.optString("league", "");
        this.leagueId = data.optString("leagueSlug", "");

        JSONArray events = data.optJSONArray("events");
        // Clearing first lets the same bean be parsed again without piling up events from the
        // previous call.
        this.eventList.clear();

        int eventCount = 0;
        if (events != null) {
            eventCount = events.length();
        }
        for (int i = 0; i < eventCount; i++) {
            // An entry that is not an object gives null, which GameEventBean skips, so an event
            // with all-default fields is still added.
            JSONObject eventData = events.optJSONObject(i);
            GameEventBean eventBean = new GameEventBean();
            eventBean.parserFromJsonObject(eventData);
            this.eventList.add(eventBean);
        }
    }
}
