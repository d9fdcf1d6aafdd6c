/*
 * Label text with a colour and an icon resource id, which default to the app's card label style.
 */
package com.bridevan.score.common.bean

import com.bridevan.score.R

data class CardLabelBean(
    var label: String = "",
    var labelColor: Int = R.color.card_label_text,
    var labelIcon: Int = R.drawable.ic_card_label
)
