/*
 * Pops up a centered, full-width dialog that shows qrUrl as a QR image, closed by its close button
 * or by tapping outside.
 */
package com.calverex.smart.device.sharedevice.matter.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.WriterException;
import com.calverex.smart.device.sharedevice.matter.R;
import com.calverex.smart.device.sharedevice.matter.utils.MatterShareQrCodeUtils;
import com.calverex.smart.utils.DensityUtil;

public class ShowMatterCodesDialog {

    private final Activity mActivity;
    private Dialog mDialog;
    private final String qrUrl;

    public ShowMatterCodesDialog(Activity activity, String qrUrl) {
        this.mActivity = activity;
        this.qrUrl = qrUrl;
    }


    private Bitmap getQRBitmap(String qrUrl) {
        Bitmap qrBitmap = null;
        try {
            // The code is rendered at 311 dp converted to pixels for this activity. On
            // WriterException the stack trace is printed and null is returned, which leaves the
            // image view empty.
            qrBitmap = MatterShareQrCodeUtils.createQRCode(qrUrl, DensityUtil.dip2px(mActivity, 311));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return qrBitmap;
    }


    public void dismiss() {
        // A tap outside closes the dialog without going through this method, leaving mDialog set
        // but not showing; the isShowing check makes a later call harmless.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    public void showDialog() {
        // The bitmap is generated again on each show, from the qrUrl given to the constructor.
        mDialog = new Dialog(mActivity);
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.dialog_matter_show_code, null);
        ImageView ivClose = inflate.findViewById(R.id.iv_close);
        ImageView qrImg = inflate.findViewById(R.id.iv_mt_via_qr_code);
        qrImg.setImageBitmap(getQRBitmap(qrUrl));
        ivClose.setOnClickListener((v) -> {
            dismiss();
        });
        mDialog.setContentView(inflate);
        WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setGravity(Gravity.CENTER);
        mDialog.getWindow().setBackgroundDrawable(mActivity.getResources().getDrawable(com.calverex.smart.base.R.color.transparent));
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

}
