/*
 * Describes one market a user has orders in, joining JSON values such as orders, positions, profit
 * or loss and settlement with display fields. Those display fields have no SerializedName and are
 * vars, so they can be set after parsing.
 */
package com.bridevan.score.common.bean

import android.text.SpannableStringBuilder

import com.google.gson.annotations.SerializedName

/**
 * outcomeResult is the only nullable property. totalPositionSpannable has no default, so any
 * direct construction must pass one, unlike the three display fields after it, which default to
 * zero or an empty string.
 */
data class MarketOrderBean(
    @SerializedName("currentValue")
    val currentValue: Int,
    @SerializedName("eventId")
    val eventId: Int,
    @SerializedName("marketId")
    val marketId: Int,
    @SerializedName("marketImage")
    val marketImage: String,
    @SerializedName("marketQuestion")
    val marketQuestion: String,
    @SerializedName("orders")
    val orders: List<OrderInfo>,
    @SerializedName("profitLoss")
    val profitLoss: Int,
    @SerializedName("profitLossPercent")
    var profitLossPercent: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("outcomeResult")
    val outcomeResult: String?,
    @SerializedName("settlementTime")
    val settlementTime:String,
    @SerializedName("totalPositions")
    val totalPositions:List<UserPosition>,
    var statusColor: Int = 0,
    var totalPositionSpannable: SpannableStringBuilder,
    var profitLossText: String = "",     // 盈亏显示文字
    var profitLossColor: Int = 0         // 盈亏显示颜色
    )
