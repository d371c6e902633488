/*
 * Presenter for the screen that shares one device with a person by phone number, whether typed,
 * picked from the address book, or chosen from a paged contact list. The constructor builds a
 * SharedModel wired to the base presenter's handler and reads the device id from the launching
 * intent. Share, delete and query calls go out through that model, and its answers come back as
 * messages to handleMessage, which updates the view or closes the activity. Country name and
 * dialing code are kept in fields set by getCountry or by the country picker result, and the code
 * replaces an empty code in the share calls.
 */
package com.calverex.smart.sharedevice.presenter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.smart.android.common.utils.ThingCommonUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.sec.storage.ThingSecurityPreferenceGlobalUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.base.R;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.model.SharedModel;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.sharedevice.utils.StatServiceUtil;
import com.calverex.smart.sharedevice.view.IAddNewPersonShareView;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.bean.location.LocationBean;
import com.calverex.stencil.location.ThingLocationManager;
import com.calverex.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * 通过联系人添加用户
 */

public class AddNewPersonSharePresenter extends BasePresenter {

    public static final String TAG = "AddNewPersonSharePresenter";

    private DeviceBean mDeviceBean;

    /**
     * Page size sent with every contact-list page request from queryDevShareTotalUserList.
     */
    public static final int DEFAULT_PAGE_SIZE = 60;

    private final Activity mActivity;
    private final IAddNewPersonShareView mView;
    private SharedModel mSharedModel;
    /**
     * Set by getCountry or the country picker result; phoneCode is the fallback code for the share
     * calls.
     */
    private String countryName;
    private String phoneCode;

    private StatService mStatService;
    /**
     * Row index given to deleteSharedContract, kept until the delete answer reaches handleMessage
     * so the view knows which row to drop; a second delete started before the first answer
     * overwrites it.
     */
    private int deletePosition;
    private String mDevId;


    public AddNewPersonSharePresenter(Activity activity, IAddNewPersonShareView iView) {
        mActivity = activity;
        mView = iView;
        // The model posts its results to mHandler, which is how they reach handleMessage; it must
        // exist before any request is made.
        mSharedModel = new SharedModel(mActivity, mHandler);
        mStatService = MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());

