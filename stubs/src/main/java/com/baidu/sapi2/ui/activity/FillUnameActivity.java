// Stand-in for the account SDK's "set a user name" page: with no account signed in there is nothing to set, so it closes at once.
package com.baidu.sapi2.ui.activity;

import android.app.Activity;
import android.os.Bundle;

public class FillUnameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
