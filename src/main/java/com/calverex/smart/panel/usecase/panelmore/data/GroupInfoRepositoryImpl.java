/*
 * Uploads a group image and then attaches it to a group in two chained network steps.
 * UploadFileModel sends the file first. When it emits its upload data, the cloud key from that
 * data is sent with the group id through PanelMoreBusiness. The two callback APIs are wrapped as
 * Rx sources and joined by flatMap, so the attach request only runs after a successful upload. The
 * icon URL returned by the attach step reaches the caller's callback on the Android main thread,
 * and the subscription is kept in mDisposable.
 */
package com.calverex.smart.panel.usecase.panelmore.data;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.GroupInfoRepository;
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

public class GroupInfoRepositoryImpl implements GroupInfoRepository {

    /**
     * Upload category for group icons; the type constant is the same one used for device images.
     */
    private static final String UPLOAD_DEV_IMG_BIZ = "DEVICE_GROUP_ICON";
    private static final String UPLOAD_DEV_IMG_TYPE = "image";

    private final Context mContext;
    private Disposable mDisposable;

    public GroupInfoRepositoryImpl(Context context) {
        mContext = context;
    }

    @SuppressLint("ThingCheckDestroy")
    @Override
    public void uploadGroupImg(long groupId, File file, UploadGroupImgCallback dest) {
        UploadFileModel uploadFileModel = new UploadFileModel(mContext);
        Random rnd = new SecureRandom();
        // The first three operands are numbers, so they are added before string concatenation:
        // millis 1000, groupId 20 and random 5 give 1025.png, a sum rather than joined digits.
        StringBuilder builder = new StringBuilder(System.currentTimeMillis() + groupId + rnd.nextInt(100) + ".png");
        String name = builder.toString();

        // Without subscribeOn, the upload is started on the thread that calls uploadGroupImg; any
        // failure becomes an error with no detail.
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

        // after the file upload, bind the uploaded image to the group
        createdObservable.flatMap(new Function<UploadFileModel.FileUploadData, Observable<String>>() {
            @Override
            public Observable<String> apply(UploadFileModel.FileUploadData fileUploadData) throws Exception {
                return new SingleCreate<>(new SingleOnSubscribe<String>() {
                    @Override
                    public void subscribe(SingleEmitter<String> emitter) throws Exception {
                        // If the upload emitted null data, this Single emits nothing, so neither
                        // callback method is called.
                        if(fileUploadData != null) {
                            String cloudKey = fileUploadData.cloudKey;
                            // Keeps everything after the first character of the cloud key before
                            // sending it.
                            cloudKey = cloudKey.substring(1, cloudKey.length());
                            PanelMoreBusiness panelMoreBusiness = new PanelMoreBusiness();
                            panelMoreBusiness.uploadGroupImg(groupId, cloudKey, new Business.ResultListener<String>() {
                                @Override
                                public void onFailure(BusinessResponse businessResponse, String s, String s1) {
                                    emitter.onError(new Throwable());
                                }

                                @Override
                                public void onSuccess(BusinessResponse businessResponse, String iconUrl, String s1) {
                                    // The icon URL returned by the attach request is the value the
                                    // callback receives.
                                    emitter.onSuccess(iconUrl);
                                }
                            });
                        }
                    }
                }).toObservable().subscribeOn(Schedulers.io());
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            private Disposable mOwnDisposable;

            @Override
            public void onSubscribe(Disposable d) {
                mOwnDisposable = d;
                // Also stored in the instance field so the current upload's subscription is
                // reachable from the class.
                mDisposable = d;
            }

            @Override
            public void onNext(String response) {
                // The upload source never calls onComplete, so disposing after the first result
                // ends the whole chain.
                if (mOwnDisposable != null && !mOwnDisposable.isDisposed()) {
                    mOwnDisposable.dispose();
                }
                // Leaves the shared field alone when a newer call has already replaced it.
                if (mDisposable == mOwnDisposable) {
                    mDisposable = null;
                }
                if (dest != null) {
                    dest.onUploadSuccess(response);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mDisposable != null && mDisposable.isDisposed()) {
                    mDisposable.dispose();
                    mDisposable = null;
                }
                // Both upload and attach failures arrive here and are reported without detail.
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
