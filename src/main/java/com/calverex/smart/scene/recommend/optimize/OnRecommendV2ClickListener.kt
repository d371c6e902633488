package com.calverex.smart.scene.recommend.optimize

/**
 * Click callbacks passed to HomeRecommendV2Adapter; ruleGenre holds a RuleGenre genre value.
 */
interface OnRecommendV2ClickListener {

    /**
     * 推荐场景卡片点击
     * @param id id
     * @param ruleGenre 场景or自动化 [RuleGenre]
     * @param filterRoom 点添加跳转小程序用来房间筛选 此时有用 id`false`为分类下具体的某个场景
     *
     */
    fun onCardClick(id: String, ruleGenre: Int, filterRoom: Boolean = false)

    /**
     * 更多按钮点击
     * @param sectionCode 分组编码 分组类型
     * @param ruleGenre 场景or自动化 [RuleGenre]
     */
    fun onSectionAllClick(sectionCode: String, ruleGenre: Int)
}
