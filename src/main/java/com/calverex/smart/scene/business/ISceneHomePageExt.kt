package com.calverex.smart.scene.business

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

/** An extension of a scene list page (manual or automation): extra adapters and their spans. */
interface ISceneHomePageExt {

    fun onInit(fragment: Fragment, type: Int)

    fun onViewCreated(view: View, savedInstanceState: Bundle?)

    fun onListRvCreate(listRv: RecyclerView)

    /** The adapters the page puts before its own list. */
    fun onListRvConfig(listRv: RecyclerView): List<RecyclerView.Adapter<out RecyclerView.ViewHolder>>

    fun onSpanSizeLookup(position: Int, spanCount: Int, sceneListSize: Int, invalidSceneListSize: Int): Boolean

    /** first: whether the extension handles the position; second: its span size. */
    fun onSpanSizeLookupPair(
        position: Int, spanCount: Int, sceneListSize: Int, invalidSceneListSize: Int
    ): Pair<Boolean, Int>

    fun onSpaceSpanSizeLookupPair(
        position: Int, spanCount: Int, sceneListSize: Int, invalidSceneListSize: Int, filterPos: Int?
    ): Pair<Boolean, Int>

    fun onSpaceSpanSizeLookupPair(
        position: Int, spanCount: Int, sceneListSize: Int, invalidSceneListSize: Int,
        filterPos: Int?, editLabelPos: Int?
    ): Pair<Boolean, Int>
}
