package com.bridevan.score.common.event

/**
 * 重试更新首页列表
 */
data class RetryHomeListRefreshEvent(
    var refresh: Boolean = true
)
