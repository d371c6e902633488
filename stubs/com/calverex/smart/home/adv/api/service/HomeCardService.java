// Stand-in for the maker's home card module, which the framework registers: keeps in memory the
// cards the app adds to each home's page and answers from them on the main thread, as the cloud
// answers. It knows no card catalogue of its own.
package com.calverex.smart.home.adv.api.service;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.adv.api.bean.CardAddInfo;
import com.calverex.smart.home.adv.api.bean.HomeSyncCardInfo;
import com.calverex.smart.home.adv.api.bean.add.AddEntryBean;
import com.calverex.smart.home.adv.api.ui.HomeCardData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class HomeCardService extends AbsHomeCardService {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, List<HomeCardData>> cards = new ConcurrentHashMap<>();
    private final AtomicLong lastCardId = new AtomicLong();

    private List<HomeCardData> of(String gid) {
        return cards.computeIfAbsent(gid, key -> new CopyOnWriteArrayList<>());
    }

    private static HomeCardData find(List<HomeCardData> list, int type, String contentId) {
        for (HomeCardData card : list) {
            if (card.getCardType() == type && card.getCardContentId().equals(contentId)) {
                return card;
            }
        }
        return null;
    }

    private <T> void success(Business.ResultListener<T> listener, T result) {
        BusinessResponse response = new BusinessResponse(null, null, null);
        response.setSuccess(true);
        handler.post(() -> listener.onSuccess(response, result, null));
    }

    /** Each card joins the home's page once: a card of the same type and content is kept as it is. */
    @Override
    public void addHomeCard(String gid, List<CardAddInfo> add, Business.ResultListener<JSONObject> listener) {
        List<HomeCardData> list = of(gid);
        for (CardAddInfo info : add) {
            if (find(list, info.getType(), info.getContentId()) == null) {
                HomeCardData card = new HomeCardData();
                card.setCardId(lastCardId.incrementAndGet());
                card.setCardType(info.getType());
                card.setCardStyle(info.getStyle());
                card.setCardContentId(info.getContentId());
                list.add(card);
            }
        }
        success(listener, new JSONObject());
    }

    /** Answers whether the card was on the home's page. */
    @Override
    public void deleteHomeCard(String gid, long cardId, Business.ResultListener<Boolean> listener) {
        boolean removed = of(gid).removeIf(card -> card.getCardId() == cardId);
        success(listener, removed);
    }

    /** The catalogue of cards that can be added is the cloud's, which isn't here: it is empty. */
    @Override
    public void getCardDataList(String gid, int classify, Business.ResultListener<ArrayList<AddEntryBean>> listener) {
        success(listener, new ArrayList<>());
    }

    @Override
    public void getHomeCardList(long gid, Business.ResultListener<HomeSyncCardInfo> listener) {
        HomeSyncCardInfo info = new HomeSyncCardInfo();
        info.setList(new ArrayList<>(of(String.valueOf(gid))));
        success(listener, info);
    }

    /** cardState 1 and the card's id while the content's card is on the home's page, else cardState 0. */
    @Override
    public void queryHomeCard(String gid, String contentId, int type, Business.ResultListener<JSONObject> listener) {
        HomeCardData card = find(of(gid), type, contentId);
        JSONObject result = new JSONObject();
        result.put("cardState", card != null ? 1 : 0);
        if (card != null) {
            result.put("cardId", card.getCardId());
        }
        success(listener, result);
    }
}
