package com.calverex.smart.theme.config.type

/**
 * The theme's named colours: backgrounds B1..B6 (B*_2 the text colour on each), main colours
 * M1..M5 (M*_1 the text colour on each, M*_2 a light tint of it) and the foreground shades N1..N9.
 */
enum class ThemeType {
    B1, B1_2, B2, B2_2, B3, B3_2, B4, B4_2, B5, B5_2, B6, B6_2,
    M1, M1_1, M1_2, M2, M2_1, M2_2, M3, M3_1, M3_2, M4, M4_1, M4_2, M5, M5_1, M5_2,
    N1, N2, N3, N4, N5, N6, N7, N8, N9,
}
