/*
 * Stores the commute licence agreement as a boolean setting that defaults to not agreed. Also
 * opens the licence help web page through the navigation framework.
 */
package com.baidu.navisdk.ui.licence;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.http.NetworkConfig;

public class LicenceUtils {
  private static final boolean DEBUG = false;

  //用户协议open相关

  public static boolean isLicenceAgreed() {
    return BNSettingManager.getBoolean("commute_licence_agree_state", false);
  }

  public static void setLicenceAgreed(boolean agreed) {
    BNSettingManager.putBoolean("commute_licence_agree_state", agreed);
  }

  public static void openLicencePage(int h5Type) {
    Bundle arguments = new Bundle();
    String url = NetworkConfig.getInstance().getUrl("CommuteHelp");
    // When the CommuteHelp URL is missing or empty, no page opens and the failure is only logged.
    if (TextUtils.isEmpty(url)) {
      if (SwitchableLog.LOGGABLE) {
        SwitchableLog.log("CommuteLicenceUtils", "toLicencePage-fail,url is empty");
      }
      return;
    }

    arguments.putString("url", url);
    // h5Type is passed through unchanged. CommuteGuideLicencePage sends 1 from the home entry and
    // 0 otherwise.
    arguments.putInt("h5Type", h5Type);
    arguments.putBoolean("h5title", false);
    NavFrameworkUtils.openPage(15, arguments);


  }

}
