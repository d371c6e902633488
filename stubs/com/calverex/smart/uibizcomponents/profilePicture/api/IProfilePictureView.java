// Stand-in for the maker's UI kit profile picture component API: the views of the nickname and the
// phone number, which the theme colours.
package com.calverex.smart.uibizcomponents.profilePicture.api;

import android.widget.TextView;

public interface IProfilePictureView {
    TextView getTvNickname();

    TextView getTvTel();
}
