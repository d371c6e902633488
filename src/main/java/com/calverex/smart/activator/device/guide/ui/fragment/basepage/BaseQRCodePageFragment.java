package com.calverex.smart.activator.device.guide.ui.fragment.basepage;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calverex.smart.activator.device.guide.R;
import com.calverex.smart.activator.device.guide.ui.presenter.BaseQRCodePresenter;
import com.calverex.stencil.base.fragment.BaseFragment;

/**
 * A page that shows a pairing QR code for a device's camera to scan: the code, the scan tip, a
 * button to press once the device has taken it, and a help link. A subclass gives the layout (with
 * iv_qrcode, tv_scan_tip, btn_confirm and tv_txt_help), the texts, and its presenter.
 */
public abstract class BaseQRCodePageFragment<P extends BaseQRCodePresenter> extends BaseFragment {
    private P presenter;
    private ImageView qrCode;

    public abstract int getLayoutResId();

    public abstract P providePresenter();

    /** The animation that shows how to hold the code; null for none. */
    public String getQcScanGifUrl() {
        return null;
    }

    /** The scan tip; null keeps the layout's. */
    public String getQcScanTips() {
        return null;
    }

    /** The confirm button's text; null keeps the layout's. */
    public String getQcVoiceBtn() {
        return null;
    }

    public void initBundle(Bundle bundle) {
    }

    public void initData() {
    }

    /** Back pressed on the page: false lets the activity handle it. */
    public boolean onBackDown() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBundle(getArguments());
        presenter = providePresenter();
        qrCode = view.findViewById(R.id.iv_qrcode);
        TextView tip = view.findViewById(R.id.tv_scan_tip);
        if (tip != null && !TextUtils.isEmpty(getQcScanTips())) {
            tip.setText(getQcScanTips());
        }
        TextView confirm = view.findViewById(R.id.btn_confirm);
        if (confirm != null) {
            if (!TextUtils.isEmpty(getQcVoiceBtn())) {
                confirm.setText(getQcVoiceBtn());
            }
            confirm.setOnClickListener(v -> presenter.startActivator());
        }
        View help = view.findViewById(R.id.tv_txt_help);
        if (help != null) {
            help.setOnClickListener(v -> presenter.gotoHelpActivity(requireContext()));
        }
        initData();
    }

    /** Shows the code the presenter made; a code that could not be drawn leaves the frame empty. */
    public void showQRCode(Bitmap bitmap) {
        if (qrCode != null && bitmap != null) {
            qrCode.setImageBitmap(bitmap);
        }
    }
}
