/*
 * Turns one recommended market in JSON into display text: event id, question, image, parent and
 * child tag labels, and a percentage string. The constructor resets every field and then parses,
 * and any exception during parsing is logged rather than thrown.
 */
package com.bridevan.score.common.bean;

import android.text.TextUtils;

import org.json.JSONObject;

import util.Logger;

public class RecommendMarketBean {
    public Integer eventId;
    public String title;
    public String icon;
    public String parentTag;
    public String childTag;
    public String percentString;

    public RecommendMarketBean(JSONObject jsonObject) {
        eventId = 0;
        title = "";
        icon = "";
        parentTag = "";
        childTag = "";
        percentString = "";

        parserFromJson(jsonObject);
    }
    
    /**
     * A null object makes the first call throw. The exception is caught and logged, so the
     * constructor keeps its defaults.
     */
    public void parserFromJson(JSONObject jsonObject) {
        try {
            eventId = jsonObject.optInt("eventId", 0);
            title = jsonObject.optString("question", "");
            icon = jsonObject.optString("image", "");
            JSONObject parentTag1 = jsonObject.optJSONObject("parentTag");
            if (parentTag1 != null) {
                parentTag = parentTag1.optString("label", "");
            }
            JSONObject childTag1 = jsonObject.optJSONObject("childTag");
            if (childTag1 != null) {
                childTag = childTag1.optString("label", "");
                // When only a child tag has a label, it is moved up into parentTag and childTag is
                // cleared. For example, a child label "X" with no parent gives parentTag "X" and
                // childTag "".
                if (TextUtils.isEmpty(parentTag)) {
                    parentTag = childTag;
                    childTag = "";
                }
            }
            int percentValue = jsonObject.optInt("outcome1Probability", 0);
            // Only positive values produce text. For example, 65 gives "65%", while 0 or a missing
            // key leaves the string empty.
            if (percentValue > 0) {
                percentString = String.valueOf(percentValue) + "%";
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

    }
}
