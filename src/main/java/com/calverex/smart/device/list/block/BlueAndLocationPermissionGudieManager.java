/*
 * Shows a bottom dialog that guides the user to grant Bluetooth permission, location permission or
 * both, and picks one of three layouts from which permissions are missing. After the app-settings
 * page it re-checks the permissions when the host activity starts again. One shared instance holds
 * the current dialog, its style code, the host activity and the combined dialog's row views.
 * Callers go through showGiduePermission or panelGiduePermission: both call show and then attach a
 * dismiss listener that unregisters the lifecycle callback and resets state through onDestory, and
 * the panel variant also opens the device panel for a uid. show registers the lifecycle callback,
 * whose onActivityStarted calls updateView to refresh the rows or dismiss the dialog once
 * permissions are granted.
 */
package com.calverex.smart.device.list.block;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.api.start.LauncherApplicationAgent;
import com.calverex.smart.asynclib.schedulers.ThreadEnv;
import com.calverex.smart.device.list.R;
import com.calverex.smart.device.list.api.data.IDeviceDataApi;
import com.calverex.smart.device.list.api.service.AbsDeviceDataService;
import com.calverex.smart.device.list.api.util.LocationPermissionUtils;
import com.calverex.smart.panelcaller.api.AbsPanelCallerService;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;

/**
 * Built only through getInstance, so all state lives on one object, and a second show call
 * replaces the dialog on screen rather than stacking another.
 */
public class BlueAndLocationPermissionGudieManager {

    /**
     * Dialog currently on screen, assigned in show from the create methods and read by the close
     * icon, updateView and both public entry points; onDestory sets it to null.
     */
    private Dialog mDialog;
    private static BlueAndLocationPermissionGudieManager sInstance;
    /**
     * Style codes kept in mCurrentDialogStyle so updateView knows which permission to re-check; 0
     * means no dialog, and the switch ignores it.
     */
    private static final int PERMISSION_GUIDE_BLUE_DIALOG = 0x1;
    private static final int PERMISSION_GUIDE_LOCATION_DIALOG = 0x2;
    private static final int PERMISSION_GUIDE_BLUE_AND_LOCATION_DIALOG = 0x3;
    /**
     * updateView treats this style the same as the location-only style.
     */
    private static final int PERMISSION_FIRST_GUIDE_LOCATION_DIALOG = 0x4;
    private int mCurrentDialogStyle;
    private static final String TAG = "BlueAndLocationPermissionGudieManager";

    // blue+location 弹窗控件
    TextView tvLocationPermissionTip;
    /**
     * Row views of the combined dialog, bound only by createBlueAndLocationDialog and set to null
     * by onDestory; while they are null, updatePermissionView returns without touching anything,
     * so the single-permission dialogs never use them.
     */
    TextView tvGoSettingLocation;
    ImageView ivGoSettingLocation;
    LinearLayout layoutGoSettingLocation;
    LinearLayout layoutGoSettingBlue;
    TextView tvGoSettingBlue;
    ImageView ivGoSettingBlue;

    private Activity mActivity;
    /**
     * Set only after startActivity for the settings page succeeds; onActivityStarted calls
     * updateView only while it is true, and onDestory clears it.
     */
    private boolean isGoToSettingPage;
    /**
     * Kept for callers through the getter and setter, and show does not read it; onDestory sets it
     * to null, so the getter can return null after a dialog is torn down.
     */
    private String mCurrentCheckPermissionUid = "";
    private AbsPanelCallerService panelCallerService;
    private IDeviceDataApi mDataApi;
    /**
     * Created once and kept across onDestory, so later registerListener calls reuse the same
     * callback object.
     */
    private Application.ActivityLifecycleCallbacks lifecycleListener = null;

    /**
     * mDataApi stays null when the device data service is not found; panelGiduePermission checks
     * for that before the cached lookup.
     */
    private BlueAndLocationPermissionGudieManager() {
        AbsDeviceDataService absDeviceDataService = (AbsDeviceDataService) MicroContext.findServiceByInterface(AbsDeviceDataService.class.getName());
        if (null != absDeviceDataService) {
            mDataApi = absDeviceDataService.getDataApi();
        }
    }

