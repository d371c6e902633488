/*
 * Fetches the link relation between a main and a linked device, flattens it into a LinkInfoBean of
 * strings for the view, and separately passes a map of dp names to the view. saveInfo reacts to
 * the done menu action: an empty mapping only shows a toast, and a non-empty one is saved behind a
 * loading dialog, finishing the Activity on success. The model shares the base presenter's
 * mHandler and is released in onDestroy.
 */
package com.calverex.smart.control.presenter;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.control.R;
import com.calverex.smart.control.model.IModelCallback;
import com.calverex.smart.control.model.SettingLinkModel;
import com.calverex.smart.control.view.ISettingLinkView;
import com.calverex.smart.device.multicontrol.bean.LinkInfoBean;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.plugin.tuniassociationcontrolmanager.bean.DoubleControlDPRelation;
import com.calverex.smart.utils.ProgressUtil;
import com.calverex.smart.utils.ToastUtil;

import java.util.Iterator;
import java.util.Map;

public class SettingLinkPresenter extends BasePresenter {
    /**
     * Used for dialogs, toasts and error tips, and cast to Activity when a save succeeds.
     */
    private Context mContext;
    private SettingLinkModel mModel;
    private ISettingLinkView mView;

    public SettingLinkPresenter(Context context, ISettingLinkView iSettingLinkView) {
        super(context);
        this.mContext = context;
        this.mView = iSettingLinkView;
        this.mModel = new SettingLinkModel(this.mContext, this.mHandler);
    }

    public void getDate(String mainId, String linkId) {
        // The first callback receives the relation and the second the dp name map; the two update
        // the view independently.
        this.mModel.requestDeviceDpInfo(mainId, linkId, new IModelCallback<DoubleControlDPRelation>() {
            public void onSuccess(DoubleControlDPRelation doubleControlDPRelation) {
                LinkInfoBean linkInfoBean = new LinkInfoBean();
                // dpIdMap is stored as its fastjson JSON string form.
                linkInfoBean.setDpIdMap(JSON.toJSONString(doubleControlDPRelation.dpIdMap));
                // join the dp ids with commas
                Iterable dpIds = doubleControlDPRelation.dpIds;
                // Each element is cast to CharSequence, so the ids must be strings; ["1","2","3"]
                // gives "1,2,3" and an empty collection gives "".
                StringBuilder dpIdsBuilder = new StringBuilder();
                Iterator dpIdIterator = dpIds.iterator();
                if (dpIdIterator.hasNext()) {
                    while (true) {
                        dpIdsBuilder.append((CharSequence) dpIdIterator.next());
                        if (!dpIdIterator.hasNext()) {
                            break;
                        }
                        dpIdsBuilder.append(",");
                    }
                }
                linkInfoBean.setDpIds(dpIdsBuilder.toString());
                // subDpIds are joined with commas the same way.
                Iterable subDpIds = doubleControlDPRelation.subDpIds;
                StringBuilder subDpIdsBuilder = new StringBuilder();
                Iterator subDpIdIterator = subDpIds.iterator();
                if (subDpIdIterator.hasNext()) {
                    while (true) {
                        subDpIdsBuilder.append((CharSequence) subDpIdIterator.next());
                        if (!subDpIdIterator.hasNext()) {
                            break;
                        }
                        subDpIdsBuilder.append(",");
                    }
                }
                linkInfoBean.setSubDpIds(subDpIdsBuilder.toString());
                SettingLinkPresenter.this.mView.updateData(linkInfoBean);
            }

            public void onFailed(String errorCode, String errorMsg) {
                // On failure the view gets no data; only an error tip is shown.
                NetworkErrorHandler.showErrorTip(SettingLinkPresenter.this.mContext, errorCode, errorMsg);
            }
        }, new IModelCallback<Map<String, String>>() {
            // A failed name lookup is ignored, and the view receives no name map.
            public void onFailed(String errorCode, String errorMsg) {
            }

            public void onSuccess(Map<String, String> map) {
                SettingLinkPresenter.this.mView.updateDpNames(map);
            }
        });
    }

    public void onDestroy() {
        // Base teardown runs before the model is released here.
        super.onDestroy();
        this.mModel.onDestroy();
    }

    /**
     * Returns true for every menuId, so the caller treats each item as handled, but only
     * action_done does any work.
     */
    public boolean saveInfo(int menuId, String mainDeviceId, String slaveDeviceId, Map<String, String> map) {
        if (menuId == R.id.action_done) {
            if (!map.isEmpty()) {
                // The loading text is the shared "save" string followed by "...".
                ProgressUtil.showLoading(this.mContext, this.mContext.getString(com.calverex.smart.base.R.string.save) + "...");
                this.mModel.save(mainDeviceId, slaveDeviceId, map, new IModelCallback<Boolean>() {
                    public void onSuccess(Boolean result) {
                        // The dialog is hidden before the Activity finishes; the cast needs
                        // mContext to be an Activity.
                        ProgressUtil.hideLoading();
                        ((Activity) SettingLinkPresenter.this.mContext).finish();
                    }

                    public void onFailed(String errorCode, String errorMsg) {
                        // The loading dialog is hidden first so the error tip is not left behind
                        // it.
                        ProgressUtil.hideLoading();
                        NetworkErrorHandler.showErrorTip(SettingLinkPresenter.this.mContext, errorCode, errorMsg);
                    }
                });
            } else {
                // With an empty mapping no request is sent; the user only gets the link_save_empty
                // toast.
                ToastUtil.shortToast(this.mContext, this.mContext.getString(R.string.link_save_empty));
            }
        }
        return true;
    }
}
