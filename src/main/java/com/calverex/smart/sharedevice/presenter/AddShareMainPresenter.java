/*
 * Presenter for the device sharing screen: it lists the share channels, shows the remaining share
 * count and the contact list, and starts each kind of share. initData reads the device id from the
 * launching intent and stores it both as mDevId and as the single entry of mDevIdList, which
 * contact shares use. Requests go through a SharedModel that posts results back to handleMessage.
 * A link result is handed to either the built-in share tool or an optional third-party plugin,
 * depending on the channel chosen in createSharedLink. Stat events are sent only when a
 * StatService was found.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.base.R;
import com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.api.AbsDeviceShareBusiness;
import com.calverex.smart.sharedevice.api.AbsDeviceShareUseCaseService;
import com.calverex.smart.sharedevice.api.IDeviceShareUseCase;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.bean.ShareContentInfo;
import com.calverex.smart.sharedevice.api.share.IThirdSharePlugin;
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.ui.AddNewPersonShareActivity;
import com.calverex.smart.sharedevice.utils.ChannelShareHelper;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.view.IAddShareMainView;
import com.calverex.smart.sharemanager.constant.ShareType;
import com.calverex.smart.sharemanager.ui.ShareToolHelper;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 设备分享列表页面
 */
public class AddShareMainPresenter extends BasePresenter {
    private static final String TAG = "AddShareMainPresenter";

    /**
     * Holds exactly the one id added in initData and is sent as the device list for contact
     * shares.
     */
    private final List<String> mDevIdList = new ArrayList<>();

    private final Activity mActivity;
    private final IAddShareMainView mIAddShareMainView;
    private final SharedModel mSharedModel;

    private DeviceBean mDeviceBean;
    private int deletePosition;
    private String mDevId;
    private StatService mStatService;

    /**
     * Null when no AbsDeviceShareBusiness service is registered; in that case only built-in
     * channels are offered and used.
     */
    private IThirdSharePlugin iThirdSharePlugin;
    /**
     * When null, the remaining share count is reported as 0.
     */
    private IDeviceShareUseCase mDeviceShareUseCase;

    /**
     * Set by createSharedLink and read when the link answer arrives, so a link result must follow
     * a createSharedLink call.
     */
    private BaseShareChannel mSelectShareChannel;

    public AddShareMainPresenter(Activity activity, IAddShareMainView iView) {
        mActivity = activity;
        mIAddShareMainView = iView;
        mSharedModel = new SharedModel(mActivity, mHandler);

        AbsDeviceShareBusiness absDeviceShareBusiness = MicroContext.findServiceByInterface(AbsDeviceShareBusiness.class.getName());
        if (null != absDeviceShareBusiness) {
            iThirdSharePlugin = absDeviceShareBusiness.obtain();
        }

        AbsDeviceShareUseCaseService absDeviceShareUseCaseService =
                MicroContext.findServiceByInterface(AbsDeviceShareUseCaseService.class.getName());
        if (null != absDeviceShareUseCaseService) {
            mDeviceShareUseCase = absDeviceShareUseCaseService.obtainDeviceShareUseCase();
        }

        initData();
    }

    private void shareByInnerChannel(String link) {
        // Maps the selected channel to a ShareType; an unmatched channel is logged and nothing is
        // launched.
        ShareType shareType = ChannelShareHelper.getShareTypeByChannel(mSelectShareChannel.getShareChannel());
        if (shareType == null) {
            L.i(TAG, "do not match any share types.");
            return;
        }
        ShareToolHelper.INSTANCE.launchSharePlatform(mActivity, shareType, link);
    }

