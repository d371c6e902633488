/*
 * The presenter builds a one-row list from the cached switch value and hands it to the view. A
 * switch change goes to NodisturbSwitchModel, which replies on the presenter's handler. Both an
 * error reply and a status reply rebuild the list from the cache, so after any request the row
 * shows whatever the cache then holds.
 */
package com.calverex.smart.message.base.controller;

import android.content.Context;
import android.os.Message;

import com.calverex.smart.android.base.utils.PreferencesUtil;
import com.calverex.smart.android.mvp.bean.Result;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.android.mvp.view.IView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.model.nodisturb.INodisturbSwitchModel;
import com.calverex.smart.message.base.model.nodisturb.NodisturbSwitchModel;
import com.calverex.smart.message.base.utils.MenuUtils;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.bean.push.PushType;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The more push settings page (the push settings' TAG_MORE row): the switch of the other
 * (marketing) pushes, kept by the SDK and cached under "nodisturb_switch_other".
 */
public interface NoDisturbMoreSettingController {

    /**
     * Tag of the other-pushes row; onSwitchChecked matches rows by it.
     */
    String TAG_OTHER = "TAG_OTHER";

    class NoDisturbMoreSettingPresenter extends BasePresenter {

        private NoDisturbMoreSettingView mView;
        private Context mContext;

        private INodisturbSwitchModel mModel;

        public NoDisturbMoreSettingPresenter(Context context, NoDisturbMoreSettingView view) {
            super(context);
            mView = view;
            mContext = context;
            // The model posts its replies to the presenter's handler, which reaches handleMessage
            // below.
            mModel = new NodisturbSwitchModel(context, mHandler);
        }

        public void onSwitchChecked(MenuBean menuBean, boolean isChecked) {
            // Only the other-pushes row sends a request; a row with any other tag is ignored.
            if (TAG_OTHER.equals(menuBean.getTag())) {
                mModel.switchPushStatusByType(PushType.PUSH_MARKETING, isChecked);
            }
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case INodisturbSwitchModel.WHAT_ERROR:
                    // The error reply carries a Result with the cloud's code and message for the
                    // tip.
                    Result result = (Result) msg.obj;
                    NetworkErrorHandler.showErrorTip(mContext, result.errorCode, result.error);
                    // After the tip, the list is rebuilt so the row again shows the cached value
                    // instead of the position the user left it in.
                    refresh();
                    break;
                case INodisturbSwitchModel.WHAT_ALARM_STATUS:
                    // A status reply rebuilds the row from the cache so it shows the value read
                    // there after the change.
                    refresh();
                    break;
                default:
                    break;
            }
            return super.handleMessage(msg);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // The model is released after the presenter's own teardown.
            mModel.onDestroy();
        }

        public void refresh() {
            IMenuBean other = new IMenuBean();
            other.setTag(TAG_OTHER);
            other.setTitle(MicroContext.getApplication().getString(R.string.thing_message_more_other_push));
            // A cached true, or no cached value, gives switch mode 1, and a cached false gives 2.
            other.setSwitchMode(PreferencesUtil.getBoolean("nodisturb_switch_other", true) ? 1 : 2);
            other.setTarget("");
            List<IMenuBean> group = new ArrayList<>();
            group.add(other);
            // One group holding the single row, which MenuUtils turns into the flat MenuBean list
            // the view takes.
            List<List<IMenuBean>> groups = new ArrayList<>();
            groups.add(group);
            mView.updateList(MenuUtils.IMenuBeansChangeToMenuBeans(groups));
        }
    }

    interface NoDisturbMoreSettingView extends IView {

        /**
         * Receives the rows built in refresh, each time it runs.
         */
        void updateList(List<MenuBean> nodisturbSwitchList);
    }
}
