/*
 * Builds three menu lists for one device's switch data points: multi-control groups, parent rules,
 * and the remaining individual switch dps. Device details come from the shared device cache by
 * devId, looked up fresh on each use. The shared filterDpId list links the builders: groups and
 * rules record the dp ids they cover, and both initDatapoints variants skip those ids. Datapoints
 * come either from a supplied list or, when that is empty, from the device schema, and each list
 * is sent to the view through its own update call.
 */
package com.calverex.smart.control.presenter;

import com.calverex.smart.businessinject.BusinessInjectManager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.android.device.bean.SchemaBean;
import com.calverex.smart.android.mvp.presenter.BasePresenter;
import com.calverex.smart.control.bean.MenuSwitchBean;
import com.calverex.smart.control.model.DevMultiLinkModel;
import com.calverex.smart.control.utils.DpUtil;
import com.calverex.smart.control.view.IPanelDeviceSwitchView;
import com.calverex.smart.device.multicontrol.bean.MenuSwitchDetailBean;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;


public class PanelSmartDeviceSwitchPresenter extends BasePresenter {
    /**
     * Scratch reference to the bean being built; each loop overwrites it, so it holds only the
     * last bean made.
     */
    private MenuSwitchBean mMenuBean;
    private Activity mContext;
    /**
     * These lists are cleared and refilled on each rebuild, and the same instances are passed to
     * the view rather than copies.
     */
    private List<MenuSwitchBean> datapointMenuBeans = new ArrayList<>();
    private List<MenuSwitchBean> mcGroupsMenuBeans = new ArrayList<>();
    private List<MenuSwitchBean> parentRulesMenuBeans = new ArrayList<>();
    /**
     * Cleared by initMcGroups and filled by it and initParentRules, so a rebuild runs initMcGroups,
     * then initParentRules, then initDatapoints for their dp ids to be excluded.
     */
    private List<Integer> filterDpId = new ArrayList<>();
    protected IPanelDeviceSwitchView mView;
    private String devId;
    private DevMultiLinkModel mModel;

    public void getDevSwitchList() {
    }

    public PanelSmartDeviceSwitchPresenter(Context context, IPanelDeviceSwitchView iPanelDeviceSwitchView, String devId) {
        // The context is cast to Activity, so passing any other Context throws ClassCastException
        // here.
        this.mContext = (Activity) context;
        this.mView = iPanelDeviceSwitchView;
        this.devId = devId;
        this.mModel = new DevMultiLinkModel(context, this.mHandler);
    }

