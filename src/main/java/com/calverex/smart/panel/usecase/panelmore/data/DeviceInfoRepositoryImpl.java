/*
 * Uploads a device image and then links it to the device in two chained network steps.
 * UploadFileModel sends the file first. Once that upload reports success, the same generated file
 * name is sent with the device id and name through PanelMoreBusiness. Both callback-style calls
 * are wrapped as Rx sources and joined with flatMap, so the second request starts only after the
 * first emits. The result is observed on the Android main thread and handed to the caller's
 * callback, while the subscription is kept in mDisposable.
 */
package com.calverex.smart.panel.usecase.panelmore.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.device.base.info.interactor.repository.DeviceInfoRepository;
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

    /**
     * Upload category and file type passed with the image upload made by this class.
     */
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_ICON";
    private static final String UPLOAD_DEV_IMG_TYPE = "image";

    private final Context mContext;
    /**
     * Subscription of the most recent upload; each call overwrites it, and it is cleared again
     * when that same upload delivers its result.
     */
    private Disposable mDisposable;

    public DeviceInfoRepositoryImpl(Context context) {
        mContext = context;
    }

    @SuppressLint({"CheckResult", "ThingCheckDestroy"})
    @Override
    public void uploadDeviceImg(String devId, String devName, File file, UploadDeviceImgCallback dest) {
        UploadFileModel uploadFileModel = new UploadFileModel(mContext);
        Random rnd = new SecureRandom();
        // Builds a name from the device id, the current millis and a random 0–99, e.g. devId abc,
        // millis 1234 and random 7 give abc12347.png; the same name is reused in the bind step.
        StringBuilder builder = new StringBuilder(devId).append(System.currentTimeMillis()).append(rnd.nextInt(100)).append(".png");
        String name = builder.toString();

        // No subscribeOn is applied here, so the upload request is started on the thread that
        // calls uploadDeviceImg; failures carry no detail and end the chain with onError.
        Observable<UploadFileModel.FileUploadData> createdObservable = new ObservableCreate<>(new ObservableOnSubscribe<UploadFileModel.FileUploadData>() {
            @Override
            public void subscribe(ObservableEmitter<UploadFileModel.FileUploadData> emitter) throws Exception {
                uploadFileModel.upload(name, file, UPLOAD_DEV_IMG_TYPE, UPLOAD_DEV_IMG_BIZ, new Business.ResultListener<UploadFileModel.FileUploadData>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String s) {
                        emitter.onError(new Throwable());
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, UploadFileModel.FileUploadData fileUploadData, String s) {
                        emitter.onNext(fileUploadData);
                    }
                });
            }
        });

        // after the file upload, bind the uploaded image to the device
        createdObservable.flatMap(new Function<UploadFileModel.FileUploadData, Observable<String>>() {
            @Override
            public Observable<String> apply(UploadFileModel.FileUploadData fileUploadData) throws Exception {
                return new SingleCreate<>(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(SingleEmitter<String> emitter) throws Exception {
                        // Runs on the io scheduler and passes the generated name; the
                        // FileUploadData emitted by the upload is not used in this step.
                        PanelMoreBusiness panelMoreBusiness = new PanelMoreBusiness();
                        panelMoreBusiness.uploadDevice(devId, devName, name, new Business.ResultListener<String>() {
                            @Override
                            public void onFailure(BusinessResponse businessResponse, String response, String s1) {
                                emitter.onError(new Throwable());
                            }

                            @Override
                            public void onSuccess(BusinessResponse businessResponse, String response, String s1) {
                                emitter.onSuccess(response);
                            }
                        });
                    }
                }).toObservable().subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            private Disposable mOwnDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mOwnDisposable = d;
                // Also stored in the instance field so the class holds the subscription of the
                // current upload.
                mDisposable = d;
            }

            @Override
            public void onNext(String response) {
                // The upload source never calls onComplete, so the subscription is disposed after
                // the first result to end the chain.
                if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                    mOwnDisposable.dispose();
                }
                // Clears the shared field only if no later call has replaced it.
                if (mDisposable == mOwnDisposable) {
                    mDisposable = null;
                }
                if (dest != null) {
                    // A null response is not reported to the callback at all, neither as success
                    // nor as failure.
                    if(response != null) {
                        dest.onUploadSuccess(response);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mDisposable != null && mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                if (dest != null) {
                    dest.onUploadFailure();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
