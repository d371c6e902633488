// Stand-in for the maker's cloud SDK: the model that uploads a file to the cloud's storage and
// answers its cloud key. No cloud is reachable from this build, so each upload is answered on the
// main thread with a failure naming its API; nothing is invented.
package com.calverex.smart.rpc.model;

import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.io.File;

public class UploadFileModel extends Business {
    private static final String API_UPLOAD = "file.upload";

    public static class FileUploadData {
        public String cloudKey;
    }

    public UploadFileModel(Context context) {
    }

    public void upload(String fileName, File file, String fileType, String bizType, ResultListener<FileUploadData> listener) {
        upload(null, null, fileName, file, fileType, bizType, listener);
    }

    public void upload(String devId, String groupId, String fileName, File file, String fileType, String bizType, ResultListener<FileUploadData> listener) {
        ThingApiParams params = new ThingApiParams(API_UPLOAD, "1.0");
        params.putPostData("devId", devId);
        params.putPostData("groupId", groupId);
        params.putPostData("fileName", fileName);
        params.putPostData("fileType", fileType);
        params.putPostData("bizType", bizType);
        asyncRequest(params, FileUploadData.class, listener);
    }
}
