/*
 * Holds a title, a description and an integer point value parsed by Gson.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

data class OrderShareInfo(
    @SerializedName("description")
    val description: String,
    @SerializedName("point")
    val point: Int,
    @SerializedName("title")
    val title: String
)
