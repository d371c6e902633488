package com.calverex.smart.personal.account.info.plug.cell.avatar;

import android.content.Context;
import android.content.Intent;

/**
 * The avatar row and its presenter: the row forwards its taps and the activity's results; the
 * presenter asks the row to redraw once the avatar changed.
 */
public interface PersonalInfoAvatarContract {

    interface IView {
        void updateCell();
    }

    interface IPresenter {
        void updateAvatarFromPic();

        void goPersonalIconChooseActivity(Context context);

        void onActivityResult(int requestCode, int resultCode, Intent data);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

        void onDestroy();
    }
}
