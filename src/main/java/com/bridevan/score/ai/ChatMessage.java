/*
 * Holds one chat message and fills it from tagged response segments. parseSegment classifies a
 * segment by its outer tags as text, prompt, image, audio or card. It then pulls each
 * *#cfg-start#* ... *#cfg-end#* block out as JSON and routes it: text and prompt blocks go to
 * addAudio, image to parseImage, audio to addUrl, and card to parseContent, which rewrites the
 * type to a 41-46 code and fills the matching holder. Text accumulates in the shared StringBuffer
 * and audio links in audioUrls across calls, so one message can be built from many segments, and
 * exceptions are caught and logged rather than thrown.
 */
package com.bridevan.score.ai;

import android.text.TextUtils;

import com.bridevan.score.common.bean.PriceTrendBean;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import app.assistant.MarketItem;
import config.AppConfig;
import util.Logger;

public class ChatMessage {
    // 文本内容
    public StringBuffer text;
    // 消息 id
    public long id;
    // 是否完成
    public boolean finished;

    // 消息类型（1=文本 2=图片 3=语音 4=特型数据 7=提示 41=盤口
    // 42=价格走势 43=比分信息 44=赛事消息 45=互动设计 46=特型玩法列表）
    public int type;
    // 头像链接
    public String avatarUrl;
    // 是否有语音
    public boolean hasAudio;
    // 语音链接
    public ArrayList audioUrls;
    // 消息创建时间
    public long createdTime;

    /**
     * Set only by parseImage, and only when its JSON has a url key; otherwise it stays null.
     */
    public ImageInfo image;
    /**
     * Each holder from here down stays null unless parseContent fills it, and one call sets only
     * the one for its card type: market for 41, priceTrend for 42, matchScore for 43, news for 44,
     * buttons for 45, list for 46.
     */
    public MarketList market;
    public PriceTrend priceTrend;
    public MatchScore matchScore;
    public NewsInfo news;
    public JSONArray buttons;
    public ListInfo list;

    /**
     * Starts an empty, unfinished message of the given type, stamped with the current wall-clock
     * time; avatarUrl stays null.
     */
    public ChatMessage(int type) {
        this.id = 0;
        this.text = new StringBuffer();
        this.finished = false;

        this.type = type;
        this.hasAudio = false;
        this.createdTime = System.currentTimeMillis();

        this.image = null;
        this.audioUrls = null;
        this.market = null;
        this.priceTrend = null;
        this.matchScore = null;
        this.news = null;
        this.buttons = null;
        this.list = null;
    }

    /**
     * Same initial state as the single-argument constructor, plus the avatar link.
     */
    public ChatMessage(int type, String avatarUrl) {
        this.id = 0;
        this.text = new StringBuffer();
        this.finished = false;

        this.type = type;
        this.avatarUrl = avatarUrl;
        this.hasAudio = false;
        this.createdTime = System.currentTimeMillis();

        this.image = null;
        this.audioUrls = null;
        this.market = null;
        this.priceTrend = null;
        this.matchScore = null;
        this.news = null;
        this.buttons = null;
        this.list = null;
    }

    /**
     * Used for audio segments: parses one cfg block and appends its url to audioUrls, creating the
     * list on first use; a missing or empty url adds nothing, and malformed JSON is logged and
     * ignored.
     */
    public void addUrl(String jsonStr) {
        try {
            JSONObject param = new JSONObject(jsonStr);
            String content = param.optString("text", "");
            String url = param.optString("url", null);
            if (!TextUtils.isEmpty(url)) {
                if (audioUrls == null) {
                    audioUrls = new ArrayList();
                }
                audioUrls.add(url);
            }
        } catch (Exception error) {
            Logger.log(error);
        }
    }

