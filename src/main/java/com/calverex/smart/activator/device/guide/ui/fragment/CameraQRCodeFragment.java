/*
 * Shows a QR code for a camera to scan during setup. newInstance stores the GW id, SSID, password
 * and token as arguments. initBundle loads the target category and the activity-scoped view model,
 * and providePresenter builds the presenter from that view model and keeps it. initData then has
 * the presenter create the code, and onDestroy releases it, so both rely on providePresenter
 * having run. Scan text and media come from the category's display data when it exists.
 */
package com.calverex.smart.activator.device.guide.ui.fragment;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean;
import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.contract.ICameraView;
import com.calverex.smart.activator.device.guide.ui.fragment.basepage.BaseQRCodePageFragment;
import com.calverex.smart.activator.device.guide.ui.presenter.CameraQRCodeFragmentPresenter;
import com.calverex.smart.activator.device.guide.viewmodel.CameraQrCodeViewModel;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;

import org.jetbrains.annotations.Nullable;

public class CameraQRCodeFragment extends BaseQRCodePageFragment<CameraQRCodeFragmentPresenter> implements ICameraView {
    private CameraQrCodeViewModel cameraQrCodeViewModel;
    /**
     * Set in initBundle and null until then; while it is null, the getters below fall back to the
     * base page.
     */
    CategoryLevelThirdBean levelThirdBean;
    private CameraQRCodeFragmentPresenter qrCodeFragmentPresenter;

    public static CameraQRCodeFragment newInstance(@Nullable String mGWId, @Nullable String mSsid, @Nullable String mPassword, @Nullable String mToken) {
        CameraQRCodeFragment fragment = new CameraQRCodeFragment();
        // The first two values go in through a shared helper and the last two through putString.
        // Any of the four may be null.
        Bundle bundle = com.amazon.identity.auth.device.authorization.a_2.createTwoStringBundle("config_gwid", mGWId, "config_ssid", mSsid);
        bundle.putString("config_pass", mPassword);
        bundle.putString("config_token", mToken);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activator_fragment_qrcode_camera_layout;
    }

    @Override
    @Nullable
    public String getQcScanGifUrl() {
        CategoryLevelThirdBean categoryLevelThirdBean = this.levelThirdBean;
        // Both the bean and its display must be non-null. If the display exists but its URL is
        // null, that null is returned and the base value is not used.
        if (!(categoryLevelThirdBean == null || categoryLevelThirdBean.getDisplay() == null)) {
            return this.levelThirdBean.getDisplay().getQcScanGifUrl();
        }
        return super.getQcScanGifUrl();
    }

    @Override
    @Nullable
    public String getQcScanTips() {
        CategoryLevelThirdBean categoryLevelThirdBean = this.levelThirdBean;
        // Same rule as the GIF URL: a present display wins even when its tip is null.
        if (!(categoryLevelThirdBean == null || categoryLevelThirdBean.getDisplay() == null)) {
            return this.levelThirdBean.getDisplay().getQcScanTips();
        }
        return super.getQcScanTips();
    }

    @Override
    @Nullable
    public String getQcVoiceBtn() {
        CategoryLevelThirdBean categoryLevelThirdBean = this.levelThirdBean;
        if (!(categoryLevelThirdBean == null || categoryLevelThirdBean.getDisplay() == null)) {
            return this.levelThirdBean.getDisplay().getQcVoiceBtn();
        }
        return super.getQcVoiceBtn();
    }

    @Override
    public void initBundle(@Nullable Bundle bundle) {
        super.initBundle(bundle);
        this.levelThirdBean = ActivatorContext.INSTANCE.getTargetActivatorCategory();
        // Scoped to the host activity, so this view model and its four values are shared with the
        // activity's other fragments. requireActivity throws if the fragment is not attached.
        this.cameraQrCodeViewModel = (CameraQrCodeViewModel) new ViewModelProvider(requireActivity()).get(CameraQrCodeViewModel.class);
    }

    @Override
    public void initData() {
        super.initData();
        // qrCodeFragmentPresenter is set only in providePresenter, so that call must already have
        // happened.
        this.qrCodeFragmentPresenter.createQRCode();
    }

    @Override
    public boolean onBackDown() {
        return super.onBackDown();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.qrCodeFragmentPresenter.onDestroy();
    }

    @Override
    @Nullable
    public CameraQRCodeFragmentPresenter providePresenter() {
        // The four values come from the view model, not from the fragment arguments. Reading
        // cameraQrCodeViewModel here needs initBundle to have run first.
        CameraQRCodeFragmentPresenter cameraQRCodeFragmentPresenter = new CameraQRCodeFragmentPresenter(getActivity(), this, this.cameraQrCodeViewModel.getMGWId(), this.cameraQrCodeViewModel.getMSsid(), this.cameraQrCodeViewModel.getMPassword(), this.cameraQrCodeViewModel.getMToken());
        this.qrCodeFragmentPresenter = cameraQRCodeFragmentPresenter;
        return cameraQRCodeFragmentPresenter;
    }
}
