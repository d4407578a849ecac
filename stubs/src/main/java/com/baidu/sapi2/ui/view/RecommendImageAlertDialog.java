// Stand-in for the account SDK's "use this portrait?" dialog: tells after dismissal which button closed it.
package com.baidu.sapi2.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class RecommendImageAlertDialog extends AlertDialog {
    private boolean confirm;
    private boolean cancel;

    public RecommendImageAlertDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                confirm = true;
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel = true;
            }
        });
    }

    public boolean isConfirm() {
        return confirm;
    }

    public boolean isCancel() {
        return cancel;
    }
}
