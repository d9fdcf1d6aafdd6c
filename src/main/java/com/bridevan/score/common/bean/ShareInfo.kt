/*
 * Holds share values; every property is a defaulted var, so an instance can start empty.
 */
package com.bridevan.score.common.bean

data class ShareInfo(
    var type: Int = 0,
    var userIcon: String = "",
    var userName: String = "",
    var marketIcon: String = "",
    var marketQuestion: String = "",
    var amount: String = "",
    var percent: String = "",
    var buyTitle: String = ""
)
