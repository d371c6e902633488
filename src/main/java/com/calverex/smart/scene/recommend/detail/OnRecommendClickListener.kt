package com.calverex.smart.scene.recommend.detail

/** The taps of a recommended scene's condition and action rows (RecommendDetailViewHolder). */
interface OnRecommendClickListener {
    /** The condition row at [position] was tapped. */
    fun onConditionClick(position: Int)

    /** The action row at [position] was tapped. */
    fun onActionClick(position: Int)

    /** The shopping button of a paid push action ("mobileVoiceSend", "smsSend") was tapped. */
    fun onShoppingService(actionExecutor: String?)

    /** The shopping entry of a device the home lacks was tapped; [productId] is its product. */
    fun onShoppingDevice(productId: String)
}
