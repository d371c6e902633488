/*
 * Lets the user share a device or a group with another person, either by typing a phone number or
 * by tapping someone in a list of earlier share contacts. The intent decides the mode: initData
 * reads a device id, a device id list, a gateway id, a group id and a share type from it, while
 * the device bean comes from the presenter. The activity passes itself to
 * AddNewPersonSharePresenter as the view. Network work runs in the presenter, and results return
 * through view methods such as queryDevUserListSuccess and deleteSharedContractSuccess. The
 * toolbar commit item is enabled only while the phone field holds text.
 */
package com.calverex.smart.sharedevice.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sharedevice.R;
import com.calverex.smart.sharedevice.adapter.ShareByPersonAdapter;
import com.calverex.smart.sharedevice.api.AbsMatterDeviceShareService;
import com.calverex.smart.sharedevice.api.matter.ITripartiteMatterWarnCallback;
import com.calverex.smart.sharedevice.presenter.AddNewPersonSharePresenter;
import com.calverex.smart.sharedevice.utils.DeviceShareDataHelper;
import com.calverex.smart.scene.business.util.keyboard.KeyboardStateObserver;
import com.calverex.smart.sharedevice.utils.StringUtils;
import com.calverex.smart.sharedevice.view.IAddNewPersonShareView;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuBridge;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItem;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.calverex.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.calverex.smart.uispecs.component.toast.ThingToast;
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils;
import com.calverex.stencil.base.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Also acts as the contact adapter's item click callback, so a tapped contact row arrives in
 * onPersonItemClick.
 */
