/*
 * Shows an in-page invitation card for a device shared by short link, and sends the user's choice
 * to an OutsideSharedDevicePresenter that uses this object as its view. showDialog first shows a
 * full-page loader. It then either builds a fixed cross-region card straight away, or asks the
 * presenter to fetch the share by short code. showDeviceInvitationDialog, the view callback that
 * takes a ShareShortLinkResult, hides the loader and inflates the card into the activity's
 * page_container. The card's buttons call the presenter to accept, reject or switch region, and
 * the cross-region buttons also finish the activity.
 */
package com.calverex.smart.sharedevice.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device.share.bean.ShareShortLinkResult;
import com.calverex.smart.device.share.bean.ShortLinkScanBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.bean.DefaultDialogDataBean;
import com.calverex.smart.sharedevice.presenter.OutsideSharedDevicePresenter;
import com.calverex.smart.sharedevice.view.ISharedDeviceInvitationView;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.stencil.utils.PadUtil;

public class SharedDeviceInvitationDialog implements ISharedDeviceInvitationView {
    private final Activity mActivity;
    /**
     * Stays null when no ShortLinkScanBean is given; the fetch and the accept call then both
     * receive null.
     */
    private String shortCode = null;
    private final OutsideSharedDevicePresenter mPresenter;
    private String currentService;
    private final long mCurrentHomeId;
    private static final String TAG = "SharedDeviceInvitationDialog";

    private ShortLinkScanBean shortLinkScanBean = null;
    /**
     * Read only by the accept button of the cross-region card.
     */
    private DefaultDialogDataBean defaultDialogDataBean = null;

    public SharedDeviceInvitationDialog(Activity activity,
                                        ShortLinkScanBean shortLinkScanBean,
                                        DefaultDialogDataBean defaultDialogDataBean,
                                        long currentHomeId) {

        this.mActivity = activity;
        if (shortLinkScanBean != null) {
            this.shortCode = shortLinkScanBean.code;
            this.shortLinkScanBean = shortLinkScanBean;
        }
        if (defaultDialogDataBean != null)
            this.defaultDialogDataBean = defaultDialogDataBean;
        this.mCurrentHomeId = currentHomeId;
        // The presenter gets this dialog as its view, so its results come back through the
        // ISharedDeviceInvitationView methods below.
        mPresenter = new OutsideSharedDevicePresenter(activity, this);
    }

    /**
     * The loader is shown on both paths. On the default path, showDefaultDialog hides it again
     * right away.
     */
    public void showDialog(Boolean showDefaultDialog) {
        L.d(TAG, "showDialog");
        ProgressUtils.showLoadingViewFullPage(mActivity);
        if(showDefaultDialog){
            showDefaultDialog();
            return;
        }
        mPresenter.fetchSharedDevice(shortCode);
    }

    @Override
    public void showDeviceInvitationDialog(ShareShortLinkResult data) {
        L.d(TAG, "get device data success, show dialog now");
        ProgressUtils.hideLoadingViewFullPage();
        // page_container is the host for the card; if it is missing, initDialogContentView returns
        // and nothing is shown, although the loader is already hidden.
        FrameLayout rootView = mActivity.findViewById(R.id.page_container);

        initDialogContentView(rootView, data);

    }


