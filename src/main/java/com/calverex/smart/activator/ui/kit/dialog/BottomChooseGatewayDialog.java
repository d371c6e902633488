/*
 * Shows a bottom-anchored dialog listing gateways for the user to pick, with cancel and skip
 * actions. The constructor builds the whole view immediately: window sizing, the button handlers,
 * then the list. The list is set up only when gateways exist, so the adapter field stays null
 * otherwise. When capability display is requested, gateway abilities are fetched asynchronously
 * and pushed into the adapter on success. One listener field is shared by the button handlers,
 * which read it at click time, and by the adapter, which needs it registered again when it is set
 * after construction.
 */
package com.calverex.smart.activator.ui.kit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.adapter.BottomChooseGatewayAdatper;
import com.calverex.smart.activator.ui.kit.bean.DeviceGatewayBean;
import com.calverex.smart.activator.ui.kit.utils.ActivatorLargeScreenWrapper;
import com.calverex.smart.activator.ui.kit.utils.GatewayAbilityUtils;
import com.calverex.smart.activator.ui.kit.utils.ViewUtilKt;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.home.sdk.callback.IThingResultCallback;
import com.calverex.smart.sdk.bean.GatewayAvailableCategoryBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.recyclerView.decorator.HorizontalDividerItemDecoration;
import com.calverex.smart.uispecs.component.util.Utils;

import java.util.List;

public class BottomChooseGatewayDialog extends Dialog {
    private static final String TAG = "BottomChooseGatewayDialog";
    private List<DeviceGatewayBean> gatewayBeanList;
    private BottomChooseGatewayAdatper mAdapter;
    private GatewayChooseListener gatewayChooseListener;
    private boolean invisibleSkipBtn;//设为true,将skip按钮隐藏
    /**
     * When true, the adapter is built in capability mode and an ability fetch starts as the list
     * is set up.
     */
    private boolean needShowCapability;

    /**
     * onCancel and onSkip are called just before the dialog dismisses; onGatewayChoose is handed
     * to the adapter as its item click listener.
     */
    public interface GatewayChooseListener {
        void onCancel();
        void onSkip();
        void onGatewayChoose(String parentId,String parentName);
    }

    public BottomChooseGatewayDialog(@NonNull Context context, List<DeviceGatewayBean> gatewayBeanList, boolean invisibleSkipBtn) {
        this(context, gatewayBeanList, invisibleSkipBtn, false);
    }

    /**
     * The fields must be set before initView, which reads them; the listener is still null here,
     * so it must be supplied later through setGatewayChooseListener.
     */
    public BottomChooseGatewayDialog(@NonNull Context context, List<DeviceGatewayBean> gatewayBeanList, boolean invisibleSkipBtn, boolean needShowCapability) {
        super(context);
        this.gatewayBeanList = gatewayBeanList;
        this.invisibleSkipBtn = invisibleSkipBtn;
        this.needShowCapability = needShowCapability;
       initView(context);
    }

    /**
     * On error only a log entry is written and the adapter keeps the data it was built with.
     */
    private void fetchGatewayCapability(List<DeviceGatewayBean> gatewayBeanList, BottomChooseGatewayAdatper mAdapter) {
        GatewayAbilityUtils.INSTANCE.fetchGatewayAbilityAsync(gatewayBeanList, new IThingResultCallback<List<GatewayAvailableCategoryBean>>() {
            @Override
            public void onSuccess(List<GatewayAvailableCategoryBean> bean) {
                L.i(TAG, " fetchGatewayCapability Success updateGatewayAbility ");
                mAdapter.updateGatewayAbility(bean);
            }

            @Override
            public void onError(String code, String error) {
                LogUtils.logErrorConcat4("fetchGatewayCapability onError: ", code, " , ", error, TAG);
            }
        });
    }

