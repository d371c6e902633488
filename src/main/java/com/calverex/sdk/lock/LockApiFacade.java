/*
 * Wraps the lock member, log and record backend calls of LockLogAndMemberApi into the SDK's
 * callback types. Each wrapper passes its arguments through unchanged. It maps the
 * ResultListener's onFailure to onError with the response's error code and message, and onSuccess
 * to onSuccess with the result, or with no value for IResultCallback. Two flows first upload an
 * image through BaseBusiness and then send a request carrying the returned image path. Each
 * wrapper tolerates a null callback by dropping the outcome, and destroy cancels pending requests
 * on both business objects.
 */
package com.calverex.sdk.lock;

import android.text.TextUtils;
import android.util.Pair;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.login.core.impl.LoginUtils;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.thinglock.videolock.bean.LatestLogBean;
import com.calverex.thinglock.videolock.bean.LogsListBean;
import com.calverex.thinglock.videolock.bean.SyncDataBean;
import com.calverex.thinglock.videolock.bean.WifiLockUserBean;
import com.calverex.thinglock.videolock.bean.WifiLockUserDetail;
import com.calverex.thingsmart.thinglock.locksdk.inner.business.BaseBusiness;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门锁用户、日志等后台接口的封装
 *
 */
public class LockApiFacade {

    /**
     * Both business objects are created per facade and released together in destroy.
     */
    public LockLogAndMemberApi netBusiness;
    public BaseBusiness baseBusiness;

    public LockApiFacade() {
        netBusiness = new LockLogAndMemberApi();
        baseBusiness = new BaseBusiness();
    }

