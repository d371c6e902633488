package com.calverex.device.base.info.data.source;

import com.calverex.sdk.matterlib.MatterCallbacks;
import com.calverex.sdk.matterlib.ResultCallback;
import com.calverex.smart.rpc.model.UploadFileModel;

import io.reactivex.functions.Function;

/**
 * Shared adapter: as a {@link Function} it maps an uploaded file to the group icon update,
 * as a {@link ResultCallback} it forwards a string result together with the stored id.
 */
public final class GroupImgUploadMapper implements Function, ResultCallback {
    /**
     * Holds a GroupInfoRepositoryImpl when used as a Function and a ResultWithIdListener when used
     * as a ResultCallback. Any other type fails with ClassCastException at the cast.
     */
    public final Object receiver;
    public final long id;

    public GroupImgUploadMapper(Object repository, long groupId) {
        this.receiver = repository;
        this.id = groupId;
    }

    @Override
    public Object apply(Object obj) throws Exception {
        return GroupInfoRepositoryImpl.createGroupIconUpload((GroupInfoRepositoryImpl) this.receiver, this.id, (UploadFileModel.FileUploadData) obj);
    }

    @Override
    public void onResult(Object t) {
        ((MatterCallbacks.ResultWithIdListener) this.receiver).onResultWithId(this.id, (String) t);
    }
}
