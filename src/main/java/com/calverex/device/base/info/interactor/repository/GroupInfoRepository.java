package com.calverex.device.base.info.interactor.repository;

import java.io.File;

/**
 * Sets a group's icon, from an uploaded image or from an icon URL the cloud already holds.
 */
public interface GroupInfoRepository {
    void uploadGroupImg(long groupId, File fileImg, UploadGroupImgCallback uploadGroupImgCallback);

    void modifyGroupImgForDefaultIcon(long groupId, String fileUrl, UploadGroupImgCallback uploadGroupImgCallback);

    interface UploadGroupImgCallback {
        void onUploadSuccess(String result);

        void onUploadFailure();
    }
}
