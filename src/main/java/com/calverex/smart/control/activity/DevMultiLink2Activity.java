/*
 * Inflates the layout through view binding, then wires two pagers. The upper one is a ViewPager2
 * of switch images, and the lower one is a pager of fragments taken from the presenter. Selecting
 * an upper page jumps the lower pager to the same position without animation and refreshes the two
 * text lines from the presenter; tapping an image selects its page. The presenter is created last
 * and gets this activity as its view, and notifyFragmentAdapter reloads both adapters from its
 * lists.
 */
package com.calverex.smart.control.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.calverex.smart.control.adapter.ImageViewPagerAdapter;
import com.calverex.smart.control.databinding.ActivityDevMultiLink2Binding;
import com.calverex.smart.control.presenter.DevMultiLink2Presenter;
import com.calverex.smart.control.view.IMultiDevLink2View;
import com.calverex.stencil.base.activity.BaseActivity;

/**
 * Multi-control of one device: a pager of its switches on top, and below it the page of the
 * chosen switch. The device comes as the "devId" extra.
 */
public class DevMultiLink2Activity extends BaseActivity implements IMultiDevLink2View {

    private static final String TAG = "DevMultiLink2Activity";
    private ActivityDevMultiLink2Binding mBinding;
    private DevMultiLink2Presenter mPresenter;
    private ImageViewPagerAdapter mImageAdapter;
    private FragmentStatePagerAdapter mFragmentAdapter;

    @Override
    public String getPageName() {
        return TAG;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityDevMultiLink2Binding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        initToolbar();
        setDisplayHomeAsUpEnabled();
        String devId = getIntent().getStringExtra("devId");
        // The click callback is a Kotlin function type, so it must return Unit. It only moves the
        // upper pager, and the page-change callback below does the rest.
        mImageAdapter = new ImageViewPagerAdapter(position -> {
            mBinding.vpPanelChooseSwitch.setCurrentItem(position);
            return kotlin.Unit.INSTANCE;
        });
        mBinding.vpPanelChooseSwitch.setAdapter(mImageAdapter);
        mBinding.vpPanelChooseSwitch.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPosition(position);
            }
        });
        mFragmentAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // This is only asked for positions below getCount, which stays 0 until the
                // presenter exists.
                return mPresenter.getMultiFragments().get(position);
            }

            @Override
            public int getCount() {
                // The adapter is attached before mPresenter is assigned, so the count must answer
                // 0 while the presenter is still null.
                return mPresenter == null ? 0 : mPresenter.getMultiFragments().size();
            }
        };
        mBinding.panelCurrentSwitchItem.setAdapter(mFragmentAdapter);
        // Built after both adapters, so a callback from the presenter finds them already in place.
        mPresenter = new DevMultiLink2Presenter(this, this, devId);
        setTitle(mPresenter.deviceName());
    }

    @Override
    public void notifyFragmentAdapter() {
        // The images are refreshed from the switch list first. Then notifyDataSetChanged makes the
        // fragment pager read getCount again and rebuild its pages.
        mImageAdapter.update(mPresenter.getSwitchDataList());
        mFragmentAdapter.notifyDataSetChanged();
    }

    @Override
    public int getCurrentPosition() {
        // The upper pager holds the chosen switch, and the lower pager only follows it.
        return mBinding.vpPanelChooseSwitch.getCurrentItem();
    }

    @Override
    public void currentPosition(int position) {
        // The fragment pager can hold fewer pages than there are images. For example, before any
        // fragments exist its count is 0, so selecting image 2 leaves it alone but still updates
        // both texts.
        if (position < mFragmentAdapter.getCount()) {
            mBinding.panelCurrentSwitchItem.setCurrentItem(position, false);
        }
        mBinding.tvPanelMultiSwitchTv.setText(mPresenter.getText(position));
        mBinding.tvInfo.setText(mPresenter.getMainDeviceDpName(position));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // If onCreate did not get as far as creating the presenter, this skips its cleanup.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }
}
