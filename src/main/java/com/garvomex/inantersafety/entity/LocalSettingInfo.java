/*
 * Holds five on/off local preferences: key sound, key prompt dialog, arming notices, alarm notices
 * and notification sound. GlobalVar gets an instance from FileAccessUtil.readLocalSetInfo and
 * exposes it through getLocalSetting and setLocalSetting. Each flag has a plain getter and setter
 * with no checks or side effects, and toString prints all five for logging.
 */
package com.garvomex.inantersafety.entity;

public class LocalSettingInfo {
    // 是否按键音
    private boolean soundEnable;
    // 按键提示对话框
    private boolean dialogEnable;

    // 布防信息提示
    private boolean bufangNotificationEnable;
    // 报警信息提示
    private boolean alarmNotificationEnable;
    // 通知声音
    private boolean notificationSoundEnable;

    /**
     * Leaves all five flags false, the boolean default.
     */
    public LocalSettingInfo() {
    }

    /**
     * All five parameters are booleans in field order, so swapping two still compiles and silently
     * stores the wrong settings.
     */
    public LocalSettingInfo(boolean soundEnable, boolean dialogEnable,
                            boolean bufangNotificationEnable, boolean alarmNotificationEnable,
                            boolean notificationSoundEnable) {
        this.soundEnable = soundEnable;
        this.dialogEnable = dialogEnable;
        this.bufangNotificationEnable = bufangNotificationEnable;
        this.alarmNotificationEnable = alarmNotificationEnable;
        this.notificationSoundEnable = notificationSoundEnable;
    }

    /**
     * Writes each flag as name=value in field order, for example "LocalSettingInfo
     * [soundEnable=true, dialogEnable=false, ...]" followed by the three notification flags.
     */
    @Override
    public String toString() {
        return "LocalSettingInfo [soundEnable=" + soundEnable + ", dialogEnable="
                + dialogEnable + ", bufangNotificationEnable="
                + bufangNotificationEnable + ", alarmNotificationEnable="
                + alarmNotificationEnable + ", notificationSoundEnable="
                + notificationSoundEnable + "]";
    }

    public boolean isSoundEnable() {
        return soundEnable;
    }

    public void setSoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public boolean isDialogEnable() {
        return dialogEnable;
    }

    public void setDialogEnable(boolean dialogEnable) {
        this.dialogEnable = dialogEnable;
    }

    public boolean isBufangNotificationEnable() {
        return bufangNotificationEnable;
    }

    public void setBufangNotificationEnable(boolean bufangNotificationEnable) {
        this.bufangNotificationEnable = bufangNotificationEnable;
    }

    public boolean isAlarmNotificationEnable() {
        return alarmNotificationEnable;
    }

    public void setAlarmNotificationEnable(boolean alarmNotificationEnable) {
        this.alarmNotificationEnable = alarmNotificationEnable;
    }

    public boolean isNotificationSoundEnable() {
        return notificationSoundEnable;
    }

    public void setNotificationSoundEnable(boolean notificationSoundEnable) {
        this.notificationSoundEnable = notificationSoundEnable;
    }

}
