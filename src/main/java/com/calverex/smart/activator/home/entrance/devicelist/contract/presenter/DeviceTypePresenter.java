/*
 * Drives a tiered device-category picker. It asks the model for first-level categories, turns
 * replies posted as handler messages into view calls, and routes a chosen third-level item to a
 * setup tips screen, a mini-program page or a sign-up page. The model is built with this
 * presenter's mHandler, so handleMessage is where every model reply lands. The parallel level1
 * lists and currentLevel1Index, filled from the first-level reply, are read later by tab clicks
 * and the guest check. onDestroy clears the shared target category, the model's memory cache and
 * any pending notice dismissal.
 */
package com.calverex.smart.activator.home.entrance.devicelist.contract.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.activator.core.kit.ThingActivatorCoreKit;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelOneBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.core.kit.bean.CategoryLevelTwoBean;
import com.calverex.smart.activator.core.kit.bean.LinkModeMiniProgramBean;
import com.calverex.smart.activator.core.kit.bean.ThingGuideInfoBean;
import com.calverex.smart.activator.core.kit.constant.ConfigModeEnum;
import com.calverex.smart.activator.core.kit.utils.ThingActivatorLogKt;
import com.calverex.smart.activator.home.entrance.R;
import com.calverex.smart.activator.home.entrance.devicelist.DeviceListQuitHelper;
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.NDeviceTypeModel;
import com.calverex.smart.activator.home.entrance.devicelist.contract.model.interfaces.INDeviceTypeModel;
import com.calverex.smart.activator.home.entrance.devicelist.contract.view.IDeviceTypeView;
import com.calverex.smart.activator.home.entrance.devicelist.utils.ProgressUtil;
import com.calverex.smart.activator.ui.kit.analysis.ThingActivatorEventPointsUploadKit;
import com.calverex.smart.activator.ui.kit.bean.GrideData;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.activator.ui.kit.utils.DynmicConfigManager;
import com.calverex.smart.activator.ui.kit.utils.SDKOperateManager;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.interior.api.IThingUserPlugin;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceTypePresenter extends BasePresenter {

    private static final String TAG = "DeviceTypePresenter";
    /**
     * Built in the constructor with mHandler, so its results come back as messages to
     * handleMessage rather than as return values.
     */
    private INDeviceTypeModel inDeviceTypeModel;
    /**
     * Static, so it is shared by every presenter instance; it is created once on the main looper
     * in showUserNoticeDialog.
     */
    private static Handler dialogHandler;
    /**
     * Only the most recently scheduled dismissal is kept, and onDestroy can cancel only that one.
     */
    private static Runnable dialogRunnable;
    private Activity mContext;
    private IDeviceTypeView mView;

    /**
     * Parallel lists: index i in each of the three describes the same first-level category, and
     * getDefaultShowData replaces all three together.
     */
    private List<String> level1Names = new ArrayList<>();
    private List<String> level1Codes = new ArrayList<>();
    private List<Integer> level1Types = new ArrayList<>();
    /**
     * Taken from the first category's card type; parseLevel2Data uses it to give header rows a
     * span of 2 instead of 3.
     */
    private boolean isBigCard = false;
    /**
     * Index of the selected first-level tab; queryDefaultShowData resets it to 0.
     */
    private int currentLevel1Index;
    /**
     * Looked up lazily in isNeedShowTouristDialog.
     */
    private IThingUserPlugin userPlugin;

    public DeviceTypePresenter(Activity activity, IDeviceTypeView iView) {
        super(activity);
        this.mContext = activity;
        this.mView = iView;
        this.inDeviceTypeModel = new NDeviceTypeModel(activity, mHandler);
        refreshCacheGatewayConfigureInfoData();
    }


    private void refreshCacheGatewayConfigureInfoData() {
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().requestGatewayConfigureInfoData(new Business.ResultListener<ArrayList<CategoryLevelThirdBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> arrayList, String s) {
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<CategoryLevelThirdBean> arrayList, String s) {
            }
        });
    }

    public void queryDefaultShowData() {
        inDeviceTypeModel.requestCategoryLevel1Data();
        // Set to 0 straight away, before the reply arrives, because the first-level reply fills
        // the grid for category 0 and a click on tab 0 should then be ignored.
        currentLevel1Index = 0;
    }

    public void queryCategoryLevel2Data(int index) {

        // Re-selecting the current tab does nothing: no click event and no request. Any other
        // index must be within the level1 lists, or get throws IndexOutOfBoundsException.
        if (index == currentLevel1Index) {
            return;
        }
        ThingActivatorEventPointsUploadKit.getInstance().firstLevelClick(level1Names.get(index), level1Codes.get(index));

        // Updated before the request, so the guest check already uses the new tab while its second
        // level is still loading.
        currentLevel1Index = index;

        inDeviceTypeModel.requestCategoryLevel2Data(level1Codes.get(index), level1Types.get(index));
    }

    /**
     * Null or empty data keeps the previous lists and view. With three categories, each list gets
     * three entries, and only the first category decides the card background and isBigCard.
     */
    private void getDefaultShowData(List<CategoryLevelOneBean> data) {
        boolean isCardBackground = true;
        if (data == null || data.isEmpty()) {
            return;
        }
        level1Names.clear();
        level1Codes.clear();
        level1Types.clear();
        for (int i = 0; i < data.size(); i++) {
            level1Names.add(data.get(i).getName());
            level1Codes.add(data.get(i).getLevel1Code());
            level1Types.add(data.get(i).getType());
            if (i == 0) {
                isCardBackground = data.get(i).isCardBackground();
                isBigCard = data.get(i).getCardType() == 1;
            }
        }
        mView.showCategoryLevel1(level1Names, level1Codes, level1Types, isCardBackground, isBigCard);
    }

    /**
     * Null or empty input still reaches the view as an empty grid, and any loading indicator is
     * hidden.
     */
    private void getCategoryLevel2ShowData(List<CategoryLevelTwoBean> data) {
        List<GrideData> grideDataList = parseLevel2Data(data);
        mView.showCategoryLevel2(grideDataList);
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }
    }

    public void judgeConfigGuideSecond() {
        // Once this stored flag is true, the model is not asked again; otherwise its answer
        // returns as the guide message handled in handleMessage.
        boolean configGuideStep = ThingSecurityPreferenceGlobalUtil.getBoolean("config_guide_step");
        if (configGuideStep) {
            return;
        }
        inDeviceTypeModel.judgeConfigGuideSecond();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Cast before the switch; only the branches that need the payload read it.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            case 1001111:
                showHideProgress();
                break;
            // Shows the tabs, then fills the grid for the first category from the model's cache
            // instead of a new request, which matches currentLevel1Index being 0.
            case 1021111:

                List<CategoryLevelOneBean> data = (List<CategoryLevelOneBean>) result.obj;
                getDefaultShowData(data);
                if (data != null && data.size() > 0) {
                    CategoryLevelOneBean categoryLevelOneBean = data.get(0);
                    List<CategoryLevelTwoBean> dataList = inDeviceTypeModel.getCacheCategoryLevel2Data(categoryLevelOneBean.getLevel1Code(), categoryLevelOneBean.getType());
                    getCategoryLevel2ShowData(dataList);
                }
                break;

            // Request failures are forwarded with their code and message, and the loading
            // indicator is dismissed.
            case 1011111:
                mView.getErrMsg(result.getErrorCode(), result.getError());
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                break;
            case 1081111:

                mView.showGuideSecond((ThingGuideInfoBean) result.obj);
                break;
            case 1041111:
                getCategoryLevel2ShowData((List<CategoryLevelTwoBean>) result.obj);
                break;
            case 1061111:
                // Detail reply: the bean is paired with the model's cached gateway beans and sent
                // to gotoTipActivity with no SSID and isBackToHome false.
                CategoryLevelThirdBean detailBean = (CategoryLevelThirdBean) result.obj;
                CategoryLevelThirdBean cacheCableGatewayBean = inDeviceTypeModel.getCacheCableGatewayBean();
                CategoryLevelThirdBean cacheWifiGatewayBean = inDeviceTypeModel.getCacheWifiGatewayBean();
                gotoTipActivity(mContext, detailBean, cacheCableGatewayBean, cacheWifiGatewayBean, null, false);
                break;
            default:
                // Codes not handled here go to the base presenter; handled ones return true.
                return super.handleMessage(msg);
        }
        return true;
    }

    /**
     * 统计用
     */
    private void uploadPoint(CategoryLevelThirdBean beans) {
        // Falls back to the pid only when the capability's string form is empty.
        String targetId = String.valueOf(beans.getCapability());
        if (TextUtils.isEmpty(targetId)) {
            targetId = beans.getPid();
        }
        ThingActivatorEventPointsUploadKit.getInstance().exposeGuestIpcEntrance(targetId);
    }

    /**
     * A null bean is ignored. Checks run in order: the camera-tab guest redirect, then the tourist
     * dialog, then the normal guide flow.
     */
    public void gotoConfigTipsView(final CategoryLevelThirdBean beans, final int linkMode, final String pid) {
        if (beans != null) {
            if (isNeedShowTouristDialog()) {
                //游客入口的统计
                uploadPoint(beans);

                if (mContext == null) {
                    return;
                }
                // Redirects to completing user information and finishes this activity, so no guide
                // screen opens.
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "complete_user_information"));
                mContext.finish();
                return;
            }
            if (SDKOperateManager.INSTANCE.isTourist()) {
                // The button choice is handled in onConfigTipsClick; tapping outside just
                // dismisses without opening anything.
                new ThingCommonDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.anonymous_completion_alert_title))
                        .setMessageGravity(Gravity.START)
                        .setMessage(mContext.getString(R.string.anonymous_completion_alert_message))
                        .setPositiveButton(mContext.getString(R.string.anonymous_completion_alert_action))
                        .setNegativeButton(mContext.getString(R.string.skip))
                        .setOnButtonClickListener((dialog, which) -> onConfigTipsClick(beans, linkMode, pid, dialog, which))
                        .setDismissOnTouchOutside(true).create().show();
                return;
            }
            gotoConfigGuidView(beans, linkMode, pid);
        }
    }

    /**
     * Any value of which other than 0 or 1 does nothing and leaves the dialog open.
     */
    private void onConfigTipsClick(CategoryLevelThirdBean beans, int linkMode, String pid, IThingCommonDialog dialog, int which) {
        // 1: skip button, 0: complete user information button
        if (which == 1) {
            dialog.dismiss();
            gotoConfigGuidView(beans, linkMode, pid);
        } else if (which == 0) {
            dialog.dismiss();
            if (mContext != null) {
                UrlRouter.execute(UrlRouter.makeBuilder(mContext, "complete_user_information"));
                mContext.finish();
            }
        }
    }

    private void gotoConfigGuidView(CategoryLevelThirdBean beans, int linkMode, String pid) {
        // The fast path needs all three memory-cache entries; if any is missing, the model fetches
        // the detail and its reply continues through the detail branch of handleMessage.
        CategoryLevelThirdBean thirdBean = inDeviceTypeModel.getMemoryCacheThirdDetailData(linkMode, pid);

        CategoryLevelThirdBean cableGatewayBean = inDeviceTypeModel.getMemoryCacheCableGatewayBean();
        CategoryLevelThirdBean wifiGatewayBean = inDeviceTypeModel.getMemoryCacheWifiGatewayBean();

        if (thirdBean == null || cableGatewayBean == null || wifiGatewayBean == null) {
            inDeviceTypeModel.requestCategoryLevel3DataDetail(beans, linkMode, pid);
        } else {
            // Copies the cached detail fields onto the clicked bean, which is the object passed on
            // to gotoTipActivity.
            beans.setDisplay(thirdBean.getDisplay());
            beans.setEnableLead(thirdBean.isEnableLead());
            beans.setLinkModes(thirdBean.getLinkModes());
            beans.setManualType(thirdBean.getManualType());
            beans.setManualUrl(thirdBean.getManualUrl());
            beans.setFirstCategoryCode(thirdBean.getFirstCategoryCode());
            // The pid argument fills in only for link mode 1 and only when the bean has no pid of
            // its own.
            if (linkMode == 1 && TextUtils.isEmpty(beans.getPid())) {
                beans.setPid(pid);
            }

            gotoTipActivity(mContext, beans, cableGatewayBean, wifiGatewayBean, null, false);
        }
    }

    /**
     * Static so it can be called with any Context. Order matters: the loading indicator is hidden
     * first, a non-empty sale notice shows for 1000 ms and ends the flow, and a bean with no link
     * mode types does nothing.
     */
    public static void gotoTipActivity(Context mContext, final CategoryLevelThirdBean beans,
                                       CategoryLevelThirdBean cableGatewayBean, CategoryLevelThirdBean wifiGatewayBean, String wifiSSID, boolean isBackToHome) {
        if (ProgressUtil.isShowLoading()) {
            ProgressUtil.hideLoading();
        }
        if (beans != null) {
            if (!TextUtils.isEmpty(beans.getSale())) {
                showUserNoticeDialog(mContext, beans.getSale(), 1000);
                return;
            }
            List<Integer> linkModes = beans.getLinkModeTypes();
            if (linkModes != null && !linkModes.isEmpty()) {
                ThingActivatorLogKt.logi("", "linkmode = " + linkModes);
                //保存当前界面选中的beans
                ActivatorContext.INSTANCE.setTargetActivatorCategory(beans);
                // A bean listing AP_H5 or BT_H5 goes to the mini-program even if other link modes
                // are present too.
                if (linkModes.contains(ConfigModeEnum.AP_H5.getType()) || linkModes.contains(ConfigModeEnum.BT_H5.getType())) {
                    goToMiniProgram(mContext, beans.getPid());
                    return;
                }
                DeviceListQuitHelper.INSTANCE.gotoTipActivity(mContext, beans, cableGatewayBean, wifiGatewayBean, wifiSSID, isBackToHome);
            }
        }
    }

    private static void goToMiniProgram(Context mContext, String pid) {
        // Shown here and hidden in both callbacks before anything else happens.
        ProgressUtil.showLoading(mContext);
        Business.ResultListener<ArrayList<LinkModeMiniProgramBean>> linkModeMiniProgramLinstener = new Business.ResultListener<ArrayList<LinkModeMiniProgramBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<LinkModeMiniProgramBean> beanArrayList, String s) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                ThingToast.show(mContext, businessResponse.errorMsg);
                ThingActivatorLogKt.loge("", "getMiniProgramPathByPid failure : " + businessResponse.errorCode + " --- " + businessResponse.errorMsg);

            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<LinkModeMiniProgramBean> beanArrayList, String s) {
                if (ProgressUtil.isShowLoading()) {
                    ProgressUtil.hideLoading();
                }
                ThingActivatorLogKt.logi("", "getMiniProgramPathByPid success : " + beanArrayList.toString());

                // An empty result shows a contact toast; otherwise only the first entry's jump URL
                // is opened.
                if (beanArrayList.isEmpty()) {
                    ThingToast.show(mContext, mContext.getString(R.string.contact));
                    return;
                }
                UrlRouter.execute(mContext, beanArrayList.get(0).getH5JumpUrl());
            }
        };
        ThingActivatorCoreKit.INSTANCE.getCommonBizOpt().getMiniProgramPathByPid(pid, linkModeMiniProgramLinstener);
    }

    /**
     * 判断是否需要弹框旅游入口
     */
    private boolean isNeedShowTouristDialog() {
        // The plugin lookup is cached once found; a null result is retried on the next call.
        if (userPlugin == null) {
            userPlugin = PluginManager.service(IThingUserPlugin.class);
        }
        // The guest-pairing config is the starting value; when a user is available it is replaced
        // by whether the user type is 8, and with no user the config value stands.
        boolean hasUserPermission = DynmicConfigManager.INSTANCE.getGustUsePairDevice();
        if (hasUserPermission) {
            if (userPlugin != null
                    && userPlugin.getUserInstance() != null
                    && userPlugin.getUserInstance().getUser() != null) {
                hasUserPermission = userPlugin.getUserInstance().getUser().getUserType() == 8;
            }
        }

        boolean isCamera = false;
        if (hasUserPermission) {
            // The size check keeps this false before first-level data arrives or if the index is
            // past the list; only the code "sxj" on the current tab counts.
            if (level1Codes != null && !level1Codes.isEmpty() && level1Codes.size() > currentLevel1Index) {
                if (TextUtils.equals(level1Codes.get(currentLevel1Index), "sxj")) {
                    isCamera = true;
                }
            }
        }
        ThingActivatorLogKt.logi("isNeedShowTouristDialog = " + isCamera, TAG);
        return isCamera;
    }

    /**
     * The activity is checked before posting and again inside the runnable, since it may finish
     * between the two.
     */
    private void showHideProgress() {
        // Show the loading on the handler's thread while the activity is still alive
        if (mContext != null && !mContext.isFinishing()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mContext != null && !mContext.isFinishing()) {
                        showLoadingIfActive();
                    }
                }
            });
        }
    }

    private void showLoadingIfActive() {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (!mContext.isFinishing()) {
            ProgressUtil.showLoading(mContext);
        }
    }

    /**
     * Beans with null item lists are skipped, header included. Example: big card, beans tagged "a"
     * with 2 items and "undefined" with 1 item give a span-2 header, then three span-1 item cells,
     * 4 entries.
     */
    private List<GrideData> parseLevel2Data(List<CategoryLevelTwoBean> list) {
        List<GrideData> data = new ArrayList<>();
        if (list == null || list.isEmpty()) return data;
        for (CategoryLevelTwoBean bean : list) {
            if (bean.getLevel3Items() == null) {
                continue;
            }
            if (!TextUtils.equals(bean.getTagCode(), "undefined")) {
                GrideData grideData = new GrideData();
                grideData.setTitle(bean.getName());
                if (isBigCard) {
                    grideData.setSpanCount(2);
                } else {
                    grideData.setSpanCount(3);
                }
                grideData.setViewType(0);
                data.add(grideData);
            }
            for (CategoryLevelThirdBean categoryLevelThirdBean : bean.getLevel3Items()) {
                GrideData grideData = new GrideData();
                grideData.setSpanCount(1);
                grideData.setViewType(1);
                grideData.setCategoryLevelThirdBean(categoryLevelThirdBean);
                data.add(grideData);
            }
        }
        return data;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared target category so a later screen does not see this selection.
        ActivatorContext.INSTANCE.setTargetActivatorCategory(null);
        inDeviceTypeModel.cleanMemoryCache();
        if (dialogHandler != null) {
            // Cancels a pending auto-dismiss so it does not run after this presenter is gone.
            dialogHandler.removeCallbacks(dialogRunnable);
        }
    }

    private static void showUserNoticeDialog(final Context mContext, String noticeContent, long delayTime) {
        // Uses the no-dim loading style; outside touches are ignored and the dialog closes only
        // through the delayed runnable below.
        final Dialog noticeDialog = new Dialog(mContext, com.calverex.smart.uispecs.R.style.loadingDialog_Loading_NoDimAmount);
        View view = LayoutInflater.from(mContext).inflate(R.layout.config_user_notice_layout, null);
        TextView noticeTextView = view.findViewById(R.id.tv_user_notice_content);
        // Empty content keeps whatever text the layout already has.
        if (!TextUtils.isEmpty(noticeContent)) {
            noticeTextView.setText(noticeContent);
        }
        noticeDialog.setContentView(view);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        if (null == dialogHandler) {
            dialogHandler = new Handler(Looper.getMainLooper());
        }
        // Replaces the stored runnable each time, so only the latest dialog's dismissal can be
        // cancelled in onDestroy.
        dialogRunnable = new Runnable() {
            @Override
            public void run() {
                if (noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        };
        dialogHandler.postDelayed(dialogRunnable, delayTime);
    }
}
