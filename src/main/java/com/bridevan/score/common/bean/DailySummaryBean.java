/*
 * Holds a daily summary: text fields that start empty, a raw hot-question JSON array and a list of
 * content items. Callers assign all of them directly.
 */
package com.bridevan.score.common.bean;

import java.util.ArrayList;

import org.json.JSONArray;

public class DailySummaryBean {
    public String deepResearchTitle;          // 深度研究标题
    public String chatLink;                   // 聊天链接
    public String predictionTitle;            // 预测标题
    public String predictionDesc;             // 预测描述
    public String predictionRate;             // 预测成功率

    public JSONArray hotQuestionArray;        // 热门问题json数组

    public ArrayList<ContentBean> contentList;     // 内容列表（资讯）

    public DailySummaryBean() {
        this.deepResearchTitle = "";
        this.chatLink = "";
        this.predictionTitle = "";
        this.predictionDesc = "";
        this.predictionRate = "";
        // Unlike the text fields and contentList, this stays null until assigned, so readers must
        // check it.
        this.hotQuestionArray = null;
        this.contentList = new ArrayList<ContentBean>();
    }
}
