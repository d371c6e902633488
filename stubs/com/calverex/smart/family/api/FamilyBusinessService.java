// Stand-in for the maker's family business service that the framework registers: the home setup
// rule (a home under the default name with neither rooms nor a location is not set up yet), rooms
// allowed, and the no-family screen's showing flag. It tells no one of a completed setup.
package com.calverex.smart.family.api;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.smart.home.sdk.bean.HomeBean;

import java.util.List;

public class FamilyBusinessService extends AbsFamilyBusinessService {
    private final IDefaultFamilyLogic defaultFamilyLogic = new IDefaultFamilyLogic() {
        @Override
        public boolean isHomeInfoCompleted(HomeBean homeBean) {
            if (homeBean == null) {
                return false;
            }
            String defaultName = defaultName();
            boolean empty = (homeBean.getRooms() == null || homeBean.getRooms().isEmpty())
                    && TextUtils.isEmpty(homeBean.getGeoName());
            return !(TextUtils.equals(defaultName, homeBean.getName()) && empty);
        }

        @Override
        public boolean isDefaultHome(long homeId, String homeName) {
            return TextUtils.equals(defaultName(), homeName);
        }

        private String defaultName() {
            return com.calverex.smart.sdk.ThingSdk.getApplication()
                    .getString(com.sytanix.R.string.thing_home_default_home_name);
        }
    };

    @Override
    public IDefaultFamilyLogic obtainDefaultFamilyLogic(Context context) {
        return defaultFamilyLogic;
    }

    @Override
    public boolean isSupportRoom(Context context) {
        return true;
    }

    @Override
    public void sendFamilyCompleteEvent(long homeId, String name, double lon, double lat, String address,
                                        List<String> rooms) {
    }
}
