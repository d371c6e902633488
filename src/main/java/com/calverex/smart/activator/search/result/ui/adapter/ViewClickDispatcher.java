/*
 * Serves as one click listener for many screens, cells, dialogs and adapters. Each instance holds
 * an untyped target and an action id. On click it casts the target to the type the chosen handler
 * expects and calls that static handler with the target and the clicked view. The pairing of id
 * and target type rests only on the code that creates each instance; a wrong pairing throws
 * ClassCastException only when the view is clicked. Ids 0 to 28 each map to one handler, and every
 * other value goes to DevChooseRoomFragment's done handler.
 */
package com.calverex.smart.activator.search.result.ui.adapter;

import android.view.View;

import com.calverex.smart.activator.search.result.databinding.ActivatorEditDeviceInfoDialogViewBinding;
import com.calverex.smart.activator.search.result.ui.control.SearchDeviceListPresenter;
import com.calverex.smart.activator.search.result.ui.fragment.SearchLoadingFragment;
import com.calverex.smart.activator.ui.kit.dialog.ActivatorFindBlueDialog;
import com.calverex.smart.activator.ui.kit.dialog.ConfigGatewayDialog;
import com.calverex.smart.control.adapter.ControlShowBindDevSwitchAdapter;
import com.calverex.smart.control.adapter.ImageViewPagerAdapter;
import com.calverex.smart.control.fragment.PanelMultiFragment2;
import com.calverex.smart.device.net.ui.activity.DeviceNetInfoActivity;
import com.calverex.smart.device.net.ui.activity.StandbyNetActivity;
import com.calverex.smart.device.restart.TimerOptionActivity;
import com.calverex.smart.device.sharedevice.matter.activity.MatterDeviceShareActivity;
import com.calverex.smart.device.sharedevice.matter.view.ShowMatterCodesDialog;
import com.calverex.smart.device_detail.cell.AccessoriesManagerArcherCell;
import com.calverex.smart.device_detail.cell.AddIconToHomeScreenArcherCell;
import com.calverex.smart.device_detail.cell.ConnectCloudActivationArcherCell;
import com.calverex.smart.device_detail.cell.FooterArcherCell;
import com.calverex.smart.device_detail.cell.GroupCreateArcherCell;
import com.calverex.smart.device_detail.cell.InfraredSubDeviceArcherCell;
import com.calverex.smart.device_detail.cell.LinkDeviceArcherCell;
import com.calverex.smart.device_detail.cell.LocationManageArcherCell;
import com.calverex.smart.device_detail.cell.MatterBridgeServiceCell;
import com.calverex.smart.device_detail.cell.MatterServiceCell;
import com.calverex.smart.device_detail.cell.MultiControlArcherCell;
import com.calverex.smart.device_detail.cell.OtaCheckArcherCell;
import com.calverex.smart.device_detail.cell.SharedArcherCell;
import com.calverex.smart.device_detail.cell.SyncControlArcherCell;
import com.calverex.smart.family.room.adpter.RoomTagUpdateAdapter;
import com.calverex.smart.family.roomwithtag.adapter.DevChooseRoomsAdapter;
import com.calverex.smart.family.roomwithtag.fragement.DevChooseRoomFragment;
import com.calverex.smart.uispecs.component.dialog.CustomDialog;

import kotlin.jvm.functions.Function0;

public final class ViewClickDispatcher implements View.OnClickListener {

    /**
     * Fixed at construction, so a given instance always routes to the same handler.
     */
    public final int actionId;

    /**
     * Typed only as Object; its run-time class must match the cast in the case that actionId
     * selects.
     */
    public final Object target;

    /**
     * The arguments come as target first, then id, the reverse of the field order.
     */
    public ViewClickDispatcher(Object o, int i) {
        this.actionId = i;
        this.target = o;
    }