    /**
     * Binds the row views into fields before it calls updatePermissionView, which needs them
     * non-null to fill in each row's state.
     */
    private Dialog createBlueAndLocationDialog(final Activity activity) {
        View contentView = View.inflate(activity, R.layout.dialog_home_guide_blue_and_location_permission, null);
        ImageView ivClose = (ImageView) contentView.findViewById(R.id.iv_close);
        layoutGoSettingLocation = (LinearLayout) contentView.findViewById(R.id.layout_set_location);
        tvGoSettingLocation = (TextView) contentView.findViewById(R.id.tvGoSettingLocation);
        ivGoSettingLocation = (ImageView) contentView.findViewById(R.id.ivGoSettingLocation);
        tvLocationPermissionTip = (TextView) contentView.findViewById(R.id.tvLocationPermissionTip);

        layoutGoSettingBlue = (LinearLayout) contentView.findViewById(R.id.layout_set_blue);
        tvGoSettingBlue = (TextView) contentView.findViewById(R.id.tvGoSettingBlue);
        ivGoSettingBlue = (ImageView) contentView.findViewById(R.id.ivGoSettingBlue);
        updatePermissionView();
        // show assigns mDialog from this method's return value, so by the time the icon can be
        // tapped it refers to this dialog.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != mDialog) {
                    mDialog.dismiss();
                }
            }
        });
        // Built with no title or footer, both cancel flags off, and shown from the bottom; it is
        // closed through the close icon or by updateView's dismiss.
        ContentCustomManager customManager = new ContentCustomManager(activity, contentView);
        return FamilyDialog.Builder.create()
                .TitleBuild(null)
                .FooterBuild(null)
                .ContentBuild(customManager)
                .CancelBuild(false)
                .BackCancelBuild(false)
                .hasSpace(false)
                .isFromBottom(true)
                .build()
                .show(activity);
    }

    /**
     * Used when location is granted but Bluetooth is not; confirming opens the app's settings
     * page, and updateView dismisses the dialog once Bluetooth permission is found on return.
     */
    private Dialog createBlueDialog(final Activity mActivity) {
        return FamilyDialogUtils.showBottomConfirmAndCancelDialog(mActivity, mActivity.getString(R.string.thing_home_guide_no_blue_permission_title), mActivity.getString(R.string.thing_home_guide_no_blue_permission_title_tip),
                mActivity.getString(R.string.thing_home_dialog_go_set_permission),
                mActivity.getString(R.string.thing_home_guide_dialog_no_permission_go_skip),
                ContextCompat.d(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1), ContextCompat.d(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n2), true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        L.d(TAG, "BlueDialog onConfirm");
                        openSettingBlue();
                        return false;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        L.d(TAG, "BlueDialog onCancel");
                        return true;
                    }
                });
    }

    private Dialog createLocationDialog(final Activity mActivity) {
        // Above API 30 the fine-location title and tip are used: SDK_INT 31 picks the fine
        // strings, while 30 picks the plain ones.
        int sdk = Build.VERSION.SDK_INT;
        return FamilyDialogUtils.showBottomConfirmAndCancelDialog(mActivity, mActivity.getString(sdk > 30 ? R.string.thing_home_guide_no_fine_location_permission_title :R.string.thing_home_guide_no_location_permission_title),
                mActivity.getString(sdk > 30 ? R.string.thing_home_guide_no_fine_location_permission_title_tip : R.string.thing_home_guide_no_location_permission_title_tip),
                mActivity.getString(R.string.thing_home_dialog_go_set_permission),
                mActivity.getString(R.string.thing_home_guide_dialog_no_permission_go_skip),
                ContextCompat.d(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1), ContextCompat.d(mActivity, com.calverex.smart.theme.R.color.thing_theme_color_b4_n2), true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        L.d(TAG, "LocationDialog onConfirm");
                        openSettingLocation();
                        return false;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        L.d(TAG, "LocationDialog onCancel");
                        return true;
                    }
                });
    }

    /**
     * Creates the shared instance on first use; the second null check inside the lock keeps two
     * threads that both saw null from each constructing one.
     */
    public static BlueAndLocationPermissionGudieManager getInstance() {
        if (sInstance == null) {
            synchronized (BlueAndLocationPermissionGudieManager.class) {
                if (sInstance == null)
                    sInstance = new BlueAndLocationPermissionGudieManager();
            }
        }
        return sInstance;
    }

    /**
     * Resets the dialog, style, settings flag, row views and uid so a stale dialog is not
     * re-checked, and leaves mActivity and lifecycleListener as they are; style 0 makes any later
     * updateView do nothing.
     */
    private void onDestory() {
        mDialog = null;
        mCurrentDialogStyle = 0;
        isGoToSettingPage = false;
        layoutGoSettingBlue = null;
        layoutGoSettingLocation = null;
        tvLocationPermissionTip = null;
        tvGoSettingBlue = null;
        tvGoSettingLocation = null;
        ivGoSettingBlue = null;
        ivGoSettingLocation = null;
        mCurrentCheckPermissionUid = null;
    }

    /**
     * Opens this app's details page in system settings; isGoToSettingPage is set only if
     * startActivity did not throw, so a failed launch leaves the lifecycle re-check off.
     */
    private void openSettingBlue() {
        try {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", mActivity.getApplicationContext().getPackageName(), null));
            mActivity.startActivity(i);
            isGoToSettingPage = true;
        } catch (Exception e) {
            L.e(TAG, "open setting exception" + e.toString());
        }
    }

    /**
     * Launches the same app details settings intent as openSettingBlue and handles the flag the
     * same way.
     */
    private void openSettingLocation() {
        try {
            Intent i = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            i.setData(Uri.fromParts("package", mActivity.getApplicationContext().getPackageName(), null));
            mActivity.startActivity(i);
            isGoToSettingPage = true;
        } catch (Exception e) {
            L.e(TAG, "open setting exception" + e.toString());
        }
    }

    /**
     * Builds the callback only the first time, then registers it with the application on each
     * call.
     */
    private void registerListener() {
        if (null == lifecycleListener) {
            lifecycleListener = new LauncherApplicationAgent.AbstractActivityLifecycleCallbacks() {

                @Override
                public void onActivityResumed(Activity activity) {
                    super.onActivityResumed(activity);
                    L.d(TAG, "onActivityResumed");
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    super.onActivityStarted(activity);
                    L.d(TAG, "onActivityStarted");
                    // Compares class names, not instances, so a new instance of the same activity
                    // class also triggers the re-check when it starts again after the settings
                    // page.
                    if (activity.getLocalClassName().equals(mActivity.getLocalClassName())) {
                        if (isGoToSettingPage) {
                            updateView();
                        }
                    }
                }
            };
        }
        MicroContext.getApplication().registerActivityLifecycleCallbacks(lifecycleListener);
    }

    /**
     * Returns the new dialog or null; null means the activity is finishing or both permissions are
     * already granted, and in those cases no lifecycle callback is registered.
     */
    private Dialog show(Activity activity) {
        L.d(TAG, "show");
        mActivity = activity;
        // A null activity passes this check and goes on to the permission queries.
        if (activity != null && activity.isFinishing()) {
            L.d(TAG, "isDestroyed");
            onDestory();
            return null;
        }
        // Dismisses any earlier dialog so only one guide is on screen at a time.
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        mDialog = null;
        mCurrentDialogStyle = 0;
        // Worked case: location missing with Bluetooth granted leads to the location-only dialog
        // and style 2; both missing leads to the combined dialog and style 3.
        boolean hasLocationPremission = LocationPermissionUtils.hasLocationPermission(activity);
        boolean hasBluePremission = LocationPermissionUtils.hasBlePermission(activity);
        if (hasLocationPremission && hasBluePremission) { //都有定位权限
            //不需要显示弹窗
            L.d(TAG, "hasLocationPremission,hasBluePremission");
            if (null != mDialog && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
                mCurrentDialogStyle = 0;
                return null;
            }
            return null;
        } else if (hasLocationPremission && !hasBluePremission) {
            //弹出蓝牙权限申请弹窗
            mDialog = createBlueDialog(activity);
            mCurrentDialogStyle = PERMISSION_GUIDE_BLUE_DIALOG;
        } else if (!hasLocationPremission && hasBluePremission) {
            //弹出定位权限申请弹窗
            mDialog = createLocationDialog(activity);
            mCurrentDialogStyle = PERMISSION_GUIDE_LOCATION_DIALOG;
        } else if (!hasLocationPremission && !hasBluePremission) {
            //弹出蓝牙+定位权限申请弹窗
            mDialog = createBlueAndLocationDialog(activity);
            mCurrentDialogStyle = PERMISSION_GUIDE_BLUE_AND_LOCATION_DIALOG;
        }
        // Runs for every branch that created a dialog.
        registerListener();
        return mDialog;
    }

    /**
     * Removes the callback from the application and resets state; both dismiss listeners call it,
     * so a dismissed guide stops re-checking.
     */
    private void unRegisterListener() {
        if (null != lifecycleListener)
            MicroContext.getApplication().unregisterActivityLifecycleCallbacks(lifecycleListener);
        onDestory();
    }

    /**
     * Reads both permissions, then sets each row either to the granted state with its click
     * handler removed or to the go-to-settings state, whose click opens the app's settings page.
     */
    private void updatePermissionView() {
        boolean hasBluePremission = LocationPermissionUtils.hasBlePermission(mActivity);
        boolean hasLocationPremission = LocationPermissionUtils.hasLocationPermission(mActivity);
        if (null == layoutGoSettingBlue || null == layoutGoSettingLocation || null == tvLocationPermissionTip){
            return;
        }
        // Uses the same API 30 threshold as createLocationDialog to choose the tip text.
        int sdk = Build.VERSION.SDK_INT;
        CharSequence cs = mActivity.getText(sdk > 30 ? R.string.thing_home_dialog_go_fine_location_permission_tip : R.string.thing_home_dialog_go_location_permission_tip);
        tvLocationPermissionTip.setText(cs);
        // Example: after returning from settings with location granted but Bluetooth still
        // missing, the location row gets the set text, b4_n3 color and enable icon with no click,
        // while the Bluetooth row keeps its settings link.
        if (hasLocationPremission) {
            tvGoSettingLocation.setText(mActivity.getText(R.string.thing_home_dialog_setted_permission));
            tvGoSettingLocation.setTextColor(mActivity.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n3));
            ivGoSettingLocation.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thing_permission_enable));
            layoutGoSettingLocation.setOnClickListener(null);
        } else {
            tvGoSettingLocation.setText(mActivity.getText(R.string.thing_home_dialog_go_set_permission));
            tvGoSettingLocation.setTextColor(mActivity.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4));
            ivGoSettingLocation.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thing_permission_unenable));
            layoutGoSettingLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSettingLocation();
                }
            });
        }

        if (hasBluePremission) {
            tvGoSettingBlue.setText(mActivity.getText(R.string.thing_home_dialog_setted_permission));
            tvGoSettingBlue.setTextColor(mActivity.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b4_n3));
            ivGoSettingBlue.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thing_permission_enable));
            layoutGoSettingBlue.setOnClickListener(null);
        } else {
            tvGoSettingBlue.setText(mActivity.getText(R.string.thing_home_dialog_go_set_permission));
            tvGoSettingBlue.setTextColor(mActivity.getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m4));
            ivGoSettingBlue.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.thing_permission_unenable));
            layoutGoSettingBlue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSettingBlue();
                }
            });
        }
    }

    /**
     * Runs when the host activity starts again after the settings page; for a single-permission
     * style it dismisses the dialog once that permission is granted and otherwise leaves it up.
     */
    private void updateView() {
        LogUtils.appendIntDebug(new StringBuilder("updateView:"), mCurrentDialogStyle, TAG);
        switch (mCurrentDialogStyle) {
            case PERMISSION_GUIDE_BLUE_DIALOG: {
                if (LocationPermissionUtils.hasBlePermission(mActivity)) {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            }
            break;
            case PERMISSION_FIRST_GUIDE_LOCATION_DIALOG:
            case PERMISSION_GUIDE_LOCATION_DIALOG: {
                if (LocationPermissionUtils.hasLocationPermission(mActivity)) {
                    if (null != mDialog && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }
                }
            }
            break;
            // While either permission is still missing, only the rows are refreshed; once both are
            // granted the dialog is dismissed, which fires the dismiss listener and its teardown.
            case PERMISSION_GUIDE_BLUE_AND_LOCATION_DIALOG: {
                if (!LocationPermissionUtils.hasBlePermission(mActivity)
                        || !LocationPermissionUtils.hasLocationPermission(mActivity)) {
                    updatePermissionView();

                } else if (null != mDialog && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
            break;
            default:
                break;
        }
    }

    public String getCurrentCheckPermissionUid() {
        return mCurrentCheckPermissionUid;
    }

    /**
     * Shows the guide and, on dismissal, opens the panel for uid when the cached entry is a
     * DeviceBean; a group, a missing entry or a null data API skips the panel. If show returns no
     * dialog, no listener is set and no panel is opened here.
     */
    public void panelGiduePermission(final Activity activity, final String uid) {
        L.d(TAG, "panelGiduePermission");
        this.show(activity);
        if (null != mDialog) {
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    L.d(TAG, "panelGiduePermission onDismiss");
                    // Looks the service up on the first dismissal and keeps it in the field for
                    // later calls.
                    if (panelCallerService == null) {
                        panelCallerService = (AbsPanelCallerService) MicroContext.findServiceByInterface(AbsPanelCallerService.class.getName());
                    }
                    Object object = (mDataApi == null) ? null : mDataApi.getCachedDeviceOrGroupBy(uid);
                    if (object instanceof DeviceBean) {
                        panelCallerService.goPanel(activity, (DeviceBean) object);
                    }
                    // Runs after the panel step so teardown happens on dismissal whether or not a
                    // device was found.
                    BlueAndLocationPermissionGudieManager.this.unRegisterListener();
                }
            });
        }

    }

    public void setCurrentCheckPermissionUid(String uid) {
        this.mCurrentCheckPermissionUid = uid;
    }

    /**
     * Unlike panelGiduePermission, the show call and the listener setup run together inside one
     * Runnable handed to ThreadEnv.ui(), and dismissal only tears down state.
     */
    public void showGiduePermission(final Activity activity) {
        L.d(TAG, "showGiduePermission");
        ThreadEnv.ui().execute(new Runnable() {
            @Override
            public void run() {
                BlueAndLocationPermissionGudieManager.this.show(activity);
                if (null != mDialog) {
                    mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            unRegisterListener();
                            L.d(TAG, "showGiduePermission onDismiss");
                        }
                    });
                }
            }
        });
    }

}
