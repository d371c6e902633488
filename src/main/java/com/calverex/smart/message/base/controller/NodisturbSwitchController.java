/*
 * Routes taps and toggles on a notification-settings screen by each MenuBean's tag: toggles become
 * push-type switches on the model, and taps become navigation calls on the view. The model is
 * built with the presenter's handler, and the message codes handled in handleMessage all end by
 * rebuilding the three menu lists from the model and handing them to the view. An error result
 * shows a network tip before refreshing. A do-not-disturb result may clear a stored preference and
 * asks the device list service to refresh before the lists are rebuilt.
 */
package com.calverex.smart.message.base.controller;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.android.sec.storage.ThingSecurityUserSharePreferenceUtil;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.list.api.service.AbsDeviceListService;
import com.calverex.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.MenuBean;

import java.util.List;

public interface NodisturbSwitchController {

    class NodisturbSwitchPresenter extends BasePresenter {

        private NodisturbSwitchView mView;
        private Context mContext;

        /**
         * Built in the constructor with the inherited mHandler, so the model's replies come back
         * through handleMessage below.
         */
        private INodisturbSwitchModel mModel;

        public NodisturbSwitchPresenter(Context context, NodisturbSwitchView view) {
            super(context);
            mView = view;
            mContext = context;
            mModel = new NodisturbSwitchModel(context, mHandler);
        }

        public void onClickLineItem() {
            mView.jumpLineNotifyActivity();
        }

        /**
         * Only the family, alarm and notify tags change a push type and other tags are ignored; a
         * null tag throws NullPointerException because Java cannot switch on a null String.
         */
        public void onSwitchChecked(MenuBean menuBean, boolean isChecked) {
            String tag = menuBean.getTag();
            switch (tag) {
                case "TAG_FAMILY":
                    mModel.switchPushStatusByType(PushType.PUSH_FAMILY, isChecked);
                    break;
                case "TAG_ALARM":
                    mModel.switchPushStatusByType(PushType.PUSH_ALARM, isChecked);
                    break;
                case "TAG_NOTIFY":
                    mModel.switchPushStatusByType(PushType.PUSH_NOTIFY, isChecked);
                    break;
                default:
                    break;
            }
        }

        /**
         * The phone and message rows share one view method and pass their own tag string on, so
         * the target screen can tell them apart.
         */
        public void onItemClick(Context context, MenuBean menuBean) {
            String tag = menuBean.getTag();
            switch (tag) {
                case "TAG_ALARM_PHONE":
                    mView.jumpPhoneOrMessageRemindActivity("TAG_ALARM_PHONE");
                    break;
                case "TAG_ALARM_MESSAGE":
                    mView.jumpPhoneOrMessageRemindActivity("TAG_ALARM_MESSAGE");
                    break;
                case "TAG_ALARM_SYSTEM":
                    mView.jumpSystemAlarmActivity();
                    break;
                case "TAG_ALARM_DND":
                    mView.jumpNoDisturbActivity();
                    break;
                case "TAG_MORE":
                    mView.jumpNoDisturbMoreSettingActivity();
                    break;
                default:
                    break;
            }
        }


        public void init() {
            mModel.init();
        }

        public void getAllDNDList() {
            mModel.getAllDNDList();
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Codes 100, 101 and 909 only rebuild the lists from the model's current state.
                case 100:
                    refresh();
                    break;
                case 101:
                    refresh();
                    break;
                case -100:
                    // msg.obj must be a Result for this code, or the cast throws
                    // ClassCastException.
                    Result result = (Result) msg.obj;
                    NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                    refresh();
                    break;
                case 102:
                    Result dndResult = (Result) msg.obj;
                    // getObj must hold a Boolean; a null value throws NullPointerException when
                    // unboxed.
                    boolean isDndOpen = (boolean) dndResult.getObj();
                    if (isDndOpen){
                        // The stored value is reset to an empty string only when do-not-disturb is
                        // open; when it is closed the value is left as it is.
                        ThingSecurityUserSharePreferenceUtil.set("home_nodisturb_content", "");
                    }
                    //更新device页面的勿扰状态
                    AbsDeviceListService absDeviceListService = MicroContext.findServiceByInterface(AbsDeviceListService.class.getName());
                    // Each link of the chain is checked for null, so a missing service, config or
                    // refresh action skips the device list refresh and only the local lists are
                    // rebuilt.
                    if (absDeviceListService != null && absDeviceListService.getExternalDeviceListConfig() != null
                            && absDeviceListService.getExternalDeviceListConfig().getRefreshAction() != null){
                        absDeviceListService.getExternalDeviceListConfig().getRefreshAction().startRefresh(true,
                                false);
                    }
                    refresh();
                    break;
                case 909:
                    refresh();
                    break;
                default:
                    break;
            }
            // The base handler runs for every message, handled or not, and its return value is
            // passed back unchanged.
            return super.handleMessage(msg);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The model is released after the base presenter is torn down, so handleMessage can
            // still call into the model until then.
            mModel.onDestroy();
        }

        /**
         * Reads fresh lists from the model on each call instead of caching them; the notify list
         * goes to the view's third parameter.
         */
        public void refresh() {
            List<MenuBean> alarmSwitchList = mModel.getAlarmSwitchList();
            List<MenuBean> systemSwitchList = mModel.getSystemSwitchList();
            List<MenuBean> dndSwitchList = mModel.getNotifySwitchList();
            mView.updateList(alarmSwitchList, systemSwitchList, dndSwitchList);
        }
    }


    interface NodisturbSwitchView extends IView {

        void jumpSystemAlarmActivity();

        void jumpNoDisturbActivity();

        void jumpNoDisturbMoreSettingActivity();

        void jumpPhoneOrMessageRemindActivity(String phoneOrMessage);

        void jumpLineNotifyActivity();

        void updateList(List<MenuBean> alarmSwitchList, List<MenuBean> systemSwitchList, List<MenuBean> notifySwitchList);
    }
}
