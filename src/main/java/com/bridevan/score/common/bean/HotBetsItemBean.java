/*
 * Builds the display model for one match's hot bets from a JSON object. The match and team fields
 * are read with an empty-string fallback, and each element of userBetList becomes a
 * HotBetsSubItemBean in itemList. When there are more than three bets, the list is padded with
 * blank rows to a multiple of three, and then its first three rows are appended again at the end.
 * A null object leaves every string empty and the list empty.
 */
package com.bridevan.score.common.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotBetsItemBean {

    public String matchId;
    public String team1Name;
    public String team2Name;
    public String team1Icon;
    public String team2Icon;
    public String team1Summary;
    public String team2Summary;

    public String teamTimeString;
    public String teamDateString;

    public String totalWaggerString;

    /**
     * The reference is fixed in the constructor and never replaced; only its contents change,
     * during construction.
     */
    public final ArrayList<HotBetsSubItemBean> itemList;

    /**
     * One bet row. blankLine is true only for padding rows made by the no-arg constructor.
     */
    public static class HotBetsSubItemBean {

        public String userIcon;
        public String userName;
        public String typeName;
        public String betAmount;
        public String timeString;
        public boolean blankLine;

        /**
         * A null object gives a non-blank row with all fields empty, for example when an array
         * element is not a JSON object.
         */
        public HotBetsSubItemBean(JSONObject jsonObject) {
            userIcon = "";
            userName = "";
            typeName = "";
            betAmount = "";
            timeString = "";
            blankLine = false;

            if (jsonObject == null) {
                return;
            }
            blankLine = false;
            userIcon = jsonObject.optString("userIcon", "");
            userName = jsonObject.optString("userName", "");
            typeName = jsonObject.optString("displayBetTeam", "");
            // The bet amount is read as an int and turned into text, so a missing key gives "0"
            // rather than "".
            betAmount = String.valueOf(jsonObject.optInt("betAmount", 0));
            timeString = jsonObject.optString("betTime", "");
        }

        /**
         * Padding row. Its text fields are empty and it is flagged as blank.
         */
        public HotBetsSubItemBean() {
            userIcon = "";
            userName = "";
            typeName = "";
            betAmount = "";
            timeString = "";
            blankLine = true;
        }

    }

    public HotBetsItemBean(JSONObject jsonObject) {
        matchId = "";
        team1Name = "";
        team2Name = "";
        team1Icon = "";
        team2Icon = "";
        team1Summary = "";
        team2Summary = "";

        teamTimeString = "";
        teamDateString = "";

        totalWaggerString = "";

        itemList = new ArrayList<>();

        if (jsonObject != null) {
            matchId = jsonObject.optString("eventId", "");
            team1Name = jsonObject.optString("eventHomeTeamName", "");
            team2Name = jsonObject.optString("eventAwayTeamName", "");
            team1Icon = jsonObject.optString("eventHomeTeamLogo", "");
            team2Icon = jsonObject.optString("eventAwayTeamLogo", "");
            team1Summary = jsonObject.optString("eventHomeTeamRecordSummary", "");
            team2Summary= jsonObject.optString("eventAwayTeamRecordSummary", "");

            teamTimeString = jsonObject.optString("eventStartDate", "");
            teamDateString = jsonObject.optString("eventStartDate2", "");

            totalWaggerString = jsonObject.optString("totalWagerDesc", "");

            JSONArray betList = jsonObject.optJSONArray("userBetList");

            // A missing or non-array userBetList gives length 0, so the loop and both adjustment
            // steps below are skipped.
            int length = betList != null ? betList.length() : 0;
            for (int i=0; i<length; i++) {
                // Non-object elements come back as null here and still produce a row, through the
                // null branch of the sub-item constructor.
                JSONObject betItem = betList.optJSONObject(i);

                HotBetsSubItemBean bean = new HotBetsSubItemBean(betItem);
                itemList.add(bean);
            }

            // 如果数组的长度和3取余数,补空行  比如有5个元素，补一个空行，有11个元素，补1个空行，有个13个元素，补2个空行，用3-(len % 3)就是空行的个数
            // <= 3 不补空行
            if (length > 3 && (length % 3) > 0) {
                // Example: 7 bets gives 7 % 3 = 1, so 2 blank rows are added and the list reaches
                // 9.
                int blankCount = 3 - (length % 3);
                for (int j=0; j<blankCount; j++) {
                    HotBetsSubItemBean bean = new HotBetsSubItemBean();
                    itemList.add(bean);
                }
            }

            // 如果数组的长度大于3,把前3个元素再追加到末尾
            if (length > 3) {
                // These are the same row objects, not copies, so each appears twice. Example: 5
                // bets are padded to 6, and then 3 more rows make 9.
                for (int j=0; j<3; j++) {
                    itemList.add(itemList.get(j));
                }
            }
        }
    }

}
