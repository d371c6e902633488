/*
 * Wraps PanelMoreBusiness's callback requests about a hardware id's offline warning as Rx
 * Observables that each emit one Response. These cover reading and setting its switch, fetching
 * the warning text and checking support. All four methods share a single PanelMoreBusiness
 * instance, subscribe on the io scheduler and deliver on the Android main thread. None of the
 * sources calls onComplete, so callers receive at most one item and must dispose when done.
 * Lifecycle ends through onDestory, which calls cancelAll on the shared business object before its
 * onDestroy, or through onDestroy, which only calls onDestroy.
 */
package com.calverex.smart.panel.usecase.panelmore.data;

import com.calverex.sdk.ble.core.manager.BleManagerCallbackHelper;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean;
import com.calverex.smart.device.offline.bean.OffLineStatusBean;
import com.calverex.smart.device.cynerio.usecase.api.mode.bean.OffLineWarnText;
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness;
import com.calverex.smart.panel.usecase.panelmore.data.bean.Response;
import com.calverex.smart.panel.usecase.panelmore.interactor.bean.UpdateOffLineBean;
import com.calverex.smart.panel.usecase.panelmore.interactor.repository.OfflineStatusRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class OfflineStatusRepositoryImpl implements OfflineStatusRepository {
    private static final String TAG = "OfflineStatusRepositoryImpl";
    /**
     * One instance serves every request from this repository, so onDestory and onDestroy affect
     * all of them.
     */
    private final PanelMoreBusiness mPanelMoreBusiness = new PanelMoreBusiness();


    @Override
    public Observable<Response<Boolean>> getOfflineStatus(String hdId) {
        Observable<Response<Boolean>> createdObservable = new ObservableCreate<>(new ObservableOnSubscribe<Response<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<Boolean>> emmier) throws Exception {
                // Starts as success; it is flipped to false only when the server returns no
                // entries.
                final Response<Boolean> offLineStatusBeanResponse = new Response<>();
                offLineStatusBeanResponse.setSuccess(true);
                // The hdId is forwarded unchanged; the request is made when the Observable is
                // subscribed, once per subscription.
                mPanelMoreBusiness.getOffLineWarnStatus(hdId, new Business.ResultListener<ArrayList<OffLineStatusBean>>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, ArrayList<OffLineStatusBean> offLineStatusBeans, String s) {
                        // Guarded so no error is raised into an already disposed emitter.
                        if (!emmier.isDisposed()) {
                            emmier.onError(new Throwable());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, ArrayList<OffLineStatusBean> offLineStatusBeans, String s) {
                        // Only the first entry's enabled flag is used, e.g. a list of [enabled,
                        // disabled] yields data true. A null or empty list yields success false
                        // with no data, emitted as an item rather than an error.
                        if (null != offLineStatusBeans && offLineStatusBeans.size() > 0) {
                            boolean isEnabled = offLineStatusBeans.get(0).isEnabled();
                            offLineStatusBeanResponse.setData(isEnabled);
                        } else {
                            offLineStatusBeanResponse.setSuccess(false);
                        }
                        emmier.onNext(offLineStatusBeanResponse);
                    }
                });
            }
        });
        // subscribeOn applies to the subscription wherever it sits in the chain, so the request
        // starts on io and results arrive on the main thread.
        return createdObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Response<UpdateOffLineBean>> setOfflineStatus(String hdId, boolean enable) {
        Observable<Response<UpdateOffLineBean>> createdObservable = new ObservableCreate<>(new ObservableOnSubscribe<Response<UpdateOffLineBean>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<UpdateOffLineBean>> emitter) throws Exception {
                mPanelMoreBusiness.uploadOffLineWarnStatus(hdId, enable, new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, Boolean result, String s) {
                        // A failed request is logged under TAG and then reported as a Response
                        // with success false, not as an error, unlike the other three methods.
                        BleManagerCallbackHelper.logResponse(businessResponse, new StringBuilder("Request error   "), ":", TAG);
                        if (!emitter.isDisposed()) {
                            Response<UpdateOffLineBean> response = new Response<>();
                            response.setSuccess(false);
                            emitter.onNext(response);
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, Boolean result, String s) {
                        Response<UpdateOffLineBean> response = new Response<>();
                        // The server flag decides the outcome. True gives success with an
                        // UpdateOffLineBean echoing the requested enable value; false gives
                        // success false with no data.
                        if (result) {
                            response.setSuccess(true);
                            UpdateOffLineBean updateOffLineBean = new UpdateOffLineBean();
                            updateOffLineBean.setStatus(enable);
                            response.setData(updateOffLineBean);
                        } else {
                            response.setSuccess(false);
                        }
                        emitter.onNext(response);
                    }
                });
            }
        });
        // Same threading as the other methods; the order of subscribeOn and observeOn here does
        // not change it.
        return createdObservable
               .subscribeOn(Schedulers.io())
               .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<Response<String>> getOffLineWarnText() {
        Observable<Response<String>> createdObservable = new ObservableCreate<>(new ObservableOnSubscribe<Response<String>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<String>> emmiter) throws Exception {
                mPanelMoreBusiness.getOffLineWarnText(new Business.ResultListener<OffLineWarnText>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, OffLineWarnText s, String s1) {
                        if (!emmiter.isDisposed()) {
                            emmiter.onError(new Throwable());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, OffLineWarnText offLineWarnText, String s) {
                        // Both the business response flag and a non-null body are needed;
                        // otherwise the subscriber gets an error instead of a Response.
                        if (businessResponse.getSuccess() && null != offLineWarnText) {
                            Response<String> response = new Response<>();
                            response.setSuccess(true);
                            // Only the offline switch reminder text from the returned object is
                            // passed on.
                            response.setData(offLineWarnText.getOfflineSwitchRemind());
                            emmiter.onNext(response);
                        } else if (!emmiter.isDisposed()) {
                            emmiter.onError(new Throwable());
                        }
                    }
                });
            }
        });
        return createdObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Response<Boolean>> getIsSupportOffLine(String hdId) {
        Observable<Response<Boolean>> createdObservable = new ObservableCreate<>(new ObservableOnSubscribe<Response<Boolean>>() {
            @Override
            public void subscribe(ObservableEmitter<Response<Boolean>> e) throws Exception {
                mPanelMoreBusiness.getIsSupportOffLine(hdId, new Business.ResultListener<IsSupportOffLineBean>() {
                    @Override
                    public void onFailure(BusinessResponse businessResponse, IsSupportOffLineBean isSupportOffLineBean, String s) {
                        if (!e.isDisposed()) {
                            e.onError(new Throwable());
                        }
                    }

                    @Override
                    public void onSuccess(BusinessResponse businessResponse, IsSupportOffLineBean isSupportOffLineBean, String s) {
                        // Requires a successful response and a non-null body; the emitted data is
                        // the body's isCyneRio flag.
                        if (businessResponse.getSuccess() && null != isSupportOffLineBean) {
                            Response<Boolean> response = new Response<>();
                            response.setSuccess(true);
                            response.setData(isSupportOffLineBean.isCyneRio());
                            e.onNext(response);
                        } else if (!e.isDisposed()) {
                            e.onError(new Throwable());
                        }
                    }
                });
            }
        });
        return createdObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    /**
     * Calls cancelAll before onDestroy on the shared business object.
     */
    @Override
    public void onDestory() {
        if (mPanelMoreBusiness != null) {
            mPanelMoreBusiness.cancelAll();
            mPanelMoreBusiness.onDestroy();
        }
    }

    /**
     * Destroys the shared business object without calling cancelAll first, unlike onDestory.
     */
    public void onDestroy() {
        mPanelMoreBusiness.onDestroy();
    }

}
