/*
 * Hosts a map fragment supplied by MapFragmentPresenter and drives location permission and
 * positioning around it. onCreate builds the presenter before adding its map view, then forwards
 * each lifecycle call to it. Once the presenter reports the map ready, auto-positioning shows the
 * permission UI if permission or location is missing. onResume requests the current location
 * whenever auto-positioning, permission and location services all hold. The permission dialog and
 * the location-settings round trip (request code 223) feed back into the same positioning call.
 * Subclasses steer behaviour through isAutoPositioning, autoPositioningNoDisturbId and the
 * finishOn hooks.
 */
package com.calverex.smart.map.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.device_detail.cell.CellCallbackRouter;
import com.calverex.smart.map.R;
import com.calverex.smart.map.bean.ThingLatLonAddress;
import com.calverex.smart.map.bean.ThingMapAddress;
import com.calverex.smart.map.inter.IThingMapMarker;
import com.calverex.smart.map.inter.MapInitConfig;
import com.calverex.smart.map.inter.ThingMapLocation;
import com.calverex.smart.map.mvp.presenter.MapFragmentPresenter;
import com.calverex.smart.map.mvp.view.IMapView;
import com.calverex.smart.permission.ui.ThingPermissionUI;
import com.calverex.smart.permission.ui.callback.PermissionUIDismissListener;
import com.calverex.smart.permission.ui.callback.PermissionUIListener;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.utilscore.thingpermission.ThingPermission;

import java.util.List;

public class MapActivity extends BaseActivity implements IMapView {
    private static final String TAG = "MapActivity";
    protected MapFragmentPresenter mMapPresenter;
    /**
     * Read through isAutoPositioning(); getMapInitConfig reads it once in onCreate, so later
     * changes do not alter the initial map config.
     */
    protected boolean isAutoPositioning = true;
    protected RelativeLayout mContentLayout;
    /**
     * Only the latest permission UI is kept; requestLocationPermissions destroys the previous one
     * before replacing it, and onDestroy releases the last.
     */
    private ThingPermissionUI thingPermissionUI;


    /**
     * With isNoDisturb true this does nothing; otherwise it positions only when location
     * permission is already held.
     */
    public static void requestLocationIfGranted(final MapActivity activity, boolean isNoDisturb) {
        activity.handlePermissionResult(isNoDisturb);
    }

