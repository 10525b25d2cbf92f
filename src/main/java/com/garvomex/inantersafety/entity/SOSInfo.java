/*
 * Holds the SOS number and whether to confirm before calling it: HelpFragment shows a confirm
 * dialog when the flag is true and dials at once when it is false.
 */
package com.garvomex.inantersafety.entity;

/**
 * SOS
 */
public class SOSInfo {
    private String sosNumber;
    private boolean isDialogEnable;

    public SOSInfo() {
    }

    public SOSInfo(String sosNumber, boolean isDialogEnable) {
        this.sosNumber = sosNumber;
        this.isDialogEnable = isDialogEnable;
    }

    public String getSosNumber() {
        return sosNumber;
    }

    public void setSosNumber(String sosNumber) {
        this.sosNumber = sosNumber;
    }

    public boolean isDialogEnable() {
        return isDialogEnable;
    }

    public void setDialogEnable(boolean isDialogEnable) {
        this.isDialogEnable = isDialogEnable;
    }

}
