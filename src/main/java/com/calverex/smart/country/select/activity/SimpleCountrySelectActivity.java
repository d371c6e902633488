/*
 * Shows a tappable list of countries and hands the tapped one back both as an activity result and
 * as a selectCountry event on the live bus. onCreate reads the register and filter flags from the
 * launching intent and fills the list from CountryUtils or RegisterCountryUtils. It asks
 * CountryManager for cloud data, passing the intent's countryCode, only when that local list is
 * empty. Both cloud outcomes rebuild the same countryList instance in place on the UI thread and
 * push it to the adapter, so tap positions keep indexing the data shown. A null event is sent
 * whenever the page is destroyed.
 */
package com.calverex.smart.country.select.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calverex.android.eventbus.ThingLiveBus;
import com.calverex.device.base.info.viewmodel.LogUtils;
import com.calverex.smart.android.base.bean.CountryBean;
import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.country.select.R;
import com.calverex.smart.country.select.adapter.SimpleCountryAdapter;
import com.calverex.smart.country.select.api.IGetCountryListCallback;
import com.calverex.smart.country.select.api.bean.CountryRespBean;
import com.calverex.smart.country.select.event.EventDefineOfCountryEventsManager;
import com.calverex.smart.country.select.model.CountryManager;
import com.calverex.smart.country.select.utils.CountryUtils;
import com.calverex.smart.country.select.utils.RegisterCountryUtils;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.ProgressUtils;
import com.calverex.smart.uispecs.component.contact.ContactItemInterface;
import com.calverex.smart.utils.CommonUtil;
import com.calverex.stencil.base.activity.BaseActivity;
import com.calverex.stencil.bean.CountryViewBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 简化版国家选择参数面板
 *
 * 作为国家选择的参数面板，用户选择国家后通过 Intent result 返回结果
 * 包含 toolbar 支持，可兼容无障碍模式/盲人模式
 *
 * 返回结果格式：
 * - "PHONE_CODE": 国家区号
 * - "COUNTRY_NAME": 国家名称
 * - "country_key": 国家链接 key (A 字段)
 */
public class SimpleCountrySelectActivity extends com.calverex.stencil.base.activity.BaseActivity {
    private static final String TAG = "SimpleCountrySelectActivity";

    private Context mContext;
    /**
     * Backs both the adapter and the tap lookups. After the first build it is only cleared and
     * refilled, not reassigned, so a ListView position maps straight to an entry here.
     */
    private List<ContactItemInterface> countryList;
    private SimpleCountryAdapter adapter;
    /**
     * Makes every list load use RegisterCountryUtils instead of CountryUtils; it is read from the
     * intent before the list is built.
     */
    private boolean isRegisterSelect = false;
    /**
     * Passed unchanged to every getSampleContactList call, both at startup and after a cloud load.
     */
    private boolean needFilter = false;

    private ListView lvCountryList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first, because initCountryList looks up lv_country_list in it
        // with findViewById.
        setContentView(R.layout.activity_simple_country_select);
        mContext = this;

        // 初始化 toolbar
        initToolbar();

        // 隐藏 toolbar 底部分隔线
        hideTitleBarLine();

        // 设置 toolbar 背景色
        getToolBar().setBackgroundColor(ContextCompat.getColor(this,
                com.calverex.smart.theme.R.color.thing_theme_color_b1));

        setTitle(getString(com.calverex.smart.base.R.string.choose_country_code));
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 取出是否带有账号注册的标识
        isRegisterSelect = getIntent().getBooleanExtra("is_register_select_country_code", false);
        // 是否需要筛选国家列表
        needFilter = getIntent().getBooleanExtra("need_filter", false);

        // 初始化国家列表
        initCountryList();

        // 设置点击事件
        setupClickListener();

