/*
 * Tracks signal changes reported by the telephony framework and sends a report to NetworkReporter
 * only when a reading jumps far enough from the previous one. Two callbacks feed it: the ASU
 * callback keeps lastAsu, and the SignalStrength callback keeps lastSignalLevel, whose scale
 * depends on the API level. The getters return the latest stored values. Both start at 0, so a
 * first reading far from zero triggers a report.
 */
package com.baidu.baidumaps.common.network;

import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.network.NetworkReporter;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.platform.comapi.util.SwitchableLog;

public class SignalStrengthListener extends PhoneStateListener {
    private int lastSignalLevel = 0;
    private int lastAsu = 0;
    private SignalStrength lastSignalStrength;

    public int getLastAsu() {
        return lastAsu;
    }

    public int getLastSignalLevel() {
        return lastSignalLevel;
    }

    @Override
    public void onSignalStrengthChanged(int asu) {
        super.onSignalStrengthChanged(asu);
        SwitchableLog.e("BMPhoneStateListener.onSignalStrengthsChanged: asu: " + asu);
        boolean needReport = false;
        int tempAsu = this.lastAsu;
        this.lastAsu = asu;
        // The new ASU is stored before the comparison, so small steps never report but are still
        // remembered; e.g. 10 to 14 is silent, while 10 to 16 reports 16.
        int abOffset = Math.abs(this.lastAsu - tempAsu);
        if (abOffset > 5) {
            needReport = true;
        }
        if (needReport) {
            String netMode = NetworkUtil.getCurrentNetMode(AppContextProvider.getContext());
            NetworkReporter.getInstance().reportSignalStrength(netMode, this.lastAsu);
        }
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        SwitchableLog.e("BMPhoneStateListener.onSignalStrengthsChanged: SignalStrength: " + signalStrength.toString());
        boolean needReport = false;

        // From API 23 the level comes from getLevel, and only when READ_PHONE_STATE is granted;
        // without the permission the stored level is not updated and nothing is reported.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = AppContextProvider.getContext().checkSelfPermission("android.permission.READ_PHONE_STATE");
            if (permission == PackageManager.PERMISSION_GRANTED) {
                try {
                    int tempSigLevel = this.lastSignalLevel;
                    this.lastSignalLevel = signalStrength.getLevel();
                    int abOffset = Math.abs(this.lastSignalLevel - tempSigLevel);
                    // A jump of two or more levels reports, e.g. from 1 to 3.
                    if (abOffset > 1) {
                        needReport = true;
                    }
                } catch (Exception e) {
                    // 获取信号级别失败时不上报
                }
            }
        } else {
            int tempSigLevel = this.lastSignalLevel;
            // Below API 23 the GSM strength fills the same field, with a wider threshold of more
            // than 5.
            this.lastSignalLevel = signalStrength.getGsmSignalStrength();
            int abOffset = Math.abs(this.lastSignalLevel - tempSigLevel);
            if (abOffset > 5) {
                needReport = true;
            }
        }

        // The latest SignalStrength object is kept whether or not a report is made.
        lastSignalStrength = signalStrength;

        if (needReport) {
            String netMode = NetworkUtil.getCurrentNetMode(AppContextProvider.getContext());
            NetworkReporter.getInstance().reportSignalStrength(netMode, this.lastSignalLevel);
        }
    }
}
