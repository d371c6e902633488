/*
 * Contract for home pop-ups, with defaults that allow display and stacking and that interrupt
 * end-step guides. order() combines category and priority into one number. The category constants
 * are spaced 0x10000 apart, so category plus priority stays within the category's own range while
 * priority is below that gap.
 */
package com.calverex.smart.home

interface IPopView {

    /**
     * 同弹窗类别内的弹窗优先级，优先级高的比先执行，数字越大表示优先级越高
     */
    fun priority(): Int

    fun show(callback: () -> Unit)

    /**
     * 类别标签：不同类别间的优先级高
     */
    @Category
    fun category(): Int

    /**
     * 弹窗是否能显示
     */
    fun isCanShow(): Boolean = true

    fun order(): Int {
        // For example, POP_C_PERMISSION (0x20000) with priority 5 gives 0x20005, which is above
        // any guide pop-up whose priority is below 0x10000.
        return category() + priority()
    }

    /**
     * 弹窗唯一标识
     */
    fun tag(): String

    /**
     * 是否可以叠加型弹窗
     */
    fun isCanMuliShow(): Boolean = true

    /**
     * 是否是插队的类型
     */
    fun isInterruptType(): Boolean = false


    /**
     * 是否打断结束引导业务
     */
    fun isInterruptEndStepPopView(): Boolean {
        return true
    }




    companion object {
        /**
         * DIY引导
         */
        const val POP_C_DIY_GUIDE = 0x0000000
        /**
         * 引导弹窗
         */
        const val POP_C_GUIDE = 0x00010000
        /**
         * 权限弹窗css
         */
        const val POP_C_PERMISSION = POP_C_GUIDE + 0x00010000
        const val POP_C_FULL_SCREEN_PERMISSION = POP_C_PERMISSION + 0x00010000
        /**
         * 广告弹窗css
         */
        const val POP_C_AD = POP_C_FULL_SCREEN_PERMISSION + 0x00010000
        /**
         * 扫一扫弹窗css
         */
        const val POP_C_SCAN = POP_C_AD + 0x00010000

        /**
         * 推荐场景弹窗
         */
        const val POP_C_RECOMMEND_SCENE = POP_C_SCAN + 0x00010000

        fun category2Desc(@Category category: Int): String {
            // Matches exact constants only, so a value that includes a priority maps to UNKNOWN.
            return when (category) {
                POP_C_DIY_GUIDE -> "DIY_GUIDE"
                POP_C_GUIDE -> "GUIDE"
                POP_C_PERMISSION -> "PERMISSION"
                POP_C_FULL_SCREEN_PERMISSION -> "FULL_SCREEN_PERMISSION"
                POP_C_AD -> "AD"
                POP_C_SCAN -> "SCAN"
                POP_C_RECOMMEND_SCENE -> "RECOMMEND_SCENE"
                else -> "UNKNOWN"
            }
        }
    }
}
