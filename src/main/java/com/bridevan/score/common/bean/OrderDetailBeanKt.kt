@file:JvmName("OrderDetailBeanKt")

package com.bridevan.score.common.bean

import android.text.TextUtils

/**
 * Case-sensitive match on "BUY"; a null or other side gives false.
 */
fun OrderDetailBean.isBuy(): Boolean {
    return TextUtils.equals("BUY", side)
}
