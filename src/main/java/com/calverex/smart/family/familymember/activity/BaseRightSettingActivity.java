/*
 * Shows a bottom-sheet dialog that lists member roles in a RecyclerView, tracks which role the
 * user picks, and passes selection, confirm and cancel events to hooks that subclasses override.
 * showRightSettingDialog stores the starting role and the built dialog in fields. Item clicks
 * overwrite that role, and the footer listener and the static confirm entry read it back when they
 * fire. The default hooks do nothing and return false, so a subclass supplies the real behaviour.
 * cancelRightSettingDialog dismisses the most recently shown dialog.
 */
package com.calverex.smart.family.familymember.activity;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.device_detail.cell.CellCallbackRouter;
import com.calverex.smart.family.bean.CustomRole;
import com.calverex.smart.family.bean.RoomAuthBean;
import com.calverex.smart.family.familymember.adapter.FamilyRightAdapter;
import com.calverex.smart.family.familymember.view.IRightSettingView;
import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmAndCancelManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;
import com.calverex.smart.uispecs.component.util.Utils;
import com.calverex.smart.widget.common.dialog.ThingCommonDialog;
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.List;

/**
 * 成员角色设置 Activity 基类
 */
public abstract class BaseRightSettingActivity extends BaseActivity implements IRightSettingView {
    /**
     * 底部图标资源
     */
    protected int[] footImages = new int[]{R.drawable.family_arrow, R.drawable.family_add_icon};

    /**
     * 页面类型，传给 FamilyRightAdapter
     */
    private final int adapterType;

    /**
     * 选中的权限ID列表
     */
    protected List<String> selectedRuleIds = null;

    /**
     * 选中的房间列表
     */
    protected List<RoomAuthBean> selectedRooms = null;

    /**
     * Role value shared by the item click handler and the confirm/cancel hooks. It is first set
     * from the caller's argument, then replaced by 1, 0 or -1 when an item is clicked.
     */
    private int currentSelectedRole;

    /**
     * Last dialog built by showRightSettingDialog. It is null until the first call, so hooks fired
     * before then receive null.
     */
    private ThingCommonDialog customDialog;

    /**
     * The adapter type is fixed for each subclass instance and passed unchanged to every
     * FamilyRightAdapter this activity builds.
     */
    public BaseRightSettingActivity(int adapterType) {
        this.adapterType = adapterType;
    }

    /**
     * 触发了底部取消按钮点击回调
     *
     * @param dialog 当前弹窗
     * @param userId       当前选择角色
     * @param data      过程数据，子类可使用
     * @return 返回是否消耗本事件
     */
    public boolean onRightSettingCancel(ThingCommonDialog dialog, int userId, Object data) {
        // Returning false reports the event as not consumed.
        return false;
    }

    /**
     * 触发了底部确定按钮点击回调
     *
     * @param dialog 当前弹窗
     * @param userId       当前选择角色
     * @param data      过程数据，子类可使用
     * @return 返回是否消耗本事件
     */
    public boolean onRightSettingConfirm(ThingCommonDialog dialog, int userId, Object data) {
        // Returning false reports the event as not consumed.
        return false;
    }

    /**
     * 触发了角色选中回调
     *
     * @param dialog     当前弹窗
     * @param userId           当前选择角色
     * @param customRole 选中项所带的自定义角色，可为空
     */
    public void onRoleSelected(ThingCommonDialog dialog, int userId, @Nullable CustomRole
            customRole) {

    }

    /**
     * Passes the stored dialog and role rather than the dialog argument, with null as data.
     */
    private void confirmRightSettingDialog(IThingCommonDialog dialog, int requestCode) {
        onRightSettingConfirm(customDialog, currentSelectedRole, null);
    }

    /**
     * Static entry that lets code holding only an activity reference run its confirm hook.
     */
    public static void onRightSettingDialogAction(BaseRightSettingActivity activity, IThingCommonDialog dialog, int requestCode) {
        activity.confirmRightSettingDialog(dialog, requestCode);
    }