    /**
     * Builds a card from cfg JSON shaped as {type, config}; it returns true only when config is an
     * object and type is one of the six known names. An unknown name or missing config returns
     * false without touching this.type, while an exception part way through returns false possibly
     * after type and the holder were already set.
     */
    public boolean parseContent(String jsonStr) {
        try {
            JSONObject param = new JSONObject(jsonStr);
            String str = param.optString("type", "");

            JSONObject options = param.optJSONObject("config");
            if (options != null) {
                // 盤口
                if (str.equals("market_list")) {
                    this.type = 41;
                    market = new MarketList();
                    market.title = options.optString("title", "");
                    JSONArray itemArray = options.optJSONArray("data");
                    // A missing data array gives an empty item list rather than an error.
                    int count = (itemArray != null) ? itemArray.length() : 0;
                    for (int i = 0; i < count; i++) {
                        JSONObject item = itemArray.optJSONObject(i);
                        market.items.add(new MarketItem(item));
                    }
                    return true;
                }
                // 價格走勢
                else if (str.equals("market_price_trend")) {
                    this.type = 42;
                    this.priceTrend = new PriceTrend();
                    this.priceTrend.title = options.optString("title", "");
                    this.priceTrend.eventId = options.optInt("eventId", 0);
                    this.priceTrend.marketId = options.optInt("marketId", 0);
                    this.priceTrend.outcomeName1 = options.optString("outcomeName1", "");
                    this.priceTrend.outcomePrice1 = options.optInt("outcomePrice1", 0);
                    this.priceTrend.outcomeName2 = options.optString("outcomeName2", "");
                    this.priceTrend.outcomePrice2 = options.optInt("outcomePrice2", 0);

                    // The raw trends array is kept alongside the parsed trendList built below.
                    this.priceTrend.trends = options.optJSONArray("trends");

                    JSONArray trendArr = priceTrend.trends;

                    int count = (trendArr != null) ? trendArr.length() : 0;

                    priceTrend.trendList.clear();
                    for (int i = 0; i < count; i++) {
                        JSONObject object = priceTrend.trends.optJSONObject(i);
                        String label = object.optString("label");
                        String type = object.optString("type");

                        JSONArray series = object.optJSONArray("series");
                        JSONArray xAxis = object.optJSONArray("xAxis");
                        JSONArray yAxisTicks = object.optJSONArray("yAxisTicks");

                        ArrayList<PriceTrendBean.SeriesDTO> seriesList = new ArrayList<>();
                        ArrayList<String> xAxisList = new ArrayList<>();
                        ArrayList<PriceTrendBean.YAxisTicksDTO> yAxisTicksList = new ArrayList<>();

                        // Series entries that are not objects are skipped; data values go through
                        // getInt, which throws on anything not convertible to int, failing the
                        // whole card.
                        if (series != null && series.length() > 0) {
                            for (int j = 0; j < series.length(); j++) {
                                JSONObject obj = series.optJSONObject(j);
                                if (obj != null) {
                                    String name = obj.optString("name");
                                    JSONArray data = obj.optJSONArray("data");
                                    ArrayList<Integer> dataList = new ArrayList<>();
                                    if (data != null && data.length() > 0) {
                                        for (int k = 0; k < data.length(); k++) {
                                            dataList.add(data.getInt(k));
                                        }
                                    }
                                    // 创建 SeriesDTO 并添加到列表中
                                    PriceTrendBean.SeriesDTO seriesDTO = new PriceTrendBean.SeriesDTO(dataList, name);
                                    seriesList.add(seriesDTO);
                                }
                            }
                        }

                        if (xAxis != null && xAxis.length() > 0) {
                            for (int k = 0; k < xAxis.length(); k++) {
                                xAxisList.add(xAxis.optString(k));
                            }
                        }

                        // Ticks that are not objects are skipped, and a missing value becomes 0.
                        if (yAxisTicks != null && yAxisTicks.length() > 0) {
                            for (int k = 0; k < yAxisTicks.length(); k++) {
                                JSONObject obj = yAxisTicks.optJSONObject(k);
                                if (obj != null) {
                                    String name = obj.optString("name");
                                    int value = obj.optInt("value");

                                    // 创建 YAxisTicksDTO 并添加到列表中
                                    PriceTrendBean.YAxisTicksDTO yAxisTicksDTO = new PriceTrendBean.YAxisTicksDTO(name, value);
                                    yAxisTicksList.add(yAxisTicksDTO);
                                }
                            }
                        }

                        PriceTrendBean bean = new PriceTrendBean(label, type, seriesList, xAxisList, yAxisTicksList);
                        this.priceTrend.trendList.add(bean);
                    }
                    return true;
                }
                // 比分信息
                else if (str.equals("match_score")) {
                    this.type = 43;
                    this.matchScore = new MatchScore();
                    matchScore.id = options.optInt("id", 0);
                    matchScore.homeTeamName = options.optString("homeTeamName", "");
                    matchScore.awayTeamName = options.optString("awayTeamName", "");
                    matchScore.homeTeamLogo = options.optString("homeTeamLogo", "");
                    matchScore.awayTeamLogo = options.optString("awayTeamLogo", "");
                    matchScore.homeTeamScore = options.optInt("homeTeamScore", 0);
                    matchScore.awayTeamScore = options.optInt("awayTeamScore", 0);
                    matchScore.displayState = options.optString("displayState", "");
                    matchScore.latestGoalOrEndTime = options.optString("latestGoalOrEndTime", "");
                    matchScore.state = options.optString("state", "");

                    // Matching is exact and case-sensitive: "home" gives 1, "away" gives 2, and
                    // anything else, such as "Home" or a missing key, gives 0.
                    String goalTeam = options.optString("latestGoalTeam", "");
                    if (goalTeam.equals("away")) {
                        matchScore.latestGoalTeam = 2;
                    } else if (goalTeam.equals("home")) {
                        matchScore.latestGoalTeam = 1;
                    } else {
                        matchScore.latestGoalTeam = 0;
                    }
                    return true;
                }
                // 赛事消息
                else if (str.equals("news")) {
                    this.type = 44;
                    news = new NewsInfo();
                    news.title = options.optString("title", "");
                    // Both news lists stay as raw JSONArrays, null when the key is absent.
                    news.horizontalList = options.optJSONArray("news_horizontal_list");
                    news.verticalList = options.optJSONArray("news_vertical_list");
                    return true;
                }
                // 互動設計
                else if (str.equals("text_with_buttons")) {
                    this.type = 45;
                    // Appends rather than replaces, so any text already in the message comes
                    // before the button prompt.
                    this.text.append(options.optString("text", ""));
                    this.buttons = options.optJSONArray("buttons");
                    return true;
                }
                // 特型玩法列表
                else if (str.equals("t_list")) {
                    this.type = 46;
                    list = new ListInfo();
                    list.title = options.optString("title", "");
                    list.list = options.optJSONArray("list");
                    return true;
                }
            }
        } catch (Exception error) {
            Logger.log(error);
        }
        return false;
    }

