/*
 * Holds one order's summary fields, parsed from JSON by Gson.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

data class OrderInfo(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("amountStr")
    val amountStr: String,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("shares")
    val shares: Int,
    @SerializedName("sharesStr")
    val sharesStr: String,
    @SerializedName("title")
    val title: String,
    var amountStrColor: Int = 0
)
