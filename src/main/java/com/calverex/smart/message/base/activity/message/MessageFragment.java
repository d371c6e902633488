/*
 * Shows one category of messages in a pull-to-refresh list whose content comes from a
 * MessageModel. onAttach reads the type, title and source id from the arguments and registers on
 * the event bus; onCreateView then runs initModel, initView, initSwipeRefreshLayout and
 * initAdapter. Each model LiveData result drives the list, the paging listener, edit mode or a
 * progress view. A successful delete or read posts MessageEditComplete, which this fragment also
 * receives and turns into leaving edit mode. When an alarm-type fragment's view is destroyed it
 * posts DeleteEndModel or RefreshEndModel, and alarm-group fragments apply these to their own
 * list.
 */
package com.calverex.smart.message.base.activity.message;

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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.message.R;
import com.calverex.smart.message.base.adapter.message.MessageListAdapter;
import com.calverex.smart.message.base.bean.MessageStatusBean;
import com.calverex.smart.message.base.bean.result.NetworkState;
import com.calverex.smart.message.base.event.DeleteEndModel;
import com.calverex.smart.message.base.event.MessageEditComplete;
import com.calverex.smart.message.base.event.MessageInEdit;
import com.calverex.smart.message.base.event.RefreshEndModel;
import com.calverex.smart.message.base.event.RefreshMsgTab;
import com.calverex.smart.message.base.lifecycle.model.MessageModel;
import com.calverex.smart.message.base.widget.MessageStickyHeadView;
import com.calverex.smart.message.weiget.drawable.ShadowDrawable;
import com.calverex.smart.message.weiget.recycler.BottomItemDecoration;
import com.calverex.smart.message.weiget.recycler.LoadMoreListener;
import com.calverex.smart.network.error.api.NetworkErrorHandler;
import com.calverex.smart.sdk.ThingSdk;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.SwipeToLoadLayout;
import com.calverex.smart.uispecs.component.swipetoloadlayout.OnRefreshListener;
import com.calverex.smart.utils.ToastUtil;
import com.calverex.smart.video.bean.MediaType;

import java.lang.ref.WeakReference;
import java.util.List;

public class MessageFragment extends Fragment {

    private static final String TAG = "MessageFragment";

    /**
     * Argument keys: newInstance writes them and onAttach reads them back.
     */
    public static final String TYPE_MSG = "type_msg";
    public static final String TYPE_MSG_TITLE = "type_msg_title";
    public static final String TYPE_MSG_SRC_ID = "type_msg_src_id";

    /**
     * mType is compared against these values. Alarm-group fragments show the read button and
     * consume alarm end events, family and notify fragments clear the red dot after each load, and
     * alarm fragments post end events from onDestroyView.
     */
    public static final int TYPE_ALARM_GROUP = 1;
    public static final int TYPE_FAMILY = 2;
    public static final int TYPE_NOTIFY = 3;
    public static final int TYPE_ALARM = 4;

    private RecyclerView mRvMessage;
    private TextView mDeleteView;
    private TextView mTvHasRead;

    /**
     * Stays 0 until onAttach copies it from the arguments.
     */
    public int mType = 0;

    public String mMsgSrcId;

    protected SwipeToLoadLayout mSwipeRefreshLayout;

    private TextView mTvMessageNone;

    public CharSequence mTitle;

    public MessageStickyHeadView mHeaderView;
    private MessageListAdapter mAdapter;
    private MessageModel mModel;
    private LoadMoreListener mLoadMoreListener;
    /**
     * The last selected count the adapter reported. enableMessageEdit compares it with the new
     * count, and readItems uses it to choose between read-all and read-checked.
     */
    private int mMsgItemCountSelected;

    /**
     * These three flags are read only in onDestroyView, to decide which end event an alarm
     * fragment posts.
     */
    public boolean isRefresh = false;
    public boolean hasDeleted = false;
    public boolean isNoData = false;

    /**
     * Ensures the first load runs only once, whether onStart or setUserVisibleHint triggers it.
     */
    public boolean mHaveLoadData = false;

    private View mViewEdit;

    /**
     * Set at the end of onCreateView so that setUserVisibleHint does not start a load before the
     * views and observers exist.
     */
    public boolean isInit = false;

