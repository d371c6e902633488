/*
 * Sends the cloud requests for a device's file list, file download and download progress. Listing
 * comes in two forms: a full list at version 1.0 and a paged form at version 2.0 taking offset and
 * limit. confirmDownload takes a numeric file id with the device id, and queryProgress needs only
 * the device id. Each method builds its own request and returns results through the listener, so
 * the methods share no state. Only the two listing calls mark the request as session-required.
 */
package com.calverex.smart.optimus.sweeper.sdk.business;

import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListInfoBean;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperFileListPageBean;
import com.calverex.smart.optimus.sweeper.api.bean.SweeperProgressbean;

import java.util.ArrayList;

public class SweeperFileDownloadBusiness extends Business {

     /**
      * Both getFileList overloads share this name and differ only by the version they send.
      */
     private String GET_FILE_LIST = "thing.m.product.voice.list";
     private String CONFIRM_DOWNLOAD = "thing.m.product.voice.download";
     private String QUERY_DOWNLOAD_PROGRESS = "thing.m.product.voice.rate";

     // 文件列表
    public void getFileList(String deviceId,final Business.ResultListener<ArrayList<SweeperFileListInfoBean>> listener) {
        ThingApiParams apiParams = new ApiParams(GET_FILE_LIST, "1.0");
        apiParams.putPostData("deviceId", deviceId);
        apiParams.setSessionRequire(true);
        // asyncArrayList parses the response into an ArrayList of SweeperFileListInfoBean.
        asyncArrayList(apiParams, SweeperFileListInfoBean.class, listener);
    }

    // 下载文件
    public void confirmDownload(long id,String deviceId, final Business.ResultListener<String> listener) {
        ThingApiParams apiParams = new ApiParams(CONFIRM_DOWNLOAD, "1.0");
        apiParams.putPostData("id", id);
        apiParams.putPostData("deviceId", deviceId);
        // The response is delivered as a plain String.
        asyncRequest(apiParams, String.class, listener);
    }

    // 查询文件下载进度
    public void queryProgress(String deviceId, final Business.ResultListener<SweeperProgressbean> listener) {
        ThingApiParams apiParams = new ApiParams(QUERY_DOWNLOAD_PROGRESS, "1.0");
        apiParams.putPostData("deviceId", deviceId);
        asyncRequest(apiParams, SweeperProgressbean.class, listener);
    }

    // 分页文件列表
    public void getFileList(String deviceId,int offset, int limit, Business.ResultListener<SweeperFileListPageBean> listener) {
        ApiParams apiParams = new ApiParams(GET_FILE_LIST, "2.0");
        apiParams.putPostData("deviceId", deviceId);
        apiParams.putPostData("offset", offset);
        apiParams.putPostData("limit", limit);
        apiParams.setSessionRequire(true);
        // The paged form returns a SweeperFileListPageBean instead of a bare list.
        asyncRequest(apiParams, SweeperFileListPageBean.class, listener);
    }
}
