package com.calverex.smart.theme.config.type

/**
 * The theme's named dimensions: text sizes (T), paddings (P), corners (C), icon sizes (I), icon
 * containers (IC) and the font scale base (F).
 */
enum class DimenType {
    T1, T2, T3, T4, T5, T6,
    P0, P1, P2, P3, P4, P5, P6, P7, P8, P9,
    C1, C1_1, C1_2, C1_3, C2, C2_2, C2_3, C3_1, C3_2, C3_3, C3_4,
    I1, I2, I3, I4, I5, I6, I7,
    IC1, IC2, IC3, IC4, IC5, IC6,
    F,
}