    /**
     * Resolves the app label from its resource id for the GPS dialog text; any failure, such as a
     * zero labelRes, yields an empty string.
     */
    private synchronized String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }


    /**
     * From API 28 this reports the device-wide location switch; on older versions it reports only
     * the GPS provider.
     */
    private boolean isGpsProviderEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return locationManager.isLocationEnabled();
        } else {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
    }

    private void handlePermissionResult(boolean isNotDisturb) {
        if (!isNotDisturb && hasPermission()) {
            requestLocation();
        }
    }

    /**
     * Must run after mMapPresenter is created because the fragment comes from getMapView; nothing
     * is added when that returns null.
     */
    private void setUpMapFragment() {
        if (getSupportFragmentManager().D("map") == null && mMapPresenter.getMapView() != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().d();
            fragmentTransaction.n(mMapPresenter.getMapView(), "map", R.id.rl_map);
            fragmentTransaction.q(mMapPresenter.getMapView());
            fragmentTransaction.e();
        }
    }

    /**
     * 自动定位时免扰的标识id
     */
    public String autoPositioningNoDisturbId() {
        // Passed as the scene key to the permission UI when the request comes from
        // auto-positioning; subclasses can override it to use their own key.
        return "thing_map_base_auto_positioning";
    }

    public MapInitConfig getMapInitConfig() {
        return MapInitConfig.defaultMapInitConfig().setAutoLocate(isAutoPositioning());
    }

    @Override
    public String getPageName() {
        return "";
    }

    public boolean hasPermission() {

        // Either fine or coarse location alone counts as granted.
        return ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION) ||
                ThingPermission.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }


    /**
     * 主动请求当前定位
     */
    public void initiativeRequestCurrentLocation() {
        if (hasPermission()) {
            requestLocation();
        } else {
            // isNoDisturb is false and the key null, so this user-initiated request is not limited
            // by a scene.
            requestLocationPermissions(false, null);
        }
    }

    public boolean isAutoPositioning() {
        return isAutoPositioning;
    }

    @Override
    public void mapMove() {
    }

    @Override
    public void mapViewFail() {
        // Without a map view the screen has nothing to show, so it closes.
        finish();
    }

    @CallSuper
    @Override
    public void mapViewReady() {
        L.d(TAG, "mapViewReady");
        if (isAutoPositioning()) {
            // Permission UI is shown even when permission is held but location is switched off.
            if (!hasPermission() || !isGpsProviderEnabled()) {
                requestLocationPermissions(true, autoPositioningNoDisturbId());
            }
        }
    }

    @Override
    public void noLocationGPS() {
        showGpsOpenTip();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Positions only if the user actually enabled location in the settings screen.
        if (requestCode == 223 && isGpsProviderEnabled()) {
            mMapPresenter.manualPositioning();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_activity);
        mContentLayout = (RelativeLayout) findViewById(R.id.rl_content);
        // The presenter is created before setUpMapFragment and before its own onCreate, both of
        // which depend on it.
        mMapPresenter = new MapFragmentPresenter(this, this);
        setUpMapFragment();
        mMapPresenter.onCreate(savedInstanceState, getMapInitConfig());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapPresenter.onDestroy();
        if (thingPermissionUI != null) {
            thingPermissionUI.onDestroy();
        }
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (null != mMapPresenter) {
            mMapPresenter.onLowMemory();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapPresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapPresenter.onResume();
        L.i(TAG, "onResume hasPermission:" + hasPermission() + " isGpsProviderEnabled:" + isGpsProviderEnabled() + " isAutoPositioning:" + isAutoPositioning());
        // Runs on every resume, so returning from permission or settings screens with everything
        // enabled triggers positioning.
        if (isAutoPositioning() && hasPermission() && isGpsProviderEnabled()) {
            requestLocation();
        }
        // Keeps the no-permission tip in sync on each resume, regardless of auto-positioning.
        mMapPresenter.changeShowNoPermissionTip(!hasPermission());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapPresenter.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChangeFinish(ThingMapLocation thingMapLocation) {
    }

    @Override
    public void onMapClick(ThingMapLocation thingMapLocation) {

    }


    @Override
    public void onMapLongClick(ThingMapLocation thingMapLocation) {

    }

    @Override
    public void onMarkerClick(IThingMapMarker marker) {

    }


    @Override
    public void onMarkerInfoWindowClick(IThingMapMarker marker) {

    }


    @Override
    public void onMyLocationChanged(ThingMapLocation location) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    public void requestLocation() {
        L.i(TAG, "requestLocation");
        mMapPresenter.manualPositioning();

    }

    /**
     * 请求定位需要的权限
     */
    public void requestLocationPermissions(final boolean isNoDisturb, String key) {
        L.d(TAG, "requestLocationPermissions");
        if (thingPermissionUI != null) {
            thingPermissionUI.onDestroy();
        }
        thingPermissionUI = new ThingPermissionUI.Builder(this).addPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).addLimitForScene(key, isNoDisturb).setLimitTimeCallBack(
                new CellCallbackRouter(this, 9)).setDismissListener(new PermissionUIDismissListener() {
            @Override
            public void onDenyCancelClick() {
                boolean isGranted = hasPermission();
                if (!isGranted && finishOnNoPermission()) {
                    finish();
                } else {
                    mMapPresenter.changeShowNoPermissionTip(!isGranted);
                }
            }

            @Override
            public void onDenyConfirmClick() {
                boolean isGranted = hasPermission();
                if (!isGranted && finishOnNoPermission()) {
                    finish();
                } else {
                    mMapPresenter.changeShowNoPermissionTip(!isGranted);
                }
            }

            @Override
            public void onDismiss() {
                boolean isGranted = hasPermission();
                if (!isGranted && finishOnNoPermission()) {
                    finish();
                } else {
                    mMapPresenter.changeShowNoPermissionTip(!isGranted);
                }
            }
        }).setListener(new PermissionUIListener() {
            @Override
            public void onDenied(List<String> deniedPermissionList) {
                L.d(TAG, "onDenied:");
                mMapPresenter.changeShowNoPermissionTip(true);
            }

            @Override
            public void onGranted(List<String> grantedPermissionList, boolean isAllGranted) {
                // Positions even when isAllGranted is false, consistent with hasPermission
                // accepting coarse location alone.
                requestLocation();
                mMapPresenter.changeShowNoPermissionTip(false);
            }

            @Override
            public void onPermissionOriginResult(String[] permissions, int[] grantResults) {

            }
        }).create();

        thingPermissionUI.showPermissionUI();
    }


    @Override
    public void showAddress(String address) {
    }

    @Override
    public void showAddress(@Nullable ThingMapAddress thingMapAddress) {
    }

    @Override
    public void showDetailedAddress(String address) {
    }

    public void showGpsOpenTip() {
        String appName = getAppName(this);
        FamilyDialogUtils.showConfirmAndCancelDialog(this, getString(R.string.location_permission_title),
                getString(R.string.location_permission_detail_android, appName), getString(com.calverex.smart.base.R.string.thing_confirm),
                getString(com.calverex.smart.base.R.string.thing_cancel), new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onCancelClick() {
                        // Defaults to false, so cancelling leaves the activity open unless a
                        // subclass opts in.
                        if (finishOnGpsNotEnabled()) {
                            finish();
                        }
                    }

                    @Override
                    public void onConfirmClick() {
                        Intent intent = new Intent(
                                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // The result comes back to onActivityResult with code 223; positioning is
                        // triggered there once location is enabled.
                        MapActivity.this.startActivityForResult(intent, 223);
                    }
                });
    }

    @Override
    public void showNoPermissionTip(boolean isShow) {
    }

    @Override
    public void showPlacesAddresses(List<ThingLatLonAddress> list) {
    }

    @Override
    public void showRadius(String radius) {
    }

    @Override
    public void updateGeofenceCircleRadiusMeters(double meters) {

    }


    @Override
    public void nextStatus(boolean isFinish) {

    }


    /**
     * Hook for subclasses; false keeps the screen open and shows the no-permission tip instead.
     */
    public boolean finishOnNoPermission() {
        return false;
    }


    /**
     * Hook for subclasses; false keeps the screen open when the user declines to enable location.
     */
    public boolean finishOnGpsNotEnabled() {
        return false;
    }


}
