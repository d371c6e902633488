/*
 * Displays a paged list of alarm and security messages in a pull-to-refresh container, with a
 * sticky header, an edit bar for selecting, deleting and marking messages read, and a filter panel
 * for events, devices and a date range. onCreateView wires everything in a fixed order: initModel
 * attaches LiveData observers, initView inflates and binds views and filter callbacks,
 * initSwipeRefreshLayout sets the refresh rules, and initAdapter builds the list adapter, scroll
 * listeners and header callbacks. The first page is fetched once, lazily, when the fragment has
 * been created and is the visible tab. Later fetches come from pull-to-refresh, from paging on
 * scroll and from filter changes that call refresh on the SecurityMessageModel. Results flow back
 * through the observers into the adapter, header and edit bar, while edit completion, red dot
 * refresh and per-source delete or read outcomes are exchanged with other fragments over the
 * ThingSdk event bus.
 */
package com.calverex.smart.message.base.activity.message.alarmmessage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.os.ThingOSDevice;
import com.calverex.smart.interior.api.IThingDevicePlugin;
import com.calverex.smart.message.R;
import com.calverex.smart.message.base.bean.AITagBean;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.SecurityFilterItemBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.event.DeleteEndModel;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.message.base.event.RefreshEndModel;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.model.SecurityMessageModel;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.message.weiget.recycler.BottomItemDecoration;
import com.calverex.smart.message.weiget.recycler.LoadMoreListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.sdk.api.IThingDataCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.CheckBoxWithAnim;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.video.bean.MediaType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class NewAlarmMessageFragment extends Fragment {
    /**
     * Bundle keys read back in onAttach; TYPE_MSG_SRC_ID is only written by the three-argument
     * newInstance.
     */
    public static final String TYPE_MSG = "type_msg";
    public static final String TYPE_MSG_TITLE = "type_msg_title";
    public static final String TYPE_MSG_SRC_ID = "type_msg_src_id";

    /**
     * List types stored in mType; the type decides which event bus messages a fragment handles
     * (TYPE_ALARM_GROUP) or posts when its view is destroyed (TYPE_ALARM), and rows of TYPE_ALARM
     * drive the sticky header.
     */
    public static final int TYPE_ALARM_GROUP = 1;

    public static final int TYPE_FAMILY = 2;

    public static final int TYPE_NOTIFY = 3;

    public static final int TYPE_ALARM = 4;

    /**
     * Stays 0 when the fragment has no arguments, a value that matches none of the TYPE_
     * constants.
     */
    public int mType = 0;

    public CharSequence mTitle;

    /**
     * Source id passed to every refresh and loadMore call; null when the fragment comes from the
     * two-argument newInstance.
     */
    public String mMsgSrcId;

    protected SwipeToLoadLayout mSwipeRefreshLayout;
    protected RecyclerView mRvMessage;
    private TextView mTvMessageNone;
    protected MessageModel mModel;
    protected NewAlarmMessageListAdapter mAdapter;
    private LoadMoreListener mLoadMoreListener;
    protected ConstraintLayout messsageContainer;

    private TextView mTvHasRead;

    private TextView mDeleteView;

    private NewMessageStickyHeadView mNewHeaderView;

    /**
     * isRefresh becomes true once a first-page result arrives, hasDeleted once a delete succeeds,
     * and isNoData mirrors whether the last first-page result was empty; onDestroyView reads all
     * three to choose which end event to post.
     */
    public boolean isRefresh = false;
    public boolean hasDeleted = false;
    public boolean isNoData = false;

    private View mMessageSelect;
    private View mViewEdit;

    /**
     * mHaveLoadData guards the one-time initial load shared by onStart and setUserVisibleHint;
     * isInit marks that onCreateView has finished, so setUserVisibleHint does not load before the
     * views exist.
     */
    public boolean mHaveLoadData = false;
    public boolean isInit = false;
    /**
     * Runs the delayed delete and mark-read steps; onDetach clears it and sets it to null, and
     * onAttach creates a new one when it is null.
     */
    public Handler mHandler = new Handler();

    /**
     * Last selected-row count reported by the adapter; enableMessageEdit compares each new count
     * with it, and readSelected uses it to choose between marking all messages read or only the
     * checked ones.
     */
    private int mMsgItemCountSelected;

    private static final String AI_MSG_TAG = "ipc_ai";

    /**
     * After createModel runs this is the same object as mModel, kept with its concrete type for
     * the filter calls.
     */
    private SecurityMessageModel mSecurityMessageModel;
    private NewSecurityMessageFilterHeadLayout mSecurityMessageFilterHeadLayout;
    private NewSecurityMessageFilterContentLayout mSecurityMessageFilterContentLayout;

    /**
     * 蒙层 View，用于筛选面板展开时覆盖内容区域
     */
    private View mOverlayMask;

    private CheckBoxWithAnim mSelectCheckBox;

    /**
     * AI 标签多选列表
     */
    private List<AITagBean> mSelectedAiTags = new ArrayList<>();

    public void initView(View view) {
        // The content container is inflated without a parent and then added to the swipe layout
        // below, which also makes it the refresh target.
        messsageContainer = (ConstraintLayout) View.inflate(getContext(), contentLayoutResId(), null);

        // 绑定 header
        mNewHeaderView = messsageContainer.findViewById(R.id.fl_sticky_head);

        mRvMessage = messsageContainer.findViewById(R.id.rv_message);
        mTvMessageNone = messsageContainer.findViewById(R.id.iv_message_none);
        // Screen readers reach the list after the sticky header.
        mRvMessage.setAccessibilityTraversalAfter(R.id.fl_sticky_head);

        mSwipeRefreshLayout = view.findViewById(com.calverex.smart.uispecs.R.id.swipe_layout_container);
        // 先添加 messsageContainer，再设置 TargetView
        mSwipeRefreshLayout.addView(messsageContainer);
        mSwipeRefreshLayout.setTargetView(messsageContainer);
        mSwipeRefreshLayout.getChildAt(0).setBackgroundColor(getResources().getColor(com.calverex.smart.base.R.color.transparent));
        // 隐藏默认底部上拉加载布局
        if (view.findViewById(R.id.swipe_load_more_footer) != null) {
            view.findViewById(R.id.swipe_load_more_footer).setVisibility(View.GONE);
        }

        mDeleteView = (TextView) view.findViewById(R.id.delete);
        mTvHasRead = (TextView) view.findViewById(R.id.read);
        mViewEdit = view.findViewById(R.id.view_edit);
        // The read button is always shown; enableMessageEdit switches its label between read and
        // read-all.
        mTvHasRead.setVisibility(View.VISIBLE);

        // Each dispatcher receives this fragment and a distinct integer code for the view it
        // listens to.
        mDeleteView.setOnClickListener(new AlarmMessageClickDispatcher(this, 0));
        mTvHasRead.setOnClickListener(new AlarmMessageClickDispatcher(this, 1));

        // The shadow background needs a Context for theme and dimension lookups, so it is skipped
        // when the fragment is not attached.
        if (getContext() != null) {
            ShadowDrawable shadowDrawable = new ShadowDrawable.Builder()
                    .setBgColor(ThingTheme.INSTANCE.getColor(getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6))
                    .setShapeRadius(getContext().getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0))
                    .setShadowColor(ContextCompat.getColor(getContext(), R.color.personal_card_shadows))
                    .setShadowRadius(getContext().getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_4))
                    .setMarginLeft(0)
                    .setMarginRight(0)
                    .setMarginBottom(0)
                    .setOffsetX(getContext().getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0))
                    .setOffsetY(getContext().getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_2_minus))
                    .builder();
            mViewEdit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            ViewCompat.setBackground(mViewEdit, shadowDrawable);
        }

        // 绑定筛选相关组件
        mSecurityMessageFilterHeadLayout = view.findViewById(R.id.fl_filter_head);
        mSecurityMessageFilterContentLayout = view.findViewById(R.id.fl_filter_content);
        // 蒙层与内容层同处于可交互容器内
        mOverlayMask = messsageContainer.findViewById(R.id.v_overlay_mask);
        // The mask is optional in the content layout; when present, clicks on it go through the
        // dispatcher like the buttons above.
        if (mOverlayMask != null) {
            mOverlayMask.setOnClickListener(new AlarmMessageClickDispatcher(this, 2));
        }

        mSelectCheckBox = view.findViewById(R.id.checkbox_select_cb);
        mMessageSelect = view.findViewById(R.id.ll_message_delete_select);
        // The select-all row is always shown; the check box and the whole row each get a listener,
        // and both paths end up toggling the check box.
        mMessageSelect.setVisibility(View.VISIBLE);
        mSelectCheckBox.setOnClickListener(new AlarmMessageClickDispatcher(this, 3));
        mMessageSelect.setOnClickListener(new AlarmMessageClickDispatcher(this, 4));
        // Each selection callback updates the label in the filter head, stores the filter on the
        // SecurityMessageModel and then calls refresh, so the list reloads from the first page
        // with every stored filter applied.
        mSecurityMessageFilterContentLayout.setFilterContentCallback(new NewSecurityMessageFilterContentLayout.FilterContentCallback() {
            @Override
            public void onEventSelected(List<SecurityFilterItemBean> selectBeans) {
                String selectedStrs = mSecurityMessageFilterContentLayout.getSelectedEventsOrDeviceStrs(selectBeans);
                mSecurityMessageFilterHeadLayout.setEventFilter(selectedStrs);
                // 同时设置消息类型代码过滤
                java.util.List<String> codes = mSecurityMessageFilterContentLayout.getSelectedEventsMsgCodes(selectBeans);
                mSecurityMessageModel.setMsgCodes(codes);
                updateAdapterSelectedMsgCodes(codes);
                mSecurityMessageModel.refresh();
            }

            @Override
            public void onDeviceSelected(List<SecurityFilterItemBean> selectBeans) {
                String selectedStrs = mSecurityMessageFilterContentLayout.getSelectedEventsOrDeviceStrs(selectBeans);
                mSecurityMessageFilterHeadLayout.setDeviceFilter(selectedStrs);
                // Ids are collected from each selected bean in order; an empty selection yields an
                // empty list.
                java.util.ArrayList<String> devIds = new java.util.ArrayList<>();
                for (SecurityFilterItemBean bean : selectBeans) {
                    devIds.add(bean.getId());
                }
                mSecurityMessageModel.setMsgSrcIds(devIds);
                mSecurityMessageModel.refresh();
            }

            @Override
            public void onDaysSelected(@Nullable Date startDate, @Nullable Date endDate) {
                // 更新头部标签中的时间文案
                mSecurityMessageFilterHeadLayout.setDateFilter(startDate, endDate);
                // A range needs both ends; if either is null the filter is cleared with 0 for
                // both, the same value createModel uses for no date filter.
                if (startDate != null && endDate != null) {
                    // 将开始日期归零到 00:00:00，结束日期调整到 23:59:59
                    startDate.setHours(0);
                    startDate.setMinutes(0);
                    startDate.setSeconds(0);
                    endDate.setHours(23);
                    endDate.setMinutes(59);
                    endDate.setSeconds(59);
                    // Milliseconds are divided by 1000 with truncation, so 5999 ms becomes 5 s.
                    long startSec = startDate.getTime() / 1000;
                    long endSec = endDate.getTime() / 1000;
                    mSecurityMessageModel.setFilterDate(startSec, endSec);
                } else {
                    mSecurityMessageModel.setFilterDate(0L, 0L);
                }
                mSecurityMessageModel.refresh();
            }

            @Override
            public void onFilterContentClosed() {
                // Closing the panel hides the mask and restores the filter head, the same steps as
                // dismissFilterAndSnapshot apart from dismissing the panel itself.
                if (mOverlayMask != null) {
                    mOverlayMask.setVisibility(View.GONE);
                }
                if (mSecurityMessageFilterHeadLayout != null) {
                    mSecurityMessageFilterHeadLayout.removeSnapshotAndResetState();
                }
            }

            @Override
            public void onFamilyClicked() {

            }

            @Override
            public void onEventItemSelected(List<SecurityFilterItemBean> selectBeans) {

            }
        });

        // 添加 item 点击事件监听
        AlarmMessageFilterCallbackAdapter filterCallback = new AlarmMessageFilterCallbackAdapter(this);
        mSecurityMessageFilterContentLayout.setOnItemClickListener(filterCallback);
        mSecurityMessageFilterHeadLayout.setFilterTypeClickListener(filterCallback);
    }

    /**
     * 内容区域所使用的容器 Layout
     */
    public int contentLayoutResId() {
        return R.layout.new_alarm_message_frame;
    }

    /**
     * Overridable hook; initAdapter passes in the fragment's handler.
     */
    public NewAlarmMessageListAdapter createAdapter(Handler handler) {
        return new NewAlarmMessageListAdapter(handler);
    }

    /**
     * The in-page loader needs a Context, so nothing is shown while detached; hiding needs none.
     */
    private void showLoading() {
        Context context = getContext();
        if (context != null) {
            ProgressUtils.showLoadViewInPage(context);
        }
    }

    private void hideLoading() {
        ProgressUtils.hideLoadingViewInPage();
    }

    /**
     * Packs the type, title and source id into the arguments so they survive re-creation; onAttach
     * unpacks them.
     */
    public static NewAlarmMessageFragment newInstance(int type, CharSequence title, String msgSrcId) {
        Bundle b = new Bundle();
        b.putInt(TYPE_MSG, type);
        b.putCharSequence(TYPE_MSG_TITLE, title);
        b.putString(TYPE_MSG_SRC_ID, msgSrcId);
        NewAlarmMessageFragment fragment = new NewAlarmMessageFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Same as the three-argument form but without a source id, so mMsgSrcId stays null.
     */
    public static NewAlarmMessageFragment newInstance(int type, CharSequence title) {
        Bundle b = new Bundle();
        b.putInt(TYPE_MSG, type);
        b.putCharSequence(TYPE_MSG_TITLE, title);
        NewAlarmMessageFragment fragment = new NewAlarmMessageFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle b = getArguments();
        if (b != null) {
            mType = b.getInt(TYPE_MSG);
            mTitle = b.getCharSequence(TYPE_MSG_TITLE, null);
            mMsgSrcId = b.getString(TYPE_MSG_SRC_ID, null);
        }
        // onDetach sets the handler to null, so a fragment that is attached again needs a new one.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        ThingSdk.getEventBus().register(this);

    }

    /**
     * Creates the model scoped to this fragment and subscribes the filter panel to its filter
     * data; initModel stores the returned model in mModel.
     */
    public MessageModel createModel() {
        mSecurityMessageModel = new ViewModelProvider(this).get(SecurityMessageModel.class);
        // 初始化筛选参数：默认不过滤
        mSecurityMessageModel.setFilterParams(null, 0L, 0L, null);
        mSecurityMessageModel.filterData.observe(getViewLifecycleOwner(), new Observer<List<SecurityFilterItemBean>>() {
            @Override
            public void onChanged(List<SecurityFilterItemBean> securityFilterItemBeans) {
                // A non-empty list whose first item has type 2 holds devices and is appended to
                // the panel's device items; any other list, including null or empty, replaces the
                // panel items.
                if (securityFilterItemBeans != null && securityFilterItemBeans.size() > 0 && securityFilterItemBeans.get(0).getType() == 2) {
                    mSecurityMessageFilterContentLayout.addFilterDeviceItemData(securityFilterItemBeans);
                } else {
                    mSecurityMessageFilterContentLayout.setFilterItemData(securityFilterItemBeans);
                }
            }
        });
        return mSecurityMessageModel;
    }

    /**
     * Attaches every LiveData observer to the view lifecycle. The observers use fields that
     * initView and initAdapter set later, but LiveData only delivers values once that lifecycle is
     * started, which happens after onCreateView returns, so those fields are set by then.
     */
    private void initModel() {
        mModel = createModel();

        // For first-page results, a null or empty list shows the empty view, and in every case the
        // list goes to the adapter and paging is re-enabled, because load-more may have been
        // turned off when the previous page ran out.
        mModel.mBeanResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> statusBeans) {
                if (statusBeans != null && statusBeans.size() > 0) {
                    mTvMessageNone.setVisibility(View.GONE);
                    mRvMessage.setVisibility(View.VISIBLE);
                } else {
                    showNoDataView();
                }
                // onDestroyView reads this to choose between the delete and refresh end events.
                isNoData = statusBeans == null || statusBeans.size() == 0;
                mAdapter.setData(statusBeans, mTitle);
                mAdapter.notifyDataSetChanged();
                isRefresh = true;
                mLoadMoreListener.setEnable(true);
                // 刷新小红点
                if (mType == TYPE_FAMILY || mType == TYPE_NOTIFY) {
                    tryHideRedDot();
                }
            }
        });


        // SUCCESS and FAILED both stop the in-page loader and the pull-to-refresh spinner; a
        // failure also shows an error tip and switches to the empty view, and other states are
        // ignored.
        mModel.mBeanResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case SUCCESS:
                            hideLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            break;
                        case FAILED:
                            hideLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (getContext() != null) {
                                NetworkErrorHandler.showErrorTip(getContext(), networkState.code, networkState.msg);
                            }

                            showNoDataView();
                            break;
                    }
                }

            }
        });
        // Rows from each new page are appended, and in edit mode they arrive already marked for
        // editing.
        mModel.mLoadMoreResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> statusBeans) {
                boolean isEdit = mViewEdit != null && mViewEdit.getVisibility() == View.VISIBLE;
                if (statusBeans != null && statusBeans.size() > 0) {
                    int oldSize = mAdapter.getOriginalList().size();
                    if (isEdit) {
                        for (MessageStatusBean bean : statusBeans) {
                            bean.setEdit(true);
                        }
                    }
                    mAdapter.addDataAfterLoading(statusBeans, isEdit);
                    mAdapter.hideLoadingMore();
                    // If select-all was checked and the page added rows, those new rows are
                    // unselected, so select-all is cleared in the check box, the adapter and the
                    // header; with 20 rows all selected and 10 more arriving, 20 of 30 are
                    // selected and the box unchecks.
                    if (mAdapter.getOriginalList().size() > oldSize && isEdit && mSelectCheckBox != null && mSelectCheckBox.isChecked()) {
                        if (mSelectCheckBox != null) {
                            mSelectCheckBox.setChecked(false, false);
                        }
                        mAdapter.selectAll(false);
                        if (mNewHeaderView != null) {
                            mNewHeaderView.setEditMenuIcon(R.drawable.nmc_select);
                        }
                        if (mNewHeaderView != null) {
                            MessageStatusBean bean = mNewHeaderView.getMessageStatusBean();
                            // The header bean is changed only while it is in edit mode.
                            if (bean == null || !bean.isEdit()) return;
                            bean.setChecked(false);
                            mNewHeaderView.setHeadMessage(bean, false);

                        }
                    }
                } else {
                    // A null or empty page means the end was reached: a toast tells the user, and
                    // paging stays off until the next first-page result re-enables it.
                    mAdapter.hideLoadingMore();
                    if (getActivity() != null) {
                        ToastUtil.shortToast(getActivity(), getString(com.calverex.smart.base.R.string.thing_home_tip_refresh_over));
                    }
                    mLoadMoreListener.setEnable(false);
                }
            }
        });
        // SUCCESS and FAILED both release the listener's loading flag so scrolling can request
        // another page; a failure also removes the footer and shows the message.
        mModel.mLoadMoreResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case SUCCESS:
                            mLoadMoreListener.setLoading(false);
                            break;
                        case FAILED:
                            mAdapter.hideLoadingMore();
                            if (getContext() != null) {
                                ToastUtil.shortToast(getContext(), networkState.msg);
                            }
                            mLoadMoreListener.setLoading(false);
                            break;
                    }
                }
            }
        });

        // Entering edit mode resets the adapter's selection count, shows the edit bar and disables
        // pull-to-refresh; leaving it hides the bar and lets updateRefreshEnabled decide from the
        // scroll position.
        mModel.mIsEdit.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isEdit) {
                if (isEdit) {
                    mAdapter.clearItemCountSelected();
                    mViewEdit.setVisibility(View.VISIBLE);
                    if (mNewHeaderView != null) {
                        mNewHeaderView.setEditMenuIcon(R.drawable.nmc_select);
                    }
                } else {
                    mViewEdit.setVisibility(View.GONE);
                }

                // 控制编辑模式下的下拉刷新：进入编辑时禁用，退出编辑时恢复到“是否在顶部”的判定
                if (isEdit) {
                    mSwipeRefreshLayout.setRefreshEnabled(false);
                } else {
                    updateRefreshEnabled();
                }

                mAdapter.notifyByAnim();
                // After the change, the first TYPE_ALARM row in the data is pushed to the sticky
                // header so the header shows that row's new edit state; nothing is pushed when
                // there is no such row.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    MessageStatusBean messageStatusBean = null;
                    for (MessageStatusBean bean : mAdapter.getData()) {
                        if (bean != null && bean.getType() == NewAlarmMessageFragment.TYPE_ALARM) {
                            messageStatusBean = bean;
                            break;
                        }
                    }
                    if (mNewHeaderView != null && messageStatusBean != null) {
                        mNewHeaderView.setHeadMessage(messageStatusBean, false);

                    }
                }
            }
        });
        // A successful delete ends edit mode and, 350 ms later, removes the checked rows with
        // animation; if that leaves the list empty, the first page is fetched again after another
        // 350 ms.
        mModel.mIsDeleteMutableResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (result != null && result) {
                    disableEdit();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.deleteCheckedAndAnim(mType);

                            if (mAdapter.getOriginalList().size() == 0) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        mModel.refresh(mType, mMsgSrcId);
                                    }
                                }, 350);
                            }
                        }
                    }, 350);

                    // Set at once, before the delayed removal runs.
                    hasDeleted = true;

                }
            }
        });
        // Shared by delete, mark-checked-read and mark-all-read: LOADING shows the full-page
        // loader, SUCCESS hides it, and FAILED hides it after a toast.
        Observer<NetworkState> doActionObserver = new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {

                if (networkState != null) {
                    switch (networkState.status) {
                        case SUCCESS:
                            ProgressUtils.hideLoadingViewFullPage();
                            break;
                        case LOADING:
                            Context context = getContext();
                            if (context != null) {
                                ProgressUtils.showLoadingViewFullPage(context);
                            }
                            break;
                        case FAILED:
                            if (getContext() != null) {
                                ToastUtil.shortToast(getContext(), networkState.msg);
                            }
                            ProgressUtils.hideLoadingViewFullPage();
                            break;

                    }
                }
            }
        };
        mModel.mIsDeleteMutableResult.networkState.observe(getViewLifecycleOwner(), doActionObserver);
        // true shows the full-page loader and false hides it.
        mModel.mIsShowProgress.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isShow) {
                if (isShow) {
                    ProgressUtils.showLoadingViewFullPage(getContext());
                } else {
                    ProgressUtils.hideLoadingViewFullPage();
                }
            }
        });

        mModel.mHasReadCheckedResult.networkState.observe(getViewLifecycleOwner(), doActionObserver);
        mModel.mHasReadAllResult.networkState.observe(getViewLifecycleOwner(), doActionObserver);

        // After a successful mark-checked-read, edit mode ends and the adapter marks the checked
        // rows read 350 ms later, with the same timing as delete.
        mModel.mHasReadCheckedResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (result != null && result) {
                    disableEdit();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.hasReadChecked();
                        }
                    }, 350);

                }
            }
        });

        // Same flow as the handler above, except that every row is marked read.
        mModel.mHasReadAllResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean result) {
                if (result != null && result) {
                    disableEdit();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.hasReadAll();
                        }
                    }, 350);
                }
            }
        });
    }

    private void initSwipeRefreshLayout() {
        // The finished refresh is held for 1000 ms, and the spinner starts in the off state.
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 只有在列表顶部时才允许下拉刷新
                if (!isRecyclerViewAtTop()) {
                    // A pull can begin while the list is scrolled down, so the spinner is stopped
                    // at once and no refresh is requested.
                    mSwipeRefreshLayout.setRefreshing(false);
                    return;
                }
                initData();
            }
        });

        // 不需要上拉加载更多功能
        mSwipeRefreshLayout.setLoadMoreEnabled(false);
        mSwipeRefreshLayout.setLoadingMore(false);

        // 初始和数据变化后更新下拉刷新开关
        if (mRvMessage != null) {
            // Posting defers the first check to a later pass of the main loop, after the views
            // added here have had a chance to lay out.
            mRvMessage.post(new Runnable() {
                @Override
                public void run() {
                    updateRefreshEnabled();
                }
            });
        }
    }

    /**
     * Builds the adapter and connects list clicks, selection, scrolling, paging and the sticky
     * header to it, keeping the header in step with the first TYPE_ALARM row.
     */
    private void initAdapter() {
        mAdapter = createAdapter(mHandler);
        mAdapter.setOnClickListener(new NewAlarmMessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View contentView, int resIdRes, final MessageStatusBean status) {
                // The device name comes from the local device lookup when the source id is found
                // there; otherwise the device is queried, and on error only a log line is written
                // and no navigation happens.
                String sourceId = status.getData().getMsgSrcId();
                DeviceBean deviceBean = ThingOSDevice.getDeviceBean(sourceId);
                if (null != deviceBean) {
                    mModel.goToNewMessageCenter( getActivity(), status, deviceBean.getName());
                } else {
                    PluginManager.service(IThingDevicePlugin.class).getThingSmartDeviceInstance().queryDev(sourceId, new IThingDataCallback<DeviceBean>() {
                        @Override
                        public void onSuccess(DeviceBean result) {
                            mModel.goToNewMessageCenter( getActivity(), status, result.getName());
                        }

                        @Override
                        public void onError(String errorCode, String errorMessage) {
                            LogUtils.logErrorConcat4("updateSdkDevice error=", errorCode, ",errorMessage=", errorMessage, "NewAlarmMessageFragment");
                        }
                    });
                }
            }

            @Override
            public void onMediaClick(View contentView, MediaType type, int index, String url, MessageStatusBean status) {
                mModel.media( getActivity(), url, type, status);
            }

            @Override
            public void onGoNextClick(View contentView, int resIdRes, MessageStatusBean status) {
                mModel.router( getActivity(), status);
            }

        });
        mAdapter.setOnItemSelectedListener(new NewAlarmMessageListAdapter.onItemSelectedListener() {
            @Override
            public void onSelected(int itemCountSelected) {
                // Updates the edit bar and posts MessageInEdit before the select-all state is
                // worked out.
                enableMessageEdit(itemCountSelected);

                // 更新全选状态：列表非空且已选数量等于列表长度 → 全选；否则未全选
                boolean isAllSelected = mAdapter.getItemCount() > 0
                        && itemCountSelected == mAdapter.getOriginalList().size();

                // With 8 rows, selecting 8 checks the box and selecting 7 unchecks it.
                if (mSelectCheckBox != null) {
                    mSelectCheckBox.setChecked(isAllSelected, false);
                }
                if (mNewHeaderView != null) {
                    MessageStatusBean messageStatusBean = mNewHeaderView.getMessageStatusBean();

                    // The header bean is only touched while it is in edit mode.
                    if (messageStatusBean == null || !messageStatusBean.isEdit()) return;

                    messageStatusBean.setChecked(isAllSelected);
                    mNewHeaderView.setHeadMessage(messageStatusBean, false);
                }
            }
        });
        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));

        mRvMessage.addItemDecoration(new BottomItemDecoration(getContext()));
        mRvMessage.setAdapter(mAdapter);
        mRvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any change in scroll state clears the adapter's animation flag.
                mAdapter.isAnim = false;
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll rechecks whether pull-to-refresh should be allowed.
                updateRefreshEnabled();
            }
        });
        // The offset for the next page is the number of rows already loaded, so with 20 rows
        // loadMore gets 20; the listener holds the activity through a WeakReference.
        mLoadMoreListener = new LoadMoreListener(new WeakReference<>(getActivity())) {
            @Override
            public void loadMore() {
                ProgressUtils.hideLoadingViewInPage();
                mAdapter.showLoadingMore();
                mModel.loadMore(mType, mMsgSrcId, mAdapter.getOriginalList().size());
            }
        };
        mRvMessage.addOnScrollListener(mLoadMoreListener);

        if (mNewHeaderView != null) {
            mNewHeaderView.setHeadTitle(mTitle);
            // Tapping the header's edit menu puts the whole list into edit mode. If the header has
            // no bean, the first row of type 4 (TYPE_ALARM) in the adapter data is used, and
            // nothing happens when that row is missing or already editing.
            mNewHeaderView.setOnEditClickListener(new NewMessageStickyHeadView.onEditClickListener() {
                @Override
                public void onClick(MessageStatusBean messageStatusBean) {
                    mNewHeaderView.hideEditMenuIcon();

                    if (messageStatusBean == null) {
                        if (mAdapter != null && mAdapter.getData() != null) {
                            for (MessageStatusBean bean : mAdapter.getData()) {
                                if (bean != null && bean.getType() == 4) {
                                    messageStatusBean = bean;
                                    break;
                                }
                            }
                        }
                    }
                    if (messageStatusBean != null && !messageStatusBean.isEdit()) mModel.changeEdit(true, mAdapter.getData());
                }
            });
        }

        // On every bind, the header follows only the first TYPE_ALARM row in the data: rows of
        // other types return at once, and a row with an earlier TYPE_ALARM row returns inside the
        // loop, which scans every row before the bound one.
        mAdapter.setOnBindViewListener(new NewAlarmMessageListAdapter.OnBindViewListener() {
            @Override
            public void onBindViewHolder(MessageStatusBean messageStatusBean, boolean isEdit) {
                if (mNewHeaderView == null || messageStatusBean == null) return;
                if (messageStatusBean.getType() != NewAlarmMessageFragment.TYPE_ALARM) return;

                int pos = mAdapter.getData().indexOf(messageStatusBean);
                if (pos >= 0) {
                    for (int i = 0; i < pos; i++) {
                        MessageStatusBean bean = mAdapter.getData().get(i);
                        if (bean != null && bean.getType() == NewAlarmMessageFragment.TYPE_ALARM) {
                            return;
                        }
                    }
                    Objects.toString(messageStatusBean.getTitle());
                    mNewHeaderView.setHeadMessage(messageStatusBean, isEdit);
                }
            }
        });
    }

    /**
     * Closes the filter panel, restores the filter head and hides the mask, skipping each step
     * whose view is missing, so it can run from onPause, onHiddenChanged and setUserVisibleHint
     * before the views exist.
     */
    public void dismissFilterAndSnapshot() {
        if (mSecurityMessageFilterContentLayout != null) {
            mSecurityMessageFilterContentLayout.dismissFilter();
        }
        if (mSecurityMessageFilterHeadLayout != null) {
            mSecurityMessageFilterHeadLayout.removeSnapshotAndResetState();
        }
        if (mOverlayMask != null) {
            mOverlayMask.setVisibility(View.GONE);
        }
    }

    /**
     * 优先取筛选中已勾选的设备 id，否则取列表首条消息的来源 id
     */
    private String getDevIdFromFilter() {
        // Only the first checked item of type 2 is returned; when there is none, the source id of
        // the first list row is used, and null comes back when both lists are empty.
        List<SecurityFilterItemBean> deviceBeans = mSecurityMessageFilterContentLayout.mDeviceBeanList;
        if (deviceBeans != null && !deviceBeans.isEmpty()) {
            for (SecurityFilterItemBean bean : mSecurityMessageFilterContentLayout.mDeviceBeanList) {
                if (bean.getType() == 2 && bean.isChecked()) {
                    return bean.getId();
                }
            }
        }
        if (mAdapter != null && mAdapter.getData() != null && !mAdapter.getData().isEmpty()) {
            return mAdapter.getData().get(0).getData().getMsgSrcId();
        }
        return null;
    }

    /**
     * Package-private static entry points that other classes in this package can call to reach the
     * private handlers below.
     */
    static void onDeleteClick(NewAlarmMessageFragment fragment, View view) {
        fragment.deleteSelected(view);
    }

    static void onReadClick(NewAlarmMessageFragment fragment, View view) {
        fragment.readSelected(view);
    }

    static void onFilterResetClick(NewAlarmMessageFragment fragment, View view) {
        fragment.resetFilterType(view);
    }

    static void onSelectCheckClick(NewAlarmMessageFragment fragment, View view) {
        fragment.toggleSelectAll(view);
    }

    static void onSelectRowClick(NewAlarmMessageFragment fragment, View view) {
        fragment.toggleSelectRow(view);
    }

    static void handleFilterSelected(NewAlarmMessageFragment fragment, int filterType) {
        fragment.applyFilterSelection(filterType);
    }

    /**
     * The device list is fetched by the id of the given bean.
     */
    static void handleHomeFilterSelected(NewAlarmMessageFragment fragment, int filterType, int filterPosition, SecurityFilterItemBean content) {
        fragment.loadDevicesForHome(filterType, filterPosition, content);
    }

    private void deleteSelected(View view) {
        // The adapter's full row list is passed with the type and source id, and the outcome comes
        // back through the mIsDeleteMutableResult observers.
        mModel.delete( getActivity(), mAdapter.getOriginalList(), mType, mMsgSrcId);
    }

    private void readSelected(View view) {
        mNewHeaderView.showEditMenuIcon();
        // With no rows selected the button marks the whole list read, and with any selected only
        // the checked rows, matching the label set in enableMessageEdit.
        if (mMsgItemCountSelected <= 0) {
            mModel.readAll( mType);
        } else {
            mModel.readChecked( getActivity(), mAdapter.getCheckedData(), mType);
        }
    }

    /**
     * The check box and the select row both toggle the check box first and then apply its new
     * state, so they behave the same.
     */
    private void toggleSelectAll(View view) {
        mSelectCheckBox.toggle();
        performSelectAllToggle();
    }

    private void toggleSelectRow(View view) {
        mSelectCheckBox.toggle();
        performSelectAllToggle();
    }

    private void resetFilterType(View view) {
        mSecurityMessageFilterContentLayout.selectFilterType(-1);

    }

    private void loadDevicesForHome(final int homeId, final int type, SecurityFilterItemBean selectBean) {
        mSecurityMessageModel.getDeviceListByHomeId(selectBean.getId());
    }

    /**
     * Reads the state the toggle produced, applies it to every adapter row and switches the header
     * icon to nmc_selecting when all rows are checked or to nmc_select when they are cleared.
     */
    private void performSelectAllToggle() {
        if (mAdapter != null) {
            boolean checked = mSelectCheckBox.isChecked();
            mSelectCheckBox.setChecked(checked, false);
            mAdapter.selectAll(checked);
            if (mNewHeaderView != null) {
                if (checked) {
                    mNewHeaderView.setEditMenuIcon(R.drawable.nmc_selecting);

                } else {
                    mNewHeaderView.setEditMenuIcon(R.drawable.nmc_select);
                }
            }
        }
    }

    /**
     * 展开或收起筛选面板，首次展开时加载设备（2）或事件（1）筛选数据
     */
    private void applyFilterSelection(int type) {
        // selectFilterType reports whether the panel is now showing; the mask follows that result,
        // and pull-to-refresh is off while the panel is open.
        boolean visible = mSecurityMessageFilterContentLayout.selectFilterType(type);
        if (mOverlayMask != null) {
            mOverlayMask.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        mSwipeRefreshLayout.setRefreshEnabled(!visible);
        if (visible) {
            if (type == 2) {
                // Lists already filled are only re-notified; an empty device list triggers
                // getFamilyList and an empty event list triggers getMessageTypeList, whose results
                // return through filterData.
                if (mSecurityMessageFilterContentLayout.mDeviceBeanList.size() == 0) {
                    mSecurityMessageModel.getFamilyList();
                } else {
                    mSecurityMessageFilterContentLayout.notifyFilterItemData(mSecurityMessageFilterContentLayout.mDeviceBeanList);
                }
            } else if (type == 1) {
                if (mSecurityMessageFilterContentLayout.mEventBeanList.size() == 0) {
                    mSecurityMessageModel.getMessageTypeList();
                } else {
                    mSecurityMessageFilterContentLayout.notifyFilterItemData(mSecurityMessageFilterContentLayout.mEventBeanList);
                }
            }
        }
    }

    /**
     * The bar changes only when the count crosses zero: going from 0 to 3 selected enables delete
     * and shows the read label, 3 to 5 changes nothing, and 5 to 0 disables delete and shows the
     * read-all label; MessageInEdit is posted on every call.
     */
    private void enableMessageEdit(int itemCountSelected) {
        if (mMsgItemCountSelected <= 0 && itemCountSelected > 0) {
            mDeleteView.setEnabled(true);
            mTvHasRead.setText(getResources().getString(R.string.thing_message_had_read));
        } else if (mMsgItemCountSelected > 0 && itemCountSelected <= 0) {
            mDeleteView.setEnabled(false);
            mTvHasRead.setText(getResources().getString(R.string.thing_message_had_read_all));
        }
        mMsgItemCountSelected = itemCountSelected;
        MessageInEdit messageEdit = new MessageInEdit(0);
        ThingSdk.getEventBus().post(messageEdit);

    }

    /**
     * Posts MessageEditComplete, which onEvent(MessageEditComplete) in this class handles by
     * leaving edit mode, and then asks for the tab red dot to refresh.
     */
    private void disableEdit() {
        ThingSdk.getEventBus().post(new MessageEditComplete());
        tryHideRedDot();
    }

    private void tryHideRedDot() {
        // The event carries this fragment's type.
        ThingSdk.getEventBus().post(new RefreshMsgTab(mType));
    }

    public void showNoDataView() {
        // Hides the list without clearing the adapter, so the rows stay in place and reappear when
        // data arrives.
        mTvMessageNone.setVisibility(View.VISIBLE);
        mRvMessage.setVisibility(View.GONE);
    }

    public void initData() {
        // Fetches the first page again; results come back through the mBeanResult observers.
        mModel.refresh(mType, mMsgSrcId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the outer layout and runs setup in the order shown; isInit is set last, so
        // setUserVisibleHint loads only after every view and the adapter exist.
        View view = inflater.inflate(R.layout.personal_fragment_message, container, false);
        // initView之前，初始化过滤组件的观察关系
        initModel();

        initView(view);
        initSwipeRefreshLayout();
        initAdapter();
        isInit = true;
        return view;
    }

    /**
     * 判断列表是否滚动到顶部
     */
    private boolean isRecyclerViewAtTop() {
        if (mRvMessage == null || mRvMessage.getLayoutManager() == null) return false;
        RecyclerView.LayoutManager lm = mRvMessage.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int firstVisible = llm.findFirstVisibleItemPosition();
            View firstChild = mRvMessage.getChildAt(0);
            // With an empty list findFirstVisibleItemPosition returns -1, which also counts as at
            // top so an empty page can still be pulled to refresh. The first row may sit up to 10 px above the top
            // padding: with padding 0, a top of -8 counts as at top and -11 does not.
            return (firstVisible == 0 || firstVisible == RecyclerView.NO_POSITION) && (firstChild == null || firstChild.getTop() >= mRvMessage.getPaddingTop() - 10);
        }
        return false;
    }

    private void updateRecyclerViewPadding() {
        // Sets the list's top padding to 0 and keeps the other sides, which puts the at-top
        // threshold in isRecyclerViewAtTop at -10.
        if (mRvMessage != null) {
            // 移除顶部填充
            mRvMessage.setPadding(mRvMessage.getPaddingLeft(),
                    0, // 固定为0
                    mRvMessage.getPaddingRight(),
                    mRvMessage.getPaddingBottom());
        }
    }

    private void updateRefreshEnabled() {
        // Pull-to-refresh is allowed only at the top of the list and outside edit mode, and the
        // layout is updated only when that value actually changes.
        if (mSwipeRefreshLayout == null) return;
        boolean atTop = isRecyclerViewAtTop();
        boolean isEditing = mViewEdit != null && mViewEdit.getVisibility() == View.VISIBLE;
        boolean refreshable = atTop && !isEditing;
        if (mSwipeRefreshLayout.isRefreshEnabled() != refreshable) {
            mSwipeRefreshLayout.setRefreshEnabled(refreshable);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // When a single-source alarm list's view is destroyed, it reports to the group list: an
        // empty last result posts DeleteEndModel, otherwise a loaded list posts RefreshEndModel
        // with whether anything was deleted, and nothing is posted if no first page ever arrived.
        if (mType == TYPE_ALARM) {
            if (isNoData) {
                DeleteEndModel deleteEndModel = new DeleteEndModel();
                deleteEndModel.srcId = mMsgSrcId;
                ThingSdk.getEventBus().post(deleteEndModel);
            } else {
                if (isRefresh) {
                    RefreshEndModel model = new RefreshEndModel();
                    model.srcId = mMsgSrcId;
                    model.hasDeleted = hasDeleted;
                    ThingSdk.getEventBus().post(model);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregisters from the bus and drops every pending delayed task, so no delete or read step
        // runs after detach.
        ThingSdk.getEventBus().unregister(this);
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    public void onEvent(DeleteEndModel model) {
        // Only a group list reacts: it removes the row for the reported source, shows the empty
        // view when no rows are left and refreshes the red dot.
        if (mType == TYPE_ALARM_GROUP) {
            mAdapter.deleteItem(model.srcId);
            if (mAdapter.getData().size() == 0) {
                showNoDataView();
            }
            tryHideRedDot();
        }
    }

    public void onEvent(RefreshEndModel model) {
        // Only a group list reacts: after a delete in the source list it fetches its first page
        // again, and in either case it marks that source's row read and refreshes the red dot.
        if (mType == TYPE_ALARM_GROUP) {
            if (model.hasDeleted) {
                initData();
            }
            mAdapter.hasReadItem(model.srcId);
            tryHideRedDot();
        }
    }

    public void onEvent(MessageEditComplete messageEditComplete) {
        // Restores the header's edit icon and takes the current data out of edit mode; disableEdit
        // in this class posts this event.
        mNewHeaderView.showEditMenuIcon();
        mModel.changeEdit(false, mAdapter.getData());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment closes any open filter panel.
        if (hidden) {
            dismissFilterAndSnapshot();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissFilterAndSnapshot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loads the first page on start only when this fragment is the visible tab and has not
        // loaded yet; setUserVisibleHint covers the case where it becomes visible later.
        if (!mHaveLoadData) {
            boolean isCurrentTab = getUserVisibleHint();
            if (isCurrentTab) {
                showLoading();
                initData();
                mHaveLoadData = true;
            }
        }
    }

    /**
     * 根据选中的消息 code 列表更新 Adapter
     */
    private void updateAdapterSelectedMsgCodes(List<String> msgCodes) {
        if (mAdapter != null) {
            mAdapter.setSelectedMsgCodes(msgCodes);
        }
    }

    /**
     * 根据 AITag 列表更新 Adapter 的全量 code -> AITag 映射与已选列表
     */
    private void updateAdapterAiTags(List<AITagBean> aiTags) {
        if (mAdapter != null) {
            // Each code maps to its tag; tags with a null code are skipped and a repeated code
            // keeps the last tag, and the adapter also receives mSelectedAiTags before every row
            // is redrawn.
            java.util.HashMap<String, AITagBean> allTags = new java.util.HashMap<>();
            if (aiTags != null) {
                for (AITagBean tag : aiTags) {
                    if (tag.getCode() != null) {
                        allTags.put(tag.getCode(), tag);
                    }
                }
            }
            mAdapter.setAiTagAllMap(allTags);
            mAdapter.setSelectedAiTags(mSelectedAiTags);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads once when the tab becomes visible after onCreateView has finished, and closes the
        // filter panel whenever the tab is hidden.
        if (!mHaveLoadData && isInit && isVisibleToUser) {
            showLoading();
            initData();
            mHaveLoadData = true;
        }
        if (!isVisibleToUser) {
            dismissFilterAndSnapshot();
        }
    }
}
