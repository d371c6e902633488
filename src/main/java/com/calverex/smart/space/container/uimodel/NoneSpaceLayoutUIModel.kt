package com.calverex.smart.space.container.uimodel

import com.calverex.smart.space.api.bean.ExtData
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel

/** A row that shows nothing (view type 0): an ability or area the page has no view for. */
class NoneSpaceLayoutUIModel : BasicSpaceLayoutUIModel<ExtData>()
