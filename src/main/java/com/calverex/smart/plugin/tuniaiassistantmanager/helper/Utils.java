package com.calverex.smart.plugin.tuniaiassistantmanager.helper;

import com.calverex.smart.android.user.bean.User;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.plugin.tuniaiassistantmanager.bean.GroupHistoryResItem;
import com.calverex.smart.plugin.tuniaiassistantmanager.dbmanager.text.ThingAIHistory;
import com.zenlanex.smart.gzlminiapp.core.utils.MD5Utils;

import java.util.Map;
import java.util.UUID;

/** The AI assistant's helpers: who and where a history row belongs to, request ids, row shapes. */
public final class Utils {
    public static final String TAG = "THING_AIDB";

    private Utils() {
    }

    /** The channel named in a message's options; null when none is. */
    public static String getChannel(Map<String, String> options) {
        return options == null ? null : options.get("channel");
    }

    /** The signed-in user's id as an MD5 hex string, so the history keeps no plain user id; "" when signed out. */
    public static String getUserIdMD5() {
        User user = ThingHomeSdk.getUserInstance().getUser();
        if (user == null || user.getUid() == null) {
            return "";
        }
        return MD5Utils.md5(user.getUid());
    }

    /** The home the app shows now (the family service's); 0 when there is none. */
    public static long getCurrentHomeId() {
        AbsFamilyService service = MicroContext.findServiceByInterface(AbsFamilyService.class.getName());
        return service == null ? 0L : service.getCurrentHomeId();
    }

    public static String createRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static GroupHistoryResItem convertResItem(ThingAIHistory history) {
        GroupHistoryResItem item = new GroupHistoryResItem();
        item.primaryId = history.getPrimaryId();
        item.requestId = history.getRequestId();
        item.source = history.getSource();
        item.code = history.getCode();
        item.message = history.getMessage();
        item.data = history.getData();
        item.type = history.getType();
        item.channel = history.getChannel();
        item.options = history.getOptions();
        item.session = history.getSession();
        item.createTime = history.getCreateTime();
        item.updateTime = history.getUpdateTime();
        return item;
    }
}