    /**
     * Does nothing if no dialog has been shown yet.
     */
    public void cancelRightSettingDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    /**
     * The listener reads the fields when a button is pressed, not when the footer is built, so the
     * hooks see the role chosen last.
     */
    public IFooterManager getFooterManager(Context context, String cancelText, String saveText) {
        return new FooterConfirmAndCancelManager(context, cancelText, saveText, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object o) {
                return onRightSettingCancel(customDialog, currentSelectedRole, o);
            }

            @Override
            public boolean onConfirm(Object o) {
                return onRightSettingConfirm(customDialog, currentSelectedRole, o);
            }
        });
    }

    /**
     * 弹出角色设置的列表弹窗
     *
     * @param context    上下文
     * @param userId           传给菜单项生成的值
     * @param currentSelectedRole 当前选中的角色
     * @param memberId  (可空)传给菜单项生成的值
     * @param customRoles 自定义角色列表
     */
    @Override
    public void showRightSettingDialog(Context context, int userId, int currentSelectedRole,
                                       @Nullable Long memberId, List<CustomRole> customRoles) {
        // Stored before the list is built so that confirming without clicking any item reports the
        // caller's initial role.
        this.currentSelectedRole = currentSelectedRole;
        RecyclerView recyclerView = new RecyclerView(context);
        List<FamilyRightAdapter.MenuItem> menuItems = FamilyRightAdapter.MenuItem.get(context, userId, currentSelectedRole, memberId, customRoles);
        FamilyRightAdapter adapter = new FamilyRightAdapter(context, adapterType, menuItems, new FamilyRightAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FamilyRightAdapter adapter, FamilyRightAdapter.MenuItem item) {
                // 菜单项类型到角色值的映射: 0 -> 1, 1 -> 0, 2 -> -1
                switch (item.type) {
                    // Item types other than 0, 1 and 2 leave the role unchanged and call no hook.
                    case 0: {
                        BaseRightSettingActivity.this.currentSelectedRole = 1;
                        // Each case collapses the custom options before notifying the subclass.
                        adapter.switchCustomOptions(false);
                        // The hook's int argument receives the new role value, for example 1 after
                        // a type-0 click.
                        onRoleSelected(customDialog, BaseRightSettingActivity.this.currentSelectedRole, item.customRole);
                        break;
                    }
                    case 1: {
                        BaseRightSettingActivity.this.currentSelectedRole = 0;
                        adapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, BaseRightSettingActivity.this.currentSelectedRole, item.customRole);
                        break;
                    }
                    case 2: {
                        BaseRightSettingActivity.this.currentSelectedRole = -1;
                        adapter.switchCustomOptions(false);
                        onRoleSelected(customDialog, BaseRightSettingActivity.this.currentSelectedRole, item.customRole);
                        break;
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        // The sheet opens from the bottom and can be closed by back or by an outside touch. Its
        // height is capped at half the display, so a 2000-pixel-high screen gives a 1000 maximum.
        ThingCommonDialog.Builder builder = new ThingCommonDialog.Builder(this)
                .setTitle(context.getString(R.string.family_role_setting))
                .setCustomView(recyclerView)
                .setCancelable(true)
                .setDismissOnTouchOutside(true)
                .setFromBottom(true)
                .setMaxHeight(Utils.getScreenDispalyHeight(context) / 2);
        IFooterManager footerManager = getFooterManager(context, context.getString(R.string.cancel), context.getString(R.string.save));
        // A subclass that overrides getFooterManager to return null gets no positive button.
        if (null != footerManager) {
            CellCallbackRouter callback = new CellCallbackRouter(this, 2);
            builder.setPositiveButton(context.getString(R.string.save), callback);
            builder.setPositiveButton(context.getString(R.string.save), callback);
        }
        ThingCommonDialog dialog = builder.create();
        // Saved before show so that callbacks fired afterwards see this dialog. It replaces any
        // earlier reference without dismissing the earlier dialog.
        customDialog = dialog;
        dialog.show();
    }


}