    public void getUserList(String devId, IThingResultCallback<ArrayList<WifiLockUserBean>> resultCallback) {
        // The member list arrives already typed as an ArrayList of WifiLockUserBean and is handed
        // on unchanged.
        netBusiness.listMemberPanel(devId, new Business.ResultListener<ArrayList<WifiLockUserBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<WifiLockUserBean> bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<WifiLockUserBean> bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    public void getUserDetail(String devId, String uid, IThingResultCallback<WifiLockUserDetail> resultCallback) {
        netBusiness.getMemberDetail(devId, uid, new Business.ResultListener<WifiLockUserDetail>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, WifiLockUserDetail bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, WifiLockUserDetail bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * Forwards action and the user id array to bindUnlockUser. The Boolean result is dropped, so
     * only success or failure reaches the caller.
     */
    public void deleteUsers(String devId, String action, String[] userIds, IResultCallback resultCallback) {
        netBusiness.bindUnlockUser(devId, action, userIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    /**
     * A null or nonexistent image is not an error: the record is sent at once with an empty image
     * path. Otherwise the upload must succeed first; an upload error goes to the callback and no
     * record is sent.
     */
    public void uploadImageThenSendRecord(String devId, String userName, File image, String reason, long score, int type, int flag, String additional, final IThingResultCallback<String> resultCallback) {
        if (image == null || !image.exists()) {
            sendRecord(devId, userName, "", reason, score, type, flag, additional, resultCallback);
            return;
        }
        // The upload name is userName followed by the current millisecond count, a random UUID and
        // .png, for example user, then 1234, then a UUID, then .png. Repeated uploads in the same
        // millisecond therefore still get distinct names.
        String picName = LoginUtils.newStringBuilder(userName)
                .append(System.currentTimeMillis())
                .append(UUID.randomUUID().toString()).append(".png").toString();
        baseBusiness.upload(picName, image, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String imagePath) {
                // The path returned by the upload is the one the record carries.
                sendRecord(devId, userName, imagePath, reason, score, type, flag, additional, resultCallback);
            }

            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code, error);
                }
            }
        });
    }

    /**
     * The image path, or an empty string, arrives as additionalJson, while the separate additional
     * argument is forwarded as given.
     */
    private void sendRecord(String devId, String userName, String additionalJson, String reason, long score, int type, int flag, String additional, final IThingResultCallback<String> resultCallback) {
        netBusiness.addScaleUser(devId, userName, additionalJson, reason, score, type, flag, additional, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(),bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * offset and name are forwarded to getLatestLog as given.
     */
    public void getLatestLog(String devId, int offset, String name, final IThingResultCallback<LatestLogBean> resultCallback) {
        netBusiness.getLatestLog(devId, offset, name, new Business.ResultListener<LatestLogBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, LatestLogBean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, LatestLogBean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * All filter and paging arguments, including the nullable Long dates, go to listLogs
     * unchanged; no range or paging checks happen here.
     */
    public void getLogList(String devId, String searchType, String offerType, boolean b, Long date1, Long date2, String action, int limit, int page, String history, final IThingResultCallback<LogsListBean> resultCallback) {
        netBusiness.listLogs(devId, searchType, offerType, b, date1, date2, action, limit, page, history, new Business.ResultListener<LogsListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, LogsListBean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, LogsListBean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * The dp list is forwarded to syncDataPoints, and the SyncDataBean result is returned as it
     * comes.
     */
    public void syncData(String devId, List<String> dps, final IThingResultCallback<SyncDataBean> resultCallback) {
        netBusiness.syncDataPoints(devId, dps, new Business.ResultListener<SyncDataBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, SyncDataBean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, SyncDataBean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess(bizResult);
                }
            }
        });
    }

    /**
     * Same two-step flow as uploadImageThenSendRecord, except that the upload name is built from
     * reason and the final call is updateMember. A missing image again skips the upload and sends
     * an empty path.
     */
    public void uploadImageThenSendResult(String devId, String file, String reason, File image, final IResultCallback resultCallback) {
        if (image == null || !image.exists()) {
            sendResult(devId, file, reason, "", resultCallback);
            return;
        }
        // Name pattern: reason, then the millisecond count, then a random UUID, then .png.
        String picName = LoginUtils.newStringBuilder(reason)
                .append(System.currentTimeMillis())
                .append(UUID.randomUUID().toString()).append(".png").toString();
        baseBusiness.upload(picName, image, new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String imagePath) {
                sendResult(devId, file, reason, imagePath, resultCallback);
            }

            @Override
            public void onError(String code, String error) {
                if (resultCallback != null) {
                    resultCallback.onError(code, error);
                }
            }
        });
    }

    /**
     * The image path, or an empty string when nothing was uploaded, is passed to updateMember as
     * additional.
     */
    private void sendResult(String devId, String file, String reason, String additional, final IResultCallback resultCallback) {
        netBusiness.updateMember(devId, file, reason, additional, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Removal goes through deleteScaleUser, and its Boolean result is dropped.
     */
    public void removeUser(String devId, String uid, IResultCallback resultCallback) {
        netBusiness.deleteScaleUser(devId, uid, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onSuccess();
                }
            }
        });
    }

    /**
     * Reads two counts from a JSON string result and returns them as a Pair, familyUser first and
     * panelUser second.
     */
    public void getUserCounts(String devId, final IThingResultCallback<Pair<Integer, Integer>> resultCallback) {
        netBusiness.getMemberCount(devId, new Business.ResultListener<String>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
                if (resultCallback != null) {
                    resultCallback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
                // Without a callback nothing is parsed.
                if (resultCallback == null) {
                    return;
                }
                // A null or empty result string is reported as an error with an empty code.
                if (TextUtils.isEmpty(bizResult)) {
                    resultCallback.onError("", "result error:" + bizResult);
                    return;
                }
                try {
                    // Example: {"familyUser":3,"panelUser":5} yields Pair(3, 5). A missing key or
                    // a non-numeric value throws JSONException, which becomes an onError with an
                    // empty code and the raw string.
                    JSONObject object = new JSONObject(bizResult);
                    int familyCount = object.getInt("familyUser");
                    int panelCount = object.getInt("panelUser");
                    Pair<Integer, Integer> result = new Pair<>(familyCount, panelCount);
                    resultCallback.onSuccess(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    resultCallback.onError("", "result error:" + bizResult);
                }
            }
        });
    }

    /**
     * Cancels outstanding requests first, then calls onDestroy on each business object.
     */
    public void destroy() {
        netBusiness.cancelAll();
        netBusiness.onDestroy();
        baseBusiness.cancelAll();
        baseBusiness.onDestroy();
    }
}
