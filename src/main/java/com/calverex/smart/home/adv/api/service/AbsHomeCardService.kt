package com.calverex.smart.home.adv.api.service

import com.alibaba.fastjson.JSONObject
import com.calverex.smart.api.service.MicroService
import com.calverex.smart.home.adv.api.bean.CardAddInfo
import com.calverex.smart.home.adv.api.bean.HomeSyncCardInfo
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean
import com.calverex.smart.android.network.Business

/** The home page cards of a home (a scene shown on the home page is one), as modules find it through the service registry. */
abstract class AbsHomeCardService : MicroService() {
    abstract fun addHomeCard(gid: String, cards: List<CardAddInfo>, listener: Business.ResultListener<JSONObject>)

    abstract fun deleteHomeCard(gid: String, cardId: Long, listener: Business.ResultListener<Boolean>)

    abstract fun getCardDataList(gid: String, classify: Int, listener: Business.ResultListener<ArrayList<AddEntryBean>>)

    abstract fun getHomeCardList(gid: Long, listener: Business.ResultListener<HomeSyncCardInfo>)

    abstract fun queryHomeCard(gid: String, contentId: String, type: Int, listener: Business.ResultListener<JSONObject>)
}