    /**
     * The cancel and skip handlers pick up the new value on their next click.
     */
    public void setGatewayChooseListener(GatewayChooseListener gatewayChooseListener) {
        this.gatewayChooseListener = gatewayChooseListener;
        // The adapter only exists when there are gateways to list
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(gatewayChooseListener);
        }
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_choose_gateway, null);
        // A view inflated with a null parent carries no LayoutParams, so the fallback below
        // supplies match-parent width and wrap-content height.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();

        if (null == marginLayoutParams) {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // In pad mode the sheet gets a 20dp bottom margin and the centered-dialog background.
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            marginLayoutParams.bottomMargin = (int) com.calverex.smart.uispecs.component.util.Utils.convertDpToPixel(context, 20);
            view.setBackgroundResource(com.calverex.smart.uispecs.R.drawable.uispecs_bg_dialog_center);
        }

        setContentView(view, marginLayoutParams);
        setCanceledOnTouchOutside(false);

        // These window calls follow setContentView; in pad mode the width is capped at the popup
        // maximum instead of filling the screen.
        if (ActivatorLargeScreenWrapper.showAsNormalPad(context)) {
            int dialogWidth = ActivatorLargeScreenWrapper.getMaxWidthForPopup(context);
            getWindow().setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A transparent window background leaves only the content view's own background visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.BOTTOM);

        // Click handlers are wired first because initRecyclerView may return early.
        initClickView(view);
        initRecyclerView(view, context);
    }

    private void initRecyclerView(View view, Context context) {
        // With a null or empty list the RecyclerView is left without an adapter and mAdapter stays
        // null.
        if (gatewayBeanList == null || gatewayBeanList.size() == 0) return;
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        mAdapter = new BottomChooseGatewayAdatper(context, gatewayBeanList, needShowCapability);

        if (needShowCapability) {
            fetchGatewayCapability(gatewayBeanList, mAdapter);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(context)
                .color(ThingTheme.INSTANCE.B4().getN7())
                .marginResId(com.calverex.dimencompat.R.dimen.thing_dp_1)
                .showLastDivider()
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        // From the constructor path this registers null; setGatewayChooseListener registers the
        // real listener later.
        mAdapter.setOnItemClickListener(gatewayChooseListener);
        L.d(TAG,"gatewayBeanList.size = " + gatewayBeanList.size() + "   ;ScreenHeight /3 = " + (ViewUtilKt.getScreenHeight() / 3) + "; ViewUtilKt.dp2Int(63) = " +  ViewUtilKt.dp2Int(63));
        int totalExtra= 111;
        int itemHeight = 63 ;
        // Example: a 2400 px screen gives 2400 / 3 * 2 = 1600; if dp2Int(111) is 333, the cap is
        // 1267. With dp2Int(63) at 189, seven gateways need 1323 and are capped at 1267, while six
        // need 1134 and keep their layout height.
        int recyclerviewWhenOneMaxHeight = (ViewUtilKt.getScreenHeight() / 3 * 2) - ViewUtilKt.dp2Int(totalExtra);
        if(gatewayBeanList.size() * ViewUtilKt.dp2Int(itemHeight) > recyclerviewWhenOneMaxHeight){
            // The cast requires the RecyclerView's parent to be a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
            layoutParams.height = recyclerviewWhenOneMaxHeight;
            recyclerView.setLayoutParams(layoutParams);
        }
        recyclerView.setAdapter(mAdapter);
    }

    private void initClickView(View view) {
        View mCancelTv = view.findViewById(R.id.cancelTv);
        mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gatewayChooseListener != null) {
                    gatewayChooseListener.onCancel();
                }
                dismiss();
            }
        });

        view.findViewById(R.id.tvSkip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gatewayChooseListener != null) {
                    gatewayChooseListener.onSkip();
                }
                dismiss();
            }
        });

        // The skip view is only hidden; its click handler stays registered.
        if (invisibleSkipBtn) {
            view.findViewById(R.id.tvSkip).setVisibility(View.GONE);
        }
    }

}
