/*
 * Gson model of one insight source. Each key is pinned, so renaming a property keeps its JSON
 * name.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

data class EventDetailInsightSourcesBean(
    @SerializedName("headline")
    val headline: String,
    @SerializedName("image")
    val image: String,
    @SerializedName("sourceHref")
    val sourceHref: String,
    @SerializedName("author")
    val author: String,
)
