package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

/**
 * Load stages of a page, held by ParentViewModel and starting at PAGE_WAITING.
 */
internal enum class GZLPageStatus {
    PAGE_WAITING, // 等待中
    PAGE_FAILURE, // 失败
    PAGE_RENDER_FINISH,//渲染html完成
    PAGE_DRAW_FINISH //首屏绘制完成
}
