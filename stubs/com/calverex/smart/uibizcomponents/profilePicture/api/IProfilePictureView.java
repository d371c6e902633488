// Stand-in for the maker's UI kit profile picture component API: the head's avatar, nickname,
// phone number, arrow, red badge and medals, and the views of the nickname and the phone number,
// which the theme colours.
package com.calverex.smart.uibizcomponents.profilePicture.api;

import android.view.View;
import android.widget.TextView;

import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean;
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean;

public interface IProfilePictureView {
    TextView getTvNickname();

    TextView getTvTel();

    ProfilePictureFeatureBean getFeature();

    void setNickName(String nickName);

    void setPhoneNo(String phoneNo);

    void setHeadPictureIcon(int resId);

    void setHeadPictureIcon(String headPictureUrl);

    void setHeadPictureIcon(String headPictureUrl, int defaultHeadPictureDrawableRes);

    void setCircleHeadPicture();

    void setCircleHeadPicture(int circleBorderColor, int circleBorderWidth);

    void setShowArrowIcon(boolean show);

    void setArrowIcon(String iconFontValue);

    void setArrowIconClickListener(View.OnClickListener clickListener);

    void shouldShowHeadPictureRedBadge(boolean show);

    void setMedalInfo(MedalInfoBean medalInfoBean);

    void setMedalListener(View.OnClickListener clickListener);
}