    private void startShareToPlatform(ShareDeviceLinkResultBean shareDeviceLinkResultBean) {
        // A null bean or empty link content ends the share with no message.
        if (shareDeviceLinkResultBean != null && !TextUtils.isEmpty(shareDeviceLinkResultBean.getContent())) {
            String shareLinkUrl = shareDeviceLinkResultBean.getContent();
            if (null == iThirdSharePlugin) {
                shareByInnerChannel(shareLinkUrl);
                return;
            }

            if (null == iThirdSharePlugin.getExtraShareChannels() || ChannelShareHelper.isInnerShareChannel(mSelectShareChannel)) {
                // share by inner type if there are no extra channels or an inner channel was selected.
                shareByInnerChannel(shareLinkUrl);
                return;
            }

            // Only reached when a plugin has extra channels and the selected channel is not an
            // inner one; the link goes to the plugin along with the selected channel id.
            ShareContentInfo shareContentInfo = new ShareContentInfo();
            shareContentInfo.setChannel(mSelectShareChannel.getShareChannel());
            shareContentInfo.setContent(shareLinkUrl);
            iThirdSharePlugin.shareToExtraChannel(shareContentInfo);
        }
    }

    private boolean verify(String username) {
        if (TextUtils.isEmpty(username) || CommonUtil.isStringAllSpace(username)) {
            ToastUtil.showToast(mActivity, R.string.username_phone_is_null);
            return false;
        }
        return true;
    }

    public void addDevsToMember(ShareDevicesContactListResultBean.ContactBean contact) {

        // Reads mDeviceBean, which only getDeviceBean sets, so that must have run first; the
        // country code is sent empty and the device list is mDevIdList.
        StatServiceUtil.statLatestContact(mDeviceBean.getDevId());
        long relationId = DeviceShareDataHelper.getCurrentRelationId();
        if (verify(contact.getUsername())) {
            mSharedModel.addDevsToMember(relationId, "", contact.getUsername(), mDevIdList, "");
        }
    }

    /**
     * 添加新的分享用户
     */
    public void addNewPerson() {
        StatServiceUtil.statAddNewPerson(mDevId);
        List<String> productIds = new ArrayList<String>();
        Intent intent = new Intent(mActivity, AddNewPersonShareActivity.class);
        // Passes the device id under the key that AddNewPersonSharePresenter.initData reads; that
        // screen's result comes back with request code 274.
        intent.putExtra("add share user type", 65537);
        intent.putExtra("device id to share", mDevId);
        mActivity.startActivityForResult(intent, 274);
    }

    /**
     * 创建分享
     */
    public void createSharedLink(BaseShareChannel channelType, int sharedNumber) {
        mSelectShareChannel = channelType;
        // Built-in channels keep their own channel id; any other BaseShareChannel subtype is sent
        // as 6, while the original object is still kept for routing the result.
        int channel = mSelectShareChannel.getShareChannel();
        long relationId = DeviceShareDataHelper.getCurrentRelationId();

        if (!(channelType instanceof InnerShareChannelBean)) {
            // third party
            channel = 6;
        }
        // The answer returns to handleMessage as the link message and is then dispatched by
        // startShareToPlatform.
        mSharedModel.getSharedLink(mDevId, 1, relationId, channel, sharedNumber);
    }

    public void deleteSharedContract(String contractId, int deletePosition) {
        this.deletePosition = deletePosition;
        mSharedModel.deleteSharedContract(contractId);
    }

    /**
     * 获取设备Bean对象
     *
     * @return DeviceBean
     */
    public DeviceBean getDeviceBean() {
        // Cached after the first lookup; returns null without caching when the plugin is missing
        // or no device id was found.
        if (mDeviceBean == null) {
            IThingDevicePlugin fixedServerService = PluginManager.service(IThingDevicePlugin.class);
            if (fixedServerService == null) {
                return null;
            }
            if (mDevId == null) {
                return null;
            }
            mDeviceBean = fixedServerService.getDevListCacheManager().getDev(mDevId);
        }
        return mDeviceBean;
    }

    public void getDeviceCanSharedCount() {
        if (null == mDeviceShareUseCase) {
            mIAddShareMainView.setDeviceCanSharedCount(0L);
            return;
        }

        // An error is shown as a count of 0 and not reported otherwise.
        mDeviceShareUseCase.getDeviceLeftShareCount(mDevId, 1, new IThingResultCallback<Long>() {
            @Override
            public void onError(String code, String error) {
                mIAddShareMainView.setDeviceCanSharedCount(0L);
            }

            @Override
            public void onSuccess(Long result) {
                mIAddShareMainView.setDeviceCanSharedCount(result);
            }
        });
    }

