package com.calverex.smart.family.main.view.adapter.role.cell

/** A line of explanation above the permission list. */
class TipTextBean(text: String? = null) : BastTextBean(text)
