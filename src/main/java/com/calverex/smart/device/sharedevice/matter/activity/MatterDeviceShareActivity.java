/*
 * Screen that shows a Matter setup code for sharing a device, with its Wi-Fi name, expiry
 * countdown, a loading/refresh layer and a QR code dialog. MatterDeviceSharePresenter drives it
 * through the IMatterShareView update methods. Each update method posts its UI work to a
 * main-looper Handler, so the presenter may call it from any thread. onCreate builds the views
 * before it creates the presenter. The first onResume asks for the first code, and onDestroy
 * releases the presenter, after which clicks do nothing.
 */
package com.calverex.smart.device.sharedevice.matter.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.presenter.MatterDeviceSharePresenter;
import com.calverex.smart.device.sharedevice.matter.utils.MatterShareDataHelper;
import com.calverex.smart.device.sharedevice.matter.view.IMatterShareView;
import com.calverex.smart.device.sharedevice.matter.view.ShowMatterCodesDialog;
import com.calverex.smart.statapi.StatService;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.ThingTextView;
import com.calverex.smart.widget.common.toast.ThingCommonToastManager;
import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import com.calverex.stencil.base.activity.BaseActivity;

public class MatterDeviceShareActivity extends BaseActivity implements IMatterShareView, View.OnClickListener {

    private Context mContext;

    private ThingTextView mTvWifiInfo;
    private ThingTextView mPassShortCode;
    private ThingTextView mPassShortCodeCopy;
    private RelativeLayout mRlPasscodeLayer;
    private ThingImageView mIvStatusLoading;
    private ThingImageView mIvStatusRefresh;
    private ThingTextView mTvStatusDesc;
    private ThingTextView tvCountDown;
    private ObjectAnimator objectAnimator;
    /**
     * Empty until updateQrCode runs, so opening the codes dialog before then passes an empty url.
     */
    private String viaQRUrl = "";

    /**
     * Makes onResume request a code only once; returning to the screen later does not refresh it.
     */
    private boolean isFirstInit = true;

    private static final String TAG = "MatterDeviceShareActivity";

    private MatterDeviceSharePresenter mPresenter;

    /**
     * Set in initView on the main thread; the update methods create one on the main looper only if
     * it is still null.
     */
    private Handler mHandler;

    /**
     * The last codes dialog opened, kept so that entering the loading state can dismiss it.
     */
    ShowMatterCodesDialog dialog;

    @Override
    public String getPageName() {
        return TAG;
    }

    public void initTitle() {
        setDisplayHomeAsUpEnabled();
        hideTitleBarLine();
        setTitle(getString(com.calverex.smart.base.R.string.new_share));
        findViewById(com.calverex.smart.uispecs.R.id.v_title_down_line).setVisibility(View.GONE);
        // The help icon on the right of the title bar opens the Matter help page.
        setDisplayRightIconFirst(R.drawable.icon_helper, this::handleHelpClick);
    }