    /**
     * The tags must wrap the whole segment; one that only starts with an image tag falls through
     * to plain text. Text, prompt, image and audio segments report true even if an exception is
     * logged, while card segments report whatever parseContent returns.
     */
    public boolean parseSegment(String segment) {
        boolean ret = false;
        try {
            // 类型
            if (segment.startsWith("*#prompt-start#*") && segment.endsWith("*#prompt-end#*")) {
                type = 7;
            } else if (segment.startsWith("*#img-start#*") && segment.endsWith("*#img-end#*")) {
                type = 2;
            } else if (segment.startsWith("*#audio-start#*") && segment.endsWith("*#audio-end#*")) {
                type = 3;
            } else if (segment.startsWith("*#card-start#*") && segment.endsWith("*#card-end#*")) {
                type = 4;
            } else {
                type = 1;
            }

            // 类型确定后，除特型数据外出现异常也按已处理返回
            ret = true;
            if (type == 1 || type == 7) {
                // Offsets are the tag lengths to strip: 16 and 14 for the prompt tags, 14 and 12
                // for the text tags, 0 for untagged text. Example: "*#text-start#*Hi*#text-end#*"
                // has length 28, so substring(14, 16) gives "Hi".
                int startOffset = (type == 7) ? 16 : (segment.startsWith("*#text-start#*") && segment.endsWith("*#text-end#*")) ? 14 : 0;
                int endOffset = (type == 7) ? 14 : (segment.startsWith("*#text-start#*") && segment.endsWith("*#text-end#*")) ? 12 : 0;
                String content = segment.substring(startOffset, segment.length() - endOffset);
                // 过滤掉 *#cfg-start#* {} *#cfg-end#* 中的 cfg
                segment = content.replaceAll("\\*#cfg-start#\\*\\s*.*?\\s*\\*#cfg-end#\\*", "");
                // Only the cleaned text is shown; the cfg blocks are read from the unfiltered
                // content below.
                text.append(segment);
                // The pattern's dot does not cross line breaks, so only cfg blocks written on a
                // single line are removed above and matched here.
                Pattern pattern = Pattern.compile("\\*#cfg-start#\\*\\s*.*?\\s*\\*#cfg-end#\\*");
                Matcher matcher = pattern.matcher(content);
                while (matcher.find()) {
                    String jsonStr = matcher.group();
                    // 13 and 11 are the lengths of *#cfg-start#* and *#cfg-end#*, leaving the JSON
                    // plus any surrounding whitespace, which JSONObject accepts.
                    jsonStr = jsonStr.substring(13, jsonStr.length() - 11);
                    // Inside text, a cfg block can only contribute a text_audio_url.
                    addAudio(jsonStr);
                }
                return true;
            } else if (type == 2) {
                Pattern pattern = Pattern.compile("\\*#cfg-start#\\*\\s*.*?\\s*\\*#cfg-end#\\*");
                Matcher matcher = pattern.matcher(segment);
                // Only the first cfg block of an image segment is used.
                if (matcher.find()) {
                    String jsonStr = matcher.group();
                    jsonStr = jsonStr.substring(13, jsonStr.length() - 11);
                    parseImage(jsonStr);
                }
                return true;
            } else if (type == 3) {
                Pattern pattern = Pattern.compile("\\*#cfg-start#\\*\\s*.*?\\s*\\*#cfg-end#\\*");
                Matcher matcher = pattern.matcher(segment);
                // Every cfg block of an audio segment may add one url.
                while (matcher.find()) {
                    String jsonStr = matcher.group();
                    jsonStr = jsonStr.substring(13, jsonStr.length() - 11);
                    addUrl(jsonStr);
                }
                return true;
            } else if (type == 4) {
                // A card fails unless a cfg block exists and parseContent accepts it; on success
                // type ends as 41-46 instead of 4.
                ret = false;
                Pattern pattern = Pattern.compile("\\*#cfg-start#\\*\\s*.*?\\s*\\*#cfg-end#\\*");
                Matcher matcher = pattern.matcher(segment);
                if (matcher.find()) {
                    String jsonStr = matcher.group();
                    jsonStr = jsonStr.substring(13, jsonStr.length() - 11);
                    ret = parseContent(jsonStr);
                }
            }

        } catch (Exception error) {
            Logger.log(error);
        }
        return ret;
    }

