/*
 * A ViewModel that drives a message list screen. It exposes Result and LiveData holders that the
 * repository fills for refresh, load-more, delete, read-checked and read-all requests. It also
 * toggles edit mode and turns taps on messages into navigation. Panel and scene links first ask
 * the repository which family owns the device or scene, then either open the link directly or
 * offer to switch the current home through AbsFamilyService before opening it. Batch operations
 * join the checked messages into comma-separated id strings, and onCleared releases the
 * repository.
 */
package com.calverex.smart.message.base.lifecycle.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazon.identity.auth.device.authorization.a_2;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.message.MessageRouterConstants;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.Result;
import com.calverex.smart.message.base.business.SecurityMessageBusiness;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepository;
import com.calverex.smart.message.base.lifecycle.repository.MessageRepositoryImpl;
import com.calverex.smart.message.utils.StatUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.personal.message.core.bean.FamilyGroupBean;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.video.activity.VideoActivity;
import com.calverex.smart.video.bean.MediaType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MessageModel extends ViewModel {

    SecurityMessageBusiness securityMessageBusiness = new SecurityMessageBusiness();
    /**
     * Receives the first page from refresh, while later pages go to mLoadMoreResult, so observers
     * can replace the list or append to it.
     */
    public Result<List<MessageStatusBean>> mBeanResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<List<MessageStatusBean>> mLoadMoreResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    /**
     * Filled by delete.
     */
    public Result<Boolean> mIsDeleteMutableResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    /**
     * Filled by readChecked, either through the repository or set to true directly when there is
     * nothing to mark.
     */
    public Result<Boolean> mHasReadCheckedResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());
    public Result<Boolean> mHasReadAllResult = new Result<>(new MutableLiveData<>(), new MutableLiveData<>());

    /**
     * Set only by changeEdit, after every bean's edit flag has been updated.
     */
    public MutableLiveData<Boolean> mIsEdit = new MutableLiveData<>();
    /**
     * Set to true while the family lookup for a panel or cameraPanel link is running, and back to
     * false in both callbacks.
     */
    public MutableLiveData<Boolean> mIsShowProgress = new MutableLiveData<>();

    protected final MessageRepository mRepository = new MessageRepositoryImpl();
    /**
     * Page size shared by refresh and loadMore, so every page request asks for the same number of
     * items.
     */
    public static final int LIMIT = 15;

    /**
     * Upper bound on checked unread messages in readChecked; above it a dialog is shown and no
     * request is sent.
     */
    private static final int MAXIMUM_SELECT_NUM = 200;

    /**
     * Builds a new list, so the caller's list is not changed and readChecked can work on the
     * filtered copy.
     */
    private List<MessageStatusBean> filterHasNotRead(List<MessageStatusBean> messageBeans){
        List<MessageStatusBean> ret = new ArrayList<>();
        for (MessageStatusBean messageBean : messageBeans) {
            // Keeps only checked unread messages, in their original order; an empty input gives an
            // empty list.
            if (messageBean.isChecked() && messageBean.getData().isHasNotRead()) {
                ret.add(messageBean);
            }
        }
        return ret;
    }

    /**
     * Entering edit mode clears every checkbox, so each selection starts empty; leaving edit mode
     * keeps the checked flags. postValue delivers the new state to observers asynchronously.
     */
    public void changeEdit(boolean isEdit, List<MessageStatusBean> messageBeans) {
        for (MessageStatusBean messageBean : messageBeans) {
            messageBean.setEdit(isEdit);
            if (isEdit) {
                messageBean.setChecked(false);
            }
        }
        mIsEdit.postValue(isEdit);
    }

    /**
     * Only messages of type 5 do anything here; taps on all other types are ignored.
     */
    public void onItemClick(Activity activity, MessageStatusBean messageBean) {
        int messageType = messageBean.getType();
        //跳转消息详情列表
        if (messageType == 5) {
            Bundle bundle = new Bundle();
            // Type 4 is the value for which refresh and loadMore in this class query by msgSrcId
            // instead of by message type.
            bundle.putInt("type", 4);
            bundle.putString("msg_src_id", messageBean.getData().getMsgSrcId());

            UrlRouter.execute(activity, MessageRouterConstants.getUri("message_details"), bundle);
        }
    }

    /**
     * Logs a stat event with the message id, then dispatches on the host of the action URL. Panel
     * and cameraPanel hosts resolve the device's family first, editScene resolves the scene's
     * family, executeFail adds the message time, and any other host is routed unchanged.
     */
    public void router(Activity activity, MessageStatusBean messageBean) {
        HashMap<String, String> eventValues = new HashMap<>();
        eventValues.put("message_id", messageBean.getData().getId());
        // The event is sent before the empty-URL check, so taps on messages without a link are
        // still counted.
        StatUtils.event("19u83Z9wofCEb6uY6U5t1", eventValues);
        String actionURL = messageBean.getData().getActionURL();
        if (TextUtils.isEmpty(actionURL)) {
            return;
        }
        Uri uri = Uri.parse(actionURL);
        if (TextUtils.equals(uri.getHost(), "panel") || TextUtils.equals(uri.getHost(), "cameraPanel")) {
            // The devId query parameter is reused later for the panel call and the inspection
            // report.
            String devId = uri.getQueryParameter("devId");
            mIsShowProgress.postValue(true);
            // Asynchronous lookup; the progress flag is raised before it and cleared in both
            // onFailure and onSuccess, so the indicator cannot stay on after a reply.
            mRepository.getFamilyByDevice(devId, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, FamilyGroupBean familyGroupBean, String errorMsg) {
                    mIsShowProgress.postValue(false);
                    NetworkErrorHandler.showErrorTip(activity,businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, FamilyGroupBean familyGroupBean, String errorMsg) {
                    mIsShowProgress.postValue(false);
                    AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance()
                            .findServiceByInterface(AbsFamilyService.class.getName());
                    if (service == null) {
                        return;
                    }
                    // Inspection messages skip the home check entirely and open the report with
                    // the family id returned by the lookup.
                    if (messageBean.getData() != null && !TextUtils.isEmpty(messageBean.getData().getMsgCode())
                            && "ipc_inspection".equals(messageBean.getData().getMsgCode())) {
                        jumpIpcInspectionReport(activity, messageBean, familyGroupBean.getId(), devId);
                        return;
                    }
                    // Opens directly when the device belongs to the current home or its family is
                    // shared. For example, current home 10 with family 10 opens at once, while
                    // current home 10 with a non-shared family 12 shows the switch-home dialog.
                    if (service.getCurrentHomeId() == familyGroupBean.getId() || familyGroupBean.isSharing()) {
                        Uri uri = Uri.parse(actionURL);
                        // cameraPanel links go through the generic router; only the panel host
                        // goes through the panel caller service, which receives the device-removed
                        // tip string.
                        if (!TextUtils.equals(uri.getHost(), "panel")) {
                            UrlRouter.execute(activity, actionURL);
                            return;
                        }
                        AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance()
                                .findServiceByInterface(AbsPanelCallerService.class.getName());
                        if (absPanelCallerService != null) {
                            absPanelCallerService.goPanelWithCheckAndTip(activity, devId,
                                    R.string.thing_messageCenter_deviceRemove_tips);
                        }
                    } else {
                        // The prompt is formatted with the owning family's name; confirming
                        // switches home before navigating, and cancelling only closes the dialog.
                        FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                                String.format(activity.getString(R.string.thing_messageCenter_deviceShowInHome_tips), familyGroupBean.getName()),
                                "",
                                activity.getString(R.string.thing_messageCenter_change_home),
                                activity.getString(R.string.thing_ez_status_failed_know),
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object data) {
                                        // The full-page loading view shown here is hidden in both
                                        // getHomeDetail callbacks.
                                        ProgressUtils.showLoadingViewFullPage(activity);
                                        // The order matters: the home is switched first, its
                                        // details are fetched next, and the link opens only after
                                        // that fetch succeeds.
                                        service.shiftCurrentFamily(familyGroupBean.getId(), familyGroupBean.getName());
                                        service.getHomeDetail(new IThingHomeResultCallback() {
                                            @Override
                                            public void onError(String errorCode, String error) {
                                                ProgressUtils.hideLoadingViewFullPage();
                                                NetworkErrorHandler.showErrorTip(activity, errorCode, error);
                                            }

                                            @Override
                                            public void onSuccess(HomeBean bean) {
                                                ProgressUtils.hideLoadingViewFullPage();
                                                // Applies the same host test as the direct path, so
                                                // a link behaves the same whether or not a home
                                                // switch came first.
                                                Uri uri = Uri.parse(actionURL);
                                                if (!TextUtils.equals(uri.getHost(), "panel")) {
                                                    UrlRouter.execute(activity, actionURL);
                                                    return;
                                                }
                                                AbsPanelCallerService absPanelCallerService = (AbsPanelCallerService) MicroServiceManager.getInstance()
                                                        .findServiceByInterface(AbsPanelCallerService.class.getName());
                                                if (absPanelCallerService != null) {
                                                    absPanelCallerService.goPanelWithCheckAndTip(activity, devId,
                                                            R.string.thing_messageCenter_deviceRemove_tips);
                                                }
                                            }
                                        }, false);
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object data) {
                                        return true;
                                    }
                                });
                    }
                }
            });
        } else if (TextUtils.equals(uri.getHost(), "editScene")) {
            String sceneId = uri.getQueryParameter("sceneId");
            mRepository.getFamilyByScene(sceneId, new Business.ResultListener<FamilyGroupBean>() {
                @Override
                public void onFailure(BusinessResponse businessResponse, FamilyGroupBean familyGroupBean, String errorMsg) {
                    NetworkErrorHandler.showErrorTip(activity,businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }

                @Override
                public void onSuccess(BusinessResponse businessResponse, FamilyGroupBean familyGroupBean, String errorMsg) {
                    AbsFamilyService service = (AbsFamilyService) MicroServiceManager.getInstance()
                            .findServiceByInterface(AbsFamilyService.class.getName());
                    if (service == null) {
                        return;
                    }
                    // 场景属于当前家庭时直接跳转
                    if (service.getCurrentHomeId() == familyGroupBean.getId()) {
                        UrlRouter.execute(activity, actionURL);
                    } else {
                        FamilyDialogUtils.showConfirmAndCancelDialog(activity,
                                String.format(activity.getString(R.string.thing_messageCenter_autoShowInHome_tips), familyGroupBean.getName()),
                                "",
                                activity.getString(R.string.thing_messageCenter_change_home),
                                activity.getString(R.string.thing_ez_status_failed_know),
                                new BooleanConfirmAndCancelListener() {
                                    @Override
                                    public boolean onConfirm(Object data) {
                                        // Same switch-then-fetch order as the panel branch; the
                                        // scene link opens only after home details load
                                        // successfully.
                                        service.shiftCurrentFamily(familyGroupBean.getId(), familyGroupBean.getName());
                                        service.getHomeDetail(new IThingHomeResultCallback() {
                                            @Override
                                            public void onError(String errorCode, String error) {
                                                ProgressUtils.hideLoadingViewFullPage();
                                                NetworkErrorHandler.showErrorTip(activity, errorCode, error);
                                            }

                                            @Override
                                            public void onSuccess(HomeBean bean) {
                                                ProgressUtils.hideLoadingViewFullPage();
                                                UrlRouter.execute(activity, actionURL);
                                            }
                                        }, false);
                                        return true;
                                    }

                                    @Override
                                    public boolean onCancel(Object data) {
                                        return true;
                                    }
                                });
                    }
                }
            });
        } else if (TextUtils.equals(uri.getHost(), "executeFail")) {
            Bundle bundle = new Bundle();
            // The message timestamp travels as an extra alongside the unchanged URL.
            bundle.putLong("time", messageBean.getData().getTime());
            UrlRouter.execute(activity, actionURL, bundle);
        } else {
            UrlRouter.execute(activity, actionURL);
        }
    }

    /**
     * Pulls inspectionReportId from the message's extendParams JSON and opens the cameraPanel
     * route with the report id, device id, home id and message time. reportId stays an empty
     * string when extendParams is empty or lacks the key.
     */
    final void jumpIpcInspectionReport(Context context, MessageStatusBean mesasge, long homeId,
                                       String devId) {
        String reportId = "";
        if (!TextUtils.isEmpty(mesasge.getData().getExtendParams())) {
            if (JSON.parseObject(mesasge.getData().getExtendParams()).containsKey("inspectionReportId")) {
                // The integer is turned into text by concatenation; for example,
                // {"inspectionReportId":42} gives reportId "42".
                reportId = "" + JSON.parseObject(mesasge.getData().getExtendParams()).getInteger("inspectionReportId");
            }
        }
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(context, "cameraPanel");
        Bundle bundle = a_2.createTwoStringBundle("type", "ipc_inspection",
                "reportId", reportId);
        bundle.putString("devId", devId);
        // The numeric home id is sent as text; for example, 123 becomes "123".
        bundle.putString("homeId", "" + homeId);
        bundle.putLong("time", mesasge.getData().getTime());
        urlBuilder.putExtras(bundle);
        UrlRouter.execute(urlBuilder);
    }


    /**
     * Opens VideoActivity directly with an explicit Intent rather than through the router. The
     * extras carry the media URL and type, the message title, time, rotation and id.
     */
    public void media(Context context, String url, MediaType mediaType, MessageStatusBean messageBean) {
        Bundle bundle = a_2.createStringBundle("message_media_url", url);
        bundle.putString("message_media_type", mediaType.name());
        bundle.putString("message_media_title", messageBean.getData().getMsgTypeContent());
        bundle.putLong("message_media_date", messageBean.getData().getTime());
        bundle.putInt("message_media_rotate", messageBean.getData().getImageRotate());
        bundle.putString("message_media_id", messageBean.getData().getId());
        bundle.putBoolean("message_obj", false);

        // Only four known keys are copied from extendParams, each read with a fixed type. For
        // example, {"eventTime":1700,"foo":1} yields {"eventTime":1700}. When extendParams is
        // empty, no message_media_extend extra is added.
        if (!TextUtils.isEmpty(messageBean.getData().getExtendParams())) {
            JSONObject extendParams = JSON.parseObject(messageBean.getData().getExtendParams());
            JSONObject filteredParams = new JSONObject();
            if (extendParams.containsKey("supportMultiFragments")) {
                filteredParams.put("supportMultiFragments", extendParams.getBooleanValue("supportMultiFragments"));
            }
            if (extendParams.containsKey("prefixTime")) {
                filteredParams.put("prefixTime", extendParams.getLongValue("prefixTime"));
            }
            if (extendParams.containsKey("eventTime")) {
                filteredParams.put("eventTime", extendParams.getLongValue("eventTime"));
            }
            if (extendParams.containsKey("birdName")) {
                filteredParams.put("birdName", extendParams.getString("birdName"));
            }
            bundle.putString("message_media_extend", filteredParams.toJSONString());
        }

        // The camera uuid is taken from the devId of a panel or cameraPanel action URL; for other
        // hosts or an empty URL, the extra is left out.
        String url2 = messageBean.getData().getActionURL();
        if (!TextUtils.isEmpty(url2)) {
            Uri uri = Uri.parse(url2);
            if (TextUtils.equals(uri.getHost(), "panel") || TextUtils.equals(uri.getHost(), "cameraPanel")) {
                String devId = uri.getQueryParameter("devId");
                bundle.putString("extra_camera_uuid", devId);
            }
        }

        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The caller supplies the page number. Type 4 queries by source id and every other type
     * queries by type, and results go to mLoadMoreResult.
     */
    public void loadMore(int messageType,String msgSrcId, int currentPage) {
        if (messageType != 4) {
            mRepository.requestMessageListByType(messageType, currentPage, LIMIT, mLoadMoreResult);
        } else {
            mRepository.requestMessageBySrcId(1, msgSrcId, currentPage, LIMIT, mLoadMoreResult);
        }
    }

    /**
     * Always requests page 0, using the same type-4 branching as loadMore, but publishes into
     * mBeanResult so the list is replaced rather than extended.
     */
    public void refresh(int messageType,String msgSrcId) {
        if (messageType != 4) {
            mRepository.requestMessageListByType(messageType, 0, LIMIT, mBeanResult);
        } else {
            mRepository.requestMessageBySrcId(1, msgSrcId, 0, LIMIT, mBeanResult);
        }
    }

    /**
     * For messageType 1, the source ids of checked messages are sent with empty ids; for other
     * types, message ids are sent with empty source ids. Nothing is sent when the list is null or
     * empty or when no item is checked.
     */
    public void delete(Context context,List<MessageStatusBean> messageBeans,int messageType,String msgSrcId) {
        if (messageBeans == null || messageBeans.size() == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        String ids = "", msgSrcIds = "";
        if (messageType == 1) {
            msgSrcIds = getMsgSrcIds(messageBeans);
            if (TextUtils.isEmpty(msgSrcIds)) {
                return;
            }
        } else {
            // Same join as getIds; for example, checked ids "7" and "9" give "7,9" after the
            // trailing comma is removed.
            for (MessageStatusBean messageBean : messageBeans) {
                if (messageBean.isChecked() && messageBean.getData() != null) {
                    sb.append(messageBean.getData().getId()).append(",");
                }
            }

            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
            ids = sb.toString();
            if (TextUtils.isEmpty(ids)) {
                return;
            }
        }
        // The type sent to the repository comes from the first bean in the list, not from the
        // messageType argument.
        mRepository.deleteMessageByIds(messageBeans.get(0).getType(), ids, msgSrcIds, mIsDeleteMutableResult);
    }

    /**
     * Acts only for messageType 1, and marks read only the checked messages that are still unread.
     */
    public void readChecked(Context context, List<MessageStatusBean> messageBeans, int messageType) {
        if (messageType != 1) {
            return;
        }
        if (messageBeans != null) {
            messageBeans = filterHasNotRead(messageBeans);
        }
        if (messageBeans != null && messageBeans.size() > MAXIMUM_SELECT_NUM) {
            // The confirm handler is empty, so the dialog only informs the user; the early return
            // below is what stops the request.
            FamilyDialogUtils.ConfirmListener listener = new FamilyDialogUtils.ConfirmListener() {
                @Override
                public void onConfirmClick() {
                }
            };
            FamilyDialogUtils.showConfirmAndCancelDialog(context,
                    String.format(context.getString(R.string.thing_message_info_selected_too_many),
                            MAXIMUM_SELECT_NUM), "", listener);
            return;
        }
        String ids = getIds(messageBeans);
        if (!TextUtils.isEmpty(ids)) {
            mRepository.readMessageByIds(messageType, ids, mHasReadCheckedResult);
        } else {
            // When every checked message is already read, the result is reported as true without a
            // request, so observers still see completion.
            mHasReadCheckedResult.t.postValue(true);
        }
    }

    /**
     * Acts only for messageType 1; the repository posts the outcome into mHasReadAllResult.
     */
    public void readAll(int messageType) {
        if (messageType != 1) {
            return;
        }
        mRepository.readAllMessages(messageType, mHasReadAllResult);
    }

    /**
     * Joins the ids of checked messages that have data, in list order, with commas; no checked
     * items give an empty string.
     */
    public String getIds(List<MessageStatusBean> messageBeans) {
        StringBuilder sb = new StringBuilder();
        for (MessageStatusBean messageBean : messageBeans) {
            if (messageBean.isChecked() && messageBean.getData() != null) {
                sb.append(messageBean.getData().getId()).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Same join over msgSrcId, without removing duplicates; two checked messages from source "s1"
     * give "s1,s1".
     */
    public String getMsgSrcIds(List<MessageStatusBean> messageBeans) {
        StringBuilder sb = new StringBuilder();
        for (MessageStatusBean messageBean : messageBeans) {
            if (messageBean.isChecked() && messageBean.getData() != null) {
                sb.append(messageBean.getData().getMsgSrcId()).append(",");
            }
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    @Override
    public void onCleared() {
        super.onCleared();
        mRepository.onDestroy();
    }

    /**
     * 展示事件详情
     */
    public void goToNewMessageCenter(Activity activity, MessageStatusBean messageBean, String title) {
        Bundle bundle = new Bundle();
        // The message source id is sent as the camera uuid for the event detail panel.
        bundle.putString("extra_camera_uuid", messageBean.getData().getMsgSrcId());
        bundle.putString("message_media_id", messageBean.getData().getId());

        // First parses the text with the pattern "yyyy-MM-dd HH:mm" in the default locale, and if
        // that fails reads it as a numeric timestamp such as "12345". When both fail,
        // message_media_date is left out and only log lines are written.
        String dateTimeStr = messageBean.getData().getDateTime();
        if (!TextUtils.isEmpty(dateTimeStr)) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                Date date = sdf.parse(dateTimeStr);
                bundle.putLong("message_media_date", date.getTime());
            } catch (ParseException e) {
                L.e("MessageModel", "Failed to parse dateTime: " + dateTimeStr, e);
                try {
                    bundle.putLong("message_media_date", Long.parseLong(dateTimeStr));
                } catch (NumberFormatException e1) {
                    L.e("MessageModel", "Failed to parse dateTime as timestamp: " + dateTimeStr, e1);
                }
            }
        }

        bundle.putString("title", title);
        // Masks uiMode down to its night bits, so theme is 1 in dark mode and 2 otherwise,
        // including when the night mode is undefined.
        int currentNightMode = activity.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = currentNightMode == Configuration.UI_MODE_NIGHT_YES;
        if (isDarkMode) {
            bundle.putInt("theme", 1);
        } else {
            bundle.putInt("theme", 2);
        }

        // Route name for the event detail panel, resolved through MessageRouterConstants.
        String MESSAGE_PANEL = "camera_message_panel";
        UrlRouter.execute(activity, MessageRouterConstants.getUri(MESSAGE_PANEL), bundle);
    }
}
