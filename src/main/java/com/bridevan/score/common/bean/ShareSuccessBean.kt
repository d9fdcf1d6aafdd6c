/*
 * Data holder for the number of reward points earned from a share, defaulting to zero.
 */
package com.bridevan.score.common.bean

data class ShareSuccessBean(
    val rewardPointNum: Int = 0
)