    /**
     * Returns null when the cache has no entry, which every caller checks before use.
     */
    private DeviceBean getDeviceBeanByDevId(String devId) {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId);
    }

    public void initDatapoints(List<MenuSwitchDetailBean.DatapointsBean> list) {
        // A null or empty list falls back to the schema-based overload.
        if (list == null || list.size() == 0) {
            initDatapoints();
            return;
        }
        // The list is cleared before the device check, so a missing device leaves it empty and the
        // view is not told.
        this.datapointMenuBeans.clear();
        DeviceBean deviceBeanByDevId = getDeviceBeanByDevId(this.devId);
        if (deviceBeanByDevId == null) {
            return;
        }
        // BLE mesh devices match "sub_switch_" codes and others "switch_"; only codes DpUtil
        // accepts for that prefix are kept, and dp ids already claimed by groups or rules are
        // skipped.
        String switchCodePrefix = deviceBeanByDevId.isBlueMesh() ? "sub_switch_" : "switch_";
        for (MenuSwitchDetailBean.DatapointsBean next : list) {
            if (DpUtil.isDpCodeSwitchNumber(switchCodePrefix, next.getCode()) && !this.filterDpId.contains(Integer.valueOf(next.getDpId()))) {
                MenuSwitchBean menuSwitchBean = new MenuSwitchBean();
                this.mMenuBean = menuSwitchBean;
                menuSwitchBean.setId(next.getDpId());
                String title = "";
                // The device's custom dp name map is keyed by the dp id as a string, e.g. dp 3
                // looks up "3"; a missing or empty entry falls back to the datapoint's own name.
                if (!(deviceBeanByDevId.getDpName() == null || deviceBeanByDevId.getDpName().size() == 0)) {
                    title = deviceBeanByDevId.getDpName().get("" + next.getDpId());
                }
                if (TextUtils.isEmpty(title)) {
                    title = next.getName();
                }
                this.mMenuBean.setTitle(title);
                this.datapointMenuBeans.add(this.mMenuBean);
            }
        }
        // Sorted by dp id before the view gets the list.
        sortList();
        this.mView.updateDatapointsItemList(this.datapointMenuBeans);
    }

    public void initMcGroups(List<MenuSwitchDetailBean.McGroupsBean> list) {
        // Clearing here also drops ids that initParentRules added in the previous round.
        this.filterDpId.clear();
        this.mcGroupsMenuBeans.clear();
        if (list != null && list.size() > 0) {
            for (MenuSwitchDetailBean.McGroupsBean next : list) {
                MenuSwitchBean menuSwitchBean = new MenuSwitchBean();
                this.mMenuBean = menuSwitchBean;
                menuSwitchBean.setTitle(next.getGroupName());
                List<MenuSwitchDetailBean.GroupDetailBean> groupDetail = next.getGroupDetail();
                // Names are joined with single spaces and no trailing space, e.g. "A", "B", "C"
                // becomes "A B C"; a group with no detail gets an empty name and no dp ids.
                StringBuffer stringBuffer = new StringBuffer();
                ArrayList arrayList = new ArrayList();
                int i = 0;
                if (groupDetail != null && groupDetail.size() > 0) {
                    while (i < groupDetail.size()) {
                        MenuSwitchDetailBean.GroupDetailBean groupDetailBean = groupDetail.get(i);
                        arrayList.add(Integer.valueOf(groupDetailBean.getDpId()));
                        String dpName = "";
                        // A custom dp name from the device, when present and non-empty, wins over
                        // the name in the group detail.
                        if (getDeviceBeanByDevId(this.devId) != null && !(getDeviceBeanByDevId(this.devId).getDpName() == null || getDeviceBeanByDevId(this.devId).getDpName().size() == 0)) {
                            dpName = getDeviceBeanByDevId(this.devId).getDpName().get("" + groupDetailBean.getDpId());
                        }
                        if (TextUtils.isEmpty(dpName)) {
                            dpName = groupDetailBean.getDpName();
                        }
                        if (i != groupDetail.size() - 1) {
                            stringBuffer.append(dpName + " ");
                        } else {
                            stringBuffer.append(dpName);
                        }
                        // The same ids stored on the bean are recorded so the datapoint list
                        // leaves them out.
                        this.filterDpId.add(Integer.valueOf(groupDetailBean.getDpId()));
                        i++;
                    }
                }
                this.mMenuBean.setDpId(arrayList);
                this.mMenuBean.setName(stringBuffer.toString());
                this.mcGroupsMenuBeans.add(this.mMenuBean);
            }
        }
        // Runs even for a null or empty list, which sends an empty list.
        this.mView.updateMcGroupsItemList(this.mcGroupsMenuBeans);
    }

    /**
     * filterDpId is not cleared here, so rule ids add to those left by initMcGroups; unlike
     * groups, the bean stores only the joined name and no dp id list.
     */
    public void initParentRules(List<MenuSwitchDetailBean.ParentRulesBean> list) {
        this.parentRulesMenuBeans.clear();
        if (list != null && list.size() > 0) {
            for (MenuSwitchDetailBean.ParentRulesBean next : list) {
                MenuSwitchBean menuSwitchBean = new MenuSwitchBean();
                this.mMenuBean = menuSwitchBean;
                menuSwitchBean.setTitle(next.getName());
                List<MenuSwitchDetailBean.DpListBean> dpList = next.getDpList();
                StringBuffer stringBuffer = new StringBuffer();
                if (dpList != null && dpList.size() > 0) {
                    for (int i = 0; i < dpList.size(); i++) {
                        MenuSwitchDetailBean.DpListBean dpListBean = dpList.get(i);
                        String dpName = "";
                        if (getDeviceBeanByDevId(this.devId) != null && !(getDeviceBeanByDevId(this.devId).getDpName() == null || getDeviceBeanByDevId(this.devId).getDpName().size() == 0)) {
                            dpName = getDeviceBeanByDevId(this.devId).getDpName().get("" + dpListBean.getDpId());
                        }
                        if (TextUtils.isEmpty(dpName)) {
                            dpName = dpListBean.getDpName();
                        }
                        if (i != dpList.size() - 1) {
                            stringBuffer.append(dpName + " ");
                        } else {
                            stringBuffer.append(dpName);
                        }
                        // Ids shared by several rules are added more than once; contains checks
                        // are unaffected.
                        this.filterDpId.add(Integer.valueOf(dpListBean.getDpId()));
                    }
                }
                this.mMenuBean.setName(stringBuffer.toString());
                this.parentRulesMenuBeans.add(this.mMenuBean);
            }
        }
        // Runs even for a null or empty list, which sends an empty list.
        this.mView.updateParentRulesItemList(this.parentRulesMenuBeans);
    }

    public void onDestroy() {
        this.mModel.onDestroy();
        // The Activity reference is dropped after the model is released.
        this.mContext = null;
        super.onDestroy();
    }

    public void sortList() {
        Collections.sort(this.datapointMenuBeans, new Comparator<MenuSwitchBean>() {
            public int compare(MenuSwitchBean menuSwitchBean, MenuSwitchBean menuSwitchBean2) {
                // Subtraction orders beans by ascending dp id.
                return menuSwitchBean.getId() - menuSwitchBean2.getId();
            }
        });
    }

    /**
     * Titles here come only from the schema name, with no custom dp names. If the device is
     * missing or its schema map is null or empty, the list stays empty and the view is not
     * updated.
     */
    public void initDatapoints() {
        this.datapointMenuBeans.clear();
        DeviceBean deviceBeanByDevId = getDeviceBeanByDevId(this.devId);
        Map<String, SchemaBean> schemaMap = deviceBeanByDevId == null ? null : deviceBeanByDevId.getSchemaMap();
        if (schemaMap != null && schemaMap.size() != 0) {
            String switchCodePrefix = deviceBeanByDevId.isBlueMesh() ? "sub_switch_" : "switch_";
            for (SchemaBean next : schemaMap.values()) {
                // Integer.parseInt throws NumberFormatException for a schema id that is not
                // numeric.
                if (DpUtil.isDpCodeSwitchNumber(switchCodePrefix, next.getCode()) && !this.filterDpId.contains(Integer.valueOf(Integer.parseInt(next.getId())))) {
                    MenuSwitchBean menuSwitchBean = new MenuSwitchBean();
                    this.mMenuBean = menuSwitchBean;
                    menuSwitchBean.setId(Integer.parseInt(next.getId()));
                    this.mMenuBean.setTitle(next.getName());
                    this.datapointMenuBeans.add(this.mMenuBean);
                }
            }
            sortList();
            this.mView.updateDatapointsItemList(this.datapointMenuBeans);
        }
    }
}
