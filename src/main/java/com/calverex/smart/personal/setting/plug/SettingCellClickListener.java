/*
 * Turns a click on a settings row into a call to one of thirteen static cell handlers. The handler
 * is chosen by an integer code fixed when the listener is built, and each handler receives the
 * stored Context and the clicked View. Because the code and the context are final, a row's
 * behaviour cannot change once its listener exists.
 */
package com.calverex.smart.personal.setting.plug;

import android.content.Context;
import android.view.View;

import com.calverex.smart.personal.about.cell.ChangelogCell;
import com.calverex.smart.personal.about.cell.RateUsCell;
import com.calverex.smart.personal.setting.plug.cell.AboutCell;
import com.calverex.smart.personal.setting.plug.cell.AccountInfoCell;
import com.calverex.smart.personal.setting.plug.cell.BleDistributedSceneCell;
import com.calverex.smart.personal.setting.plug.cell.NetworkCell;
import com.calverex.smart.personal.setting.plug.cell.NightModeCell;
import com.calverex.smart.personal.setting.plug.cell.PrivacyCell;
import com.calverex.smart.personal.setting.plug.cell.PrivacyPolicyCell;
import com.calverex.smart.personal.setting.plug.cell.PushCell;
import com.calverex.smart.personal.setting.plug.cell.SingleTextCell;
import com.calverex.smart.personal.setting.plug.cell.ZigbeeDistributedSceneCell;

/**
 * Click listener shared by the setting cells; the type selects which cell handler runs.
 */
public final class SettingCellClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 11 each map to their own handler. That mapping lives only in the switch below, so
     * whoever builds the listener must pass the code that matches the row.
     */
    public final int type;
    public final Context context;

    public SettingCellClickListener(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Each case returns straight after its call, so exactly one handler runs per click.
        switch (this.type) {
            case 0:
                MoreFeatureCell.onMoreFeatureClick(this.context, view);
                return;
            case 1:
                AboutCell.navigateToAbout(this.context, view);
                return;
            case 2:
                AccountInfoCell.navigateToPersonalInfo(this.context, view);
                return;
            case 3:
                BleDistributedSceneCell.navigateToDistributedScene(this.context, view);
                return;
            case 4:
                NetworkCell.openNetworkDiagnosis(this.context, view);
                return;
            case 5:
                NightModeCell.openDarkModeSettings(this.context, view);
                return;
            case 6:
                PrivacyCell.openPrivacySetting(this.context, view);
                return;
            case 7:
                PrivacyPolicyCell.openPrivacyPolicySetting(this.context, view);
                return;
            case 8:
                PushCell.openPushSetting(this.context, view);
                return;
            case 9:
                SingleTextCell.openMiniAppEntry(this.context, view);
                return;
            case 10:
                ZigbeeDistributedSceneCell.openDistributedScene(this.context, view);
                return;
            case 11:
                ChangelogCell.handleClick(this.context, view);
                return;
            // Any code outside 0 to 11, negative ones included, lands here, so a mistyped code
            // opens the rate-us flow rather than failing.
            default:
                RateUsCell.onRateUsClicked(this.context, view);
                return;
        }
    }
}
