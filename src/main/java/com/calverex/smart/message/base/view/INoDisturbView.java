package com.calverex.smart.message.base.view;

/**
 * View contract for the no-disturb settings screen: opening its setting and list screens, and
 * updating its subtitles and temporary status.
 */
public interface INoDisturbView {

    /**
     * jump no disturb setting activity
     */
    void jumpNoDisturbSettingActivity();

    /**
     * jump no disturb list activity
     */
    void jumpNoDisturbListActivity();

    /**
     * refresh subTitle
     *
     * @param subTitle sub title
     */
    void refreshNoDisturbSubTitle(String subTitle);

    /**
     * refresh alarm sub title
     *
     * @param subTitle sub title
     */
    void refreshNoDisturbAlarmSubTitle(String subTitle);

    /**
     * temporary no disturb status
     *
     * @param time temporary time
     */
    void updateTemporaryNoDisturbStatus(Integer time);
}
