// Stand-in for the maker's SDK message manager: messages come from the cloud, which delivers them
// here through receive (a test does, as this machine has no cloud); the lists answer from those,
// newest first and paged by offset (alarm reports by type as one entry, the newest, per source;
// by source all of its reports), and deletions remove them; the do-not-disturb switch and periods
// the app sets are kept in memory and answered from there.
package com.calverex.smart.home.sdk;

import com.calverex.smart.android.user.api.IBooleanCallback;
import com.calverex.smart.home.sdk.api.IThingMessage;
import com.calverex.smart.home.sdk.bean.MessageHasNew;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.message.DeviceAlarmNotDisturbVO;
import com.calverex.smart.sdk.bean.message.MessageBean;
import com.calverex.smart.sdk.bean.message.MessageListBean;
import com.calverex.smart.sdk.bean.message.MessageType;
import com.calverex.smart.sdk.bean.message.NodisturbDevicesBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class ThingMessageStore implements IThingMessage {
    static final String ONCE_LOOPS = "0000000";
    final Map<Long, DeviceAlarmNotDisturbVO> periods = new ConcurrentHashMap<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private volatile boolean dndOpen;
    private final List<MessageBean> messages = new ArrayList<>();

    /** A message the cloud delivers to the signed-in account. */
    public synchronized void receive(MessageBean message) {
        messages.add(message);
    }

    /** The held messages of [type] that [keep] takes, newest first. */
    private synchronized List<MessageBean> held(MessageType type, java.util.function.Predicate<MessageBean> keep) {
        List<MessageBean> found = new ArrayList<>();
        for (MessageBean message : messages) {
            if (message.getMsgType() == type.getType() && keep.test(message)) found.add(message);
        }
        found.sort((a, b) -> Long.compare(b.getTime(), a.getTime()));
        return found;
    }

    /** A page of [found]: from [offset] on, at most [limit]. */
    private static MessageListBean page(List<MessageBean> found, int offset, int limit) {
        MessageListBean list = new MessageListBean();
        list.setTotalCount(found.size());
        list.setDatas(new ArrayList<>(found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size()))));
        return list;
    }

    @Override
    public void getMessageListByMsgType(int offset, int limit, MessageType type, IThingDataCallback<MessageListBean> callback) {
        java.util.Set<String> sources = new java.util.HashSet<>();
        List<MessageBean> found = held(type, message -> true);
        if (type == MessageType.MSG_REPORT) found.removeIf(message -> !sources.add(message.getMsgSrcId()));
        if (callback != null) callback.onSuccess(page(found, offset, limit));
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId,
            IThingDataCallback<MessageListBean> callback) {
        if (callback != null) callback.onSuccess(page(held(type, message -> msgSrcId != null && msgSrcId.equals(message.getMsgSrcId())), offset, limit));
    }

    @Override
    public void getMessageListByMsgSrcId(int offset, int limit, MessageType type, String msgSrcId, boolean encryptImage,
            boolean splitImageKey, IThingDataCallback<MessageListBean> callback) {
        getMessageListByMsgSrcId(offset, limit, type, msgSrcId, callback);
    }

    @Override
    public void deleteMessageWithType(int msgType, List<String> ids, List<String> msgSrcIds, IBooleanCallback callback) {
        synchronized (this) {
            messages.removeIf(message -> message.getMsgType() == msgType
                    && (ids != null && ids.contains(message.getId()) || msgSrcIds != null && msgSrcIds.contains(message.getMsgSrcId())));
        }
        if (callback != null) callback.onSuccess();
    }

    @Override
    public void requestMessageNew(IThingDataCallback<MessageHasNew> callback) {
        if (callback != null) callback.onSuccess(new MessageHasNew());
    }

    @Override
    public void getDNDDeviceList(IThingDataCallback<ArrayList<NodisturbDevicesBean>> callback) {
        if (callback != null) callback.onSuccess(new ArrayList<>());
    }

    @Override
    public void getDeviceDNDSetting(IThingDataCallback<Boolean> callback) {
        if (callback != null) callback.onSuccess(dndOpen);
    }

    @Override
    public void setDeviceDNDSetting(boolean open, IThingDataCallback<Boolean> callback) {
        dndOpen = open;
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public void getAllDNDList(IThingDataCallback<ArrayList<DeviceAlarmNotDisturbVO>> callback) {
        if (callback != null) callback.onSuccess(new ArrayList<>(periods.values()));
    }

    @Override
    public void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, String loops,
            IThingDataCallback<Long> callback) {
        long id = nextId.getAndIncrement();
        DeviceAlarmNotDisturbVO period = new DeviceAlarmNotDisturbVO();
        period.setId(id);
        fill(period, startTime, endTime, devIds, loops);
        periods.put(id, period);
        if (callback != null) callback.onSuccess(id);
    }

    @Override
    public void addOnceDNDWithStartTime(String startTime, String endTime, String devIds, IThingDataCallback<Long> callback) {
        addOnceDNDWithStartTime(startTime, endTime, devIds, ONCE_LOOPS, callback);
    }

    @Override
    public void modifyDNDWithTimerId(long id, String startTime, String endTime, String devIds, String loops,
            IThingDataCallback<Boolean> callback) {
        DeviceAlarmNotDisturbVO period = periods.get(id);
        if (period == null) {
            if (callback != null) callback.onError("NOT_FOUND", "no such do-not-disturb period");
            return;
        }
        fill(period, startTime, endTime, devIds, loops);
        if (callback != null) callback.onSuccess(true);
    }

    @Override
    public void removeDNDWithTimerId(long id, IThingDataCallback<Boolean> callback) {
        boolean removed = periods.remove(id) != null;
        if (callback == null) return;
        if (removed) {
            callback.onSuccess(true);
        } else {
            callback.onError("NOT_FOUND", "no such do-not-disturb period");
        }
    }

    @Override
    public void cancelAll() {
    }

    @Override
    public void getMessageEncryptImageKeyList(List<com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyRequest> requests,
            IThingDataCallback<List<com.calverex.smart.sdk.bean.message.MessageEncryptImageKeyBean>> callback) {
        if (callback != null) callback.onSuccess(new ArrayList<>());
    }

    /**
     * Sets a period's times, repeat days and devices. The app hands the covered devices as
     * {"allDevIds":...,"devIds":[...]}; a period answers the flag and the id array (empty when none
     * is listed) apart, as the app reads them back.
     */
    static void fill(DeviceAlarmNotDisturbVO period, String startTime, String endTime, String devIds, String loops) {
        period.setStartTime(startTime);
        period.setEndTime(endTime);
        period.setLoops(loops);
        period.setStartTimeStamp(epochSeconds(startTime));
        period.setEndTimeStamp(epochSeconds(endTime));
        boolean all = devIds == null || devIds.isEmpty();
        String ids = "[]";
        if (!all) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(devIds);
                all = json.optBoolean("allDevIds");
                org.json.JSONArray array = json.optJSONArray("devIds");
                if (array != null) ids = array.toString();
            } catch (org.json.JSONException e) {
                ids = devIds;
            }
        }
        period.setDevIds(ids);
        period.setAllDevIds(all);
    }

    /** A "yyyy-MM-dd HH:mm" time as epoch seconds in text; null for a time of day alone. */
    static String epochSeconds(String time) {
        if (time == null) return null;
        try {
            java.util.Date date = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).parse(time);
            return date == null ? null : String.valueOf(date.getTime() / 1000);
        } catch (java.text.ParseException e) {
            return null;
        }
    }
}
