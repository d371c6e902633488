package com.calverex.smart.theme.config.bean

/** Corner type names (CornerType, lowercased) of dialogs, cards and buttons. */
data class CornerBean(
    var alertCornerType: String? = null,
    var cardCornerType: String? = null,
    var buttonCornerType: String? = null,
)
