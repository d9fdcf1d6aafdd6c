/*
 * Holds one bet record, read from a JSONObject in the constructor. Each missing key gets a
 * default: an empty string for text and 0 for numbers. The exception is homeFirst, which defaults
 * to 1, while oddsPrice is stored as a two-decimal string. A null object parses nothing, so every
 * field keeps its Java default.
 */
package com.bridevan.score.common.bean;

import org.json.JSONObject;

import util.Logger;

public class BetBean {
    public String acceptTime;                 // 接受时间
    public String betStatus;                  // 投注状态
    public String createTime;                 // 创建时间
    public String displayBetTeam;             // 显示投注队伍
    public String displayBetType;             // 显示投注类型
    public String displayBetResult;           // 显示投注结果
    public String eventName;                  // 赛事名称
    public String eventStartDate;             // 赛事开始日期
    /**
     * Read with optInt, so a value that is neither a number nor a numeric string gives 0.
     */
    public int eventStartTimestamp;      // 赛事开始时间戳
    public String eventState;                 // 赛事状态
    /**
     * Flags stay as ints from the JSON rather than being turned into booleans, and are 0 when
     * missing.
     */
    public int isCreator;                 // 是否是创建者
    public int isWin;                     // 是否赢了
    public int myBet;                     // 我的投注
    public int opponentBet;               // 对手的投注
    public String opponentUserIcon;           // 对手用户图标
    public int opponentUserId;            // 对手用户id
    public String opponentUserName;           // 对手用户名称
    public String orderId;                    // 订单id
    public String awayTeamName;               // 客队名称
    public String awayTeamLogo;               // 客队logo
    public int awayTeamScore;             // 客队比分
    public String homeTeamName;               // 主队名称
    public String homeTeamLogo;               // 主队logo
    public int homeTeamScore;             // 主队比分

    public String betResult;              // 投注结果
    /**
     * Defaults to 1 when absent, unlike the other int fields, which default to 0.
     */
    public int homeFirst;

    public String oddsPrice;                  // 投注赔率
    public int winnings;
    public int isFollowAI = 0;
    public BetBean(JSONObject jsonData ) {
        // With null input, strings stay null rather than empty, homeFirst is 0 rather than 1, and
        // oddsPrice is null.
        if (jsonData != null) {
            // Any exception is logged and parsing stops, so fields after the failing one keep
            // their Java defaults.
            try{
                this.acceptTime = jsonData.optString("acceptTime", "");
                this.betStatus = jsonData.optString("betStatus", "");
                this.createTime = jsonData.optString("createTime", "");
                this.displayBetTeam = jsonData.optString("displayBetTeam", "");
                this.displayBetType = jsonData.optString("displayBetType", "");
                this.displayBetResult = jsonData.optString("displayBetResult", "");
                this.eventName = jsonData.optString("eventName", "");
                this.eventStartDate = jsonData.optString("eventStartDate", "");
                this.eventStartTimestamp = jsonData.optInt("eventStartTimestamp", 0);
                this.eventState = jsonData.optString("eventState", "");
                this.isCreator = jsonData.optInt("isCreator", 0);
                this.isWin = jsonData.optInt("isWin", 0);
                this.myBet = jsonData.optInt("myBet", 0);
                this.opponentBet = jsonData.optInt("opponentBet", 0);
                this.opponentUserIcon = jsonData.optString("opponentUserIcon", "");
                this.opponentUserId = jsonData.optInt("opponentUserId", 0);
                this.opponentUserName = jsonData.optString("opponentUserName", "");
                this.orderId = jsonData.optString("orderId", "");
                this.awayTeamName = jsonData.optString("awayTeamName", "");
                this.awayTeamLogo = jsonData.optString("awayTeamLogo", "");
                this.awayTeamScore = jsonData.optInt("awayTeamScore", 0);
                this.homeTeamName = jsonData.optString("homeTeamName", "");
                this.homeTeamLogo = jsonData.optString("homeTeamLogo", "");
                this.homeTeamScore = jsonData.optInt("homeTeamScore", 0);
                this.betResult = jsonData.optString("betResult", "");
                this.homeFirst = jsonData.optInt("homeFirst", 1);
                // Formatted to two decimals in the default locale. 1.5 becomes "1.50" and a
                // missing price becomes "0.00"; some locales use a comma instead of a point.
                this.oddsPrice = String.format("%.2f", jsonData.optDouble("oddsPrice", 0));
                this.winnings = jsonData.optInt("winnings", 0);
                this.isFollowAI = jsonData.optInt("isFollowAI", 0);
            }catch (Exception e){
                Logger.log(e);
            }
        }
    }
}
