/*
 * Wraps the video lock's media and setting requests, all sent through one VideoLockMediaApi, and
 * adds a local parser for bucket descriptors. Each network method makes one api call and
 * translates its reply. A failure goes to onError with the response code and message, a success
 * goes to onSuccess, and a null callback drops the reply. parseFileBucketInfo does no I/O: it
 * turns a hex-encoded JSON string into a FileBucketInfoBean, whose bucket, path and key match
 * parameters that getRemoteMedia takes. destroy cancels pending api requests and then calls
 * onDestroy.
 */
package com.calverex.sdk.lock;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.camera.utils.chaos.HexUtil;
import com.calverex.smart.camera.utils.chaos.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.thinglock.videolock.bean.AlbumBean;
import com.calverex.thinglock.videolock.bean.FileBucketInfoBean;
import com.calverex.thinglock.videolock.bean.RemoteMediaBean;
import com.calverex.thinglock.videolock.enums.FileTypeEnum;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoLockMediaModel {

    /**
     * Log tag, used only by parseFileBucketInfo.
     */
    public final String tag = "ThingVideoLockModel";
    /**
     * Created once in the constructor and shared by all requests; destroy cancels and releases it.
     */
    public VideoLockMediaApi mediaBusiness;

    public VideoLockMediaModel() {
        mediaBusiness = new VideoLockMediaApi();
    }

    public void updateSetting(String devId, boolean dpValue, boolean force, final IResultCallback resultCallback) {
        // Forwards dpValue and force to the api's remoteUnlock call; the Boolean reply is dropped
        // and success is reported with no value.
        mediaBusiness.remoteUnlock(devId, dpValue, force, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    /**
     * 获取远程相册列表
     */
    public void getAlbum(String devId, final IThingResultCallback<AlbumBean> resultCallback) {
        mediaBusiness.listAlbumMedia(devId, new Business.ResultListener<AlbumBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, AlbumBean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, AlbumBean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 获取设备的配置
     */
    public void getVideoLockConfig(String devId, final IThingResultCallback<JSONObject> resultCallback) {
        // The configuration comes from getMediaRotation as a fastjson JSONObject and is passed
        // through unparsed.
        mediaBusiness.getMediaRotation(devId, new Business.ResultListener<JSONObject>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, JSONObject result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 获取媒体文件属性
     */
    public void getRemoteMedia(String devId, String bucket, String filePath, String fileType, String fileKey, final IThingResultCallback<RemoteMediaBean> resultCallback) {
        // All five identifiers are forwarded as given; fileType is a plain String here, whereas
        // getFileBucketInfo takes a FileTypeEnum.
        mediaBusiness.getMediaPath(devId, bucket, filePath, fileType, fileKey, new Business.ResultListener<RemoteMediaBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, RemoteMediaBean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, RemoteMediaBean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    /**
     * 获取文件云存储对应的bucket信息
     */
    public void getFileBucketInfo(String devId, FileTypeEnum fileType, final IThingResultCallback<FileBucketInfoBean> resultCallback) {
        // Sends the enum's getType() value rather than the enum itself, so a null fileType throws
        // before any request is made.
        mediaBusiness.getLatestMediaPath(devId, fileType.getType(), new Business.ResultListener<FileBucketInfoBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, FileBucketInfoBean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, FileBucketInfoBean result, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(result);
                }
            }
        });
    }

    public void destroy() {
        // Outstanding requests are cancelled before onDestroy is called on the same api instance.
        mediaBusiness.cancelAll();
        mediaBusiness.onDestroy();
    }

    /**
     * jsonStr 需要为hex格式，需要解析bucket和filePath
     * <p>
     * eg:
     * {"v": "5.0", "files": [[bucket, filepath, key]]}
     * 其他版本: {"parseBucket": bucket, "files": [[filepath, key]]}
     * <p>
     * 注意：只解析第一个文件
     *
     * @param jsonStr hex格式的json
     * @return 解析结果，失败时为空对象
     */
    public FileBucketInfoBean parseFileBucketInfo(String jsonStr) {
        // Created up front, so every path returns a non-null bean, including empty input and a
        // parse failure; fields the parse never reaches stay unset.
        FileBucketInfoBean fileBucketInfoBean = new FileBucketInfoBean();
        // Null or empty input skips decoding and returns the bean with nothing set.
        if (!TextUtils.isEmpty(jsonStr)) {
            // Hex-decodes to bytes and builds the JSON text from them with the platform default
            // charset.
            String jsonData = new String(HexUtil.hexStringToBytes(jsonStr));
            L.i(tag, "jsonData:" + jsonData);
            try {
                org.json.JSONObject mediaJson = new org.json.JSONObject(jsonData);
                // optString yields an empty string when "v" is absent, so any payload without
                // exactly "5.0" takes the else branch and must carry parseBucket.
                String v = mediaJson.optString("v");
                // Version 5.0 puts the bucket inside each file entry. Example:
                // {"v":"5.0","files":[["b1","p/a.jpg","k1"]]} gives bucket b1, filePath p/a.jpg
                // and fileKey k1.
                if ("5.0".equals(v)) {
                    JSONArray files = mediaJson.getJSONArray("files");
                    // Only files[0] is read; an empty files array leaves every field unset without
                    // an error.
                    if (files.length() > 0) {
                        JSONArray file = files.getJSONArray(0);
                        fileBucketInfoBean.setBucket(file.getString(0));
                        fileBucketInfoBean.setFileKey(file.getString(2));
                        fileBucketInfoBean.setFilePath(file.getString(1));
                    }
                } else {
                    // Here the bucket is top-level and each file entry is [path, key]. Example:
                    // {"parseBucket":"b2","files":[["p/b.mp4","k2"]]} gives bucket b2, filePath
                    // p/b.mp4 and fileKey k2; a missing parseBucket throws JSONException.
                    String bucket = mediaJson.getString("parseBucket");
                    JSONArray files = mediaJson.getJSONArray("files");
                    if (files.length() > 0) {
                        JSONArray file = files.getJSONArray(0);
                        fileBucketInfoBean.setBucket(bucket);
                        fileBucketInfoBean.setFileKey(file.getString(1));
                        fileBucketInfoBean.setFilePath(file.getString(0));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Malformed JSON, missing keys and short file arrays all end up here; the decoded
                // text is logged and the bean is still returned.
                L.e(tag, "json parse exception:" + jsonData);
            }
        }
        return fileBucketInfoBean;
    }

}
