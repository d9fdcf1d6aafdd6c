/*
 * Holds one match's details as read from JSON: each team's ids, name, logo, score and win flag,
 * plus league, season, state and the start time in several forms. Every property has a Gson
 * @SerializedName key equal to its own name, so the JSON key stays fixed even if the property is
 * renamed. Flags such as completed and the win markers stay as raw Int values, and nothing here
 * converts or checks them.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

/**
 * As a data class, its equality, hashCode and copy cover all 27 properties, so beans that differ
 * only in one score are unequal.
 */
data class MatchInfoBean(
    @SerializedName("awayTeamId")
    val awayTeamId: String,
    @SerializedName("awayTeamIsWin")
    val awayTeamIsWin: Int,
    @SerializedName("awayTeamLogo")
    val awayTeamLogo: String,
    @SerializedName("awayTeamName")
    val awayTeamName: String,
    @SerializedName("awayTeamScore")
    val awayTeamScore: Int,
    @SerializedName("awayUqTeamId")
    val awayUqTeamId: String,
    @SerializedName("completed")
    val completed: Int,
    @SerializedName("displayState")
    val displayState: String,
    @SerializedName("gameNote")
    val gameNote: String,
    @SerializedName("homeFirst")
    val homeFirst: Int,
    @SerializedName("homeTeamId")
    val homeTeamId: String,
    @SerializedName("homeTeamIsWin")
    val homeTeamIsWin: Int,
    @SerializedName("homeTeamLogo")
    val homeTeamLogo: String,
    @SerializedName("homeTeamName")
    val homeTeamName: String,
    @SerializedName("homeTeamScore")
    val homeTeamScore: Int,
    @SerializedName("homeUqTeamId")
    val homeUqTeamId: String,
    @SerializedName("iconUrl")
    val iconUrl: String,
    @SerializedName("id")
    val id: Int,
    @SerializedName("league")
    val league: String,
    @SerializedName("leagueAbbr")
    val leagueAbbr: String,
    @SerializedName("seasonDisplayName")
    val seasonDisplayName: String,
    @SerializedName("shortName")
    val shortName: String,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("startDate2")
    val startDate2: String,
    @SerializedName("startTimestamp")
    val startTimestamp: Int,
    @SerializedName("state")
    val state: String,
    @SerializedName("timezone")
    val timezone: String
)
