/*
 * Callback for the licence page, with an action handler and a result handler, each taking a Bundle
 * plus extra arguments.
 */
package com.baidu.navisdk.ui.licence;

import android.os.Bundle;

public interface LicencePageCallback {
    Bundle handleAction(Bundle data, Object... args);

    Object handleResult(Bundle data, Object... extras);
}
