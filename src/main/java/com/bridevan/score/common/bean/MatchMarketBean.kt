/*
 * Carries one market entry for a match as read from JSON. It pairs a team's name and logo with
 * price, score, outcome and status fields, and each field uses a Gson key equal to its property
 * name.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

data class MatchMarketBean(
    @SerializedName("isAiPrediction")
    val isAiPrediction: Int,
    @SerializedName("marketId")
    val marketId: Int,
    @SerializedName("price")
    val price: Int,
    @SerializedName("score")
    val score: Int,
    @SerializedName("teamLogo")
    val teamLogo: String,
    @SerializedName("teamName")
    val teamName: String,
    @SerializedName("defaultOutcome")
    val defaultOutcome: String,
    @SerializedName("isWin")
    val isWin: Int,
    @SerializedName("marketStatus")
    val marketStatus: String
)
