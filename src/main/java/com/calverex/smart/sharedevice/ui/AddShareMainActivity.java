/*
 * Shows the ways to share one device and starts the chosen one. The first entry is the app's own
 * channel, titled with the app name. Outside private-cloud environments the presenter adds its
 * channel items after it. Choosing a channel asks the presenter for a share link; the channel with
 * code 5 first asks the user for a share count in a dialog. Matter devices also get a Matter
 * entry, which goes to a matter service looked up from the service manager. The shared-count label
 * is refreshed on create, on resume and after some activity results.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.framework.util.AppUtils;
import com.calverex.smart.privatecloud.plug.api.AbsPlugPrivateCloudService;
import com.calverex.smart.privatecloud.plug.api.IPlugPrivateCloud;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.sharedevice.adapter.ShareTypeListAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.bean.BaseShareChannel;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.bean.channel.InnerShareChannelBean;
import com.calverex.smart.sharedevice.presenter.AddShareMainPresenter;
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver;
import com.calverex.smart.sharedevice.view.IAddShareMainView;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;

public class AddShareMainActivity extends BaseActivity implements IAddShareMainView, ShareTypeListAdapter.onApplicationItemClickCallback {
    private static final String TAG = "AddShareMainActivity";
    public static final String SHARE_DEVICE_ID = "SHARE_DEVICE_ID";
    public static final String SHARE_DEVICE_NUM = "SHARE_DEVICE_NUM";
    public static final int ADD_NEW_USER_REQUEST_CODE = 274;
    public static final int EDIT_SHARED_CONTRACT_CODE = 275;
    public static final int MORE_CONTACT_PERSON_REQUEST_CODE = 273;
    private static final int LIMIT_CONTACT_PERSON_NUM = 1;
    /**
     * Share count used for every channel except the short-code one, which takes its count from the
     * dialog instead.
     */
    private static final int DEFAULT_LIMIT_NUM = 1;
    /**
     * Fallback limit for the short-code dialog, used when the device's maximum share count comes
     * back as -1.
     */
    private static final int DEFAULT_SHARE_APPLICATION_MAX_NUM = 20;
    private AddShareMainPresenter mAddShareMainPresenter;

    /**
     * 可支持的最大分享数量
     */
    private long mMaxSupportSharing = -1;
    private EditText mEtSharedNum;
    /**
     * 短码分享次数
     */
    private int mShareNum = DEFAULT_LIMIT_NUM;

    private RelativeLayout mRlShareManager;

    private TextView mTvShareCount;
    private RelativeLayout mLlMatterShare;
    private ViewGroup mVGShareToGoogleHome;

    private LinearLayout mLlRoot;
    private Context mContext;

    private ShareByPersonAdapter mSharePersonAdapter;
    private RelativeLayout rlMorePersonal;
    private RelativeLayout rlMatterWarningTip;

    /**
     * 分享desc
     */
    private TextView mTvShareByAppSubTitle;

    private BaseShareChannel shareItemBean;
    private DeviceBean mDeviceBean;
    private AbsMatterDeviceShareService mMatterService;
    /**
     * Runs when the short-code dialog confirms a count. It stores the count so getSharedNum
     * reports it, then builds the link for the channel last saved by onApplicationClicked.
     */
    private ShortCodeShareCountDialog.onDialogClickCallback mOnDialogClickCallback = new ShortCodeShareCountDialog.onDialogClickCallback() {
        @Override
        public void onCopyButtonClicked(int shareCount) {
            mShareNum = shareCount;
            mAddShareMainPresenter.createSharedLink(shareItemBean, shareCount);
        }
    };

    /**
     * Channel 5 opens the count dialog, limited by mMaxSupportSharing; the link is built later in
     * mOnDialogClickCallback. Any other channel resets mShareNum to 1 and builds the link at once.
     * For example, picking 3 in the dialog gives mShareNum = 3, and then a non-short-code share
     * sets it back to 1.
     */
    private void ShareByShareType(BaseShareChannel shareItemBean) {
        // 5: short code share channel
        if (shareItemBean.getShareChannel() == 5) {
            ShortCodeShareCountDialog shortCodeShareCountDialog = new ShortCodeShareCountDialog(this, mLlRoot, mMaxSupportSharing);
            shortCodeShareCountDialog.setCopyButtonOnClickListener(mOnDialogClickCallback);
            shortCodeShareCountDialog.show();
        } else {
            mShareNum = DEFAULT_LIMIT_NUM;
            mAddShareMainPresenter.createSharedLink(shareItemBean, mShareNum);
        }

    }

    /**
     * Static entry point that passes a Matter-entry click to the private handler for the given
     * activity.
     */
    public static void onMatterShareClicked(AddShareMainActivity ctx, View view) {
        ctx.openMatterShare(view);
    }

    /**
     * Static entry point that passes a share-manager click to the private handler for the given
     * activity.
     */
    public static void onShareManagerClicked(AddShareMainActivity ctx, View view) {
        ctx.openShareManager(view);
    }

    /**
     * Closes the page when the presenter has no device, and returns so the later lines never touch
     * a null mDeviceBean. It needs mLlMatterShare from initView, so it must run after initView.
     */
    private void initData() {
        mDeviceBean = mAddShareMainPresenter.getDeviceBean();
        if (mDeviceBean == null) {
            finish();
            return;
        }
        if (mDeviceBean.isMatter()) {
            mLlMatterShare.setVisibility(View.VISIBLE);
        }

        // Asks the presenter for the device's maximum share count and for its current shared
        // count.
        mAddShareMainPresenter.getDeviceCanSharedCount();
        mAddShareMainPresenter.getSharedCount();
    }

    /**
     * The Matter entry starts hidden; initData shows it only when the device reports isMatter.
     */
    private void initMatterUI() {
        mLlMatterShare = findViewById(R.id.layout_matter_share);
        SimpleDraweeView sdvIcon = mLlMatterShare.findViewById(R.id.iv_matter).findViewById(R.id.iv_share_logo);
        sdvIcon.setBackground(ContextCompat.getDrawable(this, R.drawable.matter_icon));
        mLlMatterShare.setOnClickListener(new AddShareMainClickListener(this, 1));
        mLlMatterShare.setVisibility(View.GONE);
    }


    private void initPresenter() {
        mAddShareMainPresenter = new AddShareMainPresenter(this, this);
    }

    /**
     * Gives the toolbar and the status bar the same theme color, and hides the title bar divider.
     */
    private void initTitle() {
        initToolbar();
        setTitle(getString(R.string.menu_title_share));
        setDisplayHomeAsUpEnabled();
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
        hideTitleBarLine();
        getWindow().setStatusBarColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
    }

    /**
     * Shows a count of 0 before the presenter's data arrives. It calls
     * mAddShareMainPresenter.getShareTypeItems, so the presenter must already exist.
     */
    private void initView() {
        mLlRoot = findViewById(R.id.ll_root);

        mRlShareManager = findViewById(R.id.layout_share_manager);
        mTvShareCount = mRlShareManager.findViewById(R.id.tv_share_count);
        mRlShareManager.setOnClickListener(new AddShareMainClickListener(this, 0));

        refreshShareCount(0);
        ArrayList<BaseShareChannel> shareItemBeans = new ArrayList<>();
        //用app名称作为第一个title
        InnerShareChannelBean bean = new InnerShareChannelBean();
        bean.setIconRes(R.drawable.ic_launcher);
        bean.setTitle(getString(R.string.device_share_with_app_count
                , AppUtils.getApplicationName(AddShareMainActivity.this, getPackageName())));
        shareItemBeans.add(bean);
        //cube环境不添加其他分享方式
        if (!isCube()) {
            // In a private-cloud environment (see isCube) the list holds only the app's own
            // channel.
            shareItemBeans.addAll(mAddShareMainPresenter.getShareTypeItems());
        }
        RecyclerView shareType = findViewById(R.id.rv_share_type);
        shareType.setLayoutManager(new LinearLayoutManager(this));
        ShareTypeListAdapter adapter = new ShareTypeListAdapter(shareItemBeans);
        shareType.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        //matter设备
        initMatterUI();
    }

    /**
     * Returns true only when a private-cloud service is registered and its cloud environment is 1
     * or 2. When no such service is found it returns false.
     */
    private boolean isCube() {
        IPlugPrivateCloud privateCloudProvider = null;
        if (null != (privateCloudProvider = (IPlugPrivateCloud) MicroContext.getServiceManager().findServiceByInterface(AbsPlugPrivateCloudService.class.getName()))) {
            if (privateCloudProvider.getCloudEnv() == 1) {
                return true;
            }
            if (privateCloudProvider.getCloudEnv() == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when no matter service is registered.
     */
    private void openMatterShare(View view) {
        if (mMatterService != null)
            mMatterService.gotoMatterShareDevice(mContext, mDeviceBean.getDevId());
    }

    /**
     * Opens the share manager for this device, with OPEN_FORM set to 1.
     */
    private void openShareManager(View view) {
        Intent intent = new Intent(mContext, ShareDeviceManagerActivity.class);
        intent.putExtra(SHARE_DEVICE_ID, mAddShareMainPresenter.getDeviceId());
        intent.putExtra("OPEN_FORM", 1);
        startActivity(intent);
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the activity closes.
        KeyboardStateObserver.hideSoftKeyboard(this);
        super.finish();
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    /**
     * Reports the share count of the last link request as a string, for example "1" for ordinary
     * channels.
     */
    @Override
    public String getSharedNum() {
        return String.valueOf(mShareNum);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the result code is checked; the request code is ignored. Code 101 shows a success
        // toast and reloads the shared count, and code 103 only reloads the count.
        if (resultCode == 101) {
            sharedDeviceSuccess();
            mAddShareMainPresenter.getSharedCount();
        }
        if (resultCode == 103) {
            mAddShareMainPresenter.getSharedCount();
        }
    }

    /**
     * Saves the channel so the dialog callback can reach it later. A tripartite Matter device that
     * is offline must pass the warning dialog first, and only onContinue goes on to share. If no
     * matter service is registered in that case, the click does nothing.
     */
    @Override
    public void onApplicationClicked(BaseShareChannel shareItemBean) {
        if (mDeviceBean == null) {
            return;
        }
        this.shareItemBean = shareItemBean;
        // check third matter tip
        if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.isOnline()) {
            if (mMatterService != null) {
                mMatterService.showTripartiteMatterWarnDialog(AddShareMainActivity.this, new ITripartiteMatterWarnCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onContinue() {
                        ShareByShareType(shareItemBean);
                    }
                });
            }
        } else {
            ShareByShareType(shareItemBean);
        }

    }

    /**
     * Reads the maximum share count from the intent; it is -1 when the extra is missing, and
     * setDeviceCanSharedCount may replace it. It looks up the matter service before any click can
     * use it. The order presenter, then view, then data matters, because initView uses the
     * presenter and initData uses the views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_share_main);
        mContext = this;
        mMaxSupportSharing = getIntent().getLongExtra(SHARE_DEVICE_NUM, -1);
        mMatterService = (AbsMatterDeviceShareService) MicroContext.getServiceManager().findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        initToolbar();
        initTitle();
        initPresenter();
        initView();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAddShareMainPresenter != null) {
            mAddShareMainPresenter.onDestroy();
        }
    }

    @Override
    public boolean onPanelKeyDown(int featureId, KeyEvent event) {
        return super.onPanelKeyDown(featureId, event);
    }

    /**
     * Moves focus to the root layout and reloads the shared count each time the page comes back
     * into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        mLlRoot.requestFocus();
        mAddShareMainPresenter.getSharedCount();
    }

    /**
     * Uses the same offline tripartite-Matter warning as onApplicationClicked before asking the
     * presenter to add a person.
     */
    @Override
    public void onShareToAccountClicked() {
        if (mDeviceBean == null) {
            return;
        }
        // check third matter tip
        if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.isOnline()) {
            if (mMatterService != null) {
                mMatterService.showTripartiteMatterWarnDialog(AddShareMainActivity.this, new ITripartiteMatterWarnCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onContinue() {
                        mAddShareMainPresenter.addNewPerson();
                    }
                });
            }
        } else {
            mAddShareMainPresenter.addNewPerson();
        }

    }

    /**
     * Writes the count into the share-manager row through a format string, for example 2 becomes
     * the string resource filled with 2.
     */
    @Override
    public void refreshShareCount(int sharedCount) {
        String tvShareCountStr = getString(R.string.device_share_total_count, sharedCount);
        mTvShareCount.setText(tvShareCountStr);
    }

    /**
     * Replaces the limit taken from the intent. A value of -1 becomes 20, and any other value is
     * kept as it is.
     */
    @Override
    public void setDeviceCanSharedCount(Long num) {
        mMaxSupportSharing = num;
        if (mMaxSupportSharing == -1) {
            //如果拿到的可以分享的最大设备数是-1,那就设置默认的设备最大分享数是20人
            mMaxSupportSharing = DEFAULT_SHARE_APPLICATION_MAX_NUM;
        }
    }


    @Override
    public void sharedDeviceFailed(String code, String error) {
        // Shows only the error text; the error code is not used.
        ThingToast.show(this, error);
    }

    @Override
    public void sharedDeviceSuccess() {
        showToast(getString(R.string.thing_share_succeed));
    }

}
