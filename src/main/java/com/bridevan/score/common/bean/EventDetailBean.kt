/*
 * Gson model of an event's detail. Three properties take different JSON keys: match, matchMarkets
 * and userPosition.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson does not call this constructor, so a non-null property can still be null when its key is
 * missing.
 */
data class EventDetailBean(
    val endDate: String,
    val endTimestamp: Long,
    val image: String,
    val orderCount: Int,
    val title: String,
    val paulInsight: String?,
    val insightSourceCountStr: String,

    val coinType: String?,
    val insightSourceAuthorIcons: List<String>,
    val insightSources: List<EventDetailInsightSourcesBean>?,
    val markets: List<EventDetailMarketBean>,
    val rules: List<EventDetailRulesBean>,
    var recommendQuestions: RecommendQuestionsBean?,

    @SerializedName("match")
    val matchInfo: MatchInfoBean?,
    @SerializedName("matchMarkets")
    var matchMarketList: List<MatchMarketBean>?,

    @SerializedName("userPosition")
    var matchUserPosition: List<UserPosition>?,

    val status: String,
)
