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
    private Context mContext;
    private SettingLinkModel mModel;
    private ISettingLinkView mView;

    public SettingLinkPresenter(Context context, ISettingLinkView iSettingLinkView) {
        super(context);
        this.mContext = context;
        this.mView = iSettingLinkView;
        this.mModel = new SettingLinkModel(this.mContext, this.mHandler);
    }

    public void getDate(String str, String str2) {
        // Takes two callbacks: the first gets the dp relation, the second gets dp names. A failure
        // loading names is ignored.
        this.mModel.requestDeviceDpInfo(str, str2, new IModelCallback<DoubleControlDPRelation>() {
            public void onSuccess(DoubleControlDPRelation doubleControlDPRelation) {
                LinkInfoBean linkInfoBean = new LinkInfoBean();
                // The dp id map is passed on as a fastjson JSON string.
                linkInfoBean.setDpIdMap(JSON.toJSONString(doubleControlDPRelation.dpIdMap));
                // join the dp ids with commas
                Iterable list = doubleControlDPRelation.dpIds;
                // Elements are cast to CharSequence. The result has no trailing comma, e.g.
                // ["1","2"] gives "1,2", and an empty list gives "".
                StringBuilder sb = new StringBuilder();
                Iterator iterator = list.iterator();
                if (iterator.hasNext()) {
                    while (true) {
                        sb.append((CharSequence) iterator.next());
                        if (!iterator.hasNext()) {
                            break;
                        }
                        sb.append((CharSequence) ",");
                    }
                }
                linkInfoBean.setDpIds(sb.toString());
                // Same comma-joined format for the sub-device dp ids.
                Iterable list2 = doubleControlDPRelation.subDpIds;
                StringBuilder sb2 = new StringBuilder();
                Iterator iterator2 = list2.iterator();
                if (iterator2.hasNext()) {
                    while (true) {
                        sb2.append((CharSequence) iterator2.next());
                        if (!iterator2.hasNext()) {
                            break;
                        }
                        sb2.append((CharSequence) ",");
                    }
                }
                linkInfoBean.setSubDpIds(sb2.toString());
                SettingLinkPresenter.this.mView.updateData(linkInfoBean);
            }

            public void onFailed(String str, String str2) {
                NetworkErrorHandler.showErrorTip(SettingLinkPresenter.this.mContext, str, str2);
            }
        }, new IModelCallback<Map<String, String>>() {
            public void onFailed(String str, String str2) {
            }

            public void onSuccess(Map<String, String> map) {
                SettingLinkPresenter.this.mView.updateDpNames(map);
            }
        });
    }

    public void onDestroy() {
        super.onDestroy();
        this.mModel.onDestroy();
    }

    /**
     * Only the done action saves. Every call returns true, for the done id and for any other id.
     */
    public boolean saveInfo(int i, String str, String str2, Map<String, String> map) {
        if (i == R.id.action_done) {
            // An empty map is not sent. A toast tells the user there is nothing to save.
            if (!map.isEmpty()) {
                ProgressUtil.showLoading(this.mContext, this.mContext.getString(com.calverex.smart.base.R.string.save) + "...");
                this.mModel.save(str, str2, map, new IModelCallback<Boolean>() {
                    public void onSuccess(Boolean bool) {
                        ProgressUtil.hideLoading();
                        ((Activity) SettingLinkPresenter.this.mContext).finish();
                    }

                    public void onFailed(String str, String str2) {
                        ProgressUtil.hideLoading();
                        NetworkErrorHandler.showErrorTip(SettingLinkPresenter.this.mContext, str, str2);
                    }
                });
            } else {
                Context context = this.mContext;
                ToastUtil.shortToast(context, context.getString(R.string.link_save_empty));
            }
        }
        return true;
    }
}
