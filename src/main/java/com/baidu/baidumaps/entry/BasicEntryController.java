/*
 * Entry controller that behaves exactly like DefaultEntryController.
 */
package com.baidu.baidumaps.entry;

import android.app.Activity;

public class BasicEntryController extends DefaultEntryController {

    public BasicEntryController(Activity activity) {
        super(activity);
    }

}
