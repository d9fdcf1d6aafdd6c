/*
 * Holds a user's profile and membership read from JSON, and derives isVip from the membership
 * fields after each parse.
 */
package com.bridevan.score.common.bean;

import android.text.TextUtils;

import org.json.JSONObject;

public class UserInfoBean {
    public String userId;
    public String userName;
    public String userIcon;
    public String userEmail;

    public boolean isVip;

    public String membershipLevel;
    public String membershipExpiryTime;
    public String membershipStatus;

    public UserInfoBean() {
        userId = "";
        userName = "";
        userIcon = "";
        userEmail = "";

        isVip = false;

        membershipLevel = "";
        membershipExpiryTime = "";
        membershipStatus = "";
    }
    
    public void parserFromJsonObject(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The numeric id is turned into text, so a missing userId becomes "0".
        userId = String.valueOf(jsonObject.optLong("userId", 0));
        userName = jsonObject.optString("userName", "");
        userIcon = jsonObject.optString("userIcon", "");
        userEmail = jsonObject.optString("email", "");

        JSONObject membership = jsonObject.optJSONObject("membership");
        // Without a membership object, the membership fields keep their earlier values, which are
        // empty after construction.
        if (membership != null) {
            membershipLevel = membership.optString("level", "");
            membershipExpiryTime = membership.optString("expiryTime", "");
            membershipStatus = membership.optString("status", "");
        }

        // VIP needs a non-empty level and a status of exactly "active", case-sensitive. For
        // example, level "gold" with status "Active" gives false.
        isVip = !TextUtils.isEmpty(membershipLevel) && membershipStatus.equals("active");
    }

}
