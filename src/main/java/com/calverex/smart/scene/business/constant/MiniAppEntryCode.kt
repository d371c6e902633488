package com.calverex.smart.scene.business.constant

/**
 * 场景 V2 MiniApp 入口配置 code
 */
const val UNIQUE_CODE_SCENE_V2_MINIAPP = "entryhdnakyo7qphfe"

/**
 * 灯光选择页 MiniApp 入口配置 code
 */
const val UNIQUE_CODE_LIGHT_SCENE_CHOOSE_MINIAPP = "entryawjcx9sbuwynp"

/**
 * AI 执行动作 MiniApp 入口配置 code
 */
const val UNIQUE_CODE_AI_ACTION_MINIAPP = "entryqg0cgosckgas2"
