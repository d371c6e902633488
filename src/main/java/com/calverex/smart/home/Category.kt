package com.calverex.smart.home

import androidx.annotation.IntDef

/**
 * The pop view categories of [IPopView], from its POP_C_ constants.
 */
@IntDef(
    IPopView.POP_C_DIY_GUIDE,
    IPopView.POP_C_GUIDE,
    IPopView.POP_C_PERMISSION,
    IPopView.POP_C_FULL_SCREEN_PERMISSION,
    IPopView.POP_C_AD,
    IPopView.POP_C_SCAN,
    IPopView.POP_C_RECOMMEND_SCENE
)
@Retention(AnnotationRetention.SOURCE)
annotation class Category
