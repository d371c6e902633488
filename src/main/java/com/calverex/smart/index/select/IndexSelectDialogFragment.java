/*
 * Shows a full-screen picker dialog for choosing one option from an indexed list, with an optional
 * search list over it and a side index bar. Callers configure it through the setters and
 * addAllOption before its view exists; onViewCreated then runs initData, which prepares the option
 * list and the located-city entry, and then initViews, which hands that state to the adapters,
 * decorations, index bar and search view. Each adapter is given this fragment through
 * setThingIndexSelectModel, while picks, cancels and locate requests leave through the registered
 * IThingOptionCallback. onStart sizes the window from the real display size every time the dialog
 * starts.
 */
package com.calverex.smart.index.select;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.index.select.adapter.IndexSelectListAdapter;
import com.calverex.smart.index.select.adapter.IndexSelectedListAdapter;
import com.calverex.smart.index.select.adapter.decoration.DividerItemDecoration;
import com.calverex.smart.index.select.adapter.decoration.SectionItemDecoration;
import com.calverex.smart.index.select.api.IThingIndexSelectModel;
import com.calverex.smart.index.select.api.IThingIndexSelectView;
import com.calverex.smart.index.select.api.IThingOptionCallback;
import com.calverex.smart.index.select.api.IThingOptionEntity;
import com.calverex.smart.index.select.model.LocatedAreaOptionEntity;
import com.calverex.smart.index.select.util.OptionCommonUtils;
import com.calverex.smart.index.select.util.ScreenUtil;
import com.calverex.smart.index.select.view.SideIndexBar;
import com.calverex.smart.widget.common.clearedittext.ThingCommonClearEditText;
import com.calverex.smart.widget.common.searchview.ThingCommonSearchView;
import com.calverex.stencil.utils.Api35E2EUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexSelectDialogFragment extends DialogFragment implements TextWatcher, View.OnClickListener, SideIndexBar.OnIndexTouchedChangedListener, IThingIndexSelectView, IThingIndexSelectModel {
    /**
     * The argument key is written only by newInstance and read in initData, so enableAnim is the
     * one setting kept in the fragment arguments; every other setting lives in plain fields.
     */
    private static final String IS_ENABLE_ANIM = "is_enable_anim";
    private static final String TAG = IndexSelectDialogFragment.class.getSimpleName();
    private ThingCommonClearEditText commonClearEditText;
    private boolean enableSearch;
    private int height;
    /**
     * Set by initData to 123 when no located city was supplied and to 132 when one was, then
     * passed unchanged to IndexSelectListAdapter.
     */
    private int locateState;
    private IndexSelectListAdapter mAdapter;
    private View mContentView;
    private IThingOptionCallback mIThingOptionCallback;
    private SideIndexBar mIndexBar;
    private LinearLayoutManager mLayoutManager;
    private LocatedAreaOptionEntity mLocatedCity;
    private TextView mOverlayTextView;
    private RecyclerView mRecyclerView;
    /**
     * Starts as the same list object as mAllOption; afterTextChanged replaces it with the filtered
     * search results.
     */
    private List<IThingOptionEntity> mResults;
    private ThingCommonSearchView mSearchView;
    private IndexSelectedListAdapter mSelectedAdapter;
    private RecyclerView mSelectedRecyclerView;
    private boolean openLocation;
    private String title;
    private int width;
    private final int INDEX_UPDATE_COUNT = 5;
    /**
     * addAllOption replaces this reference, and initData inserts or removes the entry at index 0
     * in place, so the list the caller passed in is itself changed.
     */
    private List<IThingOptionEntity> mAllOption = new ArrayList();
    /**
     * This final list is handed to the search-result adapter once; later results reach that
     * adapter through updateData instead.
     */
    private final List<IThingOptionEntity> mSelectedOption = new ArrayList();
    private boolean enableAnim = false;
    private int mAnimStyle = R.style.DefaultAreaPickerAnimation;
    /**
     * Counts down the onScrolled callbacks left before the index bar is cleared; upDateIndexBar
     * decrements it and reBackCount restores it to 5.
     */
    private int mUpdateCount = 5;

    private void initData() {
        Bundle args = getArguments();
        if (args != null) {
            this.enableAnim = args.getBoolean(IS_ENABLE_ANIM);
        }
        // With no city supplied through setLocatedCity, a placeholder entity is built from string
        // resources; locateState records which of the two cases applied.
        if (this.mLocatedCity == null) {
            this.mLocatedCity = new LocatedAreaOptionEntity(getString(R.string.thing_smart_positioning), "", getString(R.string.is_located_city), "0");
            this.locateState = 123;
        } else {
            this.locateState = 132;
        }
        // Dropping an existing leading located entry first means a second run of initData, for
        // example when the view is created again, does not stack two located entries at index 0.
        if (this.mAllOption != null && this.mAllOption.size() > 0 && (this.mAllOption.get(0) instanceof LocatedAreaOptionEntity)) {
            this.mAllOption.remove(0);
        }
        if (this.openLocation) {
            if (this.mAllOption != null) {
                this.mAllOption.add(0, this.mLocatedCity);
            }
        }
        // Both fields now point to one list, so the located entry inserted above is part of the
        // default results too.
        this.mResults = this.mAllOption;
    }

    /**
     * The view argument is ignored; the method only hides the search-result list.
     */
    private void hideSelectedList(View v) {
        this.mSelectedRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Needs mContentView from onCreateView and the state prepared by initData; the adapters and
     * decorations receive whichever list mAllOption holds at this moment.
     */
    private void initViews() {
        ImageView iv_menu_1 = (ImageView) this.mContentView.findViewById(com.calverex.smart.uispecs.R.id.iv_menu_left_1);
        iv_menu_1.setOnClickListener(this);
        iv_menu_1.setVisibility(View.VISIBLE);
        TextView toolbar_title = (TextView) this.mContentView.findViewById(com.calverex.smart.uispecs.R.id.toolbar_title);
        View v_title_down_line = this.mContentView.findViewById(com.calverex.smart.uispecs.R.id.v_title_down_line);
        v_title_down_line.setVisibility(View.GONE);
        toolbar_title.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(this.title)) {
            toolbar_title.setText(this.title);
        }
        this.mSelectedRecyclerView = (RecyclerView) this.mContentView.findViewById(R.id.is_selected_recyclerview);
        this.mSelectedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        IndexSelectedListAdapter indexSelectedListAdapter = new IndexSelectedListAdapter(getActivity(), this.mSelectedOption);
        this.mSelectedAdapter = indexSelectedListAdapter;
        this.mSelectedRecyclerView.setAdapter(indexSelectedListAdapter);
        this.mSelectedAdapter.setThingIndexSelectModel(this);
        this.mSelectedRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity()), 0);
        this.mRecyclerView = (RecyclerView) this.mContentView.findViewById(R.id.is_default_recyclerview);
        this.mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        this.mRecyclerView.setLayoutManager(this.mLayoutManager);
        this.mRecyclerView.setHasFixedSize(true);
        // The explicit indexes put the section decoration at position 0 and the divider at 1, so
        // RecyclerView applies them in that order.
        this.mRecyclerView.addItemDecoration(new SectionItemDecoration(getActivity(), this.mAllOption), 0);
        this.mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity(), this.mAllOption, this.openLocation), 1);
        IndexSelectListAdapter indexSelectListAdapter = new IndexSelectListAdapter(getActivity(), this.mAllOption, this.locateState);
        this.mAdapter = indexSelectListAdapter;
        indexSelectListAdapter.autoLocate(true);
        this.mAdapter.setThingIndexSelectModel(this);
        this.mAdapter.setLayoutManager(this.mLayoutManager);
        this.mRecyclerView.setAdapter(this.mAdapter);
        this.mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // State 0 is RecyclerView's idle state, so the location row is refreshed only once
                // scrolling has settled, not on every frame.
                if (newState == 0) {
                    IndexSelectDialogFragment.this.mAdapter.refreshLocationItem();
                }
            }

            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Each scroll step spends one unit of the index bar countdown.
                IndexSelectDialogFragment.this.upDateIndexBar();
            }
        });
        this.mOverlayTextView = (TextView) this.mContentView.findViewById(R.id.is_overlay);
        this.mIndexBar = (SideIndexBar) this.mContentView.findViewById(R.id.is_side_index_bar);
        this.mIndexBar.setNavigationBarHeight(ScreenUtil.getNavigationBarHeight(getActivity()));
        // The overlay view, this fragment as the touch listener and the location flag all go to
        // the index bar, which reports touches back through onIndexChanged.
        this.mIndexBar.setOverlayTextView(this.mOverlayTextView).setOnIndexChangedListener(this).setOpenLocation(this.openLocation);
        this.mSearchView = (ThingCommonSearchView) this.mContentView.findViewById(R.id.thing_common_sv);
        this.mSearchView.setSearchViewBackground(getActivity().getResources().getDrawable(R.drawable.is_search_bg));
        this.mSearchView.setCancelClickListener(this);
        this.mSearchView.setVisibility(this.enableSearch ? View.VISIBLE : View.GONE);
        this.mSearchView.addEditTextChangedListener(this);
        this.mSearchView.setEditTextFocusChangeListener(new IndexSelectFocusListener());
        this.mSearchView.setCancelClickListener(this::hideSelectedList);
        this.commonClearEditText = this.mSearchView.getCommonClearEditText();
        this.commonClearEditText.setEditHint(getString(R.string.is_search_hint_text));
        // The inset listeners are attached only when Api35E2EUtil.forceEdge2Edge returns true;
        // otherwise the action bar and list keep their layout padding.
        if (Api35E2EUtil.forceEdge2Edge(requireActivity().getApplication())) {
            ViewCompat.setOnApplyWindowInsetsListener(this.mContentView.findViewById(R.id.action_bar_layout), new IndexSelectInsetsListener(this, 0));
            ViewCompat.setOnApplyWindowInsetsListener(this.mRecyclerView, new IndexSelectInsetsListener(this, 1));
        }
    }

    /** Handler the top-level focus listener forwards to. */
    static void handleFocusChange(View v, boolean hasFocus) {
        // Focus changes of the search field need no handling.
    }

    private class IndexSelectFocusListener implements View.OnFocusChangeListener {
        private IndexSelectFocusListener() {
        }

        @Override // android.view.View.OnFocusChangeListener
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus changes of the search field need no handling.
        }
    }

    /**
     * getRealMetrics reports the full display size, including the system bar areas; onStart
     * subtracts the status bar height from that height.
     */
    private void measure() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        this.height = dm.heightPixels;
        this.width = dm.widthPixels;
    }

    private void reBackCount() {
        this.mUpdateCount = 5;
    }

    /**
     * Only enableAnim goes into the arguments Bundle; title, options, search and location settings
     * have to be set on the returned instance before it is shown.
     */
    public static IndexSelectDialogFragment newInstance(boolean enableAnim) {
        IndexSelectDialogFragment fragment = new IndexSelectDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ENABLE_ANIM, enableAnim);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectView
    public void addAllOption(List<IThingOptionEntity> all) {
        this.mAllOption = all;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable editable) {
        // Empty text hides the search-result list and empties it; any other text shows the list
        // filled with OptionCommonUtils.getSelectedOption results for that text, and an empty
        // match is swapped for a fresh empty list before it reaches the adapter.
        String text = editable.toString();
        if (TextUtils.isEmpty(text)) {
            this.mResults = new ArrayList();
            this.mSelectedRecyclerView.setVisibility(View.GONE);
        } else {
            this.mSelectedRecyclerView.setVisibility(View.VISIBLE);
            this.mResults = OptionCommonUtils.getSelectedOption(this.mAllOption, text);
            if (this.mResults.isEmpty()) {
                this.mResults = new ArrayList();
            }
        }
        this.mSelectedAdapter.updateData(this.mResults);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectView
    public void dismissAndPick(int id, IThingOptionEntity option) {
        // The dialog is dismissed before the callback runs, and with no callback registered the
        // pick is not reported anywhere.
        dismiss();
        IThingOptionCallback iThingOptionCallback = this.mIThingOptionCallback;
        if (iThingOptionCallback != null) {
            iThingOptionCallback.onPickCallback(id, option);
        }
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectView
    public ThingCommonSearchView getSearchView() {
        return this.mSearchView;
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectView
    public SideIndexBar getSideIndexBar() {
        return this.mIndexBar;
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectView
    public void locate() {
        IThingOptionCallback iThingOptionCallback = this.mIThingOptionCallback;
        if (iThingOptionCallback != null) {
            iThingOptionCallback.onLocateCallback();
        }
    }

    /**
     * mAdapter is created in initViews, so this call needs the view to have been created first.
     */
    public void locationChanged(LocatedAreaOptionEntity locatedCity, int locateState) {
        this.mAdapter.updateLocateState(locatedCity, locateState);
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // The back icon cancels and dismisses only when a callback is registered; without one, the
        // click does nothing.
        int vid = view.getId();
        if (vid == com.calverex.smart.uispecs.R.id.iv_menu_left_1) {
            IThingOptionCallback iThingOptionCallback = this.mIThingOptionCallback;
            if (iThingOptionCallback != null) {
                iThingOptionCallback.onCancel();
                dismiss();
            }
        } else if (vid == R.id.thing_common_sv) {
            this.mSelectedRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only if called before the dialog is created, which is why it is
        // called here; the host activity's window is also set to keep the soft keyboard hidden.
        setStyle(0, R.style.DefaultPickerStyle);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mContentView = inflater.inflate(R.layout.is_dialog_option_picker, container, false);
        return this.mContentView;
    }

    @Override // com.calverex.smart.index.select.view.SideIndexBar.OnIndexTouchedChangedListener
    public void onIndexChanged(String section, int position) {
        // Resetting the countdown after a jump keeps the scroll that this jump triggers from
        // clearing the index bar straight away.
        this.mAdapter.scrollToSection(section);
        reBackCount();
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        measure();
        // getDialog is used without a null check, so this relies on the fragment having been shown
        // as a dialog. The window takes the full real width and the real height minus the status
        // bar, for example 2400 - 80 = 2320 pixels, and the custom animation is applied only when
        // enableAnim was passed to newInstance.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            window.setGravity(80);
            window.setLayout(this.width, this.height - ScreenUtil.getStatusBarHeight(getActivity()));
            if (this.enableAnim) {
                window.setWindowAnimations(this.mAnimStyle);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
        initViews();
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectModel
    @SuppressLint({"ResourceType"})
    public void setAnimationStyle(@StyleRes int style) {
        // A style of 0 or below keeps the previous value, so setAnimationStyle(0) leaves
        // DefaultAreaPickerAnimation in place.
        this.mAnimStyle = style <= 0 ? this.mAnimStyle : style;
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectModel
    public void setEnableSearch(boolean enable) {
        this.enableSearch = enable;
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectModel
    public void setLocatedCity(LocatedAreaOptionEntity locatedCity) {
        this.mLocatedCity = locatedCity;
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectView
    public void setOnPickListener(IThingOptionCallback iThingOptionCallback) {
        this.mIThingOptionCallback = iThingOptionCallback;
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectModel
    public void setOpenLocation(boolean open) {
        this.openLocation = open;
    }

    @Override // com.calverex.smart.index.select.api.IThingIndexSelectView
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Keeps the left and right padding, sets top and bottom to 0, and returns CONSUMED, so the
     * insets are not dispatched further to child views.
     */
    static WindowInsetsCompat applyActionBarInsets(IndexSelectDialogFragment fragment, View v, WindowInsetsCompat insets) {
        v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), 0);
        L.d(TAG, "action_bar_layout OnApplyWindowInsetsListener, top: 0, bottom: 0");
        return WindowInsetsCompat.CONSUMED;
    }

    static WindowInsetsCompat applyRecyclerInsets(IndexSelectDialogFragment fragment, View v, WindowInsetsCompat insets) {
        Insets system = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        // Existing positive side padding wins over the insets. For example, left padding 0 with a
        // 24 px cutout inset becomes 24, a right padding of 16 stays 16, the top is forced to 0
        // and the bottom takes the system bar inset, such as 48.
        v.setPadding(v.getPaddingLeft() > 0 ? v.getPaddingLeft() : system.left, 0, v.getPaddingRight() > 0 ? v.getPaddingRight() : system.right, system.bottom);
        L.d(TAG, "is_default_recyclerview OnApplyWindowInsetsListener, b: " + system.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * Does nothing before initViews has created the bar. The test uses the value before the
     * decrement, so starting from 5 the calls see 5, 4, 3, 2, 1 and 0: the bar is cleared on the
     * sixth scroll callback, and the count goes back to 5.
     */
    private void upDateIndexBar() {
        SideIndexBar sideIndexBar = this.mIndexBar;
        if (sideIndexBar != null) {
            int i = this.mUpdateCount;
            this.mUpdateCount = i - 1;
            if (i == 0) {
                sideIndexBar.clearIndex();
                reBackCount();
            }
        }
    }
}
