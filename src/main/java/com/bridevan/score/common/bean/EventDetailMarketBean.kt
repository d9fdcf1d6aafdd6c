/*
 * Holds one market in an event's detail data as read by Gson: two outcomes with integer prices,
 * plus the user's positions.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Only marketUserPosition is nullable and mutable, so it may be missing from the data and can be
 * replaced after parsing.
 */
data class EventDetailMarketBean(
    val aiPrediction: String,
    val chanceDisplay: String,
    val id: Int,
    val image: String,
    val itemTitle: String,
    val outcomeName1: String,
    val outcomeName2: String,
    val outcomePrice1: Int,
    val outcomePrice2: Int,
    val question: String,
    @SerializedName("userPosition")
    var marketUserPosition: List<UserPosition>?,
    @SerializedName("status")
    val status: String,
    @SerializedName("winOutcome")
    val winOutcome: String
)
