/*
 * Gson-mapped pair of an outcome name and the user's integer position in it.
 */
package com.bridevan.score.common.bean

import com.google.gson.annotations.SerializedName

data class UserPosition(
  @SerializedName("outcomeName")
  val outcomeName: String,
  @SerializedName("position")
  val position: Int,
)
