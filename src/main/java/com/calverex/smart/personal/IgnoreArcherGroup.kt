package com.calverex.smart.personal

import com.calverex.smart.archer.api.bean.ArcherConfigGroupData

/**
 * A group the user center config only holds a place for: it never replaces the loaded group of
 * the same name.
 */
class IgnoreArcherGroup : ArcherConfigGroupData()
