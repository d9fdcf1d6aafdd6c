/*
 * Holds one match in a games list, parsed from a JSONObject by parserFromJsonObject. It reads the
 * away and home sides the same way and formats each side's best odds as an "ML" string with two
 * decimals. It also reads time, prediction and wager fields. Recommended odds are read only when
 * canBet is nonzero and a recommendOdds object is present.
 */
package com.bridevan.score.common.bean;

import org.json.JSONObject;

public class GameEventBean {
    public static String typePre = "pre";
    public static String typeIn = "in";
    public static String typePost = "post";

    public String itemId = "";
    public String state;

    // Away team
    public String awayTeamId = "";
    public String awayTeamName = "";
    public String awayTeamIcon = "";
    public int awayTeamScore;
    public String awayTeamSummary;
    public double awayOddsPrice;
    public String awayOddsPriceString = "";
    public boolean awayTeamIsWin;

    // Home team
    public String homeTeamId = "";
    public String homeTeamName = "";
    public String homeTeamIcon = "";
    public int homeTeamScore;
    public String homeTeamSummary;
    public double homeOddsPrice;
    public String homeOddsPriceString = "";
    public boolean homeTeamIsWin;

    // Additional details
    public long gameTime;
    public String startTime;
    public String prediction;
    public String predictionResult;
    public boolean isPredictionHit;
    public String displayState;

    // For betting
    public boolean isCanBet;
    public int myWagger;
    public String oddsMarketKey;
    public String oddsName;
    public int oddsPrice;
    public int oddsPoint;

    // Method to parse JSON object
    public void parserFromJsonObject(JSONObject data) {
        if (data == null) return; // Return if data is null

        this.itemId = String.valueOf(data.optLong("id", 0));
        // A missing state falls back to typePre.
        this.state = data.optString("state", GameEventBean.typePre);

        // Away team details
        this.awayTeamId = data.optString("awayTeamId", "");
        this.awayTeamName = data.optString("awayTeamName", "");
        this.awayTeamIcon = data.optString("awayTeamLogo", "");
        this.awayTeamScore = data.optInt("awayTeamScore", 0);
        this.awayTeamSummary = data.optString("awayTeamRecordSummary", "");
        this.awayOddsPrice = data.optDouble("awayBestOddsPrice", 0);
        int i = data.optInt("awayTeamIsWin", 0);
        // Only positive values count as a win; 0, missing or negative values give false.
        this.awayTeamIsWin = i > 0;

        // Home team details
        this.homeTeamId = data.optString("homeTeamId", "");
        this.homeTeamName = data.optString("homeTeamName", "");
        this.homeTeamIcon = data.optString("homeTeamLogo", "");
        this.homeTeamScore = data.optInt("homeTeamScore", 0);
        this.homeTeamSummary = data.optString("homeTeamRecordSummary", "");
        this.homeOddsPrice = data.optDouble("homeBestOddsPrice", 0);
        int j = data.optInt("homeTeamIsWin", 0);
        this.homeTeamIsWin = j > 0;

        // Format odds price strings
        this.awayOddsPriceString = String.format("ML %.2f", this.awayOddsPrice);
        this.homeOddsPriceString = String.format("ML %.2f", this.homeOddsPrice);

        // Match time and state
        this.displayState = data.optString("displayState", "");
        // A missing startTimestamp falls back to the parse time in milliseconds.
        this.gameTime = data.optLong("startTimestamp", System.currentTimeMillis());
        this.startTime = data.optString("startDate", "");

        // Prediction details
        this.prediction = data.optString("prediction", "");
        this.predictionResult = data.optString("predictionDisplayResult", "");
        this.isPredictionHit = data.optInt("isPredictionHit", 0) != 0;

        // Betting details
        int k = data.optInt("canBet", 0);
        this.isCanBet = k != 0;
        // When canBet is 0 or recommendOdds is missing, the four odds fields are not reset. They
        // keep null or 0, or the values from an earlier parse into the same object.
        if (this.isCanBet) {
            JSONObject oddsObject = data.optJSONObject("recommendOdds");
            if (oddsObject != null) {
                this.oddsMarketKey = oddsObject.optString("marketKey", "");
                this.oddsName = oddsObject.optString("name", "");
                // price and point are read with optInt, so a decimal such as 1.95 becomes 1.
                this.oddsPrice = oddsObject.optInt("price", 0);
                this.oddsPoint = oddsObject.optInt("point", 0);
            }
        }

        // My wager details
        this.myWagger = data.optInt("myWagger", 0);
    }
}
