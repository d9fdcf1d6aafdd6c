/*
 * Holds one entertainment feed item, filled by parserFromJsonObject, where mediaType picks the
 * branch. Video items read a cover URL and a media URL. ad_games items read a header label and
 * link and build a game list from FunnyGameBean. Any other type reads mediaUrl as the image.
 * Author, counts and flags are read for every type, and media sizes below 1 are replaced by 100.
 */
package com.bridevan.score.common.bean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FunnyBean {
    /**
     * These are the values the parsed type is compared with to choose how an item is read.
     */
    public static String typeVideo = "video";
    public static String typePhoto = "photo";
    public static String typeGames = "ad_games";
    public static String typeText = "text";

    public String itemId = "";              // 视频/图片(photo)/文本 数据ID
    public String type = "";                // 视频/图片(photo)/文本 类型 (video)
    public String title = "";               // 标题
    public String author = "";              // 作者
    public String authorUrl = "";           // 作者头像url
    public String imageUrl = "";            // 图片url
    public String videoUrl = "";            // 视频url
    public double mediaWidth;                 // 视频宽
    public double mediaHeight;                // 视频高
    public int praiseNum;           // 点赞数
    public int dispraiseNum;        // 点踩数
    public int shareNum;            // 分享数
    public int videoDuration;       // 视频时长
    public double mediaAdapterHeight;         // 100%宽，放大后的视频高
    public boolean isPraised;             // 是否已点赞
    public boolean isDispraised;          // 是否已点踩
    public boolean isShared;              // 是否已分享
    /**
     * Stays null unless the item is ad_games with at least one entry in games.
     */
    public ArrayList<FunnyGameBean> gamesList = null;                     // 广告游戏
    public String gameRightText = "";
    public String gameRightLink = "";

    // Method to parse JSON object
    public void parserFromJsonObject(JSONObject data) {
        if (data == null) return;
        // Read as a long and turned into a string, so a missing id becomes "0".
        this.itemId = String.valueOf(data.optLong("id", 0));
        this.type = data.optString("mediaType", "");
        this.title = data.optString("description", "");
        this.author = data.optString("author", "");
        this.authorUrl = data.optString("authorIcon", "");

        // type is never null here, because optString falls back to an empty string.
        if (this.type.equals(typeVideo)) {
            this.imageUrl = data.optString("videoCoverUrl", "");
            this.videoUrl = data.optString("mediaUrl", "");
        } else if (this.type.equals(typeGames)) {
            // 游戏右侧标题
            JSONObject viewAll = data.optJSONObject("viewAll");
            if (viewAll != null) {
                this.gameRightText = viewAll.optString("label", "");
                this.gameRightLink = viewAll.optString("link", "");
            }

            // 游戏列表
            JSONArray gamesArray;
            // getJSONObject throws when an entry is not an object. The exception is printed, the
            // list keeps the games parsed before that entry, and the remaining fields are still
            // read.
            try {
                gamesArray = data.optJSONArray("games");
                int gamesCount = 0;
                if (gamesArray != null) {
                    gamesCount = gamesArray.length();
                }
                if (gamesCount > 0) {
                    this.gamesList = new ArrayList<FunnyGameBean>();
                    for (int i = 0; i < gamesCount; i++) {
                        JSONObject data1 = gamesArray.getJSONObject(i);
                        FunnyGameBean gameBean = new FunnyGameBean();
                        gameBean.parserFromJsonObject(data1);
                        this.gamesList.add(gameBean);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            this.imageUrl = data.optString("mediaUrl", "");
        }

        this.mediaWidth = data.optDouble("mediaWidth",0);
        this.mediaHeight = data.optDouble("mediaHeight",0);
        // Sizes under 1, including missing ones, become 100, so both sizes are at least 1. A 0 x
        // 720 item becomes 100 x 720.
        if (this.mediaWidth < 1) {
            this.mediaWidth = 100;
        }
        if (this.mediaHeight < 1) {
            this.mediaHeight = 100;
        }
        this.praiseNum = data.optInt("likeNum", 0);
        this.dispraiseNum = data.optInt("dislikeNum", 0);
        this.shareNum = data.optInt("shareNum", 0);
        this.videoDuration = data.optInt("videoDuration", 0);
        // Any nonzero int means true, so -1 also counts as liked.
        this.isPraised = data.optInt("isLike", 0) != 0;
        this.isDispraised = data.optInt("isDislike", 0) != 0;
        this.isShared = data.optInt("isShare", 0) != 0;
    }
}
