/*
 * Mutable holder of a wallet balance, which starts at zero.
 */
package com.bridevan.score.common.bean

class UserWallet(
    var balance: Int = 0,
)