    /**
     * Inflates with no parent, so the card's size comes only from the FrameLayout params built at
     * the end. The card is added on top of whatever page_container already holds.
     */
    public void initDialogContentView(final FrameLayout rootView, final ShareShortLinkResult data) {

        if (rootView == null) {
            return;
        }

        View mDialogView = LayoutInflater.from(mActivity).inflate(R.layout.sharedevice_dialog_invitation_layout, null);
        TextView sharer = (TextView) mDialogView.findViewById(R.id.device_invitation_dialog_sharer);
        TextView devName = (TextView) mDialogView.findViewById(R.id.device_invitation_dialog_dev_name);
        Button btnAccept = (Button) mDialogView.findViewById(R.id.device_invitation_dialog_accept);
        TextView btnDenied = (TextView) mDialogView.findViewById(R.id.device_invitation_dialog_cancel);
        SimpleDraweeView devIcon = (SimpleDraweeView) mDialogView.findViewById(R.id.device_invitation_dialog_dev_logo);

        devName.setText(data.getResName());
        sharer.setText(data.getNickName());
        if (!TextUtils.isEmpty(data.getResIcon())) {
            devIcon.setImageURI(data.getResIcon());
        }
        // Clips the icon to its view outline, so a rounded background shape also rounds the image.
        devIcon.setClipToOutline(true);
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d(TAG, "accept shared device");
                // The share source is sent as its decimal string, e.g. 2 becomes "2". Accepting
                // does not remove the card here.
                mPresenter.accept(mCurrentHomeId, shortCode, data.getResId(), parseToString(data.getShareSource()));
            }
        });
        btnDenied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d(TAG, "reject shared device");
                if (rootView != null) {
                    // Clears every child of page_container, not only the card, before the reject
                    // request is sent.
                    rootView.removeAllViews();
                }
                mPresenter.rejectInvitation(data.getResId(), parseToString(data.getShareSource()));
            }
        });
        // On a pad the card width comes from the first entry of the pad popup size spec. On a
        // phone it is full width minus 30dp on each side. In both cases it is centred.
        FrameLayout.LayoutParams params = null;
        if (PadUtil.isPad()) {
            int[] sizeSpec = PadUtil.getPadPopupSizeSpec(mActivity);
            params = new FrameLayout.LayoutParams(sizeSpec[0], FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Utils.convertDpToPixel(mActivity, 30);
            params.rightMargin = Utils.convertDpToPixel(mActivity, 30);
        }
        params.gravity = Gravity.CENTER;
        rootView.addView(mDialogView, params);

    }

    private String parseToString(int shareSource) {
        return String.valueOf(shareSource);
    }

    @Override
    public void finishActivity() {
        // The isFinishing check stops finish from running again on an activity that is already
        // closing.
        if (mActivity != null && !mActivity.isFinishing())
            mActivity.finish();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.shortToast(mActivity, message);
    }

    @Override
    public void showToast(int messageID) {

    }

    @Override
    public void showReceivedSuccessTip() {
        ToastUtil.shortToast(mActivity, mActivity.getString(R.string.thing_share_receive_success));

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoading(int contentID) {

    }

    @Override
    public void hideLoading() {

    }
    private void destroy() {
        mPresenter.onDestroy();
    }



    /**
     * Builds the cross-server tip card from local strings only, with no fetched device data. Its
     * accept button reads defaultDialogDataBean, so a caller that passes true to showDialog must
     * have supplied one.
     */
    private void showDefaultDialog() {
        ProgressUtils.hideLoadingViewFullPage();
        FrameLayout rootView = mActivity.findViewById(R.id.page_container);

        if (rootView == null) {
            return;
        }

        // Final copy of the container, captured by both click listeners below.
        final FrameLayout finalRootView = rootView;
        View mDialogView = LayoutInflater.from(mActivity).inflate(R.layout.sharedevice_dialog_invitation_default_layout, null);
        Button btnAccept = (Button) mDialogView.findViewById(R.id.device_invitation_default_dialog_accept);
        TextView btnDenied = (TextView) mDialogView.findViewById(R.id.device_invitation_default_dialog_cancel);
        SimpleDraweeView devIcon = (SimpleDraweeView) mDialogView.findViewById(R.id.device_invitation_default_dialog_dev_logo);
        TextView content = (TextView) mDialogView.findViewById(R.id.device_invitation_default_dialog_sharer);
        content.setText(mActivity.getString(R.string.cross_server_device_share_tip));
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d(TAG, "goto switch service area view");
                // Hands the current server and deploy values to the presenter first; the card is
                // cleared and the activity finished afterwards.
                mPresenter.CrossRegionTip(defaultDialogDataBean.getCurrentServer(), defaultDialogDataBean.getDeploy());
                if (finalRootView != null) {
                    finalRootView.removeAllViews();
                }
                if (mActivity != null) {
                    finishActivity();
                }

            }
        });
        btnDenied.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.d(TAG, "reject shared device");
                if (finalRootView != null) {
                    finalRootView.removeAllViews();
                }
                if (mActivity != null) {
                    finishActivity();
                }
            }
        });
        FrameLayout.LayoutParams params;
        if (PadUtil.isPad()) {
            int[] sizeSpec = PadUtil.getPadPopupSizeSpec(mActivity);
            params = new FrameLayout.LayoutParams(sizeSpec[0], FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.leftMargin = Utils.convertDpToPixel(mActivity, 30);
            params.rightMargin = Utils.convertDpToPixel(mActivity, 30);
        }
        params.gravity = Gravity.CENTER;
        rootView.addView(mDialogView, params);


    }

}
