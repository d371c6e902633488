/*
 * Parent page state: its id, a stack depth starting at 1, a loading flag, and page status starting
 * at PAGE_WAITING.
 */
package com.zenlanex.smart.gzlminiapp.core.view.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

internal class ParentViewModel : ViewModel() {

    var parentPageId: String? = null

    //页面的层级，如1,2,3...
    val stackDepthLiveData = MutableLiveData(1)

    // 各种事件状态保存对象
    val loadingLiveData = MutableLiveData(false)
    val pageStatusLiveData = MutableLiveData(GZLPageStatus.PAGE_WAITING)
}
