/*
 * A profile header view that shows an avatar image, nickname, phone number, an arrow icon and a
 * red badge, each held in a field tagged with a sub-component key. Every constructor leads to the
 * three-argument one, which calls initView once to bind the theme, load a
 * ProfilePictureFeatureBean registered under "profilePicture", and use it to set the arrow
 * iconfont, the background color and initial visibility. The public setters then update the child
 * views; most return without effect when the target view is null or the input string is empty, and
 * setArrowIcon also depends on the feature loaded by initView.
 */
package com.calverex.smart.uibizcomponents.profilePicture;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Px;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.calverex.smart.uibizcomponents.ThingUiBizThemeConfig;
import com.calverex.smart.uibizcomponents.basecontainer.UIBizCmpBaseContainer;
import com.calverex.smart.uibizcomponents.basecontainer.annotation.SubComponent;
import com.calverex.smart.uibizcomponents.iconfonts.ThingIconfontTextViewUtilsKt;
import com.calverex.smart.uibizcomponents.iconfonts.TypefaceManager;
import com.calverex.smart.uibizcomponents.profilePicture.api.IProfilePictureView;
import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean;
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean;
import com.calverex.smart.uibizcomponents.utils.UIConfigUtil;
import com.calverex.smart.widget.ThingBadge;
import com.calverex.smart.widget.ThingSimpleDraweeView;
import com.calverex.smart.widget.ThingTextView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThingProfilePictureView extends UIBizCmpBaseContainer implements IProfilePictureView {
    public static final String COMPONENT_NAME = "profilePicture";

    private final Context mContext;

    /**
     * Loaded once in initView; stays null if UIConfigUtil returns nothing, in which case
     * setArrowIcon does nothing and getFeature returns null.
     */
    private ProfilePictureFeatureBean mFeature;

    @SubComponent(key = "A")
    public ThingSimpleDraweeView mIvHeadPicture;

    @SubComponent(key = "B")
    public ThingTextView mTvName;

    @SubComponent(key = "C")
    public ThingTextView mTvTel;

    @SubComponent(key = "D")
    public ThingTextView mTvArrowIcon;

    @SubComponent(key = "E")
    public ThingBadge mHeadPictureRedBadge;

    @Override
    public TextView getTvNickname() {
        return mTvName;
    }

    @Override
    public TextView getTvTel() {
        return mTvTel;
    }

    /**
     * A null or empty name is ignored, so the previous text stays rather than being cleared.
     */
    @Override
    public void setNickName(String name) {
        if (mTvName == null || TextUtils.isEmpty(name)) {
            return;
        }
        mTvName.setText(name);
    }

    /**
     * As with the nickname, a null or empty phone leaves the current text in place.
     */
    @Override
    public void setPhoneNo(String phone) {
        if (mTvTel == null || TextUtils.isEmpty(phone)) {
            return;
        }
        mTvTel.setText(phone);
    }

    /**
     * Loads the avatar straight from a drawable resource id through the drawee view.
     */
    @Override
    public void setHeadPictureIcon(int resId) {
        mIvHeadPicture.setActualImageResource(resId);
    }

    @Override
    public void setHeadPictureIcon(String url) {
        if (mIvHeadPicture == null || TextUtils.isEmpty(url)) {
            return;
        }
        mIvHeadPicture.setImageURI(url);
    }

    /**
     * For an empty url the method returns early, so place is not applied either; otherwise place
     * goes to the hierarchy, when there is one, before the url is loaded.
     */
    @Override
    public void setHeadPictureIcon(String url, @DrawableRes int place) {
        if (mIvHeadPicture == null || TextUtils.isEmpty(url)) {
            return;
        }

        GenericDraweeHierarchy hierarchy = mIvHeadPicture.getHierarchy();
        if (hierarchy != null) {
            hierarchy.o(place);
        }
        mIvHeadPicture.setImageURI(url);
    }

    @Override
    public void setCircleHeadPicture(@ColorInt int color, @Px int width) {
        if (mIvHeadPicture == null) {
            return;
        }
        mIvHeadPicture.setBorder(color, width);
        mIvHeadPicture.setCircle();
    }

    @Override
    public void setCircleHeadPicture() {
        if (mIvHeadPicture == null) {
            return;
        }
        mIvHeadPicture.setCircle();
    }

    /**
     * GONE rather than INVISIBLE, so a hidden arrow takes no layout space.
     */
    @Override
    public void setShowArrowIcon(boolean isShow) {
        if (mTvArrowIcon == null) {
            return;
        }
        if (isShow) {
            mTvArrowIcon.setVisibility(View.VISIBLE);
        } else {
            mTvArrowIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setArrowIcon(String iconFontCode) {
        if (mFeature == null || mTvArrowIcon == null) return;
        if(!TextUtils.isEmpty(iconFontCode) && !TextUtils.isEmpty(mFeature.getIconfontStyle())){
             Typeface tf = TypefaceManager.Companion.instance(mContext).getTypeface(mFeature.getIconfontStyle());
                if(tf != null){
                    mTvArrowIcon.setTypeface(tf);
                }
                mTvArrowIcon.setText(iconFontCode);
                mTvArrowIcon.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setArrowIconClickListener(View.OnClickListener clickListener) {
        // A null listener is ignored, so this cannot clear a listener set earlier.
        if (clickListener != null && mTvArrowIcon != null) {
            mTvArrowIcon.setOnClickListener(clickListener);
        }
    }

    @Override
    public void shouldShowHeadPictureRedBadge(boolean isShow) {
        if (mHeadPictureRedBadge == null) {
            return;
        }
        // As with the arrow, GONE removes the badge from layout.
        if (isShow) {
            mHeadPictureRedBadge.setVisibility(View.VISIBLE);
        } else {
            mHeadPictureRedBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMedalInfo(MedalInfoBean medalInfoBean) {

    }

    @Override
    public void setMedalListener(View.OnClickListener clickListener) {

    }

    @NonNull
    @Override
    public String getComponentName() {
        return COMPONENT_NAME;
    }

    @Override
    public ProfilePictureFeatureBean getFeature() {
        return mFeature;
    }

    private void initView(){
        // The theme is bound before the feature is read and child views are styled.
        ThingUiBizThemeConfig.themeBind(this);
        mFeature = UIConfigUtil.getFeatureBean(getComponentName(), ProfilePictureFeatureBean.class);
        //arrow icon config
        if (mFeature != null) {
        String iconfontStyle = mFeature.getIconfontStyle();
        String iconfontCode = "mine_cell_arrow_right_IC3_N4";
            // The arrow gets its glyph from the feature's iconfont style and this fixed code name,
            // and is centered.
            ThingIconfontTextViewUtilsKt.setIconfont(mTvArrowIcon, iconfontStyle, iconfontCode);
            mTvArrowIcon.setGravity(Gravity.CENTER);
        }
        if (mFeature != null) {
            // A color of 0 counts as unset, so the container keeps its existing background.
            if(mFeature.getNavBackgroundColor() != 0){
                setBackgroundColor(mFeature.getNavBackgroundColor());
            }
            // With a feature and a non-empty style the arrow is shown; with no feature it is
            // hidden; with a feature but an empty style its visibility is left unchanged.
            if(!TextUtils.isEmpty(mFeature.getIconfontStyle())){
                mTvArrowIcon.setVisibility(View.VISIBLE);
            }
        }else{
            mTvArrowIcon.setVisibility(View.GONE);
        }
        // The badge starts hidden with empty text; shouldShowHeadPictureRedBadge toggles it later.
        if (mHeadPictureRedBadge != null) {
            mHeadPictureRedBadge.setVisibility(View.GONE);
            mHeadPictureRedBadge.setText("");
            mHeadPictureRedBadge.setFullDisplay(true);
        }
    }

    public ThingProfilePictureView(@NotNull Context context) {
        this(context, null);
    }

    public ThingProfilePictureView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * super runs first, then the context is stored, then initView styles the child views.
     */
    public ThingProfilePictureView(@NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }
}
