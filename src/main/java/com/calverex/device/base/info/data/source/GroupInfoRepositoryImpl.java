/*
 * Changes a group's icon, either by sending a given file URL straight to the device edit manager
 * or by uploading an image file first and passing its cloud key on. The upload path builds an
 * RxJava chain. UploadFileModel stores the file, then GroupImgUploadMapper's apply calls
 * createGroupIconUpload, which wraps uploadGroupIconWithKey in a Single subscribed on the IO
 * scheduler. The resulting string reaches the callback on the main thread. The edit manager is
 * fetched once in the constructor and reused by both paths.
 */
package com.calverex.device.base.info.data.source;

import app.device.TextAndConfigUtils;

import android.content.Context;

import com.calverex.device.base.info.interactor.repository.GroupInfoRepository;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.device.edit.IDeviceEditManager;
import com.calverex.smart.rpc.model.UploadFileModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class GroupInfoRepositoryImpl implements GroupInfoRepository {
    private static final String UPLOAD_DEV_IMG_TYPE = "image";
    /**
     * Business tag for group icons, distinct from the tag the device repository uses for device
     * icons.
     */
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_GROUP_ICON";
    private final Context mContext;
    private Disposable mDisposable;
    private final IDeviceEditManager deviceEditManager;

    public GroupInfoRepositoryImpl(Context context) {
        this.mContext = context;
        // Fetched once here, so every call on this instance goes through the same edit manager.
        deviceEditManager= DeviceBusinessDataManager.getInstance().getDeviceEditManager();
    }

    /**
     * Static entry used by GroupImgUploadMapper, whose apply passes its stored repository and
     * group id here; it only forwards to the private builder.
     */
    public static Observable createGroupIconUpload(GroupInfoRepositoryImpl repository, long groupId, UploadFileModel.FileUploadData fileUploadData) throws Exception {
        return repository.buildGroupIconUpload(groupId, fileUploadData);
    }

    private Observable buildGroupIconUpload(final long groupId, final UploadFileModel.FileUploadData fileUploadData) throws Exception{
        // The Single emits the server's string result and is turned into an observable so that
        // flatMap can merge it into the outer chain.
        return new SingleCreate<String>(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                GroupInfoRepositoryImpl.this.uploadGroupIconWithKey(fileUploadData,groupId,emitter);
            }
        }).toObservable().subscribeOn(Schedulers.io());
    }

    private void uploadGroupIconWithKey(UploadFileModel.FileUploadData fileUploadData, long groupId, final SingleEmitter<String> emitter) throws Exception {
        if (fileUploadData != null) {
            // the cloud key is passed on without its first character
            final String substring = fileUploadData.cloudKey.substring(1);
            // The trimmed key is sent as the group's icon; for a key "/abc" the string "abc" is
            // sent.
            deviceEditManager.uploadGroupIcon(groupId,substring, new Business.ResultListener<String>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, String result, String errorMsg) {
                    // The response and error message are dropped, so downstream sees only a plain
                    // Throwable.
                    emitter.onError(new Throwable());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, String result, String errorMsg) {
                    emitter.onSuccess(result);
                }
            });
        }
    }

    @Override
    public void modifyGroupImgForDefaultIcon(long groupId, String fileUrl, final UploadGroupImgCallback uploadGroupImgCallback) {
        // No file is uploaded on this path: fileUrl is sent unchanged as the icon, and the
        // callback is called directly from the listener, on whatever thread that listener runs on.
        deviceEditManager.uploadGroupIcon(groupId, fileUrl, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, String result, String errorMsg) {
                uploadGroupImgCallback.onUploadFailure();
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, String result, String errorMsg) {
                uploadGroupImgCallback.onUploadSuccess(result);
            }
        });
    }

    @Override
    public void uploadGroupImg(long groupId, File fileImg, final UploadGroupImgCallback uploadGroupImgCallback) {
        UploadFileModel uploadFileModel = new UploadFileModel(mContext);
        Random random = new SecureRandom();
        // The three numbers are added, not joined as text. For example, a time of 1000 ms, group
        // id 5 and random value 7 give 1012, which is passed on with ".png".
        final String filename = TextAndConfigUtils.appendLongAndString(new StringBuilder(), System.currentTimeMillis() + groupId + random.nextInt(100), ".png");

        ObservableOnSubscribe<UploadFileModel.FileUploadData> uploadSubscribe = new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> emmiter) throws Exception {
                // The group id goes as a string in the second argument and the device id is null,
                // the reverse of the device upload.
                uploadFileModel.upload(null, String.valueOf(groupId), filename, fileImg, UPLOAD_DEV_IMG_TYPE, UPLOAD_DEV_IMG_BIZ, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData result, String errorMsg) {
                        emmiter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, UploadFileModel.FileUploadData result, String errorMsg) {
                        // Only one item is emitted; disposal in the observer's onNext ends the
                        // chain after the icon update succeeds.
                        emmiter.onNext(result);
                    }
                });
            }
        };

        new ObservableCreate(uploadSubscribe)
                .flatMap(new GroupImgUploadMapper(this, groupId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    // This field belongs to the observer and shadows the repository's field of the
                    // same name, so each call tracks only its own subscription.
                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        // Disposing after the first result releases the upload chain, because the
                        // upload observable above never calls onComplete.
                        if (mDisposable != null && !mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        // A null callback drops the result; otherwise it is called on the main
                        // thread because of observeOn.
                        if (uploadGroupImgCallback != null) {
                            uploadGroupImgCallback.onUploadSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable != null && mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        if (uploadGroupImgCallback != null) {
                            uploadGroupImgCallback.onUploadFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
