package com.calverex.device.base.info.interactor.repository;

import java.io.File;

/**
 * The edit screen's use case for a group's icon: a picked image or a cloud icon URL.
 */
public interface ModifyGroupInfoInteractor {
    void modifyGroupImg(long groupId, File fileImg, ModifyGroupImgCallback callback);

    void modifyGroupImgForDefaultIcon(long groupId, String iconUrl, ModifyGroupImgCallback callback);

    interface ModifyGroupImgCallback {
        void onModifyGroupImgSuccess(String url);

        void onModifyGroupImgFailure();
    }
}
