/*
 * Drives the family switch popup. The constructor builds a phone or pad-landscape popup, its list
 * and manage entry, and a presenter for which this class is the view. show(anchor) records the
 * anchor, shows a full-page loading view and asks the presenter for the family list; the presenter
 * then calls updateList, showDialog or getListFailed. Clicking a family opens an invitation dialog
 * or hands the item to the presenter, clicking the manage entry routes to family management, and
 * both close the popup. anchorView also marks a request in progress until releasePresenterState or
 * a failed request clears it.
 */
package com.calverex.smart.familylist.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.basic.pad.ThingPadUtil;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.familylist.ui.adapter.HomeFamilyAdapter;
import com.calverex.smart.familylist.ui.bean.FamilyItem;
import com.calverex.smart.familylist.ui.presenter.HomeFuncPresenter;
import com.calverex.smart.familylist.ui.util.StatUtil;
import com.calverex.smart.familylist.ui.view.IHomeFuncView;
import com.calverex.smart.familylist.ui.widget.HomeFamilyPopup;
import com.calverex.smart.familylist.ui.widget.HomePhonePopup;
import com.calverex.smart.familylist.ui.widget.PadFamilyPopup;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.uispecs.component.ProgressUtils;

import java.util.List;

/**
 * 首页功能管理类
 */

public class HomeFuncManager implements IHomeFuncView {

    public static final String ACTIVITY_FAMILY_MANAGE = "family_manage";

    private HomeFamilyPopup mHomeFamilyPopup;
    private Activity activity;
    private View mContentView;
    private HomeFamilyAdapter mAdapter;
    private HomeFuncPresenter mPresenter;
    // 锚点 view
    private View anchorView;
    private OnFuncChooseListener mOnFuncChooseListener;
    private RecyclerView mFuncListView;
    /**
     * 是否隐藏家庭管理入口
     */
    private boolean isHideManager = false;

    /**
     * Compares by identity; FamilyListServiceImpl uses it to decide whether to rebuild the
     * manager.
     */
    public boolean attachedActivityChanged(Activity activity) {
        return this.activity != activity;
    }

    @Override
    public void getListFailed(String errorCode, String errorMsg) {
        // The anchor is cleared before the finishing check, so a later show can request again even
        // when no tip is shown.
        anchorView = null;
        if(activity.isFinishing() || activity.isDestroyed()){
            return;
        }
        ProgressUtils.hideLoadingViewFullPage();
        NetworkErrorHandler.showErrorTip(activity, errorCode, errorMsg);
    }

    /**
     * The static dispatchers only forward to private members.
     */
    public static void dispatchFamilyItemClick(HomeFuncManager manager, Activity activity, View view) {
        manager.onFamilyItemClick(activity, view);
    }

    public static void dispatchManageEntryClick(HomeFuncManager manager, View view) {
        manager.onManageEntryClick(view);
    }

    public static void dispatchNavigateToFamilyManage(Activity activity) {
        navigateToFamilyManage(activity);
    }

    public static void dispatchReleasePresenterState(HomeFuncManager manager) {
        manager.releasePresenterState();
    }

    private void onFamilyItemClick(Activity activity,View view) {
        Object object = view.getTag();
        // mOnFuncChooseListener is set in the constructor, so the check turns on the view tag
        // being a FamilyItem. A row with any other tag only records the stat event and closes the
        // popup.
        if (mOnFuncChooseListener != null && object instanceof FamilyItem) {
            FamilyItem familyItem = (FamilyItem) object;
            // For dealStatus 1 the presenter is not told. For other statuses, the loading view
            // appears only when familyChoosed returns true.
            if (familyItem.getDealStatus() == 1) {
                // 待接受邀请可以显示此Dialog
                showInvitationDialog(familyItem);
            } else if (updateIndex(familyItem)) {
                ProgressUtils.showLoadingViewFullPage(activity);
            }
        }
        StatUtil.setStatEvent("4nkLHIXlRlUwpXPzZ8euM");
        // The popup is dismissed on every click, whichever branch ran.
        mHomeFamilyPopup.dismiss();
    }

    private void onManageEntryClick(View view) {
        if (mOnFuncChooseListener != null) {
            mOnFuncChooseListener.onFamilyManagerClick();
        }
        mHomeFamilyPopup.dismiss();
    }

    private static void navigateToFamilyManage(Activity activity){
        UrlRouter.execute(UrlRouter.makeBuilder(activity, ACTIVITY_FAMILY_MANAGE));
        StatUtil.setStatEvent("4p2Dftn7A3FS9rgAcFgsc");
    }

