/*
 * Carries the title and description text of an event's rules, as read by Gson.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

data class EventDetailRulesBean(
    @SerializedName("description")
    val description: String,
    @SerializedName("itemTitle")
    val itemTitle: String
)