    /**
     * Runs the delayed adapter updates that follow delete and read results. onDetach nulls it and
     * onAttach creates it again.
     */
    public Handler mHandler = new Handler();

    protected ConstraintLayout messsageContainer;

    /**
     * The layout returned here must have a ConstraintLayout root and the ids fl_sticky_head,
     * rv_message and iv_message_none, because initView casts the root and looks those ids up.
     */
    public int contentLayoutResId() {
        return R.layout.personal_fragment_message_content;
    }

    public MessageListAdapter createAdapter(Handler handler) {
        return new MessageListAdapter(handler);
    }

    /**
     * The ViewModelProvider is scoped to this fragment, so the model lasts as long as the fragment
     * rather than a single view.
     */
    public MessageModel createModel() {
        return new ViewModelProvider(this).get(MessageModel.class);
    }

    /**
     * Requests the first page. The swipe gesture, the first visible start and a RefreshEndModel
     * with deletions all use it.
     */
    public void initData() {
        mModel.refresh(mType, mMsgSrcId);
    }

    /**
     * The content layout is inflated on its own and placed inside the swipe container of root.
     * root must also contain the delete, read and view_edit views.
     */
    public void initView(View root) {

        messsageContainer = (ConstraintLayout) View.inflate(getContext(),contentLayoutResId(), null);

        mHeaderView = messsageContainer.findViewById(R.id.fl_sticky_head);
        mRvMessage = messsageContainer.findViewById(R.id.rv_message);
        mTvMessageNone = messsageContainer.findViewById(R.id.iv_message_none);

        // Makes accessibility services visit the list after the sticky header.
        mRvMessage.setAccessibilityTraversalAfter(R.id.fl_sticky_head);

        mSwipeRefreshLayout = root.findViewById(com.calverex.smart.uispecs.R.id.swipe_layout_container);
        mSwipeRefreshLayout.addView(messsageContainer);
        mSwipeRefreshLayout.setTargetView(messsageContainer);
        mSwipeRefreshLayout.getChildAt(0).setBackgroundColor(getResources().getColor(com.calverex.smart.base.R.color.transparent));
        // The swipe footer is hidden because paging runs through mLoadMoreListener on the
        // RecyclerView.
        View viewById = root.findViewById(R.id.swipe_load_more_footer);
        if (viewById != null) {
            root.findViewById(R.id.swipe_load_more_footer).setVisibility(View.GONE);
        }
        mDeleteView = root.findViewById(R.id.delete);
        mTvHasRead = root.findViewById(R.id.read);
        mViewEdit = root.findViewById(R.id.view_edit);
        // only ALARM_GROUP can mark all as read
        mTvHasRead.setVisibility(mType == TYPE_ALARM_GROUP ? View.VISIBLE : View.GONE);

        // Index 0 routes the click to delete and index 1 to read, through
        // MessageFragmentClickListener.
        mDeleteView.setOnClickListener(new MessageFragment.MessageFragmentClickListener(this, 0));
        mTvHasRead.setOnClickListener(new MessageFragment.MessageFragmentClickListener(this, 1));

        // message edit shadow
        if (getContext() != null) {
            ShadowDrawable shadowDrawable = new ShadowDrawable.Builder().setBgColor(ThingTheme.INSTANCE.getColor(getContext(), com.calverex.smart.theme.R.color.thing_theme_color_b6)).setShapeRadius(getContext().getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0))
                    .setShadowColor(ContextCompat.getColor(getContext(), com.calverex.smart.message.R.color.personal_card_shadows))
                    .setShadowRadius(getContext().getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_4))
                    .setMarginLeft(0)
                    .setMarginRight(0)
                    .setMarginBottom(0)
                    .setOffsetX(getContext().getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_0))
                    .setOffsetY(getContext().getResources().getDimensionPixelOffset(com.calverex.dimencompat.R.dimen.thing_dp_2_minus)).builder();
            // The edit bar draws its shadow background in a software layer on this view only.
            mViewEdit.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            mViewEdit.setBackground(shadowDrawable);
        }

    }

    private void initSwipeRefreshLayout() {
        // The refresh completion is held back by 1000 ms after refreshing stops.
        mSwipeRefreshLayout.setRefreshCompleteDelayDuration(1000);
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                initData();
            }
        });

        // The swipe layout's own load-more is turned off and replaced by the scroll listener added
        // in initAdapter.
        mSwipeRefreshLayout.setLoadMoreEnabled(false);
        mSwipeRefreshLayout.setLoadingMore(false);
    }

    private void initAdapter() {
        // The adapter receives the fragment's handler, the same one used for the delayed updates
        // in initModel.
        mAdapter = createAdapter(mHandler);
        mAdapter.setOnClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onGoNextClick(View view, int position, MessageStatusBean bean) {
                mModel.router(getActivity(), bean);
            }

            @Override
            public void onItemClick(View view, int position, MessageStatusBean bean) {
                mModel.onItemClick(getActivity(), bean);
            }

            @Override
            public void onMediaClick(View view, MediaType mediaType , int position, String id, MessageStatusBean item) {
                mModel.media(getActivity(),id,mediaType,item);

            }


        });
        mAdapter.setOnItemSelectedListener(new MessageListAdapter.onItemSelectedListener() {
            @Override
            public void onSelected(int itemCount) {
                // The adapter reports the number of checked items. enableMessageEdit updates the
                // buttons and broadcasts the count.
                enableMessageEdit(itemCount);
            }
        });
        mRvMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvMessage.addItemDecoration(new BottomItemDecoration(getContext()));
        mRvMessage.setAdapter(mAdapter);
        mRvMessage.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Any scroll state change clears the adapter's animation flag.
                mAdapter.isAnim = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        //load more
        mLoadMoreListener = new LoadMoreListener(new WeakReference<>(getActivity())) {
            @Override
            public void loadMore() {
                // The offset is the size of the unfiltered list. For example, after 20 loaded
                // items the next request asks from offset 20.
                mModel.loadMore(mType, mMsgSrcId, mAdapter.getOriginalList().size());
            }
        };
        mRvMessage.addOnScrollListener(mLoadMoreListener);

        mAdapter.setOnBindViewListener(new MessageListAdapter.OnBindViewListener() {
            @Override
            public void onBindViewHolder(MessageStatusBean headInfo, boolean isShowCheckbox) {
                // Keeps the sticky header in sync with the head item and checkbox state the
                // adapter binds.
                mHeaderView.setHeadMessage(headInfo, isShowCheckbox);
            }
        });

        // header view
        mHeaderView.setHeadTitle(mTitle);
        mHeaderView.setOnEditClickListener(new MessageStickyHeadView.onEditClickListener() {
            @Override
            public void onClick(MessageStatusBean headData) {

                // Outside edit mode, the header click asks the model to enter edit mode. In edit
                // mode, it flips the header's checked state and selects or clears every item.
                if(headData.isEdit()){
                    headData.setChecked(!headData.isChecked());
                    mAdapter.selectAll(headData.isChecked());
                }else{
                    mModel.changeEdit(true, mAdapter.getData());
                }
            }
        });

    }


    /**
     * Every observer is tied to the view lifecycle. Observers only fire once that owner is
     * started, which is after onCreateView has assigned mAdapter.
     */
    private void initModel() {
        mModel = createModel();
        // init data and refresh
        mModel.mBeanResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> bo) {


                // A non-empty list shows the RecyclerView. A null or empty list shows the empty
                // text and hides the list.
                if (bo != null && bo.size() > 0) {
                    mTvMessageNone.setVisibility(View.GONE);
                    mRvMessage.setVisibility(View.VISIBLE);
                } else {
                    showNoDataView();
                }
                // The adapter still gets the list when it is empty or null, so stale items are
                // replaced.
                isNoData = bo == null || bo.size() == 0;
                mAdapter.setData(bo,mTitle);
                mAdapter.notifyDataSetChanged();
                // isRefresh marks that at least one page has arrived. Load-more is re-enabled
                // because an empty load-more page disables it until the next refresh.
                isRefresh = true;
                mLoadMoreListener.setEnable(true);
                if (mType == TYPE_FAMILY || mType == TYPE_NOTIFY) {
                    tryHideRedDot();
                }
            }
        });

        mModel.mBeanResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {

                    switch (networkState.status) {
                        // A failed refresh hides the in-page loading, stops the spinner, shows the
                        // error tip and switches to the empty view even if items were shown
                        // before.
                        case FAILED:
                            hideLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            if (getContext() != null) {
                                NetworkErrorHandler.showErrorTip(getContext(), networkState.code, networkState.msg);
                            }
                            showNoDataView();
                            break;
                        case SUCCESS:
                            hideLoading();
                            mSwipeRefreshLayout.setRefreshing(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // loadmore
        mModel.mLoadMoreResult.t.observe(getViewLifecycleOwner(), new Observer<List<MessageStatusBean>>() {
            @Override
            public void onChanged(@Nullable List<MessageStatusBean> beanArrayList) {

                if (beanArrayList != null && beanArrayList.size() > 0) {

                    // Edit mode is detected from the edit bar's visibility. Appended items are
                    // marked for edit so their checkboxes match the items already loaded.
                    boolean eidting = (mViewEdit != null && mViewEdit.getVisibility() == View.VISIBLE);
                    if (eidting) {
                        for (MessageStatusBean bean : beanArrayList) {
                            bean.setEdit(true);
                        }
                    }
                    mAdapter.addData(beanArrayList, eidting);
                    mAdapter.notifyDataSetChanged();


                } else {
                    // An empty or null page means nothing more to load: a toast is shown and
                    // paging stays disabled until the next refresh result.
                    if (getActivity() != null) {
                        ToastUtil.shortToast(getActivity(), getString(com.calverex.smart.base.R.string.thing_home_tip_refresh_over));
                    }
                    mLoadMoreListener.setEnable(false);
                }

            }
        });
        mModel.mLoadMoreResult.networkState.observe(getViewLifecycleOwner(), new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {

                if (networkState != null) {
                    switch (networkState.status) {
                        // While a page request is in flight, the listener is marked as loading.
                        // Both FAILED and SUCCESS clear the mark.
                        case LOADING:
                            mLoadMoreListener.setLoading(true);

                            break;
                        case FAILED:

                            if (getContext() != null) {
                                ToastUtil.shortToast(getContext(), networkState.msg);
                            }
                            mLoadMoreListener.setLoading(false);
                            break;
                        case SUCCESS:
                            mLoadMoreListener.setLoading(false);
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        // init edit
        mModel.mIsEdit.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {

                // Entering edit mode clears the adapter's selection count and shows the edit bar.
                // Refresh is disabled whenever edit mode is on.
                if (aBoolean) {
                    mAdapter.clearItemCountSelected();
                    mViewEdit.setVisibility(View.VISIBLE);
                } else {
                    mViewEdit.setVisibility(View.GONE);
                }
                mSwipeRefreshLayout.setRefreshEnabled(!aBoolean);

                mAdapter.notifyByAnim();
                // The header is reset from the first item with its checkbox hidden, so a stale
                // select-all state is not shown.
                if (mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                    mHeaderView.setHeadMessage(mAdapter.getData().get(0), false);
                }
            }
        });

        // delete
        mModel.mIsDeleteMutableResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aLong) {
                // On a successful delete, edit mode is closed first. After 350 ms the checked
                // items are removed with animation, and if the list is then empty a refresh
                // follows after another 350 ms.
                if (aLong != null && aLong) {
                    disableEdit();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.deleteCheckedAndAnim(mType);
                            // auto request data, when all data are deleted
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
                    // Set as soon as the delete succeeds. Alarm fragments report it in
                    // onDestroyView so the group list knows to reload.
                    hasDeleted = true;
                }
            }
        });
        // Shared by the delete, read-checked and read-all requests. It drives the full-page
        // loading view and shows the error message on failure.
        Observer<NetworkState> progressObserver = new Observer<NetworkState>() {
            @Override
            public void onChanged(@Nullable NetworkState networkState) {
                if (networkState != null) {
                    switch (networkState.status) {
                        case SUCCESS:
                            ProgressUtils.hideLoadingViewFullPage();
                            break;
                        case FAILED:
                            if (getContext() != null) {
                                ToastUtil.shortToast(getContext(), networkState.msg);
                            }
                            ProgressUtils.hideLoadingViewFullPage();
                            break;
                        case LOADING:
                            Context context = getContext();
                            if (context != null) {
                                ProgressUtils.showLoadingViewFullPage(context);
                            }
                            break;
                        default:
                            break;
                    }
                }


            }
        };
        mModel.mIsDeleteMutableResult.networkState.observe(getViewLifecycleOwner(), progressObserver);
        // A direct show or hide switch for the same full-page loading view, driven by the model.
        mModel.mIsShowProgress.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                if (aBoolean) {
                    ProgressUtils.showLoadingViewFullPage(getContext());
                } else {
                    ProgressUtils.hideLoadingViewFullPage();
                }
            }
        });


        // progress for read checked and read all
        mModel.mHasReadCheckedResult.networkState.observe(getViewLifecycleOwner(), progressObserver);
        mModel.mHasReadAllResult.networkState.observe(getViewLifecycleOwner(), progressObserver);

        // has read checked
        mModel.mHasReadCheckedResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A successful read of the checked items closes edit mode, then marks those items
                // read 350 ms later.
                if (aBoolean != null && aBoolean) {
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

        // has read all
        mModel.mHasReadAllResult.t.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                // A successful read-all closes edit mode, then marks every item read 350 ms later.
                if (aBoolean != null && aBoolean) {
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

    /**
     * Controls the in-page loading used for the first load, separate from the full-page loading
     * used by edit actions.
     */
    private void hideLoading() {
        ProgressUtils.hideLoadingViewInPage();
    }

    private void showLoading() {
        Context context = getContext();
        if (context != null) {
            ProgressUtils.showLoadViewInPage(context);
        }
    }

    /**
     * Posts MessageEditComplete, which this fragment's own onEvent turns into changeEdit(false),
     * and then asks for the tab's red dot to be refreshed.
     */
    private void disableEdit() {
        ThingSdk.getEventBus().post(new MessageEditComplete());
        // hide red dot
        tryHideRedDot();
    }

    /**
     * The buttons change only when the count crosses zero. For example, going from 0 to 2 enables
     * delete and shows the read label, 2 to 3 changes nothing, and 3 to 0 disables delete and
     * shows the read-all label.
     */
    private void enableMessageEdit(int itemCount) {
        if (mMsgItemCountSelected <= 0 && itemCount > 0) {
            mDeleteView.setEnabled(true);
            mTvHasRead.setText(getResources().getString(R.string.thing_message_had_read));
        } else if (mMsgItemCountSelected > 0 && itemCount <= 0) {
            mDeleteView.setEnabled(false);
            mTvHasRead.setText(getResources().getString(R.string.thing_message_had_read_all));
        }
        // The new count is stored before it is broadcast, so the next call compares against it.
        mMsgItemCountSelected = itemCount;
        MessageInEdit event = new MessageInEdit(itemCount);
        ThingSdk.getEventBus().post(event);
    }

    private void deleteItems(View view) {
        // The whole unfiltered list is passed to the model along with the type and source id.
        mModel.delete(getActivity(), mAdapter.getOriginalList(), mType, mMsgSrcId);
    }

    private void readItems(View view) {
        // With nothing checked, the read button reads every message of this type. Otherwise it
        // sends only the checked items.
        if (mMsgItemCountSelected <= 0) {
            mModel.readAll(mType);
        } else {
            List<MessageStatusBean> list = mAdapter.getCheckedData();
            mModel.readChecked(getActivity(), list, mType);
        }
    }

    /**
     * Click listener for the delete (0) and read (1) buttons
     */
    private static class MessageFragmentClickListener implements View.OnClickListener {

        /**
         * 0 means delete and 1 means read. Any other value makes the click do nothing.
         */
        private int mIndex;
        private MessageFragment mView;

        public MessageFragmentClickListener(MessageFragment view, int index) {
            this.mIndex = index;
            this.mView = view;
        }

        @Override
        public void onClick(View v) {
            switch (mIndex) {

                case 0:
                    MessageFragment.onDeleteClick(mView, v);
                    return;
                case 1:
                    MessageFragment.onReadClick(mView, v);
                    return;
                default:
            }
        }

    }

    /**
     * This static helper and onDeleteClick below let the static listener class reach the
     * fragment's private actions.
     */
    public static void onReadClick(MessageFragment messageFragment, View view) {
        messageFragment.readItems(view);
    }

    public static void onDeleteClick(MessageFragment messageFragment, View view) {
        messageFragment.deleteItems(view);
    }

    /**
     * This overload leaves the source id out, so onAttach sets mMsgSrcId to null.
     */
    public static MessageFragment newInstance(int messageType, CharSequence title) {
        Bundle args = new Bundle();
        args.putInt(TYPE_MSG, messageType);
        args.putCharSequence(TYPE_MSG_TITLE, title);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(args);
        return messageFragment;
    }

    public static MessageFragment newInstance(int messageType, CharSequence title, String srcId) {
        Bundle args = new Bundle();
        args.putInt(TYPE_MSG, messageType);
        args.putCharSequence(TYPE_MSG_TITLE, title);
        args.putString(TYPE_MSG_SRC_ID, srcId);
        MessageFragment messageFragment = new MessageFragment();
        messageFragment.setArguments(args);
        return messageFragment;
    }

    /**
     * The arguments written by newInstance are read here, before any view exists.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        mType = bundle.getInt(TYPE_MSG);
        mTitle = bundle.getCharSequence(TYPE_MSG_TITLE, null);
        mMsgSrcId = bundle.getString(TYPE_MSG_SRC_ID, null);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Once registered, the bus delivers events to the onEvent methods below until onDetach
        // unregisters.
        ThingSdk.getEventBus().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.personal_fragment_message, container, false);
        // The model is created first because initView, initSwipeRefreshLayout and initAdapter all
        // close over mModel.
        initModel();
        initView(rootView);
        initSwipeRefreshLayout();
        initAdapter();
        isInit = true;
        return rootView;
    }

    /**
     * Only alarm fragments report. An empty list takes precedence and sends DeleteEndModel.
     * Otherwise, if any page has arrived, RefreshEndModel is sent with hasDeleted.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mType == TYPE_ALARM) {
            if (isNoData) {
                DeleteEndModel deleteEndModel = new DeleteEndModel();
                deleteEndModel.srcId = mMsgSrcId;
                ThingSdk.getEventBus().post(deleteEndModel);
            } else if (isRefresh) {
                RefreshEndModel model = new RefreshEndModel();
                model.srcId = mMsgSrcId;
                model.hasDeleted = hasDeleted;
                ThingSdk.getEventBus().post(model);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        ThingSdk.getEventBus().unregister(this);
        // Pending delayed runnables are dropped so they cannot touch the adapter after detach.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    //delete
    public void onEvent(DeleteEndModel event) {
        // An alarm-group fragment removes the group whose alarm list ended empty. If no items
        // remain, it shows the empty view.
        if (mType == TYPE_ALARM_GROUP) {
            mAdapter.deleteItem(event.srcId);
            if (mAdapter.getData().size() == 0) {
                showNoDataView();
            }
            tryHideRedDot();
        }
    }

    public void onEvent(RefreshEndModel event) {
        // If the child alarm list had deletions, the group reloads. In either case the matching
        // group item is marked read.
        if (mType == TYPE_ALARM_GROUP) {
            if (event.hasDeleted) {
                initData();
            }
            mAdapter.hasReadItem(event.srcId);
            tryHideRedDot();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first load runs here only if the fragment is already marked visible. Otherwise
        // setUserVisibleHint starts it later.
        if (!mHaveLoadData && getUserVisibleHint()) {
            showLoading();
            initData();
            mHaveLoadData = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Covers fragments that become visible after creation. isInit ensures the views and
        // observers exist before loading.
        if (!mHaveLoadData && isInit && isVisibleToUser) {
            showLoading();
            initData();
            mHaveLoadData = true;
        }
    }

    /**
     * Posts a RefreshMsgTab event for the current message type.
     */
    private void tryHideRedDot() {
        // Posts the current type so listeners can refresh that tab's red dot.
        RefreshMsgTab event = new RefreshMsgTab(mType);
        ThingSdk.getEventBus().post(event);
    }

    public void showNoDataView() {
        mTvMessageNone.setVisibility(View.VISIBLE);
        mRvMessage.setVisibility(View.GONE);

    }

    /**
     * Received both from this fragment's own disableEdit and from any other source that posts
     * MessageEditComplete. In both cases it leaves edit mode for the current items.
     */
    public void onEvent(MessageEditComplete event) {
        mModel.changeEdit(false, mAdapter.getData());
    }



}