    private boolean updateIndex(FamilyItem familyItem) {
        return mPresenter.familyChoosed(familyItem);
    }

    /**
     * Stopping the presenter and clearing the anchor lets the next show call request again.
     */
    private void releasePresenterState(){
        mPresenter.onDestroy();
        anchorView = null;
    }

    private HomeFamilyPopup getContainer(boolean isPadLandscapeMode){
        return isPadLandscapeMode ? new PadFamilyPopup(activity) : new HomePhonePopup(activity);
    }

    @LayoutRes
    private int getLayout(boolean isPadLandscapeMode){
        return isPadLandscapeMode ? R.layout.homepage_dialog_family_shift_pad : R.layout.homepage_dialog_family_shift;
    }

    private void showInvitationDialog(FamilyItem familyItem) {
        AbsFamilyBusinessService service = (AbsFamilyBusinessService) MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (service != null) {
            // Passes null as the last argument; nothing is shown if the family business service is
            // not found.
            service.showInviteDialog(activity, familyItem.getId(), familyItem.getTitle(), null);
        }
    }

    public HomeFuncManager(Activity activity) {
        this.activity = activity;
        // The pad-landscape mode is read once and the same flag goes to getContainer and
        // getLayout, so the container and content stay matched for this manager.
        boolean isPadLandscape = ThingPadUtil.isPadLandScapeMode();
        mHomeFamilyPopup = getContainer(isPadLandscape);
        mContentView = LayoutInflater.from(this.activity).inflate(getLayout(isPadLandscape), null);
        mFuncListView = (RecyclerView) mContentView.findViewById(R.id.rv_func);
        // This listener routes to the family manage page and records a stat event.
        mOnFuncChooseListener = () -> navigateToFamilyManage(activity);
        mAdapter = new HomeFamilyAdapter(this.activity, view -> onFamilyItemClick(activity, view));
        mContentView.findViewById(R.id.rl_family_manager).setOnClickListener(this::onManageEntryClick);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.activity, RecyclerView.VERTICAL, false);
        mFuncListView.setAdapter(mAdapter);
        mFuncListView.setLayoutManager(linearLayoutManager);
        mPresenter = new HomeFuncPresenter(this.activity, this);
    }

    /**
     * Unlike releasePresenterState, this leaves anchorView set.
     */
    public void onDestroy(){
        mPresenter.onDestroy();
    }

    public void show(View anchorView) {
        show(anchorView,false);
    }

    @Override
    public void showDialog() {
        ProgressUtils.hideLoadingViewFullPage();
        Boolean isShowing = mHomeFamilyPopup.isShowing();
        // The loading view is hidden in every case; the popup opens only when content exists and
        // the popup is not already open.
        if(mContentView != null && !isShowing){
            L.i("HomeFuncManager", "show family list dialog");
            mContentView.forceLayout();
            // isHideManager from the last accepted show call hides the manage entry and switches
            // the list background.
            mContentView.findViewById(R.id.rl_family_manager).setVisibility(isHideManager?View.GONE:View.VISIBLE);
            mContentView.findViewById(R.id.rv_func).setBackground(ContextCompat.getDrawable(activity, isHideManager?R.drawable.familylist_dialog_window_bg:com.calverex.smart.theme.R.color.thing_theme_color_b4));
            // releasePresenterState is handed to the popup along with the content and the anchor.
            mHomeFamilyPopup.show(mContentView, anchorView, this::releasePresenterState);
        }else if (isShowing) {
            L.i("HomeFuncManager", "Don`t need show,now is showing family list dialog");
        }else {
            L.i("HomeFuncManager", "can not show family list dialog");
        }
    }

    @Override
    public void updateList(List<FamilyItem> items) {
        LogUtils.appendListSize(items,new StringBuilder("update family list, item size:"),"HomeFuncManager");
        // Items that arrive while the popup is closed are not stored in the adapter.
        if(mHomeFamilyPopup.isShowing()){
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    public void show(View anchorView, boolean isHideManager) {
        L.i("HomeFuncManager", "start requesting family list");
        // Requests only when the popup is closed and no anchor is pending. The anchor stays set
        // until releasePresenterState or a failed request, so later calls are ignored until then.
        if(!mHomeFamilyPopup.isShowing() && this.anchorView == null){
            // Both values are taken only when a request actually starts.
            this.isHideManager = isHideManager;
            this.anchorView = anchorView;
            ProgressUtils.showLoadingViewFullPage(activity);
            mPresenter.familyRequest();
        }else{
            L.i("HomeFuncManager", "now is showing list dialog, don't requesting");
        }
    }

    public interface OnFuncChooseListener{
        void onFamilyManagerClick();
    }

}