    private void handleHelpClick(View view) {
        MatterShareDataHelper.gotoMatterHelpPage(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The refresh text and icon both call refreshPassCode(true, true), while the status
        // layer's refresh icon passes (false, true), the same as the first onResume.
        if (id == R.id.tv_refresh_code || id == R.id.iv_refresh_code) {
            if (mPresenter != null) {
                mPresenter.refreshPassCode(true, true);
            }
        } else if (id == R.id.tv_show_code) {
            // A new dialog is built on every tap, with the QR url known at that moment.
            dialog = new ShowMatterCodesDialog(this,viaQRUrl);
            dialog.showDialog();
        } else if (id == R.id.iv_mt_status_change_refresh) {
            if (mPresenter != null) {
                mPresenter.refreshPassCode(false, true);
            }
        } else if (id == R.id.tv_mt_pass_short_code_copy){
            // A success toast appears only when the clipboard write did not throw; on failure the
            // stack trace is printed and nothing is shown.
            boolean isCopySuccess = copyShortCode();
            if (isCopySuccess){
                ThingCommonToastManager.newBuilder(mContext).style(ThingCommonToastStyleEnum.SUCCESS)
                        .content(mContext.getString(com.calverex.smart.base.R.string.thing_copied)).show();
            }
        }
    }

    private static final String LABEL = "Label";

    private boolean copyShortCode() {
        try{
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // Removes the dashes that showSetUpCode inserts, so "1234-567-8901" is copied as
            // "12345678901".
            ClipData clip = ClipData.newPlainText(LABEL, mPassShortCode.getText().toString().replace("-", "").trim());
            clipboard.setPrimaryClip(clip);
        } catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initPresenter so that the view fields and mHandler exist before
        // the presenter gets this view.
        setContentView(R.layout.activity_matter_share);
        initToolbar();
        initTitle();
        initSafetyDialog();
        initView();
        initPresenter();
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public void updateWifiName(String wifiName) {
        if (mHandler == null) {
            mHandler = new Handler(this.getMainLooper());
        }
        // Posting keeps view changes on the main thread whatever thread the presenter calls from.
        mHandler.post(() -> showWifiName(wifiName));
    }

    private void showWifiName(String wifiName) {
        if (mTvWifiInfo != null) {
            if (!TextUtils.isEmpty(wifiName)) {
                mTvWifiInfo.setVisibility(View.VISIBLE);
                mTvWifiInfo.setText(String.format(mContext.getString(R.string.thing_matter_share_wifi_name), wifiName));
            } else {
                // INVISIBLE hides an empty name but keeps its space in the layout.
                mTvWifiInfo.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void updateSetUpCode(String passCode) {
        if (mHandler == null) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> showSetUpCode(passCode));
    }

    @Override
    public void updateCountDown(long counterMillis) {
        if (mHandler == null) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> showCountDown(counterMillis));
    }

    private void showCountDown(long counterMillis){
        if (tvCountDown == null) return;
        // Zero or negative values leave the last text in place, so the display stays at the last
        // positive value.
        if (counterMillis <= 0) return;
        // Sub-second time is dropped: 125000 ms gives 125 s, that is 2 minutes 5 seconds, shown as
        // "02:05"; 45000 ms gives 0 minutes and the else branch shows "00:45".
        long totalSeconds = counterMillis / 1000;
        long minutes = totalSeconds / 60;
        long seconds = totalSeconds % 60;
        if (minutes > 0){
            tvCountDown.setText(getString(R.string.matter_share_expired_time_tip) + " " + String.format("%02d:%02d", minutes, seconds));
        } else {
            tvCountDown.setText(getString(R.string.matter_share_expired_time_tip) + " 00:" + String.format("%02d", seconds));
        }
    }

    private void showSetUpCode(String passCode) {
        // A null or empty code leaves the view and the copy button unchanged.
        if (mPassShortCode != null && !TextUtils.isEmpty(passCode)) {
            // Format long codes as XXXX-XXX-XXXX...
            if (passCode.length() >= 11) {
                StringBuilder sb = new StringBuilder();
                sb.append(passCode, 0, 4).append("-");
                sb.append(passCode, 4, 7).append("-");
                sb.append(passCode.substring(7));
                passCode = sb.toString();
            }
            mPassShortCode.setVisibility(View.VISIBLE);
            mPassShortCode.setText(passCode);
            if (mPassShortCodeCopy != null){
                mPassShortCodeCopy.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateLayerStatus(int status, String tips) {
        if (mHandler == null) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> showLayerStatus(status, tips));
    }

    @Override
    public void updateQrCode(String url) {
        // The url is stored at once on the caller's thread, and only hiding the layer is posted.
        viaQRUrl = url;
        if (mHandler == null) {
            mHandler = new Handler(this.getMainLooper());
        }
        mHandler.post(() -> hideQrCodeLayer());
    }

    private void initView() {
        mContext = this;
        mHandler = new Handler();
        mTvWifiInfo = findViewById(R.id.tv_mt_wifi);
        mPassShortCode = findViewById(R.id.tv_mt_pass_short_code);
        mPassShortCodeCopy = findViewById(R.id.tv_mt_pass_short_code_copy);
        mRlPasscodeLayer = findViewById(R.id.rl_passcode_layer);
        mIvStatusLoading = findViewById(R.id.iv_mt_status_change_loading);
        mIvStatusRefresh = findViewById(R.id.iv_mt_status_change_refresh);
        mTvStatusDesc = findViewById(R.id.iv_mt_status_change_desc);
        tvCountDown = findViewById(R.id.tv_count_down);
        mIvStatusRefresh.setOnClickListener(this);
        mPassShortCodeCopy.setOnClickListener(this);
        findViewById(R.id.iv_refresh_code).setOnClickListener(this);
        findViewById(R.id.tv_refresh_code).setOnClickListener(this);
        findViewById(R.id.tv_show_code).setOnClickListener(this);
    }

    private void hideQrCodeLayer() {
        if (mRlPasscodeLayer != null) {
            mRlPasscodeLayer.setVisibility(View.GONE);
        }
    }

    /**
     * Status 0 shows a spinning loader, hides the refresh icon and closes any open codes dialog.
     * Status 1 shows the refresh icon and hides the loader. Any other value only shows the layer
     * and sets its text.
     */
    private void showLayerStatus(int isShow, String tips) {
        if (mRlPasscodeLayer != null) {
            mRlPasscodeLayer.setVisibility(View.VISIBLE);
        }
        if (isShow == 0) {
            if (mIvStatusLoading != null) {
                mIvStatusLoading.setVisibility(View.VISIBLE);
                // A new animator is made for every status-0 update: one linear 360-degree turn per
                // 1000 ms, repeated without end.
                objectAnimator = ObjectAnimator.ofFloat(mIvStatusLoading, "rotation", 0f, 360f);
                LinearInterpolator linearInterpolator = new LinearInterpolator();
                objectAnimator.setInterpolator(linearInterpolator);
                objectAnimator.setDuration(1000);
                objectAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                if (!objectAnimator.isRunning()) {
                    objectAnimator.start();
                }
            }
            if (mIvStatusRefresh != null) {
                mIvStatusRefresh.setVisibility(View.GONE);
            }
            if (dialog != null ){
                dialog.dismiss();
            }
        } else if (isShow == 1) {
            if (mIvStatusRefresh != null) {
                mIvStatusRefresh.setVisibility(View.VISIBLE);
            }
            if (mIvStatusLoading != null) {
                mIvStatusLoading.setVisibility(View.INVISIBLE);
            }
        }

        if (mTvStatusDesc != null) {
            mTvStatusDesc.setText(tips);
        }
    }

    /**
     * 安全弹窗
     */
    private void initSafetyDialog() {
        // Safety reminder shown on every creation, with a cancel label, an empty confirm label and
        // the flag true. Both callbacks return true and do nothing else.
        FamilyDialogUtils.showConfirmAndCancelDialog(this,
                getString(R.string.safety_remind),
                getString(R.string.safety_remind_content),
                getString(R.string.cancel_tip),
                "", true, new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }

                    @Override
                    public boolean onConfirm(Object data) {
                        return true;
                    }
                }
        );
    }

    private void initPresenter(){
        mPresenter = new MatterDeviceSharePresenter(this, this);
        // The stats event is sent only when a StatService is registered; otherwise it is skipped.
        StatService statService = (StatService)
                MicroContext.getServiceManager().findServiceByInterface(StatService.class.getName());
        if (statService != null) {
            statService.event("thing_ozmp8t84dqc8862977iux28fy7acjhx7");
        }
    }

    /**
     * 销毁资源
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Clearing the reference makes the null checks in onClick and onResume skip the
            // presenter once the screen is destroyed.
            mPresenter.onDestroy();
            mPresenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first code request is made here rather than in onCreate, and isFirstInit stops later
        // resumes from repeating it.
        if (mPresenter != null && isFirstInit) {
            mPresenter.refreshPassCode(false, true);
            isFirstInit = false;
        }
    }

}
