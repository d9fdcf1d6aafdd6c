/*
 * Holds a title and prompt strings parsed from the JSON key recommend_prompts.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

data class RecommendQuestionsBean(
    @SerializedName("recommend_prompts")
    val recommendPrompts: ArrayList<String>,
    @SerializedName("title")
    val title: String
)