    // Routes the click to the handler chosen by actionId, passing the stored target.
    @Override
    public final void onClick(View view) {
        // Each case returns right after its handler, so exactly one handler runs per click.
        switch (this.actionId) {
            case 0:
                SearchDeviceListAdapter.onAddAllClick((SearchDeviceListAdapter) this.target, view);
                return;
            case 1:
                // The target here is the edit-info dialog's view binding, not a presenter.
                SearchDeviceListPresenter.onHomeEditInfoReturnClick((ActivatorEditDeviceInfoDialogViewBinding) this.target, view);
                return;
            case 2:
                SearchLoadingFragment.onToolbarCloseClick((SearchLoadingFragment) this.target, view);
                return;
            case 3:
                // The handler is reached through the nested Builder class, but it takes the dialog
                // itself as target.
                ActivatorFindBlueDialog.Builder.onCloseButtonClicked((ActivatorFindBlueDialog) this.target, view);
                return;
            case 4:
                ConfigGatewayDialog.notifyCancelClick((ConfigGatewayDialog) this.target, view);
                return;
            case 5:
                // The target is a no-argument Kotlin Function0 rather than a view holder or
                // adapter instance.
                ControlShowBindDevSwitchAdapter.DeviceAddViewHolder.onAddDeviceItemClick((Function0) this.target, view);
                return;
            case 6:
                // The target is the image view holder, not its adapter.
                ImageViewPagerAdapter.ImageViewHolder.onImageClick((ImageViewPagerAdapter.ImageViewHolder) this.target, view);
                return;
            case 7:
                PanelMultiFragment2.onPanelViewClick((PanelMultiFragment2) this.target, view);
                return;
            case 8:
                // The target is the CustomDialog itself, not the DeviceNetInfoActivity whose
                // static method handles the click.
                DeviceNetInfoActivity.onDismissDialogClick((CustomDialog) this.target, view);
                return;
            case 9:
                StandbyNetActivity.handleSaveClick((StandbyNetActivity) this.target, view);
                return;
            case 10:
                TimerOptionActivity.onTimerOptionClick((TimerOptionActivity) this.target, view);
                return;
            case 11:
                // Unlike its neighbors, this handler's name does not end in Click, yet it is
                // called from a click all the same.
                MatterDeviceShareActivity.runInitTitleHelp((MatterDeviceShareActivity) this.target, view);
                return;
            case 12:
                ShowMatterCodesDialog.onCodesDialogClick((ShowMatterCodesDialog) this.target, view);
                return;
            case 13:
                // Ids 13 to 26 all target device-detail cells, each passed to its own class's
                // static handler.
                AccessoriesManagerArcherCell.onManageAccessoriesClick((AccessoriesManagerArcherCell) this.target, view);
                return;
            case 14:
                AddIconToHomeScreenArcherCell.onAddToHomeScreenClick((AddIconToHomeScreenArcherCell) this.target, view);
                return;
            case 15:
                ConnectCloudActivationArcherCell.bridgeOnClick((ConnectCloudActivationArcherCell) this.target, view);
                return;
            case 16:
                FooterArcherCell.handleFooterClick((FooterArcherCell) this.target, view);
                return;
            case 17:
                GroupCreateArcherCell.handleGroupCreateClick((GroupCreateArcherCell) this.target, view);
                return;
            case 18:
                // Several cell classes reuse the names onBindViewClick or handleBindViewClick, so
                // the class prefix, not the method name, decides which one runs.
                InfraredSubDeviceArcherCell.onBindViewClick((InfraredSubDeviceArcherCell) this.target, view);
                return;
            case 19:
                LinkDeviceArcherCell.onBindViewClick((LinkDeviceArcherCell) this.target, view);
                return;
            case 20:
                LocationManageArcherCell.handleBindViewClick((LocationManageArcherCell) this.target, view);
                return;
            case 21:
                MatterBridgeServiceCell.onMatterBridgeServiceClick((MatterBridgeServiceCell) this.target, view);
                return;
            case 22:
                MatterServiceCell.handleBindViewClick((MatterServiceCell) this.target, view);
                return;
            case 23:
                MultiControlArcherCell.onMultiControlClick((MultiControlArcherCell) this.target, view);
                return;
            case 24:
                OtaCheckArcherCell.handleCellClick((OtaCheckArcherCell) this.target, view);
                return;
            case 25:
                SharedArcherCell.onSharedClick((SharedArcherCell) this.target, view);
                return;
            case 26:
                SyncControlArcherCell.onBindViewClick((SyncControlArcherCell) this.target, view);
                return;
            case 27:
                // Ids 27 and 28 serve room adapters; 27 passes the adapter itself as target.
                RoomTagUpdateAdapter.onAddTagClick((RoomTagUpdateAdapter) this.target, view);
                return;
            case 28:
                // The target is a RoomChooseViewHolder, not the DevChooseRoomsAdapter that owns
                // the static handler.
                DevChooseRoomsAdapter.onRoomChooseClick((DevChooseRoomsAdapter.RoomChooseViewHolder) this.target, view);
                return;
            // Every id outside 0 to 28, negatives included, lands here; a mistyped id shows up
            // only as a failed cast, unless the target happens to be a DevChooseRoomFragment.
            default:
                DevChooseRoomFragment.onDoneClick((DevChooseRoomFragment) this.target, view);
                return;
        }
    }
}
