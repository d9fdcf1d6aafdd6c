/*
 * Holds one trade record read through Gson: the market id, order id, chosen outcome name, bet
 * amount and price, sell amount and share count.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

data class TradeResult(
    /**
     *  盘口id
     */
    var marketId: String = "",
    @SerializedName("betAmount")
    val betAmount: Int,
    @SerializedName("betPrice")
    val betPrice: Int,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("outcomeName")
    val outcomeName: String,
    @SerializedName("sellAmount")
    val sellAmount: Int,
    @SerializedName("shares")
    val shares: Int,
)
