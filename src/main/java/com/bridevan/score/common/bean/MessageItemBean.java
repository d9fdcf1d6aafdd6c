/*
 * One row of a list that mixes recommendation titles, recommendation rows and chat messages. The
 * type value decides which field is meant.
 */
package com.bridevan.score.common.bean;

import app.assistant.AiChatMessage;

public class MessageItemBean {

    public int type;

    public static int typeRecommendTitle    = 1;        // 推荐标题
    public static int typeRecommendRow      = 2;        // 推荐内容

    /**
     * Never assigned here, so it holds 0, apart from 1 and 2.
     */
    public static int typeMessage;        // 聊天内容

    public String title;        // 推荐标题

    public RecommendMarketBean recommendToFollowBean;      // 推荐内容
    public AiChatMessage aiChatMessageListBean;             // 聊天内容

    public MessageItemBean(int type1) {
        type = type1;
        title = "";
    }
}