public class AddNewPersonShareActivity extends BaseActivity
        implements IAddNewPersonShareView, ShareByPersonAdapter.ShareByPersonItemClickCallback {

    private final static String TAG = "AddNewPersonShareActivity";

    /**
     * Intent extra key for the share mode. When the commit item is tapped, its int value is
     * compared with ADD_DEV_SHARE_USER_TYPE and ADD_GROUP_SHARE_USER_TYPE.
     */
    public final static String ADD_SHARE_USER_TYPE = "add share user type";
    public final static String ADD_SHARE_DEVICE_GW_ID= "add share device gw id";

    public final static String DEVICE_ID_TO_SHARE = "device id to share";

    public final static String DEVICES_LIST_TO_SHARE = "devices list to share";

    /**
     * Key under which the group id is read as a long; when the extra is absent, mGroupId becomes
     * -1.
     */
    public final static String GROUP_TO_SHARE = "groups list to share";

    /**
     * group share
     */
    public final static int ADD_GROUP_SHARE_USER_TYPE = 0x00010002;

    /**
     * device share
     */
    public final static int ADD_DEV_SHARE_USER_TYPE = 0x00010001;

    private AddNewPersonSharePresenter mPresenter;

    EditText mPhone;

    TextView mCountryName;

    private String mDevId, mGwId;

    private ArrayList<String> devsIdList;

    /**
     * -1 means no group. Contact taps and the confirm dialog use group sharing only when this
     * differs from -1 and mDeviceBean is null.
     */
    private long mGroupId;

    /**
     * Value of the ADD_SHARE_USER_TYPE extra, or -1 when missing. Any value other than the two
     * type constants makes the commit item do nothing.
     */
    private int userShareType;
    private ShareByPersonAdapter mSharePersonAdapter;
    /**
     * Supplied by the presenter, not the intent. When non-null it takes priority over the group id
     * on every path that starts from tapping a contact.
     */
    private DeviceBean mDeviceBean;
    /**
     * Looked up from the service manager in onCreate and may be null; in that case tapping a
     * contact does nothing for an offline third-party Matter device.
     */
    private AbsMatterDeviceShareService mMatterService;


    private TextView mHomeNameView;

    private SimpleDraweeView mGatewayIconView;
    private TextView mGatewayNameView;
    private RelativeLayout mRlGateway;

    private TextView mSelectedTipView;

    private TextView mContactTip;


    /**
     * Shared by the country label and the contact icon, and dispatches by view id; both actions
     * are handed to the presenter.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.query_contacts) {
                mPresenter.gotoPickContact();
            } else if (v.getId() == R.id.country_name) {
                mPresenter.selectCountry();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sharedevice_activity_add_new_person_share);
        mMatterService = MicroContext.getServiceManager().findServiceByInterface(AbsMatterDeviceShareService.class.getName());
        initToolbar();
        initMenu();
        initView();
        initPresenter();
        initData();

        mPresenter.getCountry();
    }

    private void initPresenter() {
        mPresenter = new AddNewPersonSharePresenter(this,this);
    }

    private void initData(){
        Intent intent = getIntent();
        mDevId = intent.getStringExtra(DEVICE_ID_TO_SHARE);
        devsIdList = intent.getStringArrayListExtra(DEVICES_LIST_TO_SHARE);
        mGwId = intent.getStringExtra(ADD_SHARE_DEVICE_GW_ID);
        mGroupId = intent.getLongExtra(GROUP_TO_SHARE, -1);
        userShareType = intent.getIntExtra(ADD_SHARE_USER_TYPE, -1);
        mSelectedTipView.setVisibility(View.GONE);

        // The device bean comes from the presenter built just before. The contact list is then
        // requested with argument 1, the same value used to reload after a delete; the answer
        // comes back in queryDevUserListSuccess or queryDevUserListFailed.
        mDeviceBean = mPresenter.getDeviceBean();
        mPresenter.queryDevShareTotalUserList(1);
    }

    private void initView() {
        mCountryName = (TextView) findViewById(R.id.country_name);
        mCountryName.setOnClickListener(mOnClickListener);
        mPhone = (EditText) findViewById(R.id.phone);

        ImageView queryContactView = (ImageView) findViewById(R.id.query_contacts);
        queryContactView.setOnClickListener(mOnClickListener);

        mHomeNameView = (TextView) findViewById(R.id.tv_device_position);
        mSelectedTipView = (TextView) findViewById(R.id.tv_select_tips);


        mContactTip = (TextView) findViewById(R.id.contact_person_tip);
        SwipeMenuRecyclerView contactPersonRecyclerView = findViewById(R.id.rv_contact_person);
        mSharePersonAdapter = new ShareByPersonAdapter();
        contactPersonRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        contactPersonRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        contactPersonRecyclerView.setSwipeMenuCreator(swipeMenuCreator);

        contactPersonRecyclerView.setAdapter(mSharePersonAdapter);
        mSharePersonAdapter.setOnItemClickListener(this);

        // Re-evaluates the commit item on every edit, so clearing the field disables it again.
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                notifyDoneTextColor(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            
            }
        });
        // Starts disabled because the phone field is empty at this point. This also replaces the
        // colour span that initMenu applied to the same title.
        initMenuItemTitleColor(false);
    }

    @Override
    public void setMobile(String countryCode) {
        // Putting a value in the phone field also fires the text watcher, so a non-empty value
        // enables the commit item.
        mPhone.setText(countryCode);
    }

    @Override
    public void setCountry(String countryCode, String code) {
        // Only the first argument is displayed; the second is ignored.
        mCountryName.setText("" + countryCode);
    }

    @Override
    public String getMobile() {
        // Returns the typed text after StringUtils.replace, not the raw field content.
        return StringUtils.replace(mPhone.getText().toString());
    }

    private void initMenu() {
        setTitle(getString(com.calverex.smart.base.R.string.new_share));
        getToolBar().setBackgroundColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
        getWindow().setStatusBarColor(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_b1));
        hideTitleBarLine();

        setMenu(R.menu.sharedevice_toolbar_stencil_config, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Unlike a tapped contact, this path passes the intent's device id, -1 as relation
                // id and a null username. Returning false leaves the menu event unconsumed.
                if (userShareType == ADD_DEV_SHARE_USER_TYPE) {
                    mPresenter.addDevsToMember(mDevId, -1, null,"");
                } else if (userShareType == ADD_GROUP_SHARE_USER_TYPE) {
                    mPresenter.addGroupToMember(mGroupId, null,"");
                }
                return false;
            }
        });

        // The commit item is found by id here, but initMenuItemTitleColor reaches it as item index
        // 0.
        mMenu = mToolBar.getMenu();

        MenuItem item = mMenu.findItem(R.id.action_commit);

        SpannableString spannableTitle = new SpannableString(item.getTitle());
        spannableTitle.setSpan(new ForegroundColorSpan(getResources().getColor(com.calverex.smart.theme.R.color.thing_theme_color_m1)), 0, spannableTitle.length(), 0);
        item.setTitle(spannableTitle);
        setDisplayHomeAsUpEnabled();
    }

    /**
     * Each call builds a new SpannableString over the current title, so the latest colour replaces
     * the previous one, and the item's enabled state is set to match.
     */
    private void initMenuItemTitleColor(boolean isEnabled) {
        if (mToolBar != null && mToolBar.getMenu() != null) {
            MenuItem doneItem = mToolBar.getMenu().getItem(0);
            if(doneItem != null) {
                int colorResId;
                if (isEnabled) {
                    colorResId = com.calverex.smart.theme.R.color.thing_theme_color_m1;
                } else {
                    colorResId = com.calverex.smart.theme.R.color.thing_theme_color_m1_1;
                }
                CharSequence menuItemTitle = doneItem.getTitle();
                SpannableString spannableTitle = new SpannableString(menuItemTitle);
                spannableTitle.setSpan(new ForegroundColorSpan(getResources().getColor(colorResId)), 0, menuItemTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                doneItem.setEnabled(isEnabled);
                doneItem.setTitle(spannableTitle);
            }
        }
    }

    private Menu mMenu;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides any keyboard opened by the phone field, then lets the presenter release its
        // resources.
        KeyboardStateObserver.hideSoftKeyboard(this);
        mPresenter.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; the presenter decides which request codes it
        // handles.
        mPresenter.onActivityResult(requestCode,resultCode,data);

    }

    public void notifyDoneTextColor(String text) {
        boolean hasPhone = !TextUtils.isEmpty(text);
        initMenuItemTitleColor(hasPhone);
    }


    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void deleteSharedContractSuccess(int pos) {
        // The position is not used; instead the whole contact list is queried again with the same
        // argument as in initData.
        mPresenter.queryDevShareTotalUserList(1);
    }

    @Override
    public String getFirstDeviceId() {
        // Returns an empty string, not null, when no list was passed or the list is empty.
        if (devsIdList == null || devsIdList.size() == 0)
            return "";
        return devsIdList.get(0);
    }

    /**
     * One handler object serves as both swipe menu creator and swipe item click listener. These
     * fields are set at construction, before onCreate gives them to the recycler view.
     */
    private final AddNewPersonShareMenuHandler menuHandler = new AddNewPersonShareMenuHandler(this);
    private final SwipeMenuItemClickListener menuItemClickListener = menuHandler;
    private final SwipeMenuCreator swipeMenuCreator = menuHandler;

    /**
     * Static bridge that lets code outside this class reach the private buildSwipeMenu of a given
     * activity; onSwipeMenuItemClick does the same for handleSwipeMenuItemClick.
     */
    static void createSwipeMenu(AddNewPersonShareActivity activity, SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        activity.buildSwipeMenu(leftMenu, rightMenu, position);
    }

    static void onSwipeMenuItemClick(AddNewPersonShareActivity activity, SwipeMenuBridge menuBridge) {
        activity.handleSwipeMenuItemClick(menuBridge);
    }

    private void handleSwipeMenuItemClick(SwipeMenuBridge menuBridge) {

        menuBridge.closeMenu();
        // Position and contact are read before the dialog opens, so the confirm callback uses the
        // uid and position captured at swipe time.
        int adapterPosition = menuBridge.getAdapterPosition();
        ShareDevicesContactListResultBean.ContactBean contactBean = mSharePersonAdapter.getData().get(adapterPosition);
        int direction = menuBridge.getDirection();
        //右滑菜单，删除 (direction -1)
        if (direction == -1) {
            // buildSwipeMenu gives only the right menu an item, so this branch is the one that
            // acts. On confirm, the presenter deletes by uid, and deleteSharedContractSuccess then
            // reloads the list.
            FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.delete_share_contacts),
                    getString(R.string.thing_delete),
                    getString(R.string.cancel), true,
                    new BooleanConfirmAndCancelListener() {
                        @Override
                        public boolean onConfirm(Object data) {
                            mPresenter.deleteSharedContract(contactBean.uid, adapterPosition);
                            return true;
                        }

                        @Override
                        public boolean onCancel(Object data) {
                            return true;
                        }
                    });
        }
    }

    /**
     * Every row gets the same single delete button on the right, as wide as the thing_mg_72
     * dimension and as tall as the row. The left menu and the position are not used.
     */
    private void buildSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        Resources resources = getResources();
        int width = resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_72);
        rightMenu.addMenuItem(new SwipeMenuItem(this)
                .setBackground(R.drawable.sharedevice_shape_delete_red)
                .setText(R.string.thing_delete)
                .setTextColor(Color.WHITE)
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPersonItemClick(ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean, int pos) {
        // Three outcomes: with a device bean, an offline third-party Matter device is warned about
        // first and any other device goes straight to confirmation. Without a bean but with a
        // group id, the group confirmation opens. With neither, the tap does nothing.
        if (mDeviceBean != null) {
            // offline third-party Matter devices show a warning before sharing
            if (mDeviceBean.isTripartiteMatter() && !mDeviceBean.isOnline()) {
                // Without the Matter service the tap is ignored, and cancelling the warning also
                // does nothing.
                if (mMatterService != null) {
                    mMatterService.showTripartiteMatterWarnDialog(this, new ITripartiteMatterWarnCallback() {
                        @Override
                        public void onContinue() {
                            addDevsToMemberDialog(sharedUserInfoBean);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                }
            } else {
                addDevsToMemberDialog(sharedUserInfoBean);
            }
        } else if (mGroupId != -1) {
            addDevsToMemberDialog(sharedUserInfoBean);
        }
    }

    @Override
    public void queryDevUserListFailed(String e) {
        ThingToast.show(this, e);
    }

    @Override
    public void queryDevUserListSuccess(ShareDevicesContactListResultBean shareWrapper) {
        List<ShareDevicesContactListResultBean.ContactBean> list = shareWrapper.getList();
        // A null list hides the tip and leaves the adapter untouched. An empty list also hides the
        // tip but is still passed to addData.
        if (list == null) {
            mContactTip.setVisibility(View.GONE);
            return;
        }
        if (list.isEmpty()) {
            mContactTip.setVisibility(View.GONE);
        } else {
            mContactTip.setVisibility(View.VISIBLE);
        }
        mSharePersonAdapter.addData(list);
    }

    private void addDevsToMemberDialog(ShareDevicesContactListResultBean.ContactBean sharedUserInfoBean) {
        // The message holds two lines, each a label, a full-width colon and a value. For a contact
        // named Ann with account ann01, it shows the user-name label with Ann, then the account
        // label with ann01.
        FamilyDialogUtils.showConfirmAndCancelDialog(this, "", getString(R.string.thing_device_share_user_name)
                        + "："
                        + sharedUserInfoBean.getName()
                        + "\n"
                        + getString(com.calverex.smart.base.R.string.account)
                        + "："
                        + sharedUserInfoBean.getUsername(),
                getString(R.string.thing_device_share_confirm),
                getString(R.string.cancel), true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object data) {
                        L.d(TAG, "addDevsToMember");
                        // Device sharing takes priority: the bean's own id and the current
                        // relation id from DeviceShareDataHelper are sent with the contact's
                        // username. The group is used only when there is no bean.
                        if (mDeviceBean != null) {
                            mPresenter.addDevsToMember(mDeviceBean.getDevId(), DeviceShareDataHelper.getCurrentRelationId(), sharedUserInfoBean.getUsername(),"");
                        } else if (mGroupId != -1) {
                            mPresenter.addGroupToMember(mGroupId, sharedUserInfoBean.getUsername(),"");
                        }
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object data) {
                        return true;
                    }
                });
    }
}
