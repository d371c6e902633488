package com.calverex.smart.family.main.view.adapter.role.cell

import com.calverex.smart.uispec.list.bean.IUIItemBean

/**
 * Base of the permission list's beans: the line's main text.
 */
abstract class BastTextBean(var text: String? = null) : IUIItemBean
