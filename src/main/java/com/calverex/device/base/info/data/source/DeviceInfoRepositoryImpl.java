/*
 * Uploads a device image and then records it as the device's icon, as a two-step RxJava chain. The
 * file goes to cloud storage first through UploadFileModel, and the result of that upload supplies
 * the cloud key, which flatMap hands to the device edit manager together with the new device name.
 * A failure in either step becomes an error that reaches the callback's failure method. On success
 * the edit manager's string result is delivered, and the observer runs on the Android main thread.
 * The latest subscription is kept in a field shared across calls.
 */
package com.calverex.device.base.info.data.source;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.device.base.info.interactor.repository.DeviceInfoRepository;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.DeviceBusinessDataManager;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.rpc.model.UploadFileModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.security.SecureRandom;
import java.util.Random;

public class DeviceInfoRepositoryImpl implements DeviceInfoRepository {
    private static final String UPLOAD_DEV_IMG_TYPE = "image";
    /**
     * Business tag sent with the upload; the group repository sends a different tag for group
     * icons.
     */
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_ICON";
    private final Context mContext;
    /**
     * Holds the subscription of the most recent upload chain; each call overwrites it in
     * onSubscribe and clears it only if no later call has replaced it.
     */
    private Disposable mDisposable;

    public DeviceInfoRepositoryImpl(Context context) {
        this.mContext = context;
    }

    @SuppressLint("CheckResult")
    @Override
    public void uploadDeviceImg(String devId, String devName, File fileImg, UploadDeviceImgCallback uploadDeviceImgCallback) {
        UploadFileModel uploadFileModel = new UploadFileModel(mContext);
        Random random = new SecureRandom();
        // The name combines the device id, the current time in milliseconds and a SecureRandom
        // value from 0 to 99, and ends in .png, so repeated uploads for one device get distinct
        // names.
        final String filename = LoginUtils.newBuilder(devId).append(System.currentTimeMillis()).append(random.nextInt(100)).append(".png").toString();
        ObservableOnSubscribe<UploadFileModel.FileUploadData> uploadSubscribe = new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            @Override
            public void subscribe(final ObservableEmitter<UploadFileModel.FileUploadData> emmiter) throws Exception {
                // The device id is passed and the second argument is left null, the reverse of the
                // group upload. This runs on the thread that calls uploadDeviceImg, since the
                // outer observable has no subscribeOn.
                uploadFileModel.upload(devId, null, filename, fileImg, UPLOAD_DEV_IMG_TYPE, UPLOAD_DEV_IMG_BIZ, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData result, String errorMsg) {
                        // The business response and error message are dropped, so the callback
                        // only learns that the step failed.
                        emmiter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, UploadFileModel.FileUploadData result, String errorMsg) {
                        // Only one item is emitted and the stream is not completed here; the
                        // observer's onNext disposes the chain once the second step succeeds.
                        emmiter.onNext(result);
                    }
                });
            }
        };

        new ObservableCreate(uploadSubscribe)
                .flatMap(new Function<UploadFileModel.FileUploadData, Observable<String>>() {
                    @Override
                    public Observable<String> apply(final UploadFileModel.FileUploadData fileUploadData) throws Exception {
                        SingleOnSubscribe singleOnSubscribe = new SingleOnSubscribe<String>() {
                            @Override
                            public void subscribe(final SingleEmitter<String> emmiter) throws Exception {
                                // The cloud key from the first step ties the stored file to the
                                // device in the same call that sets the name.
                                DeviceBusinessDataManager.getInstance().getDeviceEditManager().uploadDeviceNameAndIcon(devId, devName, fileUploadData.cloudKey, new Business.ResultListener<String>() {

                                    @Override
                                    public void onFailure(BusinessResponse businessResponse, String result, String errorMsg) {
                                        emmiter.onError(new Throwable());
                                    }

                                    @Override
                                    public void onSuccess(BusinessResponse businessResponse, String result, String errorMsg) {
                                        emmiter.onSuccess(result);
                                    }
                                });
                            }
                        };
                        // The second step is subscribed on the IO scheduler, and its single
                        // success becomes the one observable item that flatMap forwards.
                        return new SingleCreate<>(singleOnSubscribe).toObservable().subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    private Disposable mOwnDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the disposable both locally and in the shared field lets onNext
                        // tell whether a later call has since replaced the shared one.
                        mOwnDisposable = d;
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(String s) {
                        if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                            mOwnDisposable.dispose();
                        }
                        // Clearing only on identity keeps a newer call's subscription in the
                        // shared field if another upload started in the meantime.
                        if (mDisposable == mOwnDisposable) {
                            mDisposable = null;
                        }
                        // The callback may be null, in which case the result is dropped; because
                        // of observeOn this runs on the main thread.
                        if (uploadDeviceImgCallback != null) {
                            uploadDeviceImgCallback.onUploadSuccess(s);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mDisposable != null && mDisposable.isDisposed()) {
                            mDisposable.dispose();
                            mDisposable = null;
                        }
                        if (uploadDeviceImgCallback != null) {
                            uploadDeviceImgCallback.onUploadFailure();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
