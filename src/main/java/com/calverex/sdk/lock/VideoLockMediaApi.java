/*
 * Sends remote-unlock and media-lookup requests for a video lock. Each method creates post params
 * keyed by "devId" through TextAndConfigUtils.createPostParams and adds its own fields. It then
 * passes the params to an async call on Business, and the result is delivered to the given
 * listener. The media-rotation reply is left as an untyped fastjson JSONObject rather than being
 * mapped to a bean.
 */
package com.calverex.sdk.lock;

import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.thinglock.videolock.bean.AlbumBean;
import com.calverex.thinglock.videolock.bean.FileBucketInfoBean;
import com.calverex.thinglock.videolock.bean.RemoteMediaBean;

import app.device.TextAndConfigUtils;

public class VideoLockMediaApi extends Business {
    public final String remoteUnlockAction = "thing.m.device.lock.remote.unlock";
    public final String mediaPathAction = "thing.m.device.lock.media.path";
    public final String mediaPathLatestAction = "thing.m.device.lock.media.path.latest";
    public final String mediaRotateGetAction = "thing.m.device.lock.media.rotate.get";
    public final String albumMediaListAction = "thing.m.device.lock.album.media.list";

    public VideoLockMediaApi() {
    }

    /**
     * The open and confirm flags are both sent as booleans. The reply goes through
     * asyncRequestBoolean.
     */
    public void remoteUnlock(String deviceId, boolean open, boolean confirm, final ResultListener<Boolean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(remoteUnlockAction, "2.0", "devId", deviceId);
        thingApiParams.putPostData("open", open);
        thingApiParams.putPostData("confirm", confirm);
        asyncRequestBoolean(thingApiParams, listener);
    }

    /**
     * The reply is not mapped to a bean, so callers read the rotation fields from the JSONObject
     * themselves.
     */
    public void getMediaRotation(String devId, ResultListener<JSONObject> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(mediaRotateGetAction, "1.0", "devId", devId);
        asyncRequest(thingApiParams, JSONObject.class, listener);
    }

    /**
     * Sends two bucket/path pairs: bucketName with filePath, and mediaBucketName with mediaPath.
     * They go under the keys "bucket", "filePath", "mediaBucket" and "mediaPath".
     */
    public void getMediaPath(String devId, String bucketName, String filePath, String mediaBucketName, String mediaPath, ResultListener<RemoteMediaBean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(mediaPathAction, "2.0", "devId", devId);
        thingApiParams.putPostData("bucket", bucketName);
        thingApiParams.putPostData("filePath", filePath);
        thingApiParams.putPostData("mediaBucket", mediaBucketName);
        thingApiParams.putPostData("mediaPath", mediaPath);
        asyncRequest(thingApiParams, RemoteMediaBean.class, listener);
    }

    public void getLatestMediaPath(String deviceId, int fileType, ResultListener<FileBucketInfoBean> listener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(mediaPathLatestAction, "1.0", "devId", deviceId);
        // fileType is sent as an int and selects which latest file path is returned.
        thingApiParams.putPostData("fileType", fileType);
        asyncRequest(thingApiParams, FileBucketInfoBean.class, listener);
    }

    public void listAlbumMedia(String deviceId, ResultListener<AlbumBean> albumBeanResultListener) {
        ThingApiParams thingApiParams = TextAndConfigUtils.createPostParams(albumMediaListAction, "1.0", "devId", deviceId);
        // The album media list is parsed as one AlbumBean, not as an array.
        asyncRequest(thingApiParams, AlbumBean.class, albumBeanResultListener);
    }
}
