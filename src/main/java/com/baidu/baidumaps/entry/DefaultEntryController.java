/*
 * Entry controller that starts its search as soon as it is constructed. It releases itself as soon
 * as a redirect is set or an error is reported, so each instance handles exactly one outcome.
 */
package com.baidu.baidumaps.entry;

import android.app.Activity;

import com.baidu.baidumaps.entry.redirect.BaseRedirect;

public class DefaultEntryController extends BaseEntryController {

    public DefaultEntryController(Activity activity) {
        super(activity);
        initSearch();
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    public void setRedirect(BaseRedirect mRedirect) {
        super.setRedirect(mRedirect);
        release();
    }

    @Override
    public void onError(String errMsg) {
        super.onError(errMsg);
        release();
    }
}
