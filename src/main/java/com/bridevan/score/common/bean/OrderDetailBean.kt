/*
 * Holds one order's details, parsed from JSON by Gson using each SerializedName key, and adds an
 * isBuy check that reads the side field.
 */
package com.bridevan.score.common.bean

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

data class OrderDetailBean(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("amountStr")
    val amountStr: String,
    @SerializedName("betPrice")
    val betPrice: Int,
    @SerializedName("createTime")
    val createTime: String,
    @SerializedName("eventId")
    val eventId: Int,
    @SerializedName("marketId")
    val marketId: Int,
    @SerializedName("marketImage")
    val marketImage: String,
    @SerializedName("marketQuestion")
    val marketQuestion: String,
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("shares")
    val shares: Int,
    @SerializedName("sharesStr")
    val sharesStr: String,
    @SerializedName("side")
    val side: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("winnings")
    val winnings: Int
)

/**
 * Compares side with "BUY" case-sensitively, so "buy" gives false; TextUtils.equals also returns
 * false instead of throwing if Gson left side null.
 */
fun OrderDetailBean.isBuy(): Boolean {
    return TextUtils.equals("BUY", side)
}