    /**
     * Needs a url key, otherwise image is left as it was. Fits the reported size into a limit of
     * two thirds of AppConfig.screenWidth with integer math: landscape or square images shrink
     * only when wider than the limit, while portrait images are always scaled so their height
     * equals the limit, enlarging small ones. Missing width or height count as 0.
     */
    public void parseImage(String jsonStr) {
        try {
            JSONObject data = new JSONObject(jsonStr);
            if (data.has("url")) {
                this.image = new ImageInfo();
                image.url = data.getString("url");

                int w = data.optInt("width", 0);
                int h = data.optInt("height", 0);
                int maxW = AppConfig.screenWidth * 2 / 3;

                // With a limit of 720: 1440x720 becomes 720x360, 300x600 becomes 360x720, and
                // 500x400 stays as is.
                if (w >= h) {
                    if (w > maxW) {
                        h = maxW * h / w;
                        w = maxW;
                    }
                } else {
                    w = maxW * w / h;
                    h = maxW;
                }
                image.width = w;
                image.height = h;
            }
        } catch (Exception error) {
            Logger.log(error);
        }
    }

    /**
     * Reads text_audio_url from a cfg block found in text and appends it to the same audioUrls
     * list that addUrl uses, creating the list on first use; an empty value is skipped and bad
     * JSON is logged.
     */
    public void addAudio(String jsonStr) {
        try {
            JSONObject data = new JSONObject(jsonStr);
            if (data.has("text_audio_url")) {
                String url = data.optString("text_audio_url", "");
                if (!TextUtils.isEmpty(url)) {
                    if (audioUrls == null) {
                        audioUrls = new ArrayList();
                    }
                    audioUrls.add(url);
                }
            }
        } catch (Exception error) {
            Logger.log(error);
        }
    }

    /**
     * Width and height hold the size fitted by parseImage, not the source size.
     */
    public static class ImageInfo {
        public String url;
        public int width;
        public int height;
    }

    /**
     * items starts empty so parseContent can add to it directly.
     */
    public static class MarketList {
        public String title;
        public ArrayList<MarketItem> items;

        public MarketList() {
            this.title = "";
            this.items = new ArrayList<MarketItem>();
        }
    }

    public static class PriceTrend {
        public String title;
        public int eventId;
        public int marketId;
        public String outcomeName1;
        public int outcomePrice1;
        public String outcomeName2;
        public int outcomePrice2;
        public JSONArray trends;
        /**
         * Holds one PriceTrendBean per entry of trends, in array order.
         */
        public ArrayList trendList;

        public PriceTrend() {
            title = "";
            eventId = 0;
            marketId = 0;
            outcomeName1 = "";
            outcomePrice1 = 0;
            outcomeName2 = "";
            outcomePrice2 = 0;
            trends = null;
            trendList = new ArrayList();
        }
    }

    /**
     * Defaults match the fallbacks parseContent uses; id relies on the int default of 0.
     */
    public static class MatchScore {
        public int id;
        public String homeTeamName;
        public String awayTeamName;
        public String homeTeamLogo;
        public String awayTeamLogo;
        public int homeTeamScore;
        public int awayTeamScore;
        public String displayState;
        public String latestGoalOrEndTime;
        public int latestGoalTeam;// 0=none 1=home 2=away
        public String state;

        public MatchScore() {
            homeTeamName = "";
            awayTeamName = "";
            homeTeamLogo = "";
            awayTeamLogo = "";
            homeTeamScore = 0;
            awayTeamScore = 0;
            displayState = "";
            latestGoalOrEndTime = "";
            latestGoalTeam = 0;
            state = "";
        }
    }

    public static class NewsInfo {
        public String title;
        public JSONArray horizontalList;
        public JSONArray verticalList;

        public NewsInfo() {
            title = "";
            horizontalList = null;
            verticalList = null;
        }
    }

    public static class ListInfo {
        public String title;
        public JSONArray list;

        public ListInfo() {
            title = "";
            list = null;
        }
    }

}