    public String getDeviceId() {
        return mDevId;
    }

    public ArrayList<BaseShareChannel> getShareTypeItems() {
        ArrayList<BaseShareChannel> shareChannels = new ArrayList<>();

        // Built-in channels are always built; without a plugin they are the whole list.
        ArrayList<BaseShareChannel> channelBeans = ChannelShareHelper.convertToInnerShareChannelList(mActivity, ShareToolHelper.INSTANCE.getShareTypeItems(true));
        if (null == iThirdSharePlugin) {
            return channelBeans;
        }

        if (!iThirdSharePlugin.isOverride()) {
            // [default, override] : bring the default share channels first
            shareChannels.addAll(channelBeans);
        }

        if (null != iThirdSharePlugin.getExtraShareChannels()) {
            // extra channels may be null
            shareChannels.addAll(iThirdSharePlugin.getExtraShareChannels());
        }

        L.d(TAG, "the final share channel list: " + shareChannels.size());
        return shareChannels;
    }

    public void getSharedCount() {
        // Passes mDeviceBean as it stands; it is null unless getDeviceBean ran earlier.
        mSharedModel.getSharedCount(mDeviceBean);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = null;
        switch (msg.what) {
            case -30:
                result = (Result) msg.obj;
                // Errors here appear as a toast, not a dialog.
                ToastUtil.showToast(mActivity, result.error);
                break;
            case 53:
                // 分享成功
                mIAddShareMainView.sharedDeviceSuccess();
                // Records the share with channel type 0 and the view's current shared number.
                notifyShareDeviceStat(0);
                break;

            case 57:
                result = (Result) msg.obj;
                // result.obj must be an Integer, because the unboxing cast fails on any other
                // type.
                int count = (int) result.obj;
                mIAddShareMainView.refreshShareCount(count);
                break;
            // 对接第三方分享API
            case 54:
                result = (Result) msg.obj;
                // 跳转到分享页面
                final ShareDeviceLinkResultBean shareDeviceLinkResultBean = (ShareDeviceLinkResultBean) result.obj;
                // 创建链接回调状态
                uploadDataPoint();
                // The stat is recorded before the link is checked, so it is sent even when there
                // is no link to share.
                startShareToPlatform(shareDeviceLinkResultBean);
                break;

        }
        return super.handleMessage(msg);
    }

    public void initData() {
        // Prepares the share tool's component before any share is launched.
        ShareToolHelper.INSTANCE.initTencentShareComponent();

        mStatService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        // 'intent_devid' is tried first and 'devId' second; the result is appended to mDevIdList
        // even when it is null.
        mDevId = mActivity.getIntent().getStringExtra("intent_devid");
        if (mDevId == null) {
            mDevId = mActivity.getIntent().getStringExtra("devId");
        }
        mDevIdList.add(mDevId);

        LogUtils.appendAndLog(new StringBuilder("initData: mDevId="), mDevId, TAG);
    }

    public void notifyShareDeviceStat(int shareChannelType) {
        Map<String, String> statParams = StatServiceUtil.getShareTypeParam(mDevId,
                shareChannelType, mIAddShareMainView.getSharedNum());
        if (null != mStatService) {
            mStatService.event("thing_xfHCRLi57nUlNkoERyn3i1x3fcmCdgsJ", statParams);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mSharedModel) {
            mSharedModel.onDestroy();
        }
    }

    public void uploadDataPoint() {
        // Skips the channel lookup when no stat service exists; otherwise records the event with
        // the type derived from the channel chosen in createSharedLink.
        if (null != mStatService) {
            notifyShareDeviceStat(ChannelShareHelper.getShareChannelType(mSelectShareChannel));
        }
    }
}
