package com.calverex.smart.family.main.view.activity.recyclerview

import com.calverex.smart.uispec.list.manager.RecyclerViewManager

/** The permission screens' list: each item shown by the first of the screen's delegates that takes it. */
class FamilyPmsRecyclerViewManager : RecyclerViewManager()