        // 如果本地没有数据，从云端加载
        if (countryList.isEmpty()) {
            // The cloud is queried only when the local list came back empty; countryCode is null
            // when the caller put no such extra.
            loadCountryDataFromCloud(getIntent().getStringExtra("countryCode"));
        }
    }

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void initSystemBarColor() {
        // 如果支持独立皮肤，则使用独立皮肤色
        if (isAdaptTheme()) {
            // StatusBar
            int respColor = ContextCompat.getColor(this, com.calverex.smart.theme.R.color.thing_theme_color_b1);
            CommonUtil.initSystemBarColor(this, respColor, true,
                    ! ThingTheme.INSTANCE.isDarkColor(respColor));
        } else {
            CommonUtil.initSystemBarColor(this);
        }
    }

    /**
     * 初始化国家列表
     */
    private void initCountryList() {
        countryList = new ArrayList<>();
        lvCountryList = findViewById(R.id.lv_country_list);

        // 加载默认国家列表
        if (!isRegisterSelect) {
            countryList = CountryUtils.getSampleContactList(needFilter);
        } else {
            countryList = RegisterCountryUtils.getSampleContactList(needFilter);
        }

        // The adapter gets the same list object that the tap handler indexes into.
        adapter = new SimpleCountryAdapter(this, countryList);
        lvCountryList.setAdapter(adapter);

        L.d(TAG, "Country list initialized, size: " + countryList.size());
    }

    /**
     * 从云端加载国家数据
     */
    private void loadCountryDataFromCloud(String countryCode) {
        // Both callback branches hide this loader, so it is cleared on success and on error alike.
        ProgressUtils.showLoadingViewFullPage(mContext);
        CountryManager countryManager = new CountryManager();
        countryManager.getCountryListByCloud(countryCode, isRegisterSelect, new IGetCountryListCallback() {
            @Override
            public void onError(String errCode, String errMsg) {
                LogUtils.logDebugConcat4("Load country list from cloud error: ", errCode, " ", errMsg, TAG);
                // This code does not fix which thread the callback runs on, so changes to the list
                // and adapter are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 使用默认国家列表
                        countryList.clear();
                        // On error, the list is rebuilt from the same local source that
                        // initCountryList used at startup.
                        if (isRegisterSelect) {
                            countryList.addAll(RegisterCountryUtils.getSampleContactList(needFilter));
                        } else {
                            countryList.addAll(CountryUtils.getSampleContactList(needFilter));
                        }
                        adapter.updateData(countryList);
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                });
            }

            @Override
            public void onSuccess(ArrayList<CountryBean> dataList) {
                L.d(TAG, "Load country list from cloud success, size: " + dataList.size());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling keeps the single list instance that the adapter
                        // and the tap handler share.
                        countryList.clear();

                        if (isRegisterSelect) {
                            // The cloud data is stored first and the list is then rebuilt from
                            // getSampleContactList. The rows shown therefore come from the utility
                            // after storing, with needFilter applied, not directly from dataList.
                            RegisterCountryUtils.putCountryDataToMap(dataList);
                            countryList.addAll(RegisterCountryUtils.getSampleContactList(needFilter));
                        } else {
                            CountryUtils.putCountryDataToMap(dataList);
                            countryList.addAll(CountryUtils.getSampleContactList(needFilter));
                        }

                        adapter.updateData(countryList);
                        ProgressUtils.hideLoadingViewFullPage();
                    }
                });
            }
        });
    }

    /**
     * 设置点击事件
     */
    private void setupClickListener() {
        lvCountryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes countryList directly; the cast assumes every entry the
                // utilities return is a CountryViewBean.
                CountryViewBean country = (CountryViewBean) countryList.get(position);
                returnResult(country);
            }
        });
    }

    /**
     * 返回选择的国家结果
     * 通过 Intent result 返回用户选择的国家信息
     *
     * @param country 选择的国家，null 表示取消选择
     */
    private void returnResult(CountryViewBean country) {
        // The tap handler is the only caller here, so the cancel branch runs only when the tapped
        // entry is null.
        if (country != null) {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("PHONE_CODE", country.getNumber());
            resultIntent.putExtra("COUNTRY_NAME", country.getCountryName());
            resultIntent.putExtra("country_key", country.getKey()); // 国家链接的 key (A字段)
            setResult(RESULT_OK, resultIntent);
            L.d(TAG, "Country selected: " + country.getCountryName() + ", code: " + country.getNumber());
        } else {
            setResult(RESULT_CANCELED);
        }
        // The event is sent before finish so that bus listeners receive the choice; onDestroy then
        // sends its own null afterwards.
        sendSelectEvent(country);
        finish();
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs on every destroy, including after returnResult, so listeners receive a null send
        // after any selection event as well as after a back or toolbar close.
        sendSelectEvent(null);
    }

    /**
     * Copies the view bean into the event's response bean (N from the name, C from the number, A
     * from the key); a null country sends null instead.
     */
    private void sendSelectEvent(@Nullable CountryViewBean country){
        if (country == null){
            ThingLiveBus.of(EventDefineOfCountryEventsManager.class)
                    .selectCountry().send(null);
        }else {
            CountryRespBean resp = new CountryRespBean();
            resp.setN(country.getCountryName());
            resp.setC(country.getNumber());
            resp.setA(country.getKey());
            ThingLiveBus.of(EventDefineOfCountryEventsManager.class)
                    .selectCountry().send(resp);
        }

    }

}
