/*
 * Sends the cleaning-record cloud requests: paged history listing, deleting history entries, one
 * record's detail, and the latest record. Each method builds ApiParams from an API name constant
 * and a version string, adds devId, and marks the request as needing a session. It then adds its
 * own fields and sends the request asynchronously. The parsed result, typed by the bean class
 * passed in, goes to the caller's listener. The class holds no state between calls beyond the API
 * name constants.
 */
package com.calverex.smart.optimus.sweeper.sdk.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.optimus.sweeper.api.bean.HistoryResultBean;
import com.calverex.smart.optimus.sweeper.api.bean.RecordDetaiBean;

import java.util.List;

public class GyroscopeSweeoerBusiness extends  Business{

    /**
     * API names only; each method pairs its name with the version it sends, 1.0 for the history
     * calls and 2.0 for the media calls.
     */
    public static  final String HISTORY_GET=  "thing.m.sweeper.cleaning.history.get";
    public static  final String HISTORY_DELETE=  "thing.m.sweeper.cleaning.history.delete";
    public static  final String HISTORY_DETAIL=  "thing.m.device.media.detail";
    public static  final String LATESTCLEANRECORD=  "thing.m.device.media.latest";


  //获取历史清洁记录（清扫）：thing.m.sweeper.cleaning.history.get1.0
    public void getHistoryCleanRecordList(String devId,int offset, int limit, long startTime, long endTime, Business.ResultListener<HistoryResultBean> listener) {
        ThingApiParams apiParams = new ApiParams(HISTORY_GET,"1.0");
        apiParams.putPostData("devId", devId);
        // Marks the request as requiring a logged-in session; every method in this class sets it.
        apiParams.setSessionRequire(true);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        // startTime and endTime are sent as given, with no check that start comes before end.
        apiParams.putPostData("startTime", startTime);
        apiParams.putPostData("endTime", endTime);
        asyncRequest(apiParams, HistoryResultBean.class, listener);
    }

    //删除历史清洁记录（扫地机）：thing.m.sweeper.cleaning.history.delete1.0
    public void deleteHistoryCleanRecord(String devId, List<String> uuids,Business.ResultListener<Boolean> listener) {
        ThingApiParams apiParams = new ApiParams(HISTORY_DELETE,"1.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        // Joins the ids into one comma-separated value, e.g. ["a","b","c"] becomes "a,b,c," and
        // the substring drops the trailing comma to give "a,b,c".
        StringBuilder stringBuilder = new StringBuilder();
        String uuid;
        if(!uuids.isEmpty()){
            for (String item: uuids) {
                stringBuilder.append(item);
                stringBuilder.append(",");
            }
            uuid = stringBuilder.substring(0,stringBuilder.length()-1);
        } else {
            // An empty list sends an empty uuid instead of reaching substring, which would throw
            // on an empty builder; a null list throws at isEmpty.
            uuid = "";
        }
        apiParams.putPostData("uuid", uuid);
        // The listener receives the response as a Boolean rather than a bean.
        asyncRequestBoolean(apiParams, listener);
    }

    //实时清洁记录：thing.m.device.media.detail 2.0
    public void getCleanRecordDetail(String devId,int subRecordId,String start,int size,Business.ResultListener<RecordDetaiBean> listener){
        // Here start is a String and is sent unchanged together with subRecordId and size.
        ApiParams apiParams = new ApiParams(HISTORY_DETAIL,"2.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("subRecordId", subRecordId);
        apiParams.putPostData("start", start);
        apiParams.putPostData("size", size);
        asyncRequest(apiParams,RecordDetaiBean.class,listener);
    }

    //获取最新清洁记录thing.m.device.media.latest2.0
    public void queryLatestCleanRecord(String devId,String start,int size,Business.ResultListener<RecordDetaiBean> listener){
        // Same request shape as getCleanRecordDetail under a different API name, without
        // subRecordId.
        ApiParams apiParams = new ApiParams(LATESTCLEANRECORD,"2.0");
        apiParams.putPostData("devId", devId);
        apiParams.setSessionRequire(true);
        apiParams.putPostData("start", start);
        apiParams.putPostData("size", size);
        asyncRequest(apiParams,RecordDetaiBean.class,listener);
    }

}
