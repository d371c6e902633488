package com.calverex.smart.theme.config.type

/** Tags of a text dimen ("t2.f"): F font size, S letter spacing, L line height. */
enum class TextDimenType {
    F, S, L,
}
