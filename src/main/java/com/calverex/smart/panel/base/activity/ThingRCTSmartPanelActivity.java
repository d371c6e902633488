package com.calverex.smart.panel.base.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.panel.common.api.PanelCommonService;
import com.calverex.smart.panel.common.api.PanelGuideSupport;
import com.calverex.smart.panel.base.utils.PanelActivityParameterUtil;
import com.calverex.smart.panel.react_native.ui.ThingPanelContainerFragment;
import com.calverex.smart.panel.reactnative.config.PanelConfig;
import com.calverex.smart.rnplugin.trcttopbar.topbar.BaseTopMenuKit;
import com.calverex.smart.rnplugin.trcttopbar.topbar.TopMenuKitFactory;
import com.calverex.smart.panelapi.AbsPanelLaunchOptionService;
import com.calverex.stencil.base.activity.BaseActivity;
import com.sytanix.R;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the React Native panel host, a renderer that is not rebuilt: it keeps the launch
 * options the panel's script would get and shows the title the panel's top bar kit gives (the
 * device's or the group's name) and the device info's data points, one "id: value" a line, and,
 * as a panel's top bar does, a settings entry that asks the kit for the detail page. Below them it
 * shows the panel's container fragment made from its arguments, which loads the panel's files (its
 * loading and error pages); no script runs, so the container gets no React context. As the
 * mini-app panel host does, a device's panel tells the panel service it is up, which starts the
 * product's first-use guide the cloud gives, once the page is in front.
 */
public class ThingRCTSmartPanelActivity extends BaseActivity implements PanelGuideSupport {
    private final Bundle launchOptions = new Bundle();
    private PanelCommonService.PanelGuider pendingGuider;
    protected ThingPanelContainerFragment mContainerFragment;

    /** Whether the page brings its own theme; the stand-in applies none. */
    public boolean isUseCustomTheme() {
        return false;
    }

    /** Opens without the default enter animation. */
    protected void closeDefaultAni() {
        overridePendingTransition(0, 0);
    }

    /** What the panel's script would be started with. */
    public Bundle getLaunchOptions() {
        return launchOptions;
    }

    /**
     * The panel's arguments: the intent's extras, with the panel's UI, product and language time
     * under the container fragment's keys, and its home added by the launch-option service.
     */
    public Bundle getExtra() {
        Bundle extra = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        extra.putSerializable("extra_panel_uiinfo", PanelActivityParameterUtil.getUiInfo(this));
        extra.putString("extra_panel_pid", PanelActivityParameterUtil.getProductId(this));
        extra.putLong("extra_panel_i18time", PanelActivityParameterUtil.getLangTimestamp(this));
        AbsPanelLaunchOptionService service = MicroContext.findServiceByInterface(AbsPanelLaunchOptionService.class.getName());
        if (service != null) {
            service.addLaunchExtra(this, extra);
        }
        return extra;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_smart_panel);
        mContainerFragment = ThingPanelContainerFragment.newInstance(getExtra(), activity -> activity.finish());
        String devId = PanelActivityParameterUtil.getPanelDeviceID(this);
        long groupId = PanelActivityParameterUtil.getGroupId(this);
        PanelConfig config = new PanelConfig.Builder()
                .setDeviceID(devId)
                .setGroupID(groupId)
                .setIsShareData(PanelActivityParameterUtil.isShareData(this))
                .setIsVDevice(PanelActivityParameterUtil.isVDevice(this))
                .build();
        // As the panel's React fragment does, the device info comes from the launch-option
        // service; without it, or for a device the app doesn't hold, the panel closes.
        AbsPanelLaunchOptionService service = MicroContext.findServiceByInterface(AbsPanelLaunchOptionService.class.getName());
        Bundle devInfo = service == null ? null : service.generateLaunchOption(getExtra());
        if (devInfo == null || devInfo.getBoolean("panel_device_is_null")) {
            finish();
            return;
        }
        launchOptions.putBundle("devInfo", devInfo);
        BaseTopMenuKit topMenuKit = TopMenuKitFactory.getTopMenuKit(config);
        ((TextView) findViewById(R.id.panel_device_name)).setText(topMenuKit.getTitle());
        StringBuilder dps = new StringBuilder();
        Map<String, Object> devDps = (Map<String, Object>) devInfo.getSerializable("dps");
        if (devDps != null) {
            for (Map.Entry<String, Object> dp : new TreeMap<>(devDps).entrySet()) {
                dps.append(dp.getKey()).append(": ").append(dp.getValue()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.panel_device_dps)).setText(dps.toString().trim());
        findViewById(R.id.panel_device_settings).setOnClickListener(v -> topMenuKit.gotoMoreActivity(this));
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.thing_activity_rn_container, mContainerFragment)
                .commitAllowingStateLoss();
        PanelCommonService panelCommonService = MicroContext.findServiceByInterface(PanelCommonService.class.getName());
        if (panelCommonService != null && groupId == -1L) {
            panelCommonService.notifyPanelCreated(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PanelCommonService.PanelGuider guider = pendingGuider;
        pendingGuider = null;
        if (guider != null) {
            guider.startGuide(this);
        }
    }

    @Override
    public String provideDeviceId() {
        return PanelActivityParameterUtil.getPanelDeviceID(this);
    }

    @Override
    public String provideProductId() {
        return PanelActivityParameterUtil.getProductId(this);
    }

    @Override
    public void onPanelGuideAvailable(String deviceId, String pid, PanelCommonService.PanelGuider guide) {
        if (getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
            guide.startGuide(this);
        } else {
            pendingGuider = guide;
        }
    }

    @Override
    public void onPanelPolicyAgreeAvailable(String deviceId, String pid, PanelCommonService.PanelPolicyAuthorize guide) {
        guide.startAiPolicyAuthorize(this);
    }

    @Override
    public void onPanelChildCertificationAvailable(String deviceId, String pid, PanelCommonService.PanelPolicyAuthorize guide) {
        guide.startChildCertification(this);
    }
}
