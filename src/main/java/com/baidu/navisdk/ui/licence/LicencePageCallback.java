package com.baidu.navisdk.ui.licence;

import android.os.Bundle;

public interface LicencePageCallback {
    void onAction(Bundle data);
}
