package com.calverex.smart.panel.usecase.panelmore.interactor.repository;

import java.io.File;

/**
 * Uploads a group's image and binds it to the group.
 */
public interface GroupInfoRepository {
    void uploadGroupImg(long groupId, File file, UploadGroupImgCallback callback);

    interface UploadGroupImgCallback {
        void onUploadSuccess(String result);

        void onUploadFailure();
    }
}