        // Reads the device id from the intent, which getDeviceBean depends on.
        initData();
    }

    private void updateShareMember(String username) {
        // Removes every space, every '+86' wherever it appears and every dash before the view gets
        // the number; for example '+86 123-4567' becomes '1234567'.
        username = username.replace(" ", "");
        username = username.replace("+86", "");
        username = username.replace("-", "");
        mView.setMobile(username);
    }

    private boolean verify(String username) {
        // Null, empty or all-space input shows a toast and returns false, and callers then skip
        // the model request.
        if (TextUtils.isEmpty(username) || CommonUtil.isStringAllSpace(username)) {
            ToastUtil.showToast(mActivity, R.string.username_phone_is_null);
            return false;
        }
        return true;
    }

    /**
     * 通过联系人列表分享给他人
     * @param devIds
     * @param relationId
     * @param mobile
     * @param code
     */
    public void addDevsToMember(String devIds, long relationId, String mobile, String code) {
        // The stat call runs before validation, so it is recorded even when the number is then
        // rejected.
        StatServiceUtil.statLatestContact(devIds);
        // A null mobile means use what the view currently holds; likewise a relationId of -1
        // selects the current relation.
        if (mobile == null) {
            mobile = mView.getMobile();
        }

        if (relationId == -1) {
            relationId = DeviceShareDataHelper.getCurrentRelationId();
        }

        // code must not be null because isEmpty is called on it; only an empty string falls back
        // to phoneCode, which stays null until getCountry or the picker has set it.
        if (code.isEmpty()) {
            code = phoneCode;
        }

        if (verify(mobile)) {
            // Arrays.asList on a single String yields a one-element list, so devIds is sent as one
            // id: 'abc' becomes ['abc'] and is not split on any separator.
            ArrayList<String> devIdList = new ArrayList<>(Arrays.asList(devIds));

            mSharedModel.addDevsToMember(relationId,
                    code,
                    mobile,
                    devIdList,
                    "");
        }
    }

    /**
     * 通过分组将设备分享给其他用户
     * @param groupId
     * @param mobile
     * @param code
     */
    public void addGroupToMember(long groupId, String mobile, String code) {
        // Same fallbacks as addDevsToMember, except the relation is always the current one.
        if (mobile == null) {
            mobile = mView.getMobile();
        }

        if (code.isEmpty()) {
            code = phoneCode;
        }

        long relationId = DeviceShareDataHelper.getCurrentRelationId();
        if (verify(mobile)) {
            mSharedModel.addGroupToMember(relationId, code, mobile, groupId);
        }
    }

    /**
     * 删除某个成员
     * @param contractId
     */
    public void deleteSharedContract(String contractId, int deletePosition) {
        // Remember the row so the delete answer can tell the view which entry to drop.
        this.deletePosition = deletePosition;
        mSharedModel.deleteSharedContract(contractId);
    }

    /**
     * 获取当前国家
     */
    public void getCountry() {
        // Stored values win; the fallback below runs if either one is empty, and then it replaces
        // both.
        countryName = ThingSecurityPreferenceGlobalUtil.getString("countryName");
        phoneCode = ThingSecurityPreferenceGlobalUtil.getString("phoneCode");

        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(phoneCode)) {
            LocationBean location = ThingLocationManager.getInstance(mActivity).getLocation();
            // The location is used only when it carries a country code and its language matches
            // the app's language; otherwise a fixed default applies: code '86' with the China name
            // when CommonUtil.isChina is true, else '1' with the USA name.
            if (!TextUtils.isEmpty(location.getCountryCode()) && TextUtils.equals(location.getLang(), ThingCommonUtil.getLang(mActivity))){
                phoneCode = location.getPhoneCode();
                countryName = location.getCountryName();
            } else {
                if (CommonUtil.isChina(mActivity)) {
                    phoneCode = "86";
                    countryName = mActivity.getString(R.string.login_China);
                } else {
                    phoneCode = "1";
                    countryName = mActivity.getString(R.string.login_USA);
                }
            }
        }
        // The view is updated on every path, including when both values came from storage.
        mView.setCountry(countryName, phoneCode);
    }


    /**
     * 获取设备Bean对象
     * @return
     */
    public DeviceBean getDeviceBean() {
        // Looked up once from the device plugin's cache and kept; when the plugin service is
        // absent it returns null without caching, so a later call tries again.
        if (mDeviceBean == null) {
            IThingDevicePlugin devicePlugin = PluginManager.service(IThingDevicePlugin.class);
            if (devicePlugin == null) {
                return null;
            }
            mDeviceBean = devicePlugin.getDevListCacheManager().getDev(mDevId);
        }
        return mDeviceBean;
    }


    /**
     * 选择联系人
     */
    public void gotoPickContact() {
        // Opens the system contact picker; the chosen contact comes back through onActivityResult
        // with request code 1001.
        Intent intent = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        ActivityUtils.startActivityForResult(mActivity, intent, 1001, 0, false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result = null;
        switch (msg.what) {
            case -31:
                result = (Result) msg.obj;
                // result.obj holds two parts joined by '&': part 0 goes into the help message text
                // and part 1 becomes hdId, so 'user&7' gives name 'user' and id '7'.
                String[] userNameAndHelpTypeId = ((String) result.obj).split("&");
                FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, "",
                        result.error,
                        mActivity.getString(com.calverex.smart.sharedevice.R.string.contact),
                        mActivity.getString(com.calverex.smart.sharedevice.R.string.got_it),
                        new BooleanConfirmAndCancelListener() {
                            @Override
                            public boolean onCancel(Object cancelParam) {
                                return true;
                            }

                            @Override
                            public boolean onConfirm(Object confirmParam) {
                                //跳转帮助中心
                                Bundle bundle = new Bundle();
                                // Confirm opens the help center route with a formatted message
                                // naming the user, hdType 2 and the help id; cancel only returns
                                // true.
                                bundle.putString("hdMsg", String.format(mActivity.getString(com.calverex.smart.sharedevice.R.string.not_share_device_to_user), userNameAndHelpTypeId[0]));
                                bundle.putInt("hdType", 2);
                                bundle.putString("key", "categorie");
                                bundle.putString("hdId", userNameAndHelpTypeId[1]);
                                UrlBuilder urlBuilder = new UrlBuilder(mActivity, "helpCenter");
                                urlBuilder.putExtras(bundle);
                                UrlRouter.execute(urlBuilder);
                                return true;
                            }
                        });
                break;
            case -30:
                result = (Result) msg.obj;
                // Shows the error text in a dialog whose confirm action does nothing.
                FamilyDialogUtils.showConfirmAndCancelDialog(mActivity, "", result.error, new FamilyDialogUtils.ConfirmListener() {
                    @Override
                    public void onConfirmClick() {

                    }
                });
                break;
            // 删除某个成员
            case 56:
                // Uses the row stored by deleteSharedContract.
                mView.deleteSharedContractSuccess(deletePosition);
                break;
            case 53:
                //分享成功
                notifyStatEvent();
                // After the stat event, the activity returns result code 101 to its caller and
                // closes.
                mActivity.setResult(101);
                mActivity.finish();
                break;

            case 55:
                result = (Result) msg.obj;
                // The model's payload is a contact page bean, passed straight to the view.
                ShareDevicesContactListResultBean shareDevicesContactListResultBean = (ShareDevicesContactListResultBean) result.getObj();
                mView.queryDevUserListSuccess(shareDevicesContactListResultBean);
                break;
        }
        // Every message, handled or not, is also passed to the base presenter.
        return super.handleMessage(msg);
    }

    public void initData() {
        // Same extra key that AddShareMainPresenter.addNewPerson writes when it launches this
        // screen.
        mDevId = mActivity.getIntent().getStringExtra("device id to share");
    }

    public void notifyStatEvent() {
        // Sends only when the view reports a first device id and the constructor found a stat
        // service.
        if (!TextUtils.isEmpty(mView.getFirstDeviceId())) {
            Map<String, String> statParams = StatServiceUtil.getShareTypeParam(mView.getFirstDeviceId(), 0, "1");
            if (null != mStatService) {
                mStatService.event("thing_xfHCRLi57nUlNkoERyn3i1x3fcmCdgsJ", statParams);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver contentResolver = mActivity.getContentResolver();
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        // Reads the picked contact's _ID from the first row, then queries that
                        // contact's phone rows by CONTACT_ID.
                        Cursor cursor = contentResolver.query(contactData, null, null, null, null);
                        if (cursor != null) {
                            cursor.moveToFirst();
                            String contactId = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                            Cursor phone = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                    null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                                    null, null);
                            if (phone != null) {
                                // setMobile is called once for each non-empty number in row order,
                                // so for a contact with several numbers the last number is the
                                // final call.
                                while (phone.moveToNext()) {
                                    String username = phone.getString(phone.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if (!TextUtils.isEmpty(username)) {
                                        updateShareMember(username);
                                    }
                                }
                                phone.close();
                            }
                            cursor.close();
                        }
                    }
                }
                break;
            case 1002:
                // Country picker result from selectCountry: both values are replaced from the
                // returned extras and pushed to the view.
                if (resultCode == Activity.RESULT_OK) {
                    countryName = data.getStringExtra("COUNTRY_NAME");
                    phoneCode = data.getStringExtra("PHONE_CODE");
                    mView.setCountry(countryName, phoneCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the model after the base presenter's own cleanup.
        mSharedModel.onDestroy();
    }

    /**
     * 获取设备共享总用户
     * @param offset
     */
    public void queryDevShareTotalUserList(int offset) {
        // offset is passed unchanged; the page size is fixed at DEFAULT_PAGE_SIZE (60).
        mSharedModel.queryContactByPage(offset, DEFAULT_PAGE_SIZE);
    }

    /**
     * 进入选择国家流程
     */
    public void selectCountry() {
        Bundle bundle = new Bundle();
        // Opens the country list route with request code 1002, which onActivityResult matches.
        UrlBuilder urlBuilder = UrlRouter.makeBuilder(mActivity,
                "country_list", bundle, 1002);
        UrlRouter.execute(urlBuilder);
    }
}
