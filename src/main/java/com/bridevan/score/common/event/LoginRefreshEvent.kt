/*
 * Event object carrying a refresh flag, which defaults to true.
 */
package com.bridevan.score.common.event

data class LoginRefreshEvent(
    var refresh: Boolean = true
)
