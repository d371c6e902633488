/*
 * Sends both kinds of group icon change, from a picked file or from a cloud icon URL, to the
 * GroupInfoRepository given to the constructor. forward adapts the repository's upload callback to
 * the screen's callback, so both paths report in the same way.
 */
package com.calverex.device.base.info.interactor.impl;

import com.calverex.device.base.info.interactor.repository.GroupInfoRepository;
import com.calverex.device.base.info.interactor.repository.ModifyGroupInfoInteractor;

import java.io.File;

/**
 * Hands the group icon changes to the repository and reports its answer to the screen.
 */
public class ModifyGroupInfoInteractorImpl implements ModifyGroupInfoInteractor {
    private final GroupInfoRepository mRepository;

    public ModifyGroupInfoInteractorImpl(GroupInfoRepository repository) {
        this.mRepository = repository;
    }

    @Override
    public void modifyGroupImg(long groupId, File fileImg, ModifyGroupImgCallback callback) {
        mRepository.uploadGroupImg(groupId, fileImg, forward(callback));
    }

    @Override
    public void modifyGroupImgForDefaultIcon(long groupId, String iconUrl, ModifyGroupImgCallback callback) {
        mRepository.modifyGroupImgForDefaultIcon(groupId, iconUrl, forward(callback));
    }

    /**
     * Creates a fresh adapter for each call. Success passes the repository's result string on
     * unchanged, and failure carries no reason.
     */
    private static GroupInfoRepository.UploadGroupImgCallback forward(final ModifyGroupImgCallback callback) {
        return new GroupInfoRepository.UploadGroupImgCallback() {
            @Override
            public void onUploadSuccess(String result) {
                callback.onModifyGroupImgSuccess(result);
            }

            @Override
            public void onUploadFailure() {
                callback.onModifyGroupImgFailure();
            }
        };
    }
}
